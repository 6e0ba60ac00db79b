/*
 * Stand-in for the JPush SDK (not served): the service an app extends for the push connection.
 * There is no push connection; it only runs and cannot be bound.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
