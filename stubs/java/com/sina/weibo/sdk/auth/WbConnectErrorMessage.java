/*
 * Stand-in for the Weibo SDK (not served): why a sign-in failed.
 */
package com.sina.weibo.sdk.auth;

public class WbConnectErrorMessage {
}
