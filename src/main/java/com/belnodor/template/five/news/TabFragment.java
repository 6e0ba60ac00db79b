/*
 * Loads one news category into a pull-to-refresh list. Whenever the fragment becomes visible, it
 * requests the current page for its label. success parses the JSON reply, stores that page in list
 * and posts message 1 to the Handler. On the Handler's thread, the Handler stops the refresh and
 * load-more spinners and copies the page into listNews, which the adapter shows. Pulling down or
 * up changes page and requests again, and each reply replaces the shown items instead of appending
 * to them. A failed request posts message 4, which toasts the exception text and stops the
 * spinners.
 */
package com.belnodor.template.five.news;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belnodor.template.R;
import com.belnodor.template.five.utils.Content;
import com.belnodor.template.five.utils.LogUtils;
import com.belnodor.template.five.utils.OkHttpClick;
import com.belnodor.template.five.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class TabFragment extends BaseFragment implements OkHttpClick, OnRefreshListener, OnLoadMoreListener {
    RecyclerView ssjkRec;
    SmartRefreshLayout srlProject;
    /**
     * Zero-based page index; getData turns it into a request offset of page * 39.
     */
    private int page = 0;
    private int REQUEST_COUNT = 10;
    /**
     * The list the adapter holds; loadList refills it in place, so item clicks index the same
     * items that are shown.
     */
    private List<NewsBean.ResultBeanX.ResultBean.ListBean> listNews = new ArrayList<>();
    private String type = "";

    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Becoming visible triggers a fetch, so every switch back to this tab reloads its current
        // page.
        if (isVisibleToUser) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInVisible();
        }

    }

    protected void onVisible() {
        // label is read in onStart; if this callback comes first, it falls back to the first tab's
        // title.
        if (label == null)
            label = "头条";
        getData(page);
    }

    protected void onInVisible() {

    }

    protected Dialog waitDialog;

    private String label;//TAB标签

    /**
     * 创建fragment
     */
    public static TabFragment newInstance(String label) {
        // The label travels in the arguments Bundle so that onStart can read it back.
        Bundle args = new Bundle();
        args.putString("label", label);
        TabFragment fragment = new TabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listeners are attached on every start, so srlProject must already be bound by then.
        srlProject.setOnRefreshListener(this);
        srlProject.setOnLoadMoreListener(this);
        label = getArguments().getString("label");

    }

    private List<NewsBean.ResultBeanX.ResultBean.ListBean> list;

    /**
     * 获取新闻数据
     */
    private void getData(int num) {
        // Sends the offset as a string: page 0 gives "0" and page 2 gives "78". This fragment
        // receives the success and fail callbacks.
        Content.getNews(label, num * 39 + "", this);
    }

    @Override
    public void success(Call call, Response response, String url) throws IOException {
        // A response body can be read only once, so the single string is used for both JSON
        // parsers.
        String string = response.body().string();
        LogUtils.d("aaaaaa", "" + string);
        String code = JSONObject.parseObject(string).getString("code");
        String msg = JSONObject.parseObject(string).getString("msg");
        // Only code "10000" counts as success; any other code stops both spinners and toasts the
        // server's msg.
        if (code.equals("10000")) {
            if (list != null)
                list.clear();
            Gson gson = new Gson();
            NewsBean newsBean = gson.fromJson(string, NewsBean.class);
            // The nested result.result.list path yields this page's items, which replace the
            // previous page rather than extending it.
            list = newsBean.getResult().getResult().getList();
            // UI work is handed to the Handler; message 1 means news data arrived.
            handler.sendEmptyMessage(1);
        } else {
            srlProject.finishLoadMore();
            srlProject.finishRefresh();
            ToastUtils.showToast(msg);
        }

    }

    private String exception;

    @Override
    public void fail(Call call, IOException e, String url) {
        // The exception text is kept for the Handler, which toasts it on message 4.
        exception = e.toString();
        handler.sendEmptyMessage(4);
    }

    /**
     * 1 新闻数据 4 请求失败
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // An empty page rebuilds the adapter over the existing listNews, so the items
                    // shown last stay visible. The toast text depends on whether it is the first
                    // page (0).
                    int moreCount = list.size();
                    if (moreCount > 0) {
                        srlProject.finishLoadMore();
                        srlProject.finishRefresh();
                        loadList(list);
                    } else {
                        if (page == 0)
                            ToastUtils.showToast("暂无数据");
                        else
                            ToastUtils.showToast("没更多数据");
                        srlProject.finishLoadMore();
                        srlProject.finishRefresh();
                        refreshAdapter();
                        isCompleted = true;
                    }
                    break;
                case 4:
                    ToastUtils.showToast(exception + "");
                    srlProject.finishLoadMore();
                    srlProject.finishRefresh();
                    break;
            }
        }
    };

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        LogUtils.d("aaaaaa", "onLoadMore");
        isCompleted = false;
        srlProject = (SmartRefreshLayout) refreshLayout;

        // Pre-increment moves to the next page before fetching: from page 2 it requests page 3,
        // which is offset 117.
        getData(++page);
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        LogUtils.d("aaaaaa", "onRefresh");
        isCompleted = false;
        srlProject = (SmartRefreshLayout) refreshLayout;
        // Pull-down steps back one page with a floor of 0: from page 3 it reloads page 2 (offset
        // 78), and page 0 stays 0.
        if (page == 0)
            page = 0;
        else
            page = page - 1;
        getData(page);
    }

    // 刷新数据源
    private void refreshAdapter() {
        // 结束刷新
        if (srlProject != null)
            srlProject.finishRefresh();
        // A new layout manager and NewsAdapter are created on every call instead of notifying an
        // existing adapter.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ssjkRec.setLayoutManager(linearLayoutManager);
        NewsAdapter newsAdapter = new NewsAdapter(getContext(), listNews);
        ssjkRec.setAdapter(newsAdapter);
        newsAdapter.setOnItemClickListener(new NewsAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(getContext(), NewsWebActivity.class);
                // A click opens NewsWebActivity with the item's url and src as extras, reading
                // listNews at the time of the click.
                intent.putExtra("url", listNews.get(position).getUrl());
                intent.putExtra("src", listNews.get(position).getSrc());
                startActivity(intent);
            }
        });
        newsAdapter.setOnItemLongClickListener(new NewsAdapter.OnItemLongClickListener() {
            @Override
            public void onItemClick(View view, int postion) {

            }
        });

    }

    private boolean isCompleted;

    // 加载数据，和数据处理，更新数据源
    private void loadList(List<NewsBean.ResultBeanX.ResultBean.ListBean> moreProjectList) {
        // Clears listNews and copies the new page into it, then rebuilds the adapter only when
        // there is something to show. Any exception is printed and swallowed.
        try {
            if (moreProjectList != null) {
                if (listNews != null)
                    listNews.clear();
                if (moreProjectList == null)
                    throw new AssertionError();
                listNews.addAll(moreProjectList);
                srlProject.finishRefresh();
            }
            if (listNews != null && listNews.size() > 0)
                refreshAdapter();
            isCompleted = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
