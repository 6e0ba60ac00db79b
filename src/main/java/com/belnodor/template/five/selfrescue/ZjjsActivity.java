/*
 * Fills a title and a text view from string resources chosen by the "type" extra, and the back
 * image closes the page.
 */
package com.belnodor.template.five.selfrescue;

import android.view.View;
import android.widget.TextView;

import com.belnodor.template.R;
import com.belnodor.template.five.base.BaseActivity;

/**
 * Self-rescue guide page chosen by the "type" extra SelfrescueActivity sends: "1" earthquake,
 * "2" fire, "3" fire fighting.
 */
public class ZjjsActivity extends BaseActivity {
    TextView tvTitle;
    TextView tvZjjs;

    @Override
    public int getLayoutId() {
        return R.layout.activity_zjjs;
    }

    @Override
    public void initView() {
        tvTitle = findViewById(R.id.tvTitle);
        tvZjjs = findViewById(R.id.tvZjjs);
        findViewById(R.id.imageBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // String concatenation turns a missing extra into the text "null", so the switch always
        // gets a non-null string. That value, like any other outside "1" to "3", matches no case
        // and leaves both views unchanged.
        switch ("" + getIntent().getStringExtra("type")) {
            case "1":
                tvTitle.setText(R.string.safety_dz);
                tvZjjs.setText(R.string.safety_zjjs_dz);
                break;
            case "2":
                tvTitle.setText(R.string.safety_hz);
                tvZjjs.setText(R.string.safety_zjjs_hz);
                break;
            case "3":
                tvTitle.setText(R.string.safety_xf);
                tvZjjs.setText(R.string.safety_zjjs_xf);
                break;
        }
    }
}
