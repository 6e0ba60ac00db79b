/*
 * Stand-in for the Baidu map SDK (not served): there is no map service to initialise, so the calls do
 * nothing.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType type) {
    }
}
