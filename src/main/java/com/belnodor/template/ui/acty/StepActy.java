/*
 * Step-tracking screen with two swipe pages, from JianBuFragment and PaoBuFragment, and a
 * start/stop button driven by a three-second countdown. Pressing start schedules a TimerTask that
 * decrements secondsLeft once a second on the timer thread and posts message 1 to the main-thread
 * handler. The handler shows the count and, once it drops below zero, cancels the task, asks
 * StepPresenter to set up the step service and switches the button to its stop label. The skip
 * button runs those same start steps at once. The button's text doubles as the running state.
 */
package com.belnodor.template.ui.acty;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belnodor.dev.lib_uiframework.base.mvp.MvpActivity;
import com.belnodor.dev.lib_uiframework.base.mvp.MvpFragment;
import com.belnodor.dev.lib_uiframework.helpers.ToolbarHelper;
import com.belnodor.template.R;
import com.belnodor.template.bean.StepInfo;
import com.belnodor.template.ui.acty.presenter.StepPresenter;
import com.belnodor.template.ui.acty.view.StepView;
import com.belnodor.template.ui.adapter.StepAdapter;
import com.belnodor.template.ui.adapter.TabFragmentPagerAdapter;
import com.belnodor.template.ui.fragment.JianBuFragment;
import com.belnodor.template.ui.fragment.PaoBuFragment;
import com.belnodor.template.view.ForbidScrollViewPager;
import com.belnodor.template.view.step.StepArcView;
import com.belnodor.template.view.step.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class StepActy extends MvpActivity<StepView, StepPresenter> implements
        StepView, BaseQuickAdapter.RequestLoadMoreListener {
    private StepArcView stepsView;
    private StepPresenter stepPresenter;
    private StepAdapter stepAdapter;
    private TextView startBtn;
    private TabFragmentPagerAdapter mAdapter;
    private List<MvpFragment> mFragments;
    private SharedPreferencesUtils sp;
    private List<String> mTitles;     //联动标题list
    ForbidScrollViewPager mViewPager;
    private Toolbar toolbar;
    private ToolbarHelper toolbarHelper;
    private RelativeLayout skipRl;
    private TextView skipBtn;
    private TextView countTv;
    /**
     * Countdown start value. It is reset to 3 after each finish or skip, so the next start counts
     * from 3 again.
     */
    private int secondsLeft = 3;
    private TextView runDetailTv;

    /**
     * A cancelled TimerTask cannot be scheduled again, so a fresh task is made on every start,
     * while the one Timer is reused until onDestroy.
     */
    TimerTask task;
    Timer timer = new Timer();
    @Override
    public StepPresenter createPrenter() {
        // The presenter is kept in a field as well as returned, because the click and handler code
        // call it directly.
        stepPresenter = new StepPresenter();
        return stepPresenter;
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.acty_step;
    }



    @Override
    protected void initializeViewsAndData() {

        mTitles = new ArrayList<String>();
        mTitles.add("计步器");
        // Titles are listed in the same order as the fragments added below.
        mTitles.add("跑步器");
        mViewPager = (ForbidScrollViewPager) findViewById(R.id.mViewPager);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarHelper = new ToolbarHelper(toolbar);
        toolbarHelper.setTitle(R.string.step_title);
        toolbar.setBackgroundResource(R.color.transparent);
        toolbarHelper.hideUnderLine();
        toolbarHelper.getToolbarTitle().setTextColor(getResources().getColor(R.color.normal_black_text));
        toolbarHelper.initToolbarLeftIb(R.drawable.back_arrow, this);
        setStatusBarColor(R.color.white);
        setsetStatusBarDarkMode();
        mFragments = new ArrayList<MvpFragment>();
        JianBuFragment jianBuFragment = new JianBuFragment();
        PaoBuFragment paoBuFragment = new PaoBuFragment();
        mFragments.add(jianBuFragment);
        mFragments.add(paoBuFragment);
        mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), mFragments, mTitles);


        mViewPager.setAdapter(mAdapter);

        // A limit equal to the fragment count, here 2, keeps both pages alive instead of
        // recreating one when the user switches.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setCurrentItem(0);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    @Override
    protected void dealClickAction(View view) {

        switch (view.getId()) {
            case R.id.skip_btn:
                // Skip ends the countdown early and runs the same start steps as the handler when
                // secondsLeft drops below 0.
                task.cancel();
                skipRl.setVisibility(View.GONE);
                stepPresenter.setupService(StepActy.this,stepsView);
                startBtn.setText("结束健步");
                secondsLeft = 3;
                countTv.setText(secondsLeft + "");
                break;
            case R.id.start_btn:


                // Compares against the start label. Any other text, such as the stop label set
                // after the countdown, falls to the else branch and stops the service.
                if (startBtn.getText().equals("开始健步")) {

                    task = new TimerTask() {
                        @Override
                        public void run() {
                            secondsLeft--;
                            Message message = new Message();
                            message.what = 1;
                            // The TimerTask runs off the main thread, so the view update is handed
                            // to the handler rather than done here.
                            handler.sendMessage(message);
                        }
                    };
                    skipRl.setVisibility(View.VISIBLE);
                    // First tick after 1000 ms, then one every 1000 ms.
                    timer.schedule(task, 1000, 1000);

                } else {


                    stepPresenter.stopService(StepActy.this);
                    startBtn.setText("开始健步");

                }
                break;
            case R.id.toolbar_left_image_btn:
                finish();
                break;

            default:
                break;
        }
    }

    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Trace from 3: the ticks show 2, 1, 0 and then -1. The -1 tick starts the service
            // about four seconds after the press and resets the count to 3.
            if (msg.what == 1) {
                countTv.setText(secondsLeft +"");
                if (secondsLeft < 0) {
                    task.cancel();
                    skipRl.setVisibility(View.GONE);
                    stepPresenter.setupService(StepActy.this,stepsView);
                    startBtn.setText("结束健步");
                    secondsLeft = 3;
                    countTv.setText(secondsLeft + "");
                }
            }
        }
    };


    private void initData() {
        sp = new SharedPreferencesUtils(this);
        String planWalk_qty = (String) sp.getParam("planWalk_QTY", "7000");
        stepsView.setCurrentCount(Integer.parseInt(planWalk_qty),0);
        stepPresenter.getStep();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling discards the ticks still scheduled, so the countdown does not go on after the
        // screen is destroyed. The Timer cannot be used again after this.
        timer.cancel();
    }

    @Override
    public void refreshData(List<StepInfo> data) {
    }

    @Override
    public void loadMoreData(List<StepInfo> data) {
    }

    @Override
    public void onLoadMoreRequested() {
    }
}
