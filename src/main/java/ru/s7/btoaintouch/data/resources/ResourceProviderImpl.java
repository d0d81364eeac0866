/*
 * Answers resource lookups from the Context given to the constructor. getString fills the format
 * arguments into the string resource, and getDrawable uses Context.getDrawable.
 */
package ru.s7.btoaintouch.data.resources;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class ResourceProviderImpl implements ResourceProvider {

    public ResourceProviderImpl(Context context) {
        this.context = context;
    }

    private final Context context;

    @Override
    public Drawable getDrawable(int id) {
        return context.getDrawable(id);
    }

    @Override
    public String getString(int id, Object... args) {
        return context.getString(id, args);
    }

}
