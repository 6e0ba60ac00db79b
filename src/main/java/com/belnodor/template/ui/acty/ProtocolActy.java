/*
 * Shows a bundled HTML policy page from the app's assets in a WebView, under a white toolbar with
 * a back button. A progress dialog appears when a page starts loading and is dismissed when it
 * finishes or fails. On platforms older than KitKat, image loading is held back until the page
 * text has finished loading.
 */
package com.belnodor.template.ui.acty;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belnodor.dev.lib_uiframework.base.activity.BaseToolbarActivity;
import com.belnodor.dev.lib_uiframework.helpers.ToolbarHelper;
import com.belnodor.template.R;

public class ProtocolActy extends BaseToolbarActivity {

    private Toolbar toolbar;
    private ToolbarHelper toolbarHelper;
    private WebView webView;

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.acty_protocol;
    }

    @Override
    protected void initializeViewsAndData() {
        toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        toolbarHelper = new ToolbarHelper(toolbar);
        toolbarHelper.setTitle(R.string.protocol_title);
        toolbar.setBackgroundResource(R.color.white);
        toolbarHelper.getToolbarTitle().setTextColor(getResources().getColor(R.color.normal_black_text));
        toolbarHelper.initToolbarLeftIb(R.drawable.back_arrow, this);
        setStatusBarColor(R.color.white);
        setsetStatusBarDarkMode();

        webView = (WebView) this.findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        // JavaScript is enabled before loading, so scripts in the asset page can run.
        settings.setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps navigation inside this WebView. Its callbacks also drive
        // the progress dialog, and both the finish path and the error path dismiss it so it does
        // not stay up.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showInteractingProgressDialog("加载中");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // On pre-KitKat devices images start disabled (see below), so they are switched on
                // here once the text is in.
                if (webView.getSettings().getLoadsImagesAutomatically() == false){
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }
                dismissInteractingProgressDialog();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                dismissInteractingProgressDialog();
            }
        });

        // KitKat and later load images together with the page. Older versions defer them to
        // onPageFinished.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            webView.getSettings().setLoadsImagesAutomatically(true);
        }else{
            webView.getSettings().setLoadsImagesAutomatically(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Software rendering is applied only where setLayerType exists, from Honeycomb on.
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // The page is loaded last, so the client and settings above are already in place when
        // onPageStarted first fires.
        webView.loadUrl("file:///android_asset/policy_zh.html");
    }

    @Override
    protected void dealClickAction(View view) {
        // Only the toolbar back button id closes the screen; any other id is ignored.
        switch (view.getId()){
            case R.id.toolbar_left_image_btn:
                finish();
                break;
            default:
                break;
        }
    }

}
