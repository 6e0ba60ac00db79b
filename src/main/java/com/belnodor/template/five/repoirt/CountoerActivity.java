/*
 * Shows a counter that starts at zero and rises by one with each press of btnCount. The title
 * comes from a string resource, and the back image closes the page.
 */
package com.belnodor.template.five.repoirt;

import android.view.View;
import android.widget.TextView;

import com.belnodor.template.R;
import com.belnodor.template.five.base.BaseActivity;

/**
 * Counter of the self-rescue handbook's emergency entry: each tap on the button counts one.
 */
public class CountoerActivity extends BaseActivity {
    TextView tvTitle;
    TextView tvCount;
    private int count;

    @Override
    public int getLayoutId() {
        return R.layout.activity_countoer;
    }

    @Override
    public void initView() {
        tvTitle = findViewById(R.id.tvTitle);
        tvCount = findViewById(R.id.tvCount);
        findViewById(R.id.imageBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btnCount).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pre-increment updates the field before it is shown, so the first press shows
                // 1 and the second shows 2.
                tvCount.setText(String.valueOf(++count));
            }
        });
    }

    @Override
    public void initData() {
        // Uses the views that initView looks up, so initView has to run first.
        tvTitle.setText(R.string.safety_yj);
        tvCount.setText(String.valueOf(count));
    }
}
