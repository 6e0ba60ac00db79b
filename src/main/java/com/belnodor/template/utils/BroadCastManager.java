/*
 * Wraps LocalBroadcastManager behind a lazily created single instance, so registering,
 * unregistering and sending all go through one in-process broadcast channel that other apps cannot
 * see.
 */
package com.belnodor.template.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * In-app broadcasts (e.g. "runTimerAction" from HomeActy to its fragments) through the support
 * library's LocalBroadcastManager.
 */
public class BroadCastManager {

    private static BroadCastManager instance;

    public static BroadCastManager getInstance() {
        // Created on first use, not synchronized.
        if (instance == null) {
            instance = new BroadCastManager();
        }
        return instance;
    }

    public void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // LocalBroadcastManager.getInstance keeps one manager per process, so any context reaches
        // the same receivers.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        // Pass the same receiver object that was registered; every filter registered for it is
        // removed.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    public void sendBroadCast(Context context, Intent intent) {
        // Delivery is queued and runs on the main thread, so receivers are called after this
        // method returns, not during it.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
