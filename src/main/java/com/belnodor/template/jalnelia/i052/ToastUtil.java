/*
 * Shows a short toast through the caller's context; call it on a thread with a Looper, normally
 * the main one.
 */
package com.belnodor.template.jalnelia.i052;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showShortToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
