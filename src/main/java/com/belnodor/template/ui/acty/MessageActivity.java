/*
 * Shows the user's messages in a pull-to-refresh list and lets the user answer each one with an
 * agree or refuse button. Pulling down asks the presenter for the list. The reply comes back
 * through requestSuccess, is parsed into MessageInfo and is handed to the adapter. The row buttons
 * send an audit request through the same presenter. The presenter is reached through the field
 * filled in createPrenter, so that method must have run before any refresh or button callback
 * fires.
 */
package com.belnodor.template.ui.acty;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.jalnelia.sdk.JSONObject;
import com.belnodor.dev.lib_uiframework.base.mvp.MvpActivity;
import com.belnodor.dev.lib_uiframework.helpers.ToolbarHelper;
import com.belnodor.dev.lib_uiframework.utils.GsonUtils;
import com.belnodor.template.R;
import com.belnodor.template.bean.MessageInfo;
import com.belnodor.template.ui.acty.presenter.MessagePresenter;
import com.belnodor.template.ui.acty.view.MessageView;
import com.belnodor.template.ui.adapter.MessageAdapter;
import com.belnodor.template.view.DividerItemDecoration;

public class MessageActivity extends MvpActivity<MessageView, MessagePresenter>
        implements MessageView, OnRefreshListener,
        OnLoadMoreListener, MessageAdapter.OnActionBtnClickListener {

    private SwipeToLoadLayout swipeToLoadLayout;

    private MessageAdapter adapter;
    private MessagePresenter messagePresenter;
    private Toolbar toolbar;
    private ToolbarHelper toolbarHelper;

    @Override
    public MessagePresenter createPrenter() {
        // Kept in a field so the refresh and row-button callbacks can call the presenter directly.
        messagePresenter = new MessagePresenter();
        return messagePresenter;
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.activity_message;
    }

    @Override
    protected void initializeViewsAndData() {
        toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        toolbarHelper = new ToolbarHelper(toolbar);
        toolbarHelper.setTitle(R.string.message_title);
        toolbar.setBackgroundResource(R.color.transparent);
        toolbarHelper.getToolbarTitle().setTextColor(getResources().getColor(R.color.normal_black_text));
        toolbarHelper.initToolbarLeftIb(R.drawable.back_arrow,this);
        setStatusBarColor(R.color.white);
        setsetStatusBarDarkMode();

        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipe_to_load_layout);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        //设置分割线
        recyclerView.addItemDecoration(new DividerItemDecoration(this,1,R.drawable.divider_line,false));

        // The adapter gets this activity as its action-button listener, so row clicks come back to
        // onClickAgree and onClickRefuse.
        adapter = new MessageAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnActionBtnClickListener(this);

        // Only the refresh listener is registered on the layout here.
        swipeToLoadLayout.setOnRefreshListener(this);

    }

    @Override
    protected void dealClickAction(View view) {
      // The toolbar back button is the only view given this activity as click handler here, so
      // every click routed here closes the screen.
      finish();
    }

    @Override
    public void requestSuccess(JSONObject object) {
        // The spinner is stopped before parsing, so it also ends when the reply parses to null.
        if(swipeToLoadLayout.isRefreshing()){
            swipeToLoadLayout.setRefreshing(false);
        }
        // The whole JSON reply is turned into a string and parsed by Gson. A null result leaves
        // the list as it was.
        MessageInfo info = GsonUtils.fromJson(object.toString(),MessageInfo.class);
        if(info !=null){
            adapter.setMessageList(info.getInfo());
        }
    }

    @Override
    public void requestFailed() {

    }



    @Override
    public void onRefresh() {
        messagePresenter.getMessageList();
    }

    @Override
    public void onLoadMore() {
        // Load-more only clears its own spinner and requests nothing further.
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }


    @Override
    public void onClickAgree(MessageInfo.InfoBean bean) {
        // Sends the tapped row's bean with a fixed action string. The refuse handler below sends a
        // different string for the same request.
        messagePresenter.connectionAudit(bean,"同意");
    }

    @Override
    public void onClickRefuse(MessageInfo.InfoBean bean) {
        messagePresenter.connectionAudit(bean,"拒绝");
    }
}
