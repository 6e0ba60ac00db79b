/*
 * The recommend reply (Gson): info holds the invite text and the invite link.
 */
package com.belnodor.template.bean;

public class InviteCodeInfo {

    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String recommend;
        private String link;

        public String getRecommend() {
            return recommend;
        }

        public String getLink() {
            return link;
        }
    }
}
