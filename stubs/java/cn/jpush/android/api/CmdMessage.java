/*
 * Stand-in for the JPush SDK (not served): a command result as handed to JPushMessageReceiver.
 */
package cn.jpush.android.api;

public class CmdMessage {
}
