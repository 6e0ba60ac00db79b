package com.belnodor.template.five.aitest;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnelia.sdk.JSONObject;
import com.belnodor.template.R;
import com.belnodor.template.ui.MvpActivity;
import com.belnodor.template.ui.acty.presenter.AiPresenter;
import com.belnodor.template.ui.acty.view.AiView;

import java.util.Calendar;
import java.util.Locale;

/**
 * Health check: the user enters heart rate, blood pressure, blood oxygen, blood viscosity and BMI,
 * which AiPresenter sends for today. BMI starts worked out from the "sg" (height, cm) and "tz"
 * (weight, kg) extras when AiListActivity passes them. On success the screen closes, and
 * AiListActivity shows the new result when it resumes.
 */
public class AitestActivity extends MvpActivity<AiView, AiPresenter> implements AiView {
    private AiPresenter aiPresenter;
    private EditText edXl;
    private EditText edXy;
    private EditText edXxy;
    private EditText edXxye;
    private EditText edBmi;

    @Override
    public AiPresenter createPrenter() {
        aiPresenter = new AiPresenter();
        return aiPresenter;
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.activity_aitest;
    }

    @Override
    protected void initializeViewsAndData() {
        ((TextView) findViewById(R.id.tvTitle)).setText("开始检测");
        edXl = findViewById(R.id.edXl);
        edXy = findViewById(R.id.edXy);
        edXxy = findViewById(R.id.edXxy);
        edXxye = findViewById(R.id.edXxye);
        edBmi = findViewById(R.id.edBmi);
        try {
            double sg = Double.parseDouble(getIntent().getStringExtra("sg")) / 100;
            double tz = Double.parseDouble(getIntent().getStringExtra("tz"));
            edBmi.setText(String.format(Locale.US, "%.1f", tz / (sg * sg)));
        } catch (NullPointerException | NumberFormatException e) {
            // no height or weight given: the user enters BMI
        }
        setSomeOnClickListeners(findViewById(R.id.imageBack), findViewById(R.id.tvSubmit));
    }

    @Override
    protected void dealClickAction(View v) {
        switch (v.getId()) {
            case R.id.imageBack:
                finish();
                break;
            case R.id.tvSubmit:
                Calendar now = Calendar.getInstance();
                aiPresenter.setDetectData(now.get(Calendar.YEAR) + "", (now.get(Calendar.MONTH) + 1) + "",
                        now.get(Calendar.DAY_OF_MONTH) + "", edXl.getText().toString(), edXy.getText().toString(),
                        edXxy.getText().toString(), edXxye.getText().toString(), edBmi.getText().toString());
                break;
        }
    }

    @Override
    public void requestSuccess(JSONObject obj) {
        Toast.makeText(this, obj.s("info"), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void requestFailed() {
        Toast.makeText(this, "检测数据提交失败", Toast.LENGTH_SHORT).show();
    }
}
