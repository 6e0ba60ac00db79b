/*
 * Stand-in for the lzy image picker library (not served): the crop frame's shape.
 */
package com.lzy.imagepicker.view;

public class CropImageView {

    public enum Style {
        RECTANGLE
    }
}
