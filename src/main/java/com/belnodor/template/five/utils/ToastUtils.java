package com.belnodor.template.five.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.belnodor.template.ui.MyApplication;

/**
 * Short toasts through the application context; callable from any thread (shown on the main one).
 */
public class ToastUtils {

    public static void showToast(final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MyApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
