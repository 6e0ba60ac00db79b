/*
 * Shows the user's withdrawal records in a list that supports pull-to-refresh and load-more. Setup
 * wires the toolbar's back button, asks the presenter for data, and then attaches the refresh
 * handlers. The presenter answers through requestDataSuccess or requestDataFailed. Records build
 * up in withDrawRecordsList: a refresh empties it before requesting again, and each non-empty
 * reply adds to it.
 */
package com.belnodor.template.ui.acty;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnelia.sdk.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.belnodor.dev.lib_uiframework.helpers.ToolbarHelper;
import com.belnodor.template.R;
import com.belnodor.template.bean.WithDrawRecord;
import com.belnodor.template.jalnelia.i052.ToastUtil;
import com.belnodor.template.ui.MvpActivity;
import com.belnodor.template.ui.acty.presenter.WithdrawRecordPresenter;
import com.belnodor.template.ui.acty.view.WithdrawRecordView;
import com.belnodor.template.ui.adapter.CommonAdapter;
import com.belnodor.template.ui.view.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现记录
 *
 */
public class WithdrawRecordActivity extends MvpActivity<WithdrawRecordView, WithdrawRecordPresenter> implements WithdrawRecordView {

    private WithdrawRecordPresenter presenter;
    private int page = 1;
    CommonAdapter<WithDrawRecord> commonAdapter;

    TextView nullDataTv;
    SmartRefreshLayout mSmartRefreshLayout;
    ListView commonListView;

    @Override
    public WithdrawRecordPresenter createPrenter() {
        // Keeps the presenter it creates in a field, so initData and the refresh handlers can call
        // it directly.
        presenter = new WithdrawRecordPresenter();
        return presenter;
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.activity_withdraw_record;
    }

    @Override
    protected void initializeViewsAndData() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        ToolbarHelper toolbarHelper = new ToolbarHelper(toolbar);
        toolbarHelper.setTitle(R.string.with_draw_record);
        toolbarHelper.getToolbarTitle().setTextColor(getResources().getColor(R.color.normal_black_text));
        toolbarHelper.initToolbarLeftIb(R.drawable.back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        initData();
        smartRefreshListener();
    }

    private void initData() {
        presenter.getDataList(page);
    }

    private void smartRefreshListener() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                // Empties the list before asking again, so the reloaded records replace the old
                // ones instead of being added after them; the list view is told, so an empty or
                // failed reply leaves no stale rows.
                withDrawRecordsList.clear();
                if (commonAdapter != null) {
                    commonAdapter.notifyDataSetChanged();
                }
                presenter.getDataList(page);
                // The refresh indicator is closed as soon as the request is issued, not when its
                // result arrives; finishLoadMore below behaves the same way.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                presenter.getDataList(page);
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected void dealClickAction(View v) {

    }

    /**
     * Shared by the refresh handlers and the adapter, this list is the only data source for the
     * list view.
     */
    private List<WithDrawRecord> withDrawRecordsList = new ArrayList<>();

    @Override
    public void requestDataSuccess(List<WithDrawRecord> list) {
        // A non-empty reply is appended to the running list and a new adapter is built over it, so
        // the list view shows everything received so far. For example, it shows 10 rows after a
        // first reply of 10 and 20 after one load-more of 10.
        if (list.size() > 0) {
            withDrawRecordsList.addAll(list);
            commonAdapter = new CommonAdapter<WithDrawRecord>(this, withDrawRecordsList, R.layout.item_withdraw_record) {
                @Override
                public void convert(ViewHolder holder, WithDrawRecord datas) {
                    // Flags 1, 2 and 3 set the in-progress, credited and rejected labels; any
                    // other value sets no text, leaving whatever the row's view already held.
                    int type = datas.getFlag();
                    if (type == 1) {
                        holder.setText(R.id.withdraw_type_tv, "提现中");
                    } else if (type == 2) {
                        holder.setText(R.id.withdraw_type_tv, "提现到账");
                    } else if (type == 3) {
                        holder.setText(R.id.withdraw_type_tv, "提现被拒");
                    }

                    holder.setText(R.id.trade_time_tv, datas.getTime());
                    // The amount gets a full-width yen sign in front, so 12.5 shows as ￥12.5.
                    holder.setText(R.id.trade_amount_tv, "￥"+datas.getAmount());
                }
            };
            commonAdapter.notifyDataSetChanged();
            commonListView.setAdapter(commonAdapter);
            nullDataTv.setVisibility(View.GONE);
            mSmartRefreshLayout.setVisibility(View.VISIBLE);
        } else if (withDrawRecordsList.size() <= 0) {
            nullDataTv.setVisibility(View.VISIBLE);
            mSmartRefreshLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void requestDataFailed(JSONObject jo) {
        // Shows the reply's ustr value as a short toast; the list and its visibility are left
        // unchanged.
        ToastUtil.showShortToast(this, jo.s("ustr"));
    }
}
