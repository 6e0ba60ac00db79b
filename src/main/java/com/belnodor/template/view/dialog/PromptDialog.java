/*
 * Shows a fixed text with two buttons and reports each tap to an optional listener; neither button
 * closes the dialog, so a listener must call dismiss itself.
 */
package com.belnodor.template.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belnodor.template.R;

/**
 * A notice with two buttons: "no longer prompt" (confirm) and "close" (cancel).
 */
public class PromptDialog extends Dialog {
    /**
     * Fixed at construction and set into the text view when the dialog is created.
     */
    private final String content;
    private OnClickCancelListener onClickCancelListener;
    private OnClickConfirmListener onClickConfirmListener;

    public interface OnClickCancelListener {
        void onClick();
    }

    public interface OnClickConfirmListener {
        void onClick();
    }

    public PromptDialog(Context context, String content) {
        super(context);
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prompt);
        // Only touches outside are ignored; the back key can still cancel the dialog.
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.prompt_content_tv)).setText(content);
        findViewById(R.id.prompt_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap does nothing and the dialog stays open.
                if (onClickCancelListener != null) {
                    onClickCancelListener.onClick();
                }
            }
        });
        findViewById(R.id.prompt_confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickConfirmListener != null) {
                    onClickConfirmListener.onClick();
                }
            }
        });
    }

    /**
     * The listener is read at tap time, so it may be set before or after show.
     */
    public void setOnClickCancelListener(OnClickCancelListener onClickCancelListener) {
        this.onClickCancelListener = onClickCancelListener;
    }

    public void setOnClickConfirmListener(OnClickConfirmListener onClickConfirmListener) {
        this.onClickConfirmListener = onClickConfirmListener;
    }
}
