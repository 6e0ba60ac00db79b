/*
 * Stand-in for the Weibo SDK (not served): the app's key, redirect URL and requested scope; there is no
 * Weibo service to hand them to, so they are not kept.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
