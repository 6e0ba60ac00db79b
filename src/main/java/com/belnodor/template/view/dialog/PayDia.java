package com.belnodor.template.view.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The payment dialog of the help screens.
 */
public class PayDia extends Dialog {

    public PayDia(Context context) {
        super(context);
    }
}
