/*
 * Reads and writes boolean preferences through the app's SharedPreferencesUtils. getBoolean casts
 * whatever getParam returns, so a non-Boolean value stored under key throws ClassCastException.
 */
package com.belnodor.template.view.step.utils;

import android.content.Context;

import com.belnodor.template.utils.SharedPreferencesUtils;

/**
 * Boolean values in the app's preferences (see SharedPreferencesUtils).
 */
public class PreferencesUtils {

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return (Boolean) SharedPreferencesUtils.getParam(context, key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferencesUtils.setParam(context, key, value);
    }
}
