/*
 * Refreshes HttpNetUtil's connectivity flag on every broadcast received, whatever the intent's
 * action or extras.
 */
package com.belnodor.template.net.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**  
 * <p>描述:网络连接接收广播</p> 
 */
public class NetWorkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        HttpNetUtil.setConnected();
    }
}
