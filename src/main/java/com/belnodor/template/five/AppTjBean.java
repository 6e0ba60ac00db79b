/*
 * Mutable holder for one listed app: a display name, an int icon value and a package string, all
 * set by the constructor and each replaceable through its setter.
 */
package com.belnodor.template.five;

public class AppTjBean {
     private   String appName;
    /**
     * Despite the name this is an int, and TjAppAdapter passes it to setImageResource, so it must
     * be a drawable resource id rather than a path.
     */
    private    int appIconPath;
    private   String appPackect;
    public AppTjBean(String appName, int appIconPath, String appPackect) {
        this.appName = appName;
        this.appIconPath = appIconPath;
        this.appPackect = appPackect;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getAppIconPath() {
        return appIconPath;
    }

    public void setAppIconPath(int appIconPath) {
        this.appIconPath = appIconPath;
    }

    public String getAppPackect() {
        return appPackect;
    }

    public void setAppPackect(String appPackect) {
        this.appPackect = appPackect;
    }

}
