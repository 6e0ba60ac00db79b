/*
 * Logs a marker each time a broadcast arrives and ignores the intent's action and extras.
 */
package com.belnodor.template;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class SystemEventReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("aaaaa", "SystemEventReceiver");
    }
}
