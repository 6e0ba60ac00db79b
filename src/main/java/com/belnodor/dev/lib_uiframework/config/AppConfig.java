/*
 * Compile-time build switches: a debug flag, and the app mode set to one of the two mode
 * constants.
 */
package com.belnodor.dev.lib_uiframework.config;

public class AppConfig {

    //是否是开启调试模式：此开关，上线的时候必须关闭！！！！
    public static final boolean IS_DEBUG = false;

    // 当前应用的模式，1000：开发测试模式，2000：APP Store上线模式.
    public static final int APP_MODE = AppConfig.APPSTORE_MODE;

    public static final int DEV_AND_TEST_MODE = 1000;

    public static final int APPSTORE_MODE = 2000;

}
