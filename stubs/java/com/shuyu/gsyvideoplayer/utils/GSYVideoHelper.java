/*
 * Stand-in for GSYVideoPlayer (not served by Maven Central): full-screen switching for a player
 * shown inside a page: full screen turns the activity to landscape (if lockLand) and hides its
 * action bar (if hideActionBar); backFromFull undoes both.
 */
package com.shuyu.gsyvideoplayer.utils;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoHelper {
    private final Context context;
    private GSYVideoHelperBuilder builder = new GSYVideoHelperBuilder();
    private boolean full;

    public static class GSYVideoHelperBuilder {
        private boolean hideActionBar;
        private boolean lockLand;

        public GSYVideoHelperBuilder setHideActionBar(boolean hideActionBar) {
            this.hideActionBar = hideActionBar;
            return this;
        }

        public GSYVideoHelperBuilder setLockLand(boolean lockLand) {
            this.lockLand = lockLand;
            return this;
        }
    }

    /**
     * The player argument is ignored, and setFull only turns the activity and shows or hides its
     * action bar, whereas the library's helper keeps the player and moves it into a full-screen
     * view.
     */
    public GSYVideoHelper(Context context, StandardGSYVideoPlayer player) {
        this.context = context;
    }

    public void setGsyVideoOptionBuilder(GSYVideoHelperBuilder builder) {
        this.builder = builder;
    }

    public void doFullBtnLogic() {
        if (full) {
            backFromFull();
        } else {
            setFull(true);
        }
    }

    /** Returns whether full screen was left. */
    public boolean backFromFull() {
        boolean wasFull = full;
        if (full) {
            setFull(false);
        }
        return wasFull;
    }

    private void setFull(boolean full) {
        this.full = full;
        if (!(context instanceof AppCompatActivity)) {
            return;
        }
        AppCompatActivity activity = (AppCompatActivity) context;
        if (builder.lockLand) {
            activity.setRequestedOrientation(full ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        ActionBar actionBar = activity.getSupportActionBar();
        if (builder.hideActionBar && actionBar != null) {
            if (full) {
                actionBar.hide();
            } else {
                actionBar.show();
            }
        }
    }
}
