/*
 * A contract for showing the image at a URL in a drawee view.
 */
package ru.s7.btoaintouch.data.network.api2;

import com.facebook.drawee.view.SimpleDraweeView;

public interface ImageLoader {
    void load(SimpleDraweeView simpleDraweeView, String url);
}
