/*
 * Mutable holder for one listed app: a display name, an int icon value and a package string, all
 * set by the constructor and each replaceable through its setter.
 */
package com.belnodor.template.five;

public class AppTjBean {
     private   String appName;
    /**
     * A drawable resource id: TjAppAdapter passes it to setImageResource.
     */
    private    int appIcon;
    private   String appPackect;
    public AppTjBean(String appName, int appIcon, String appPackect) {
        this.appName = appName;
        this.appIcon = appIcon;
        this.appPackect = appPackect;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(int appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppPackect() {
        return appPackect;
    }

    public void setAppPackect(String appPackect) {
        this.appPackect = appPackect;
    }

}
