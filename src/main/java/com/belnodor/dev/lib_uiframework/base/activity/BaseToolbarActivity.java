package com.belnodor.dev.lib_uiframework.base.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Sets the layout, binds its views, then lets the screen set itself up. Every click given to
 * setSomeOnClickListeners (or to a toolbar button with this as listener) goes to dealClickAction.
 */
public abstract class BaseToolbarActivity extends AppCompatActivity implements View.OnClickListener {

    private ProgressDialog interactingProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 means the screen sets its own content view in initializeViewsAndData (data binding).
        if (provideLayoutResourceID() != 0) {
            setContentView(provideLayoutResourceID());
            // Fills the @BindView fields (the screen's _ViewBinding class) before the screen's setup.
            ButterKnife.bind(this);
        }
        initializeViewsAndData();
    }

    @Override
    public void onClick(View v) {
        dealClickAction(v);
    }

    protected void setSomeOnClickListeners(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    protected void startActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    /**
     * @param colorResId a colour resource, e.g. R.color.white
     */
    protected void setStatusBarColor(int colorResId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, colorResId));
        }
    }

    /**
     * Dark status bar icons, for a light status bar colour.
     */
    protected void setsetStatusBarDarkMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    protected void showInteractingProgressDialog(String message) {
        if (interactingProgressDialog == null) {
            interactingProgressDialog = new ProgressDialog(this);
        }
        interactingProgressDialog.setMessage(message);
        interactingProgressDialog.show();
    }

    protected void dismissInteractingProgressDialog() {
        if (interactingProgressDialog != null && interactingProgressDialog.isShowing()) {
            interactingProgressDialog.dismiss();
        }
    }

    /**
     * The content view to set, or 0 when initializeViewsAndData sets it.
     */
    protected abstract int provideLayoutResourceID();

    protected abstract void initializeViewsAndData();

    protected abstract void dealClickAction(View view);
}
