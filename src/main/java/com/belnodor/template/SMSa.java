/*
 * The SMS store's address: SMSHandler appends a message id to CONTENT_URI to delete that row, the
 * same store SmsReceiver writes incoming messages to.
 */
package com.belnodor.template;

import android.net.Uri;

public class SMSa {
    public static final Uri CONTENT_URI = Uri.parse("content://sms");
}
