/*
 * Keeps a process-wide connectivity flag that starts true and is refreshed only by the no-argument
 * setConnected, which queries ConnectivityManager through the application; isConnected just reads
 * the stored value.
 */
package com.belnodor.template.net.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belnodor.template.ui.MyApplication;

/**  
 * <p>描述:网络状态是否连接</p> 
 */
public class HttpNetUtil {

    private static boolean isConnected = true;

    public static boolean isConnected() {
        return isConnected;
    }

    private static void setConnected(boolean isConnected) {
        HttpNetUtil.isConnected = isConnected;
    }

    public static boolean setConnected() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) MyApplication.getInstance().getSystemService(
                        Context.CONNECTIVITY_SERVICE);

        // A missing connectivity service counts as offline.
        if(null == connectivityManager) {
            setConnected(false);
            return false;
        } else {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // A null active network counts as disconnected.
            boolean isConnect = null != networkInfo && networkInfo.isConnected();
            setConnected(isConnect);
            return isConnect;
        }
    }
}
