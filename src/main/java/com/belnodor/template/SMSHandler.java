/*
 * Deletes one SMS per message. msg.obj must be a MessageItem, whose id is appended to
 * Telephony.Sms.CONTENT_URI before that row is deleted through the content resolver.
 */
package com.belnodor.template;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Telephony.Sms;
import android.util.Log;

public class SMSHandler extends Handler {

    public static final String TAG = "aaaaa";
    private Context mContext;

    public SMSHandler(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void handleMessage(Message msg) {
        Log.i(TAG, "handleMessage: " + msg);
        // The cast fails if a sender posts any other object type.
        MessageItem item = (MessageItem) msg.obj;

        Uri uri = ContentUris.withAppendedId(Sms.CONTENT_URI, item.getId());
        mContext.getContentResolver().delete(uri, null, null);

        Log.i(TAG, "delete sms item: " + item);
    }
}
