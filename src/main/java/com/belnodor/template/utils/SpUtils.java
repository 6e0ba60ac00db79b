package com.belnodor.template.utils;

import android.content.Context;

/**
 * String values in the same "smbb" preferences as SharedPreferencesUtils, so e.g. the
 * login_account that LoginPresenter saves through MyApplication is read here.
 */
public class SpUtils {

    public static void putString(Context context, String key, String value) {
        SharedPreferencesUtils.setParam(context, key, value);
    }

    public static String getString(Context context, String key, String defValue) {
        return (String) SharedPreferencesUtils.getParam(context, key, defValue);
    }
}
