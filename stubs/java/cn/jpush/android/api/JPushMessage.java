/*
 * Stand-in for the JPush SDK (not served): a tag, alias or mobile number operation result as
 * handed to JPushMessageReceiver.
 */
package cn.jpush.android.api;

public class JPushMessage {
}
