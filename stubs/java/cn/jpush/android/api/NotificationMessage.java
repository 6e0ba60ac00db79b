/*
 * Stand-in for the JPush SDK (not served): a notification as handed to JPushMessageReceiver.
 */
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationTitle;
    public String notificationContent;
}
