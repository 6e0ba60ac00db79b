/*
 * Plays a looping emergency-teaching video and, while a help-call timer runs, shows a button that
 * stops the alarm. initialize sets up the player and registers a local receiver for
 * "runTimerAction". It then reads the timer flag from RecomendDownLoadFragment.isRunTimer, and
 * each later broadcast updates the button from its "isRunTimer" extra. onResume takes focus so the
 * back key reaches back(), which calls backFromFull on the video helper. onDestroy releases the
 * videos and the orientation listener and unregisters the receiver.
 */
package com.belnodor.template.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.belnodor.dev.lib_uiframework.base.mvp.MvpFragment;
import com.belnodor.template.R;
import com.belnodor.template.ui.acty.HomeActy;
import com.belnodor.template.ui.fragment.presenter.UrgencyTeachPresenter;
import com.belnodor.template.ui.fragment.view.UrgencyTeachView;
import com.belnodor.template.ui.view.LoopVideoView;
import com.belnodor.template.utils.BroadCastManager;

public class UrgencyTeachFragment extends MvpFragment<UrgencyTeachView, UrgencyTeachPresenter> implements UrgencyTeachView {

    private UrgencyTeachPresenter urgencyTeachPresenter;

    @Override
    public UrgencyTeachPresenter createPresenter() {
        // The presenter is kept in a field as well as returned, though nothing in this class reads
        // the field.
        urgencyTeachPresenter = new UrgencyTeachPresenter();
        return urgencyTeachPresenter;
    }

    StandardGSYVideoPlayer videoPlayer;
    OrientationUtils orientationUtils;
    LoopVideoView jzvdStd;

    Context mContext;
    private TextView stopCallHelperTv;
    /**
     * Static, so every instance of this fragment and any other class share the same manager
     * reference.
     */
    public static BroadCastManager receiverBroadCastManager;
    /**
     * Mirrors whether the help-call timer is running: taken from RecomendDownLoadFragment when the
     * fragment starts, then overwritten by each broadcast.
     */
    private boolean isRunTimer;

    @Override
    protected void initialize() {
        // The click handlers below cast mContext to HomeActy, so this fragment must be hosted by
        // that activity.
        mContext = getActivity();
        receiverBroadCastManager = BroadCastManager.getInstance();
        HomeActy.emergencyTv.setVisibility(View.VISIBLE);

        // getView() must already return the inflated frag_urgency_teach layout here, or this
        // lookup and initVideo fail.
        stopCallHelperTv = (TextView) getView().findViewById(R.id.stop_call_tv);

        initVideo();

        // The receiver is registered before the flag is read, so a timer change after this point
        // arrives as a broadcast.
        timerBoradCastRecriver = new LocalBoradCastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("runTimerAction");
        receiverBroadCastManager.registerReceiver(mContext, timerBoradCastRecriver, filter);
        // Covers a timer that was started before this fragment existed; broadcasts only report
        // changes made after registration.
        isRunTimer = RecomendDownLoadFragment.isRunTimer;
        if (isRunTimer) {
            stopCallHelperTv.setText("停止呼救");
            stopCallHelperTv.setVisibility(View.VISIBLE);
            stopCallHelperTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button stays visible after a click; only its text changes and both
                    // HomeActy timers are cancelled.
                    stopCallHelperTv.setText("呼救已停止");
                    ((HomeActy) mContext).cancelThumbleTimer();
                    ((HomeActy) mContext).cancelSoundTimer();
                }
            });
        }
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.frag_urgency_teach;
    }

    @Override
    protected void fetchData() {

    }

    @Override
    protected boolean forceFetchData() {
        return true;
    }

    @Override
    protected void dealClickAction(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
        if (timerBoradCastRecriver != null)
            receiverBroadCastManager.unregisterReceiver(mContext, timerBoradCastRecriver);
    }

    private LocalBoradCastReceiver timerBoradCastRecriver;

    class LocalBoradCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra counts as false and hides the button.
            isRunTimer = intent.getBooleanExtra("isRunTimer", false);
            if (isRunTimer) {
                stopCallHelperTv.setText("停止呼救");
                stopCallHelperTv.setVisibility(View.VISIBLE);
                stopCallHelperTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        stopCallHelperTv.setText("呼救已停止");
                        ((HomeActy) mContext).cancelThumbleTimer();
                        ((HomeActy) mContext).cancelSoundTimer();
                    }
                });
            } else
                stopCallHelperTv.setVisibility(View.GONE);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus is requested on each resume, because the key listener only gets events while the
        // root view holds focus.
        getFocus();
    }

    private void getFocus() {
        getView().setFocusable(true);
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        back();
                        // Returning true consumes the back press, so the activity does not also
                        // handle it; other keys, and the back key's ACTION_UP, return false.
                        return true;
                    }
                }
                return false;
            }
        });


    }

    GSYVideoHelper gsyVideoHelper;
    /**
     * Created with the fragment and configured in initVideo, before being passed to the helper.
     */
    GSYVideoHelper.GSYVideoHelperBuilder gsyVideoHelperBuilder = new GSYVideoHelper.GSYVideoHelperBuilder();

    private void initVideo() {
        gsyVideoHelperBuilder.setHideActionBar(true);
        // Locks the player to landscape when it goes fullscreen.
        gsyVideoHelperBuilder.setLockLand(true);

        videoPlayer = (StandardGSYVideoPlayer) getView().findViewById(R.id.videoPlayer);
        gsyVideoHelper = new GSYVideoHelper(getActivity(), videoPlayer);
        gsyVideoHelper.setGsyVideoOptionBuilder(gsyVideoHelperBuilder);
        videoPlayer.getBackButton().setVisibility(View.GONE);

        // The video address comes from the "teach.url" system property, falling back to the
        // built-in default; true asks GSYVideoPlayer to cache while playing, and the last argument
        // is the title.
        videoPlayer.setUp(System.getProperty("teach.url", "http://203.0.113.10/emergencyteach/jjjx_teach.mp4"), true, "急救教学");
        //设置循环播放
        videoPlayer.setLooping(true);

//设置旋转

        orientationUtils = new OrientationUtils(getActivity(), videoPlayer);

        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();

            }
        });
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gsyVideoHelper.doFullBtnLogic();
            }
        });

        // The fullscreen button is hidden, so doFullBtnLogic runs only if it is made visible
        // again.
        videoPlayer.getFullscreenButton().setVisibility(View.GONE);
    }

    protected void back() {
        // Used both for the back key and the player's back button; it leaves fullscreen through
        // the helper.
        gsyVideoHelper.backFromFull();
    }
}
