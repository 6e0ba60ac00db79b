package com.belnodor.template.view.step.utils;

import android.content.Context;

/**
 * The app's SharedPreferencesUtils bound to one context, for the step screens.
 */
public class SharedPreferencesUtils extends com.belnodor.template.utils.SharedPreferencesUtils {

    private Context context;

    public SharedPreferencesUtils(Context context) {
        this.context = context;
    }

    public Object getParam(String key, Object defaultObject) {
        return getParam(context, key, defaultObject);
    }
}
