/*
 * Debug-level logging only, switched off as a whole by AppConfig.IS_DEBUG.
 */
package com.belnodor.dev.lib_uiframework.utils;

import android.util.Log;

import com.belnodor.dev.lib_uiframework.config.AppConfig;

public class LogUtils {

    private LogUtils() {
    }

    /**
     * Logs only while AppConfig.IS_DEBUG is on.
     */
    public static void d(String tag, String msg) {
        if (AppConfig.IS_DEBUG) {
            Log.d(tag, msg);
        }
    }
}
