/*
 * Lists the user's related people with pull-to-refresh. The list is fetched from
 * RelatedListPresenter once at start-up and again on each refresh. On success the adapter's whole
 * list is replaced. On failure the spinner stops and a toast shows text taken from the failure
 * JSON. The right toolbar button opens RelaterAddActivity. The presenter is also passed to the
 * adapter.
 */
package com.belnodor.template.ui.acty;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.jalnelia.sdk.JSONObject;
import com.belnodor.dev.lib_uiframework.base.mvp.MvpActivity;
import com.belnodor.dev.lib_uiframework.helpers.ToolbarHelper;
import com.belnodor.template.R;
import com.belnodor.template.bean.RelatedItem;
import com.belnodor.template.jalnelia.i052.ToastUtil;
import com.belnodor.template.databinding.ActivityRelatedListBinding;
import com.belnodor.template.ui.acty.presenter.RelatedListPresenter;
import com.belnodor.template.ui.acty.view.RelatedListView;
import com.belnodor.template.ui.adapter.RelatedListAdapter;

import java.util.List;

public class RelatedListActivity extends MvpActivity<RelatedListView, RelatedListPresenter>
        implements RelatedListView, OnRefreshListener {

    /**
     * Set in createPrenter and used by initData, onRefresh and the adapter, so it must be non-null
     * by the time initializeViewsAndData runs.
     */
    private RelatedListPresenter presenter;
    private RelatedListAdapter adapter;

    private ActivityRelatedListBinding binding;

    @Override
    public RelatedListPresenter createPrenter() {
        presenter = new RelatedListPresenter();
        return presenter;
    }

    @Override
    protected int provideLayoutResourceID() {
        // Returns 0 because the layout is set through DataBindingUtil in initializeViewsAndData.
        return 0;
    }

    @Override
    protected void initializeViewsAndData() {
        // The content view must be set first, because findViewById and the binding's view fields
        // below both need the inflated layout.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_related_list);
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        ToolbarHelper toolbarHelper = new ToolbarHelper(toolbar);
        toolbarHelper.setTitle(R.string.relater);
        toolbarHelper.hideUnderLine();
        toolbar.setBackgroundResource(R.color.white);
        toolbarHelper.getToolbarTitle().setTextColor(getResources().getColor(R.color.normal_black_text));
        toolbarHelper.initToolbarLeftIb(R.drawable.back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RelatedListActivity.this.finish();
            }
        });
        toolbarHelper.initToolbarRightIb(R.drawable.relater_add, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(RelatedListActivity.this, RelaterAddActivity.class));
            }
        });
        setStatusBarColor(R.color.white);
        setsetStatusBarDarkMode();

        // The adapter starts with null data; rows arrive later through requestDataSuccess.
        adapter = new RelatedListAdapter(R.layout.related_item, null, presenter);
        binding.swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        binding.swipeTarget.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        binding.swipeTarget.setAdapter(adapter);

        binding.swipeToLoadLayout.setOnRefreshListener(this);

        // The first load starts at once, without the refresh spinner being shown.
        initData();
    }

    private void initData() {
        presenter.getDataList();
    }

    @Override
    public void requestDataSuccess(List<RelatedItem> list) {
        if (binding.swipeToLoadLayout.isRefreshing()) {
            binding.swipeToLoadLayout.setRefreshing(false);
        }
        // setNewData replaces the list instead of appending to it, so repeated refreshes do not
        // pile up duplicate rows.
        adapter.setNewData(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void requestDatadFail(JSONObject jsonObject) {
        // A failed refresh stops its spinner too.
        if (binding.swipeToLoadLayout.isRefreshing()) {
            binding.swipeToLoadLayout.setRefreshing(false);
        }
        // A null jsonObject would throw here, after the spinner has already been stopped.
        ToastUtil.showShortToast(this,jsonObject.s("ustr"));
    }

    @Override
    protected void dealClickAction(View view) {

    }

    @Override
    public void onRefresh() {
        // Issues the same request as the first load; requestDataSuccess or requestDatadFail then
        // ends the spinner.
        presenter.getDataList();
    }
}
