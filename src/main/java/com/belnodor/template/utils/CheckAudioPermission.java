/*
 * Tells whether the app currently holds the microphone permission, without asking the user for it.
 */
package com.belnodor.template.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class CheckAudioPermission {

    /** Whether the app may record audio. */
    public static boolean isHasPermission(Context context) {
        // A denied permission and one never requested both read as not granted.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }
}
