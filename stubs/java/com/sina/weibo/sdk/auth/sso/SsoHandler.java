/*
 * Stand-in for the Weibo SDK (not served): there is no Weibo app or service to sign in with, so authorize
 * reports a failure at once.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class SsoHandler {

    public SsoHandler(Activity activity) {
    }

    public void authorize(WbAuthListener listener) {
        listener.onFailure(new WbConnectErrorMessage());
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
