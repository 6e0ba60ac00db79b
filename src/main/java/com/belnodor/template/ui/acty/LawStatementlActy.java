/*
 * Shows a policy page bundled in the app's assets in a WebView under a white toolbar. A progress
 * dialog opens when a page starts loading and closes when it finishes or reports an error. Before
 * KitKat, image loading is held off until the page finishes, so the text appears first.
 */
package com.belnodor.template.ui.acty;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belnodor.dev.lib_uiframework.base.activity.BaseToolbarActivity;
import com.belnodor.dev.lib_uiframework.helpers.ToolbarHelper;
import com.belnodor.template.R;

public class LawStatementlActy extends BaseToolbarActivity {

	private Toolbar toolbar;
	private ToolbarHelper toolbarHelper;
	private WebView webView;
	
	@Override
	protected int provideLayoutResourceID() {
		return R.layout.acty_protocol;
	}

	@Override
	protected void initializeViewsAndData() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbarHelper = new ToolbarHelper(toolbar);
		toolbarHelper.setTitle(R.string.protocol_title);
		toolbar.setBackgroundResource(R.color.white);
		toolbarHelper.getToolbarTitle().setTextColor(getResources().getColor(R.color.normal_black_text));
		toolbarHelper.initToolbarLeftIb(R.drawable.back_arrow, this);
		setStatusBarColor(R.color.white);
		setsetStatusBarDarkMode();
		
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		
		// The client is set before loadUrl, so onPageStarted already fires for the first load and
		// opens the dialog.
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				showInteractingProgressDialog("加载中");
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				// Matters only on the pre-KitKat path below, where images start disabled; enabling
				// them here loads them after the text.
				if (!webView.getSettings().getLoadsImagesAutomatically()) {
					webView.getSettings().setLoadsImagesAutomatically(true);
				}
				dismissInteractingProgressDialog();
			}
			 @Override
		        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				 super.onReceivedError(view, errorCode, description, failingUrl);
				 // Closing the dialog here as well keeps a failed load from leaving it on screen.
				 dismissInteractingProgressDialog();
			}
		});
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            webView.getSettings().setLoadsImagesAutomatically(true);
        }else{
            webView.getSettings().setLoadsImagesAutomatically(false);
        }
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
             webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
		webView.loadUrl("file:///android_asset/policy_zh.html");
	}

	@Override
	protected void dealClickAction(View v) {
		
		// Only the toolbar back button is handled, and it closes the page.
		switch (v.getId()) {
		case R.id.toolbar_left_image_btn:
			finish();
			break;
		}
	}

}
