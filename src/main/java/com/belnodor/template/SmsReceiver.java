/*
 * Handles incoming SMS broadcasts. It rebuilds the message from its parts in the "pdus" extra,
 * writes it to the SMS inbox provider and posts a notification that opens HomeActy. If the body
 * contains "紧急呼救" and the sender matches a number saved in "con_phones", it starts a looping
 * alarm whose clip depends on the saved language. The player is static, so only one alarm is
 * created across receiver instances.
 */
package com.belnodor.template;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.util.Log;

import com.belnodor.template.ui.acty.HomeActy;
import com.belnodor.template.utils.SharedPreferencesUtils;
import com.belnodor.template.utils.SpUtils;

public class SmsReceiver extends BroadcastReceiver {
    /**
     * Static so it outlives each receiver instance. While it is non-null, initSound does nothing,
     * and no shown code sets it back to null.
     */
    public static MediaPlayer mMediaPlayer = null;
    private String lastBody = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("aaaaa", "a message received");

        Bundle bundle = intent.getExtras();
        SmsMessage[] msgs = null;
        if (bundle != null) {
            // Each PDU is one part of the message; the parts' bodies are joined into one, which is
            // stored, notified and checked once below.
            Object[] pdus = (Object[]) bundle.get("pdus");
            // A broadcast without PDUs does nothing.
            if (pdus == null) {
                return;
            }
            msgs = new SmsMessage[pdus.length];
            StringBuilder body = new StringBuilder();

            for (int i = 0; i < pdus.length; i++) {
                msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                body.append(msgs[i].getDisplayMessageBody());
            }

            if (msgs.length > 0) {
                SmsMessage msg = msgs[0];
                String sms = body.toString();
                Log.i("SMSReceiver", sms);

                String from = msg.getDisplayOriginatingAddress();

                addSmsToDB(context, from, sms);
                // Every notification uses NOTIFICATION_ID, so each one replaces the previous one
                // and only the latest body stays visible.
                showNotification(context, "短信接收", sms);


                // Both the body and the sender must be non-empty before the emergency check runs.
                if (!(TextUtils.isEmpty(sms)) && !(TextUtils.isEmpty(from))) {
                    Log.i("SMSReceiver", "From:" + from);
                    Log.i("SMSReceiver", "Msg:" + sms);
                    // 来自已保存号码的紧急呼救短信才响铃
                    if (sms.contains("紧急呼救")) {
                        if (checkPhone(context, from)) {
                            initSound(context);
                        }
                    }
                }
            }
        }
    }

    private void initSound(Context context) {
        // Returning here stops a second SMS from starting another overlapping alarm.
        if (mMediaPlayer != null) {
            return;
        }
        int rawResId;
        String language = (String) SharedPreferencesUtils.getParam(context, "language",
                "国语");
        if ("国语".equals(language)) {
            rawResId = R.raw.request_for_help;
        } else if (language.equals("粤语")) {
            rawResId = R.raw.request_for_help_cantonese;
        } else if (language.equals("英文")) {
            rawResId = R.raw.request_for_help_english;
        } else if (language.equals("日语")) {
            rawResId = R.raw.request_for_help_janpanese;
        } else if (language.equals("德语")) {
            rawResId = R.raw.request_for_help_german;
        } else if (language.equals("法语")) {
            rawResId = R.raw.request_for_help_franch;
        } else if (language.equals("韩语")) {
            rawResId = R.raw.request_for_help_korean;
        } else if (language.equals("西班牙语")) {
            rawResId = R.raw.request_for_help_spanish;
        } else {
            rawResId = R.raw.request_for_help;
        }

        playSound(context, rawResId);
    }

    private void playSound(Context mContext, int rawId) {
        mMediaPlayer = MediaPlayer.create(mContext, rawId);
        mMediaPlayer.setLooping(true);//循环播放
        mMediaPlayer.start();
    }


    private boolean checkPhone(Context mContext, String sNumber) {
        // "con_phones" holds one number or a comma-separated list. For "123,456", a sender
        // "+86123" matches the first entry through endsWith.
        String family_phones = SpUtils.getString(mContext,
                "con_phones", "");
        Log.d("SMSReceiver", family_phones);

        if (TextUtils.isEmpty(family_phones)) return false;

        // A single saved number without a comma goes through the same matcher as a list entry.
        if (!family_phones.contains(",")) {
            if (matchesPhone(sNumber, family_phones)) {
                return true;
            }
        } else {
            String lists[] = family_phones.split(",");
            if (lists.length > 0) {
                for (int i = 0; i < lists.length; i++) {
                    if (matchesPhone(sNumber, lists[i])) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    private static boolean matchesPhone(String sNumber, String phone) {
        String p = phone.trim();
        // Blank entries, for example from "123,,456", are rejected here, because endsWith("")
        // would match every sender.
        if (p.isEmpty()) {
            return false;
        }
        // The suffix match lets a saved local number match a sender that arrives with a country
        // prefix.
        return sNumber.equalsIgnoreCase(p) || sNumber.endsWith(p);
    }


    private void addSmsToDB(Context mContext, String strAddress, String strbody) {
        ContentValues cv = new ContentValues();
        cv.put("date", System.currentTimeMillis());
        // read 0 marks the row unread, and type 1 is the SMS inbox message type.
        cv.put("read", 0);
        cv.put("type", 1);
        cv.put("address", strAddress);
        cv.put("body", strbody);
        mContext.getContentResolver().insert(Uri.parse("content://sms"), cv);
    }


    public final int NOTIFICATION_ID = 1;

    private void showNotification(Context mContext, String mTitle, String mBody) {

        Log.e("SMSReceiver", "create notification now....." + mBody);
        Intent i = new Intent(mContext.getApplicationContext(), HomeActy.class);
        i.putExtra("body", mBody);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // With request code 0 and FLAG_UPDATE_CURRENT, the same PendingIntent is reused and its
        // "body" extra is replaced with the newest message.
        PendingIntent pi = PendingIntent.getActivity(mContext.getApplicationContext(), 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        String CHANNEL_ID = "channel_id_sms";
        // Notification channels are required from Android O onward. Creating the same channel id
        // again on every SMS keeps that single channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    "channel_sms",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        //实例化一个通知，指定图标、标题、内容
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(R.drawable.app_logo)
                .setContentTitle(mTitle)
                .setContentText(mBody)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(pi)
                .setAutoCancel(true);
        NotificationManagerCompat managerCompat = NotificationManagerCompat.from(mContext);
        managerCompat.notify(NOTIFICATION_ID, builder.build());
    }
}
