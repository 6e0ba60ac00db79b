/*
 * Reacts to JPush events so that rescue or help pushes sound a looping alarm. Custom messages
 * whose text contains "抢救", and notifications containing "抢救" or "求救", reach initSound. initSound
 * reads the saved language preference, puts one matching raw clip into helpList, and hands it to
 * requestForHelpSound to play in a loop. Opening or dismissing a notification stops that alarm and
 * starts HomeActy with the notification's title and content as extras. A non-empty registration id
 * is saved under "jpush_id", and the other callbacks only log or defer to the superclass.
 */
package com.belnodor.template;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.belnodor.template.ui.acty.HomeActy;
import com.belnodor.template.utils.SharedPreferencesUtils;
import com.belnodor.template.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义接收器
 */
public class PushMessageReceiver extends JPushMessageReceiver {
    private static final String TAG = "aaaaa";
    /**
     * Overwritten by every arriving notification, so it holds the context of the latest
     * onNotifyMessageArrived call.
     */
    private Context mContext;
    private String language;
    /**
     * Cleared and refilled on each initSound call, so index 0 is always the clip chosen by the
     * latest language lookup.
     */
    private List<Integer> helpList = new ArrayList<>();
    /**
     * Each requestForHelpSound call releases the player here and assigns a freshly created one.
     * Static, as each broadcast may reach a new receiver, so that opening or dismissing the
     * notification reaches the playing alarm.
     */
    private static MediaPlayer mMediaPlayer;

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Log.e(TAG, "[onMessage] " + customMessage);
        processCustomMessage(context, customMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageOpened] " + message);
        stopSound();
        // Any Throwable from building or starting the activity is swallowed, so the JPush callback
        // always returns normally.
        try {
            //打开自定义的Activity
            Intent i = new Intent(context, HomeActy.class);
            Bundle bundle = new Bundle();
            bundle.putString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", message.notificationTitle);
            bundle.putString("cn.jpush.android.ALERT", message.notificationContent);
            i.putExtras(bundle);
            // NEW_TASK is needed because this context is not an Activity. CLEAR_TOP reuses an
            // existing HomeActy and removes the activities above it.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);

        } catch (Throwable throwable) {

        }
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Log.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
        Bundle bundle = intent.getExtras();
        String nActionExtra = bundle.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        if (nActionExtra == null) {
            Log.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        if (nActionExtra.equals("my_extra1")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    /**
     * Does nothing beyond the default handling, whatever what the thread sends.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    private void initSound(Context context) {
        // Falls back to "国语" when no language is stored, and that value matches the first branch.
        language = (String) SharedPreferencesUtils.getParam(context, "language",
                "国语");
        // Clearing first keeps the list at one entry even when several pushes arrive.
        helpList.clear();
        if ("国语".equals(language)) {
            helpList.add(R.raw.request_for_help);
        } else if (language.equals("粤语")) {
            helpList.add(R.raw.request_for_help_cantonese);
        } else if (language.equals("英文")) {
            helpList.add(R.raw.request_for_help_english);
        } else if (language.equals("日语")) {
            helpList.add(R.raw.request_for_help_janpanese);
        } else if (language.equals("德语")) {
            helpList.add(R.raw.request_for_help_german);
        } else if (language.equals("法语")) {
            helpList.add(R.raw.request_for_help_franch);
        } else if (language.equals("韩语")) {
            helpList.add(R.raw.request_for_help_korean);
        } else if (language.equals("西班牙语")) {
            helpList.add(R.raw.request_for_help_spanish);
        }

        requestForHelpSound(context);
    }

    int what = 0;
    /**
     * The what < 3 test runs once, when run starts. After that the loop never exits and sends 0,
     * 1, 0, 1… (what++ % 2) once a second.
     */
    Thread thread = new Thread(new Runnable() {
        @Override
        public void run() {
            if (what < 3) {
                while (true) {
                    handler.sendEmptyMessage(what++ % 2);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                handler.removeCallbacks(thread);
            }
        }
    });

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        // Kept for later use by other members, since initSound receives the context directly.
        mContext = context;
        String notificationContent = message.notificationContent;
        Log.e(TAG, "[onNotifyMessageArrived] " + message);
        // The two checks are independent, so content containing both "抢救" and "求救" calls initSound
        // twice; the second alarm replaces the first.
        if (!TextUtils.isEmpty(notificationContent)) {
            if (notificationContent.contains("抢救")) {
                Log.e(TAG, "[processCustomMessage]123 -- init sound.... ");
                initSound(context);
            }
        }

        if (!TextUtils.isEmpty(notificationContent)) {
            if (notificationContent.contains("求救")) {
                Log.e(TAG, "[processCustomMessage] 4444-- init sound.... ");
                initSound(context);
            }
        }
    }

    /**
     * Expects initSound to have put the chosen clip at index 0 of helpList.
     */
    private void requestForHelpSound(Context mContext) {
        Log.i("aaaaaaa", "requestForHelpSound");
        stopSound();
        // MediaPlayer.create loads and prepares the raw resource synchronously before it is
        // started.
        mMediaPlayer = MediaPlayer.create(mContext, helpList.get(0));
        // Looping keeps the clip playing until the notification is opened or dismissed.
        mMediaPlayer.setLooping(true);//循环播放
        mMediaPlayer.start();
    }

    private static void stopSound() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageDismiss] " + message);
        stopSound();
        // A dismissed notification also opens HomeActy, carrying the same title and content extras
        // as an opened one.
        try {
            //打开自定义的Activity
            Intent i = new Intent(context, HomeActy.class);
            Bundle bundle = new Bundle();
            bundle.putString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", message.notificationTitle);
            bundle.putString("cn.jpush.android.ALERT", message.notificationContent);
            i.putExtras(bundle);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);

        } catch (Throwable throwable) {

        }
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        Log.e(TAG, "[onRegister] " + registrationId);
        // Only a non-empty id is stored, so an empty callback never overwrites a saved "jpush_id".
        if (!TextUtils.isEmpty(registrationId)) {
            SpUtils.putString(context, "jpush_id", registrationId);
        }
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        Log.e(TAG, "[onConnected] " + isConnected);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.e(TAG, "[onCommandResult] " + cmdMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    private void processCustomMessage(Context context, CustomMessage customMessage) {
        Log.i(TAG, customMessage.toString());
        // Unlike notifications, custom messages trigger the alarm only on "抢救", not on "求救".
        if (!TextUtils.isEmpty(customMessage.message)) {
            if (customMessage.message.contains("抢救")) {
                Log.e(TAG, "[processCustomMessage] -- init sound.... ");
                initSound(context);
            }
        }
    }

    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        super.onNotificationSettingsCheck(context, isOn, source);
        Log.e(TAG, "[onNotificationSettingsCheck] isOn:" + isOn + ",source:" + source);
    }
}
