package com.belnodor.dev.lib_uiframework.view.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Puts one banner image (a resource id, file, URL, ...) into the page's ImageView.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
