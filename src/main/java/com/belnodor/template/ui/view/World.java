package com.belnodor.template.ui.view;

/**
 * The last sound level measured, in decibels.
 */
public class World {
    public static float dbCount = 0;

    public static void setDbCount(float dbValue) {
        dbCount = dbValue;
    }
}
