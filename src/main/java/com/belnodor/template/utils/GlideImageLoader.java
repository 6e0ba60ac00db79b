/*
 * Plugs Glide into the banner library's image loader, so each banner image is fetched and shown
 * through Glide.
 */
package com.belnodor.template.utils;

import android.content.Context;
import android.widget.ImageView;

import com.belnodor.dev.lib_uiframework.view.banner.loader.ImageLoader;
import com.bumptech.glide.Glide;

/**
 * Loads the banner images with Glide.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // path goes to Glide as is, so any source Glide accepts works; the request follows the
        // lifecycle of the context it was started with.
        Glide.with(context).load(path).into(imageView);
    }
}
