package com.belnodor.template.bean;

/**
 * The QQ profile that UserInfo.getUserInfo returns (read with Gson); the login uses its nickname.
 */
public class QQUserInfo {
    private String nickname;

    public String getNickname() {
        return nickname;
    }
}
