/*
 * Shows a menu screen whose entries each open another screen. getLayoutId supplies the layout and
 * initView sets the title text. Three entries start ZjjsActivity with different "type" string
 * extras, one starts CountoerActivity, and the back image closes the screen.
 */
package com.belnodor.template.five.selfrescue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnodor.template.R;
import com.belnodor.template.five.base.BaseActivity;
import com.belnodor.template.five.repoirt.CountoerActivity;

public class SelfrescueActivity extends BaseActivity {
    ImageView imageBack;
    TextView tvTitle;
    TextView tvRight;
    LinearLayout linDz;
    LinearLayout linXf;
    LinearLayout linHz;
    LinearLayout linYj;

    @Override
    public int getLayoutId() {
        return R.layout.activity_selfrescue;
    }

    @Override
    public void initView() {
        tvTitle.setText("自救手册");
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view fields stay null until this bind call fills them, so any use of tvTitle or the
        // layouts depends on it having run.
        ButterKnife.bind(this);
    }

    /**
     * Dispatches by view id. The three ZjjsActivity entries differ only in the "type" extra: linDz
     * sends "1", linHz "2" and linXf "3", so the receiving screen chooses its content from that
     * value. Ids not listed fall through and do nothing.
     */
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.imageBack:
                finish();
                break;
            case R.id.linDz:
                intent = new Intent(this, ZjjsActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.linXf:
                intent = new Intent(this, ZjjsActivity.class);
                intent.putExtra("type", "3");
                startActivity(intent);
                break;
            case R.id.linHz:
                intent = new Intent(this, ZjjsActivity.class);
                intent.putExtra("type", "2");
                startActivity(intent);
                break;
            case R.id.linYj:
                intent = new Intent(this, CountoerActivity.class);
                startActivity(intent);
                break;
        }
    }
}
