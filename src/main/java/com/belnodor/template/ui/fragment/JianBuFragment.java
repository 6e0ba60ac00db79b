/*
 * Runs a walking session screen. It shows a step arc against a daily plan read from preferences,
 * with a default of 7000. It also shows a paged list of step records supplied by `StepPresenter`.
 * Pressing start runs a countdown on a `Timer`, and each tick is posted to a main-thread
 * `Handler`. When the count drops below zero, or skip is pressed, the presenter's step service is
 * started with the arc view and the button switches to the end label. Pressing the button again
 * stops the service.
 */
package com.belnodor.template.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belnodor.dev.lib_uiframework.base.mvp.MvpFragment;
import com.belnodor.dev.lib_uiframework.helpers.ToolbarHelper;
import com.belnodor.template.R;
import com.belnodor.template.bean.StepInfo;
import com.belnodor.template.ui.acty.presenter.StepPresenter;
import com.belnodor.template.ui.acty.view.StepView;
import com.belnodor.template.ui.adapter.StepAdapter;
import com.belnodor.template.view.step.StepArcView;
import com.belnodor.template.view.step.utils.SharedPreferencesUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class JianBuFragment extends MvpFragment<StepView, StepPresenter> implements StepView, BaseQuickAdapter.RequestLoadMoreListener {

    private TextView runDetailTv;
    private StepArcView stepsView;
    private ToolbarHelper toolbarHelper;
    private Toolbar toolbar;
    private StepPresenter stepPresenter;
    private TextView startBtn;
    LinearLayout jianbuLayout;
    private TextView countTv;
    private TextView skipBtn;
    private RelativeLayout skipRl;
    private StepAdapter stepAdapter;
    /**
     * Countdown value. It is reset to 3 each time the countdown ends, by either path.
     */
    private int recLen = 3;
    TimerTask task;
    private SharedPreferencesUtils sp;

    @Override
    public StepPresenter createPresenter() {
        stepPresenter = new StepPresenter();
        return stepPresenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound here from a layout inflated by this method.
        View view = inflater.inflate(R.layout.frag_step, container, false);
        stepsView = (StepArcView) view.findViewById(R.id.steps_view);
        runDetailTv = view.findViewById(R.id.run_detail_tv);
        startBtn = view.findViewById(R.id.start_btn);
        countTv = view.findViewById(R.id.count_tv);
        skipBtn = view.findViewById(R.id.skip_btn);
        skipRl = view.findViewById(R.id.skip_rl);
        jianbuLayout = (LinearLayout) view.findViewById(R.id.jianbu_main_layout);
        RecyclerView recyclerView = view.findViewById(R.id.rv);
        //设置适配器
        stepAdapter = new StepAdapter(R.layout.step_item, null);
        recyclerView.setAdapter(stepAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //设置加载更多监听器
        stepAdapter.setOnLoadMoreListener(this);
        setSomeOnClickListeners(startBtn,skipBtn);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The attached presenter exists only now, so the records are asked for here.
        initData();
    }

    // 处理点击
    @Override
    protected void dealClickAction(View view) {
        switch (view.getId()) {
            case R.id.skip_btn:
                // Skip cancels the pending ticks and makes the same switch the handler makes when
                // the count runs out.
                task.cancel();
                skipRl.setVisibility(View.GONE);
                jianbuLayout.setVisibility(View.VISIBLE);
                stepPresenter.setupService(getActivity(),stepsView);
                startBtn.setText("结束健步");
                recLen = 3;
                countTv.setText("3");
                break;
            case R.id.start_btn:
                // The button text is the state: "开始健步" starts a countdown, any other text ends the
                // walk and returns it to the start label.
                if (startBtn.getText().equals("开始健步")) {
                    // The task runs on the timer's thread, so it only changes the count and posts
                    // a message; views are updated in the handler.
                    task = new TimerTask() {
                        @Override
                        public void run() {
                            recLen--;
                            Message message = new Message();
                            message.what = 1;

                            handler.sendMessage(message);

                        }
                    };
                    skipRl.setVisibility(View.VISIBLE);
                    jianbuLayout.setVisibility(View.GONE);
                    // The first tick comes after one second, then one per second. `recLen` goes 2,
                    // 1, 0, -1, and at -1, about four seconds after the press, the handler starts
                    // the service.
                    timer.schedule(task, 1000, 1000);
                } else {
                    stepPresenter.stopService(getActivity());
                    startBtn.setText("开始健步");
                }
                break;
        }

    }

    /**
     * One `Timer` serves every start; `onDestroy` cancels it.
     */
    Timer timer = new Timer();
    /**
     * Runs on the thread that created the fragment, so view updates from the ticks happen there.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                countTv.setText(recLen + "");
                // The negative value is shown briefly before the label is set back to "3" below.
                if (recLen < 0) {
                    task.cancel();
                    skipRl.setVisibility(View.GONE);
                    jianbuLayout.setVisibility(View.VISIBLE);
                    stepPresenter.setupService(getActivity(),stepsView);
                    startBtn.setText("结束健步");
                    recLen = 3;
                    countTv.setText("3");
                }
            }
        }
    };


    private void initData() {
        sp = new SharedPreferencesUtils(getActivity());
        // The plan is stored as a string, and `Integer.parseInt` throws if the stored value is not
        // a number.
        String planWalkQty = (String) sp.getParam("planWalk_QTY", "7000");
        stepsView.setCurrentCount(Integer.parseInt(planWalkQty), 0);

        // Results come back through `refreshData` and `loadMoreData`.
        stepPresenter.getStep();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hands the activity to the presenter so it can release what it set up with it.
        stepPresenter.onDestroy(getActivity());
        // No countdown outlives the fragment, nor does a tick it already posted.
        timer.cancel();
        handler.removeMessages(1);
    }

    @Override
    protected void initialize() {

    }

    @Override
    protected void fetchData() {

    }

    @Override
    protected boolean forceFetchData() {
        return false;
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.frag_step;
    }

    @Override
    public void onLoadMoreRequested() {
        // Paging is left to the presenter; new pages arrive through `loadMoreData`.
        stepPresenter.onLoadMoreRequested();
    }

    @Override
    public void refreshData(List<StepInfo> stepInfos) {
        // The adapter exists only after `onCreateView`, so results delivered earlier are dropped.
        if (stepAdapter != null) {
            stepAdapter.setNewData(stepInfos);
            stepAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadMoreData(List<StepInfo> stepInfos) {
        if (stepAdapter != null) {
            // Appends to the current list, whereas `refreshData` replaces it.
            stepAdapter.addData(stepInfos);
            stepAdapter.notifyDataSetChanged();
        }
    }

}
