/* Stand-in for the UMeng share SDK (not served by Maven Central): the share targets named by the app. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ
}
