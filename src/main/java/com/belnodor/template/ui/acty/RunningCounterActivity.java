/*
 * Tracks a run from the moment the screen opens. A clock ticks every second. GPS fixes arrive
 * about once a second and are added to pointList. Every two seconds an update loop adds up the
 * distances between consecutive points and shows the distance and speed. The start and pause
 * buttons only start and stop that update loop; the clock and location updates keep running.
 * onDestroy stops the loop, the timer and the location client, and releases the presenter.
 */
package com.belnodor.template.ui.acty;

import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belnodor.dev.lib_uiframework.base.mvp.MvpActivity;
import com.belnodor.dev.lib_uiframework.helpers.ToolbarHelper;
import com.belnodor.template.R;
import com.belnodor.template.bean.StepInfo;
import com.belnodor.template.ui.acty.presenter.StepPresenter;
import com.belnodor.template.ui.acty.view.StepView;
import com.belnodor.template.utils.BaiduMapUtils;
import com.belnodor.template.view.step.utils.SharedPreferencesUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RunningCounterActivity extends MvpActivity<StepView, StepPresenter>
        implements StepView, BaseQuickAdapter.RequestLoadMoreListener {

    private TextView endBtn, gonoBtn, pauseBtn;
    private RelativeLayout skipRl;

    private SharedPreferencesUtils sp;


    private TextView timerView, tvDistance, speedTv, energyTv;

    /**
     * Elapsed-realtime value captured in initData. The clock counts from here, so pausing does not
     * reset or stop it.
     */
    private long baseTimer;

    private StepPresenter stepPresenter;

    private LocationClient mLocClient;

    @Override
    public StepPresenter createPrenter() {
        stepPresenter = new StepPresenter();
        return stepPresenter;
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.acty_run_counter;
    }

    @Override
    protected void initializeViewsAndData() {
        DataBindingUtil.setContentView(this, R.layout.acty_run_counter);
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        ToolbarHelper toolbarHelper = new ToolbarHelper(toolbar);
        toolbarHelper.setTitle(R.string.run_title);
        toolbarHelper.hideUnderLine();
        toolbar.setBackgroundResource(R.color.black);
        toolbarHelper.getToolbarTitle().setTextColor(getResources().getColor(R.color.white));
        toolbarHelper.initToolbarLeftIb(R.drawable.back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RunningCounterActivity.this.finish();
            }
        });
        setStatusBarColor(R.color.black);
        setsetStatusBarDarkMode();

        // initData starts the clock before timerView is looked up. The null check in
        // startTimehandler covers any tick that arrives first.
        initData();

        endBtn = (TextView) findViewById(R.id.end_tv);
        gonoBtn = (TextView) findViewById(R.id.gono_tv);
        pauseBtn = (TextView) findViewById(R.id.pause_tv);
        timerView = (TextView) findViewById(R.id.time_tv);
        tvDistance = (TextView) findViewById(R.id.path_lenth_tv);
        speedTv = (TextView) findViewById(R.id.speed_tv);
        energyTv = (TextView) findViewById(R.id.energy_tv);

        setSomeOnClickListeners(endBtn, gonoBtn, pauseBtn);

        // showReocorder needs tvDistance and speedTv already looked up, and it starts the update
        // loop right away.
        showReocorder();

        // Each location fix becomes the next point of the run.
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location != null) {
                    // Only non-null fixes are kept. Points build up for the screen's whole life,
                    // including while paused.
                    pointList.add(new LatLng(location.getLatitude(), location.getLongitude()));
                }
            }
        });
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        // Asks for a fix every 1000 ms with coordinate type bd09ll.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    @Override
    protected void dealClickAction(View view) {
        switch (view.getId()) {
            case R.id.end_tv:
                finish();
                break;
            case R.id.gono_tv:
                // Start posts the runnable again, and it then reschedules itself every 2 s.
                handler.post(updateDataRunnable);
                pauseBtn.setVisibility(View.VISIBLE);
                endBtn.setVisibility(View.GONE);
                gonoBtn.setVisibility(View.GONE);
                break;
            case R.id.pause_tv:
                // Pause removes pending runs of the update loop, which freezes the distance and
                // speed readouts.
                handler.removeCallbacks(updateDataRunnable);
                pauseBtn.setVisibility(View.GONE);
                endBtn.setVisibility(View.VISIBLE);
                gonoBtn.setVisibility(View.VISIBLE);

                break;
            default:
                break;
        }
    }

    private void initData() {
        sp = new SharedPreferencesUtils(this);
        String allStr = (String) sp.getParam("planWalk_QTY", "7000");
        stepPresenter.getStep();

        baseTimer = SystemClock.elapsedRealtime();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Splits whole elapsed seconds into hh:mm:ss. For example, 3725 s gives
                // 3725/3600=1, (3725%3600)/60=2 and 3725%60=5, so the text is "01:02:05".
                int time = (int) ((SystemClock.elapsedRealtime() - baseTimer) / 1000);
                String hh = new DecimalFormat("00")
                        .format(time / 3600);
                String mm = new DecimalFormat("00")
                        .format(time % 3600 / 60);
                String ss = new DecimalFormat("00").format(time % 60);
                String timeString = new String(hh + ":" + mm + ":" + ss);
                Message msg = new Message();
                msg.obj = timeString;
                // The TimerTask runs on the Timer's own thread, so the text goes through a Handler
                // instead of being set on the view here.
                startTimehandler.sendMessage(msg);
            }
        };
        timer.scheduleAtFixedRate(timerTask, 0, 1000);
    }

    Runnable updateDataRunnable;

    Timer timer;
    /**
     * Created as a field of the activity on the main thread, so handleMessage runs there and may
     * touch timerView.
     */
    final Handler startTimehandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (timerView != null) {
                timerView.setText((String) msg.obj);
            }
        }
    };

    TimerTask timerTask;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the update loop and the clock so they do not keep running after the screen is gone.
        handler.removeCallbacks(updateDataRunnable);
        timer.cancel();
        // Location updates stop and the presenter is released along with this view.
        mLocClient.stop();
        stepPresenter.onDestroy(this);
    }


    /**
     * Points are kept in arrival order; the update loop treats each pair of neighbouring entries
     * as one segment.
     */
    ArrayList<LatLng> pointList = new ArrayList<LatLng>();

    /**
     * 用于更新数据
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }
    };


    public void showReocorder() {

        tvDistance.setText("0.00");
        speedTv.setText("0.00");

        updateDataRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    double distance = 0;
                    // With fewer than two points, both readouts keep their previous values ("0.00"
                    // at first).
                    if (pointList.size() >= 2) {
                        for (int i = 0; i < pointList.size() - 1; i++) {
                            distance += BaiduMapUtils.GetDistance(pointList.get(i).longitude, pointList.get(i).latitude, pointList.get(i + 1).longitude, pointList.get(i + 1).latitude);
                        }
                        // The summed distance is divided by 1000 before it is shown.
                        distance = distance / 1000;
                        // Rounding DOWN to two places truncates: 1.2389 becomes "1.23". The
                        // substring after it keeps at most two digits after the dot.
                        String mileageStr = BigDecimal.valueOf(distance).setScale(2, RoundingMode.DOWN).toPlainString();
                        if (mileageStr.contains(".")) {
                            mileageStr = mileageStr.substring(0, mileageStr.indexOf(".") + 3);
                        }
                        tvDistance.setText(mileageStr);

                        String timeStr = timerView.getText().toString();

                        // Speed is distance divided by hours plus minutes/60 read from the clock
                        // text; seconds are ignored. For example, 1.5 at "00:30:12" gives 1.5/0.5
                        // = "3.00". Under one minute the divisor is 0, which gives Infinity, and
                        // BigDecimal.valueOf then throws. The catch below swallows that.
                        String speedStr = BigDecimal.valueOf(distance / (Double.parseDouble(timeStr.split(":")[0]) + Double.parseDouble(timeStr.split(":")[1]) / 60)).setScale(2, RoundingMode.DOWN).toPlainString();
                        if (speedStr.contains(".")) {
                            speedStr = speedStr.substring(0, speedStr.indexOf(".") + 3);
                            speedTv.setText(speedStr);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Rescheduling sits in finally, so a failed tick does not end the loop. Only
                    // the removeCallbacks calls in pause and onDestroy stop it.
                    handler.postDelayed(this, 2000);
                }
            }
        };
        // handler自带方法实现定时器
        handler.post(updateDataRunnable);
    }

    /**
     * Step data delivered through the view interface is not used by this screen.
     */
    @Override
    public void loadMoreData(List<StepInfo> datas) {

    }

    @Override
    public void refreshData(List<StepInfo> datas) {

    }

    @Override
    public void onLoadMoreRequested() {

    }
}
