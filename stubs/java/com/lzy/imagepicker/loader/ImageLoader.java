/*
 * Stand-in for the lzy image picker library (not served): how the picker shows an image file; the app supplies it.
 */
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
