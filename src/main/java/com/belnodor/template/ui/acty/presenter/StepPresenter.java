/*
 * Connects a step-counter screen to StepService and to the server's running records. setupService
 * binds and starts the service and draws the plan from SharedPreferences (default 7000) with zero
 * steps. The ServiceConnection then shows the service's count and registers a callback that
 * redraws on each update and uploads a non-zero count as an addrunning record on onSave. A
 * successful addrunning reply calls getStep, which reloads page 0. onLoadMoreRequested asks for
 * later pages of ten, and isRefresh decides whether a readrunning reply goes to refreshData or
 * loadMoreData.
 */
package com.belnodor.template.ui.acty.presenter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;

import com.jalnelia.sdk.APIConnection;
import com.jalnelia.sdk.JSONObject;
import com.belnodor.dev.lib_uiframework.utils.GsonUtils;
import com.belnodor.template.bean.StepInfo;
import com.belnodor.template.ui.MyBasePresenter;
import com.belnodor.template.ui.acty.view.StepView;
import com.belnodor.template.view.step.StepArcView;
import com.belnodor.template.view.step.UpdateUiCallBack;
import com.belnodor.template.view.step.service.StepService;
import com.belnodor.template.view.step.utils.SharedPreferencesUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class StepPresenter extends MyBasePresenter<StepView> {
    private StepView stepView;
    /**
     * Last page requested: getStep resets it to 0, and onLoadMoreRequested pre-increments it.
     */
    private int pageNum;
    /**
     * Incremented by every readrunning send and decremented by every matching reply, so it stays
     * at zero or above.
     */
    private int asked;
    /**
     * A single flag set by the most recent request, so each reply is routed by whichever request
     * was sent last.
     */
    private boolean isRefresh;
    /**
     * Holds the result of bindService and guards every unbindService call.
     */
    private boolean isBind = false;
    private SharedPreferencesUtils sp;
    private StepArcView stepArcView;
    /**
     * Non-null only between onServiceConnected and the next unbind.
     */
    private StepService stepService;

    @Override
    public void attachView(StepView view) {
        super.attachView(view);
        this.stepView = view;
    }

    @Override
    public void receiveMessage(Message msg) {
        if (msg.what == 102) {
            JSONObject obj = (JSONObject) msg.obj;
            if ("success".equals(obj.s("status"))) {
                if ("user".equals(obj.s("obj")) && "addrunning".equals(obj.s("act"))) {
                    // After an upload succeeds, the first page is reloaded so the new record
                    // shows.
                    getStep();
                }
                // Every presenter gets every reply, which names no request: each takes one
                // readrunning reply for each request of its own still unanswered.
                if ("user".equals(obj.s("obj")) && "readrunning".equals(obj.s("act")) && asked > 0) {
                    asked--;
                    List<StepInfo> list = GsonUtils.jsonToList(obj.a("data").toString(), StepInfo.class);
                    if (isRefresh) {
                        getView().refreshData(list);
                    } else {
                        getView().loadMoreData(list);
                    }
                }
            }
        }

    }

    /**
     * Only unbinds; because the service was also started with startService, it keeps running until
     * stopService is called.
     */
    public void onDestroy(Activity activity) {
        if (isBind) {
            activity.unbindService(conn);
            stepService = null;
        }
    }

    public void setupService(Activity activity, StepArcView stepArcView) {
        // Drops any earlier binding first, so calling setupService again does not leave the same
        // connection bound twice.
        endWalk(activity);
        // sp and stepArcView are set before bindService because onServiceConnected reads both.
        sp = new SharedPreferencesUtils(activity);
        this.stepArcView = stepArcView;
        Intent i = new Intent(activity, StepService.class);
        // BIND_AUTO_CREATE creates the service for the binding, and startService keeps it running
        // after the binding is released.
        isBind = activity.bindService(i, conn, Context.BIND_AUTO_CREATE);
        activity.startService(i);
        //读取sp中计划步数
        String planWalk_QTY = (String) sp.getParam("planWalk_QTY","7000");
        // A stored plan that is not a whole number makes parseInt throw NumberFormatException.
        this.stepArcView.setCurrentCount(Integer.parseInt(planWalk_QTY), 0);
    }

    public void stopService(Activity activity) {
        // Ends the walk and stops the service, so the next setupService binds and starts it afresh.
        endWalk(activity);
        // endWalk has already unbound, so no binding remains on this connection to keep the
        // service alive.
        activity.stopService(new Intent(activity, StepService.class));
    }

    /** Resets the bound service's current step (its steps go to onSave) and releases the binding. */
    private void endWalk(Activity activity) {
        if (isBind) {
            stepService.initCurrentStep();
            activity.unbindService(conn);
            stepService = null;
            isBind = false;
        }
    }

    /**
     * The same instance must be passed to bindService and unbindService for the unbind to match.
     */
    ServiceConnection conn = new ServiceConnection() {
        /**
         * 在建立起于Service的连接时会调用该方法，目前Android是通过IBind机制实现与服务的连接。
         * @param name 实际所连接到的Service组件名称
         * @param service 服务的通信信道的IBind，可以通过Service访问对应服务
         */
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            /*
             * 获取服务对象时的操作来获取StepService提供的服务对象，
             * 通过服务对象可以访问StepService中的相关方法
             *
             * */
            stepService = ((StepService.StepBinder) service).getService();

            //设置初始化数据
            String planWalk_QTY = (String) sp.getParam("planWalk_QTY","7000");
            // Replaces the zero drawn in setupService with the count the service already holds.
            stepArcView.setCurrentCount(Integer.parseInt(planWalk_QTY), stepService.getStepCount());

            //设置当前步数数据更新回调接口
            stepService.registerCallback(new UpdateUiCallBack() {

                // Reads the plan on every update, so a changed plan shows on the next step.
                @Override
                public void updateUi(int stepCount) {

                    /**
                     * 更新界面
                     */
                    String planWalk_QTY = (String) sp.getParam("planWalk_QTY","7000");
                    //更新当前步数
                    stepArcView.setCurrentCount(Integer.parseInt(planWalk_QTY), stepCount);

                }

                @Override
                public void onSave(int stepCount) {
                    // Zero counts are not uploaded; the time is sent to the minute, the step count
                    // as a string, and runtime as a fixed "30".
                    if (stepCount > 0) {
                        Date curDate = new Date(System.currentTimeMillis());
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");

                        String dateStr = formatter.format(curDate);
                        JSONObject data = new JSONObject();
                        data.xput("obj", "user");
                        data.xput("act", "addrunning");
                        data.xput("date", dateStr);
                        data.xput("runtime", "30");
                        data.xput("step", String.valueOf(stepCount));
                        APIConnection.send(data);
                    }
                }
            });

        }

        /**
         * 在丢失于Service的连接时会调用该方法
         * @param name 实际所连接到的Service组件名称
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Starts again from page 0 with page_size 10 and marks the reply as a refresh.
     */
    public void getStep() {
        isRefresh = true;
        pageNum = 0;
        asked++;
        JSONObject data = new JSONObject();
        data.xput("obj", "user");
        data.xput("act", "readrunning");
        data.xput("page_num", 0);
        data.xput("page_size", 10);
        APIConnection.send(data);
    }

    public void onLoadMoreRequested() {
        isRefresh = false;
        asked++;
        JSONObject data = new JSONObject();
        data.xput("obj", "user");
        data.xput("act", "readrunning");
        // Pre-increment: after getStep the first load-more asks for page 1, the next for page 2.
        data.xput("page_num", ++pageNum);
        data.xput("page_size", 10);
        APIConnection.send(data);
    }
}
