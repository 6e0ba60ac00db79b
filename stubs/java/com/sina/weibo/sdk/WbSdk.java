/*
 * Stand-in for the Weibo SDK (not served): there is no Weibo service to register with, so install does
 * nothing.
 */
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {

    public static void install(Context context, AuthInfo info) {
    }
}
