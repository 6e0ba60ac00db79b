/*
 * Stand-in for the QQ SDK (not served): reads the signed-in user's profile. There is no QQ service, so
 * getUserInfo reports an error at once.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        listener.onError(new UiError(-1, "QQ user info is not available", "QQ user info is not available"));
    }
}
