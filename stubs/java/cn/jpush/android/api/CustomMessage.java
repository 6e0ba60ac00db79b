/*
 * Stand-in for the JPush SDK (not served): a custom (non-notification) message as handed to
 * JPushMessageReceiver.
 */
package cn.jpush.android.api;

public class CustomMessage {
    public String message;
}
