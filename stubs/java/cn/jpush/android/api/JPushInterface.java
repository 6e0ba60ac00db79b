/*
 * Stand-in for the JPush SDK (not served): there is no push connection. setDebugMode and init do
 * nothing; addLocalNotification posts the notification through Android's NotificationManager.
 */
package cn.jpush.android.api;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import cn.jpush.android.data.JPushLocalNotification;

import java.util.concurrent.atomic.AtomicInteger;

public class JPushInterface {
    private static final String CHANNEL_ID = "local_notification";
    /**
     * Each local notification gets its own id, so a new one never replaces an older one.
     */
    private static final AtomicInteger nextNotificationId = new AtomicInteger(1);

    public static void setDebugMode(boolean debugMode) {
    }

    public static void init(Context context) {
    }

    public static void addLocalNotification(Context context, JPushLocalNotification notification) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifications",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getContent())
                .setAutoCancel(true);
        manager.notify(nextNotificationId.getAndIncrement(), builder.build());
    }
}
