/*
 * Looks up string and drawable resources by id, with format arguments for strings.
 */
package ru.s7.btoaintouch.data.resources;

import android.graphics.drawable.Drawable;

public interface ResourceProvider {

    String getString(int id, Object... args);

    Drawable getDrawable(int id);

}
