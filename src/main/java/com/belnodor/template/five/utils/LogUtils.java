/*
 * Forwards debug messages unchanged to android.util.Log.d under the given tag.
 */
package com.belnodor.template.five.utils;

import android.util.Log;

public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
