/*
 * Shows a new version's name and change notes, and on the update tap passes the stored download
 * address to an optional listener; the dialog neither closes itself nor downloads.
 */
package com.belnodor.template.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belnodor.template.R;

/**
 * Tells about a new version (its name and what changed) with an update button.
 */
public class UpdateDialog extends Dialog {
    private final String versionName;
    private final String updateContent;
    private final String downloadUrl;
    /**
     * Null until set; a tap before then does nothing.
     */
    private OnUpdateClickListener onUpdateClickListener;

    public interface OnUpdateClickListener {
        /** downloadUrl: the file to fetch below the server's download path. */
        void onclickUpdate(String downloadUrl);
    }

    public UpdateDialog(Context context, String versionName, String updateContent, String downloadUrl) {
        super(context);
        this.versionName = versionName;
        this.updateContent = updateContent;
        this.downloadUrl = downloadUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Outside touches are not blocked here, unlike PromptDialog, so they follow the dialog
        // theme's default.
        setContentView(R.layout.dialog_update);
        ((TextView) findViewById(R.id.update_version_tv)).setText(versionName);
        ((TextView) findViewById(R.id.update_content_tv)).setText(updateContent);
        findViewById(R.id.update_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onUpdateClickListener != null) {
                    // Passes the address given at construction, unchanged.
                    onUpdateClickListener.onclickUpdate(downloadUrl);
                }
            }
        });
    }

    /**
     * Read at tap time, so it may be set before or after show.
     */
    public void setOnUpdateClickListener(OnUpdateClickListener onUpdateClickListener) {
        this.onUpdateClickListener = onUpdateClickListener;
    }
}
