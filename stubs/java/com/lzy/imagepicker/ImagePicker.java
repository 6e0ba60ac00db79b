/*
 * Stand-in for the lzy image picker library (not served): the picker's settings, not kept, since ImageGridActivity
 * reads none of them.
 * ImageGridActivity returns the picked images under RESULT_CODE_ITEMS / EXTRA_RESULT_ITEMS.
 */
package com.lzy.imagepicker;

import android.app.Activity;

import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.view.CropImageView;

public class ImagePicker {
    public static final int RESULT_CODE_ITEMS = Activity.RESULT_FIRST_USER;
    public static final String EXTRA_RESULT_ITEMS = "image_items";

    private static final ImagePicker instance = new ImagePicker();

    public static ImagePicker getInstance() {
        return instance;
    }

    public void setImageLoader(ImageLoader imageLoader) {
    }

    public void setShowCamera(boolean showCamera) {
    }

    public void setCrop(boolean crop) {
    }

    public void setSaveRectangle(boolean saveRectangle) {
    }

    public void setMultiMode(boolean multiMode) {
    }

    public void setStyle(CropImageView.Style style) {
    }

    public void setFocusWidth(int focusWidth) {
    }

    public void setFocusHeight(int focusHeight) {
    }

    public void setOutPutX(int outPutX) {
    }

    public void setOutPutY(int outPutY) {
    }

    public void setSelectLimit(int selectLimit) {
    }
}
