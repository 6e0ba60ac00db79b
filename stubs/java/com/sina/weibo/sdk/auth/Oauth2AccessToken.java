/*
 * Stand-in for the Weibo SDK (not served): the token a sign-in returns.
 */
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {
    private String token;
    private String uid;

    public boolean isSessionValid() {
        return token != null && token.length() > 0;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }
}
