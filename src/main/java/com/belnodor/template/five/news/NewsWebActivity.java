package com.belnodor.template.five.news;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.belnodor.template.R;
import com.belnodor.template.five.base.BaseActivity;

/**
 * A news item's page: extra "url" in a WebView, extra "src" (its source) as the title.
 */
public class NewsWebActivity extends BaseActivity {
    TextView tvTitle;
    WebView webNews;

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_web;
    }

    @Override
    public void initView() {
        tvTitle = findViewById(R.id.tvTitle);
        webNews = findViewById(R.id.webNews);
        findViewById(R.id.imageBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Links the page opens stay in this WebView.
        webNews.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        tvTitle.setText(getIntent().getStringExtra("src"));
        webNews.loadUrl(getIntent().getStringExtra("url"));
    }
}
