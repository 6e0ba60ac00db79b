/* Stand-in for GSYVideoPlayer (not served by Maven Central): the player's event callback type (the stand-in reports no events). */
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
}
