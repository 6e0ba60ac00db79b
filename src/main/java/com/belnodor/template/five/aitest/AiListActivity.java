/*
 * Screen that shows the most recent check result and leads either to a new check or to the history
 * list. Each onResume asks the presenter for records; the presenter answers through requestSuccess
 * or requestFailed, which store the raw JSON in info and set recordsLoaded. The history button uses
 * that state, and the start button forwards the height and weight extras it was opened with.
 */
package com.belnodor.template.five.aitest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnelia.sdk.JSONObject;
import com.google.gson.Gson;
import com.belnodor.template.R;
import com.belnodor.template.ui.MvpActivity;
import com.belnodor.template.ui.acty.presenter.AiListPresenter;
import com.belnodor.template.ui.acty.view.AiListView;

public class AiListActivity extends MvpActivity<AiListView, AiListPresenter> implements AiListView {
    @BindView(R.id.imageBack)
    ImageView imageBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.tvTestTime)
    TextView tvTestTime;
    @BindView(R.id.tvXl)
    TextView tvXl;
    @BindView(R.id.tvXy)
    TextView tvXy;
    @BindView(R.id.tvXxy)
    TextView tvXxy;
    @BindView(R.id.tvXxye)
    TextView tvXxye;
    @BindView(R.id.tvBmi)
    TextView tvBmi;
    @BindView(R.id.relaStartTest)
    RelativeLayout relaStartTest;


    /**
     * Same object that createPrenter returns, kept here so onResume can start a query.
     */
    private AiListPresenter aiListPresenter;
    private Context mContext;
    /**
     * Raw JSON from the last successful query, later handed unparsed to AiHistoryActivity.
     */
    private String info;
    /**
     * True only after requestSuccess has run and reset by requestFailed, so an older info value is
     * never passed on after a failed query.
     */
    private boolean recordsLoaded = false;

    @Override
    public AiListPresenter createPrenter() {
        // mContext is assigned here as a side effect of creating the presenter.
        mContext = this;
        aiListPresenter = new AiListPresenter();
        return aiListPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);


    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.activity_ai_list;
    }

    @Override
    protected void initializeViewsAndData() {
        tvTitle.setText("智能检测");
        tvRight.setText("检测记录");
        tvRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so results from a check made in AitestActivity show up when the
        // user comes back here.
        aiListPresenter.getDetectList();
    }

    /**
     * Left empty because clicks are routed through the ButterKnife onViewClicked handler instead.
     */
    @Override
    protected void dealClickAction(View v) {

    }

    @OnClick({R.id.imageBack, R.id.relaStartTest, R.id.tvRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageBack:
                finish();
                break;


            case R.id.relaStartTest:
                Intent intent = new Intent(this, AitestActivity.class);
                // Copies "sg" and "tz" from this activity's own intent; if they were missing, null
                // values are forwarded.
                intent.putExtra("sg", getIntent().getStringExtra("sg"));
                intent.putExtra("tz", getIntent().getStringExtra("tz"));

                startActivity(intent);
                break;
            case R.id.tvRight:
                // the history screen needs the records loaded in requestSuccess
                if (recordsLoaded) {
                    Intent historyIntent = new Intent(this, AiHistoryActivity.class);
                    // Passes the string exactly as received, so the history screen parses it
                    // itself.
                    historyIntent.putExtra("tjList", info);
                    startActivity(historyIntent);
                } else {
                    Toast.makeText(this, "查询检测记录中", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void requestSuccess(JSONObject jsonObject) {
        recordsLoaded = true;
        // s("info") reads the info field of the SDK JSONObject as a string for Gson to parse.
        info = jsonObject.s("info");

        Gson gson = new Gson();
        AiBean aiBean = gson.fromJson(info, AiBean.class);
        int count = aiBean.getCount();
        if (count != 0) {
            // Only the first record is shown here, so the data source has to put the result meant
            // for this summary at index 0.
            tvTestTime.setText(aiBean.getRecords().get(0).getEt());
            tvXl.setText(aiBean.getRecords().get(0).getXinlv());
            tvXy.setText(aiBean.getRecords().get(0).getXueya());
            tvXxy.setText(aiBean.getRecords().get(0).getXueyang());
            tvXxye.setText(aiBean.getRecords().get(0).getXueyend());
            tvBmi.setText(aiBean.getRecords().get(0).getBmi());
        } else {
            // With no records only the time field changes; the other result views keep their
            // layout text.
            tvTestTime.setText("未体检");
        }
    }

    @Override
    public void requestFailed() {
        recordsLoaded = false;
        Toast.makeText(this, "查询检测记录失败", Toast.LENGTH_SHORT).show();
    }
}
