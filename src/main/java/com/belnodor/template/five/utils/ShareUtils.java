package com.belnodor.template.five.utils;

import com.belnodor.template.ui.MyApplication;
import com.belnodor.template.utils.SpUtils;

/**
 * String values in the app's preferences (see SpUtils), through the application context.
 */
public class ShareUtils {

    public static void putString(String key, String value) {
        SpUtils.putString(MyApplication.getInstance(), key, value);
    }

    public static String getString(String key, String defValue) {
        return SpUtils.getString(MyApplication.getInstance(), key, defValue);
    }
}
