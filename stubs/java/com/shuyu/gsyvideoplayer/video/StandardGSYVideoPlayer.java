/*
 * Stand-in for GSYVideoPlayer (not served by Maven Central): a plain player over Android's
 * VideoView with a title, a back button, a start/pause button and a full-screen button. The
 * start button opens the URL given to setUp and toggles play/pause.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * The library's player also shows a seek bar and elapsed and total time, while this stub has only
 * the VideoView, the title and three buttons.
 */
public class StandardGSYVideoPlayer extends FrameLayout {
    private final VideoView videoView;
    private final TextView titleView;
    private final ImageView backButton;
    private final ImageView startButton;
    private final ImageView fullscreenButton;
    private String url;
    private boolean opened;
    private boolean looping;
    private boolean pausedByOwner;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        backButton = button(android.R.drawable.ic_menu_revert, Gravity.TOP | Gravity.START);
        titleView = new TextView(context);
        titleView.setPadding(120, 30, 0, 0);
        addView(titleView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        startButton = button(android.R.drawable.ic_media_play, Gravity.CENTER);
        fullscreenButton = button(android.R.drawable.ic_menu_zoom, Gravity.BOTTOM | Gravity.END);
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    play();
                }
                showState();
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(looping);
            }
        });
        GSYVideoManager.register(this);
    }

    private ImageView button(int icon, int gravity) {
        ImageView button = new ImageView(getContext());
        button.setImageResource(icon);
        addView(button, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return button;
    }

    private void play() {
        if (!opened && url != null) {
            videoView.setVideoURI(Uri.parse(url));
            opened = true;
        }
        videoView.start();
    }

    private void showState() {
        startButton.setImageResource(videoView.isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    /** Sets the video (not opened until started) and its title; the cache flag has no effect here. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        opened = false;
        titleView.setText(title);
        return true;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public View getStartButton() {
        return startButton;
    }

    public void onVideoPause() {
        if (videoView.isPlaying()) {
            videoView.pause();
            pausedByOwner = true;
        }
        showState();
    }

    public void onVideoResume() {
        if (pausedByOwner) {
            pausedByOwner = false;
            videoView.start();
        }
        showState();
    }

    /**
     * The body is empty, so the callback is never called, whereas the library's player keeps it
     * and reports events such as preparing, starting and completion to it.
     */
    public void setVideoAllCallBack(VideoAllCallBack callBack) {
    }

    /** Stops playback and frees the media player (GSYVideoManager.releaseAllVideos). */
    public void release() {
        videoView.stopPlayback();
        opened = false;
        pausedByOwner = false;
        showState();
    }
}
