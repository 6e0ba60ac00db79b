/*
 * Runs a step page with a start countdown: onViewCreated binds the views, sets up the step list,
 * draws the planned goal and asks the presenter for step data, which the StepView callbacks put
 * into the adapter. Pressing start hides the main layout and shows the countdown panel. It then
 * schedules a TimerTask on the shared Timer that lowers recLen once a second and posts message 1
 * to the handler. The handler redraws the count and, once recLen drops below zero, stops the task
 * and opens RunningCounterActivity; the skip button does the same at once. Both paths reset recLen
 * to 3, so each start counts from 3 again.
 */
package com.belnodor.template.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belnodor.dev.lib_uiframework.base.mvp.MvpFragment;
import com.belnodor.dev.lib_uiframework.helpers.ToolbarHelper;
import com.belnodor.template.R;
import com.belnodor.template.bean.StepInfo;
import com.belnodor.template.ui.acty.RunningCounterActivity;
import com.belnodor.template.ui.acty.presenter.StepPresenter;
import com.belnodor.template.ui.acty.view.StepView;
import com.belnodor.template.ui.adapter.StepAdapter;
import com.belnodor.template.view.step.StepArcView;
import com.belnodor.template.view.step.utils.SharedPreferencesUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.annotation.Nullable;

/**
 * 跑步
 */

public class PaoBuFragment extends MvpFragment<StepView, StepPresenter> implements StepView, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Main content, swapped for skipRl while the countdown runs and shown again when it ends.
     */
    LinearLayout paobuLayout;
    private StepArcView stepsView;//绘制步数的控件
    private StepPresenter stepPresenter;

    private SharedPreferencesUtils sp;
    private StepAdapter stepAdapter;
    private Toolbar toolbar;
    private ToolbarHelper toolbarHelper;
    private TextView runDetailTv;
    private TextView startBtn;
    private TextView countTv;
    private TextView skipBtn;
    private RelativeLayout skipRl;
    /**
     * Countdown value, lowered on the Timer's thread and shown by the handler. From 3, ticks at 1,
     * 2, 3 and 4 seconds give 2, 1, 0 and -1, so the running screen opens about four seconds after
     * start.
     */
    private int recLen = 3;
    /**
     * One Timer for the fragment's whole life; it is cancelled only in onDestroy, because a
     * cancelled Timer refuses any further schedule call.
     */
    Timer timer = new Timer();
    /**
     * Null until start is first pressed; replaced on each start.
     */
    TimerTask task;


    @Override
    public StepPresenter createPresenter() {
        stepPresenter = new StepPresenter();
        return stepPresenter;
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.frag_pao;
    }

    @Override
    protected boolean forceFetchData() {
        return false;
    }

    @Override
    protected void initialize() {

    }

    @Override
    protected void fetchData() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        stepsView = (StepArcView) view.findViewById(R.id.steps_view);
        runDetailTv = (TextView) view.findViewById(R.id.run_detail_tv);
        startBtn = (TextView) view.findViewById(R.id.start_pao_btn);
        countTv = (TextView) view.findViewById(R.id.count_tv);
        skipBtn = (TextView) view.findViewById(R.id.skip_btn);
        skipRl = (RelativeLayout) view.findViewById(R.id.skip_rl);
        paobuLayout = (LinearLayout)view.findViewById(R.id.pao_main_layout);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv);
        // The adapter starts with no data; refreshData and loadMoreData fill it later.
        stepAdapter = new StepAdapter(R.layout.step_item, null);
        recyclerView.setAdapter(stepAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        stepAdapter.setOnLoadMoreListener(this);
        // initData draws into stepsView, so it must run after stepsView is bound above.
        initData();
        // Clicks on these two views reach dealClickAction, which switches on their ids.
        setSomeOnClickListeners(startBtn, skipBtn);
    }

    @Override
    protected void dealClickAction(View v) {
        switch (v.getId()){
            case R.id.start_pao_btn:
                // A new TimerTask on each start, since a TimerTask that was scheduled or cancelled
                // cannot be scheduled again.
                task = new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the Timer's own thread, so the view update is handed to the
                        // handler instead of touching countTv here.
                        recLen = recLen - 1;
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                };
                paobuLayout.setVisibility(View.GONE);
                skipRl.setVisibility(View.VISIBLE);
                // First tick after 1000 ms, then every 1000 ms until the task is cancelled.
                timer.schedule(task,1000,1000);

                break;
            case R.id.skip_btn:
                // Cancels only this task; the shared Timer stays usable for the next start.
                task.cancel();
                skipRl.setVisibility(View.GONE);
                paobuLayout.setVisibility(View.VISIBLE);
                Intent intent = new Intent(getActivity(), RunningCounterActivity.class);
                startActivity(intent);
                // Reset so the next start again counts down from 3.
                recLen = 3;
                countTv.setText(""+recLen);
                break;
        }
    }

    /**
     * A Handler built without a Looper is bound to the thread that constructs the fragment, so
     * handleMessage runs there and may update views.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    countTv.setText(recLen+"");
                    // Only after the tick that takes recLen to -1; the 0 tick still just shows
                    // "0".
                    if(recLen < 0){
                        //停止计时器
                        task.cancel();
                        skipRl.setVisibility(View.GONE);
                        paobuLayout.setVisibility(View.VISIBLE);
                        Intent intent = new Intent(getActivity(), RunningCounterActivity.class);
                        startActivity(intent);
                        recLen = 3;
                        countTv.setText(recLen+"");
                    }
                    break;
            }
        }
    };

    /**
     * planWalk_QTY is stored as a String with "7000" as the default; a stored value that is not a
     * number makes parseInt throw NumberFormatException.
     */
    private void initData() {
        sp = new SharedPreferencesUtils(getActivity());

        String planQty = ((String) sp.getParam("planWalk_QTY", "7000"));
        stepsView.setCurrentCount(Integer.parseInt(planQty), 0);

        // Asks the presenter for step data; the fragment itself displays only what the StepView
        // callbacks deliver.
        stepPresenter.getStep();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stepPresenter.onDestroy(getActivity());
        // No countdown outlives the fragment, nor does a tick it already posted.
        timer.cancel();
        // Drops ticks already queued, so handleMessage cannot touch views or start an activity
        // after the fragment is destroyed.
        handler.removeMessages(1);
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more requests from the adapter are passed straight to the presenter; the new rows
        // return through loadMoreData.
        stepPresenter.onLoadMoreRequested();
    }

    @Override
    public void refreshData(List<StepInfo> stepInfoList) {
        // Replaces the whole list; the null check covers a call that arrives before onViewCreated
        // has created the adapter.
        if (stepAdapter != null) {
            stepAdapter.setNewData(stepInfoList);
            stepAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadMoreData(List<StepInfo> stepInfoList) {
        // Appends to the rows already shown instead of replacing them, unlike refreshData.
        if (stepAdapter != null) {
            stepAdapter.addData(stepInfoList);
            stepAdapter.notifyDataSetChanged();
        }
    }
}
