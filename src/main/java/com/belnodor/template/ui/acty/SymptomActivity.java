/*
 * Symptom picker screen that shows five groups of symptom labels, each in its own three-column
 * grid with its own list and SymptomTextAdapter. onCreate makes the status bar transparent with
 * content laid out behind it, then inflates the layout and binds the annotated views with
 * ButterKnife. It then fills the grids in initData, which also reads year, month and day from the
 * launching Intent.
 */
package com.belnodor.template.ui.acty;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belnodor.template.R;
import com.belnodor.template.bean.SymptonTextBean;
import com.belnodor.template.ui.adapter.SymptomTextAdapter;

import java.util.ArrayList;
import java.util.List;

public class SymptomActivity extends AppCompatActivity {

    private List<SymptonTextBean> abdomenLists = new ArrayList<>();
    private List<SymptonTextBean> lists = new ArrayList<>();
    private List<SymptonTextBean> waistLists = new ArrayList<>();
    private List<SymptonTextBean> bodyLists = new ArrayList<>();
    private List<SymptonTextBean> otherList = new ArrayList<>();
    private SymptomTextAdapter adapter;
    private SymptomTextAdapter abdomenAdapter;
    private SymptomTextAdapter waistAdapter;
    private SymptomTextAdapter bodyAdapter;
    private SymptomTextAdapter otherAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These flags are only applied on Lollipop and later. The layout then extends under the
        // status bar, which is made transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_sympton);
        // Binding must come after setContentView, so that the views exist, and before initData,
        // which uses the recycler fields.
        ButterKnife.bind(this);
        initData();
    }


    private void initData() {
        // Every entry is created with the flag false. Each group keeps its own list, so each
        // adapter works on separate data.
        lists.add(new SymptonTextBean(false, "头痛"));
        lists.add(new SymptonTextBean(false, "眩晕"));
        lists.add(new SymptonTextBean(false, "粉刺"));
        lists.add(new SymptonTextBean(false, "呕吐"));
        lists.add(new SymptonTextBean(false, "失眠"));
        lists.add(new SymptonTextBean(false, "贪冷饮"));
        adapter = new SymptomTextAdapter(R.layout.item_sympton, lists);
        // Three columns: the six labels here fill two rows, while a group of four below gives one
        // row of three and one row of one.
        recycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        recycler.setAdapter(adapter);

        abdomenLists.add(new SymptonTextBean(false, "腹泻"));
        abdomenLists.add(new SymptonTextBean(false, "小腹坠胀"));
        abdomenLists.add(new SymptonTextBean(false, "腹痛"));
        abdomenLists.add(new SymptonTextBean(false, "食欲不振"));
        abdomenAdapter = new SymptomTextAdapter(R.layout.item_sympton, abdomenLists);
        recyclerAbdomen.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        recyclerAbdomen.setAdapter(abdomenAdapter);

        waistLists.add(new SymptonTextBean(false, "腰酸"));
        waistLists.add(new SymptonTextBean(false, "便秘"));
        waistAdapter = new SymptomTextAdapter(R.layout.item_sympton, waistLists);
        recyclerWaist.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        recyclerWaist.setAdapter(waistAdapter);

        bodyLists.add(new SymptonTextBean(false, "皮肤干燥"));
        bodyLists.add(new SymptonTextBean(false, "浮肿"));
        bodyLists.add(new SymptonTextBean(false, "发热"));
        bodyLists.add(new SymptonTextBean(false, "身体酸痛"));
        bodyAdapter = new SymptomTextAdapter(R.layout.item_sympton, bodyLists);
        recyclerBody.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        recyclerBody.setAdapter(bodyAdapter);

        otherList.add(new SymptonTextBean(false, "乳房胀痛"));
        otherList.add(new SymptonTextBean(false, "白带异常"));
        otherList.add(new SymptonTextBean(false, "感冒"));
        otherList.add(new SymptonTextBean(false, "点滴出血"));
        otherAdapter = new SymptomTextAdapter(R.layout.item_sympton, otherList);
        recyclerOther.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        recyclerOther.setAdapter(otherAdapter);
        // An extra missing from the Intent yields 0, so a launch without a date leaves all three
        // fields at 0.
        year = getIntent().getIntExtra("year", 0);
        month = getIntent().getIntExtra("month", 0);
        day = getIntent().getIntExtra("day", 0);
    }

    /**
     * Filled by ButterKnife.bind in onCreate, so these fields stay null until then.
     */
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.recycler_abdomen)
    RecyclerView recyclerAbdomen;
    @BindView(R.id.recycler_waist)
    RecyclerView recyclerWaist;
    @BindView(R.id.recycler_body)
    RecyclerView recyclerBody;
    @BindView(R.id.recycler_other)
    RecyclerView recyclerOther;
    @BindView(R.id.tv_date_show)
    TextView tvDateShow;
    @BindView(R.id.iv_del)
    ImageView ivDel;
    @BindView(R.id.tv_sumbit)
    TextView tvSumbit;
    private int year;
    private int month;
    private int day;

    @OnClick({R.id.tv_date_show, R.id.iv_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_date_show:

                break;
            case R.id.iv_del:
                break;
        }
    }
}
