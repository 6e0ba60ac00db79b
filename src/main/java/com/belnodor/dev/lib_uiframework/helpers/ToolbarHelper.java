/*
 * Wraps one Toolbar and finds its child views by the library's fixed ids. The title view is looked
 * up once in the constructor and kept; the buttons and the under line are looked up again on each
 * call. An image button gets its icon, its listener and VISIBLE together in one call, so a side is
 * shown only once it has been set up.
 */
package com.belnodor.dev.lib_uiframework.helpers;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belnodor.dev.lib_uiframework.R;

/**
 * Works on a toolbar laid out as in layout/layout_toolbar: a centred title, an image button on
 * each side, a text button on the right and an under line.
 */
public class ToolbarHelper {
    private final Toolbar toolbar;
    private final TextView toolbarTitle;

    public ToolbarHelper(Toolbar toolbar) {
        this.toolbar = toolbar;
        // The toolbar must contain a toolbar_title view; otherwise this field holds null and every
        // title method throws.
        this.toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
    }

    public void setTitle(int titleResId) {
        toolbarTitle.setText(titleResId);
    }

    public void setTitle(String title) {
        toolbarTitle.setText(title);
    }

    public TextView getToolbarTitle() {
        return toolbarTitle;
    }

    public void initToolbarLeftIb(int imageResId, View.OnClickListener listener) {
        initImageButton(R.id.toolbar_left_image_btn, imageResId, listener);
    }

    public void initToolbarRightIb(int imageResId, View.OnClickListener listener) {
        initImageButton(R.id.toolbar_right_image_btn, imageResId, listener);
    }

    public void hideUnderLine() {
        // GONE rather than INVISIBLE, so the line no longer takes space in the toolbar.
        toolbar.findViewById(R.id.toolbar_under_line).setVisibility(View.GONE);
    }

    /**
     * Shared by both sides. Passing a BaseToolbarActivity as the listener sends the button's click
     * on to its dealClickAction.
     */
    private void initImageButton(int buttonId, int imageResId, View.OnClickListener listener) {
        ImageButton button = toolbar.findViewById(buttonId);
        button.setImageResource(imageResId);
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
    }
}
