package com.belnodor.template.jalnelia;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by MyApplication when the app starts and kept running; it cannot be bound.
 */
public class NotificationService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
