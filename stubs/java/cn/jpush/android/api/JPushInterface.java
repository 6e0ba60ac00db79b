/*
 * Stand-in for the JPush SDK (not served): there is no push connection. It hands what the app gives
 * it to Android: addLocalNotification posts the notification through Android's NotificationManager,
 * and the app's JPushMessageReceiver is reached through broadcasts (ACTION_RECEIVE_MESSAGE to the
 * app's own package, the event in EXTRA_EVENT): init announces the registration id, a local
 * notification is announced as arrived, and opening or dismissing it announces that. A message from
 * a push connection would come as an EVENT_MESSAGE broadcast. setDebugMode does nothing.
 */
package cn.jpush.android.api;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import cn.jpush.android.data.JPushLocalNotification;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class JPushInterface {
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_EVENT = "event";
    public static final String EXTRA_REGISTRATION_ID = "registration_id";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EVENT_REGISTER = "register";
    public static final String EVENT_MESSAGE = "message";
    public static final String EVENT_ARRIVED = "arrived";
    public static final String EVENT_OPENED = "opened";
    public static final String EVENT_DISMISSED = "dismissed";

    private static final String CHANNEL_ID = "local_notification";
    /**
     * Each local notification gets its own id, so a new one never replaces an older one.
     */
    private static final AtomicInteger nextNotificationId = new AtomicInteger(1);

    public static void setDebugMode(boolean debugMode) {
    }

    /**
     * The registration id is made once per installation and kept in the stand-in's own preferences.
     */
    public static void init(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
        String registrationId = preferences.getString(EXTRA_REGISTRATION_ID, null);
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString();
            preferences.edit().putString(EXTRA_REGISTRATION_ID, registrationId).apply();
        }
        context.sendBroadcast(event(context, EVENT_REGISTER).putExtra(EXTRA_REGISTRATION_ID, registrationId));
    }

    public static void addLocalNotification(Context context, JPushLocalNotification notification) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifications",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        int id = nextNotificationId.getAndIncrement();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getContent())
                .setContentIntent(notificationEvent(context, EVENT_OPENED, 2 * id, notification))
                .setDeleteIntent(notificationEvent(context, EVENT_DISMISSED, 2 * id + 1, notification))
                .setAutoCancel(true);
        manager.notify(id, builder.build());
        context.sendBroadcast(withNotification(event(context, EVENT_ARRIVED), notification));
    }

    private static Intent event(Context context, String event) {
        return new Intent(ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName())
                .addCategory(context.getPackageName()).putExtra(EXTRA_EVENT, event);
    }

    private static Intent withNotification(Intent intent, JPushLocalNotification notification) {
        return intent.putExtra(EXTRA_TITLE, notification.getTitle()).putExtra(EXTRA_CONTENT, notification.getContent());
    }

    /**
     * Opened and dismissed intents differ only in extras, so each gets its own request code.
     */
    private static PendingIntent notificationEvent(Context context, String event, int requestCode,
                                                   JPushLocalNotification notification) {
        return PendingIntent.getBroadcast(context, requestCode, withNotification(event(context, event), notification),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
