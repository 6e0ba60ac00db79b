package com.belnodor.dev.lib_uiframework.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Base Application of the framework.
 */
public class BaseFrameApplication extends Application {

    /**
     * The app's private preferences file of this name.
     */
    public SharedPreferences getSharedPreferences(String name) {
        return getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
