/*
 * Screen that lists past check results. It reads a JSON string passed under the "tjList" extra,
 * parses it with Gson into an AiBean, and either fills a vertical RecyclerView with the parsed
 * records through AiTestAdapter or shows a long toast when the count is zero. The back image
 * simply finishes the activity.
 */
package com.belnodor.template.five.aitest;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belnodor.template.R;
import com.belnodor.template.five.base.BaseActivity;

import java.util.List;

/**
 * The fields below are filled by ButterKnife.bind in onCreate and stay null until that call runs.
 */
public class AiHistoryActivity extends BaseActivity {
    @BindView(R.id.imageBack)
    ImageView imageBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.recLs)
    RecyclerView recLs;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ai_history;
    }

    @Override
    public void initView() {


        tvTitle.setText("检测记录");


    }

    @Override
    public void initData() {
        // AiListActivity puts the raw "info" string from its last successful query into this
        // extra, so it has the same JSON shape parsed here.
        String info = getIntent().getStringExtra("tjList");

        Gson gson = new Gson();
        AiBean aiBean = gson.fromJson(info, AiBean.class);
        // The decision uses the parsed count rather than the size of the records list, so records
        // are only read when the count is nonzero.
        if (aiBean.getCount() != 0) {
            List<AiBean.RecordsBean> records = aiBean.getRecords();
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

            recLs.setLayoutManager(layoutManager);
            // No item click listener is registered on this adapter, so rows here are display-only.
            AiTestAdapter adapter = new AiTestAdapter(records);
            recLs.setAdapter(adapter);
        } else {
            Toast.makeText(this, "还没有体检记录，快去体检吧！", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    /**
     * The trailing comma in the id array is legal Java and adds no second id.
     */
    @OnClick({R.id.imageBack,})
    public void onViewClicked() {
        finish();

    }
}
