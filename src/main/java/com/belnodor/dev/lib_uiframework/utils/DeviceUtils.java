package com.belnodor.dev.lib_uiframework.utils;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * Rounded to the nearest pixel, e.g. 200dp at density 3 is 600px.
     */
    public static int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * The device's ANDROID_ID: stable for this app on this device.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
