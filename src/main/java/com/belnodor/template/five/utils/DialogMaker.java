/*
 * Builds indeterminate ProgressDialogs with a message, cancel behaviour and cancel listener; the
 * int form resolves a string resource and delegates to the String form.
 */
package com.belnodor.template.five.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Wait dialogs with a message; the caller shows the returned dialog.
 */
public class DialogMaker {

    /**
     * Configures but does not show the dialog; the caller must call show and later dismiss it.
     */
    public static Dialog showCommenWaitDialog(Context context, String msg,
                                              DialogInterface.OnCancelListener listener, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCancelable(cancelable);
        // The listener runs only when the user cancels, which requires cancelable to be true.
        dialog.setOnCancelListener(listener);
        return dialog;
    }

    public static Dialog showCommenWaitDialog(Context context, int msg,
                                              DialogInterface.OnCancelListener listener, boolean cancelable) {
        // msg is a string resource id, resolved through the given context.
        return showCommenWaitDialog(context, context.getString(msg), listener, cancelable);
    }
}
