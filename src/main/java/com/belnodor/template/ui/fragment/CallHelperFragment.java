/*
 * Shows the user's live position on a map for an emergency-help screen and lets the user send or
 * stop a help call. `initialize` calls `startLocation`, whose `LocationClient` reports a fix every
 * 1000 ms to `MyLocationListenner`. The listener stores latitude, longitude and accuracy in
 * fields, which `onSensorChanged` reuses to redraw the marker with the compass heading. A tap on
 * the call area either asks the presenter for help or stops the voice prompt that a `PalyEvent`
 * started through `initSound`. A local broadcast with action "runTimerAction" shows or hides the
 * stop button, which cancels `HomeActy`'s timers. EventBus registration in `onCreate` is paired
 * with unregistration in `onDestroy`.
 */
package com.belnodor.template.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.belnodor.dev.lib_uiframework.base.mvp.MvpFragment;
import com.belnodor.template.R;
import com.belnodor.template.event.PalyEvent;
import com.belnodor.template.event.helpModify;
import com.belnodor.template.ui.MyApplication;
import com.belnodor.template.ui.acty.HomeActy;
import com.belnodor.template.ui.fragment.presenter.CallHelpPresenter;
import com.belnodor.template.ui.fragment.view.CallHelpView;
import com.belnodor.template.utils.BroadCastManager;
import com.belnodor.template.utils.SharedPreferencesUtils;
import com.belnodor.template.view.dialog.PayDia;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 呼救
 */
public class CallHelperFragment extends MvpFragment<CallHelpView, CallHelpPresenter> implements CallHelpView, SensorEventListener {
    Context mContext;

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private UiSettings mUiSettings;
    private LocationClient mLocClient;
    /**
     * Receives every location fix from the client created in `startLocation`.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    private TextView stopCallHelperTv;

    /**
     * Radius of the last fix, kept so heading-only redraws in `onSensorChanged` keep the same
     * accuracy circle.
     */
    private float mCurrentAccracy;
    private MyLocationData locData;

    private SensorManager mSensorManager;
    /**
     * Heading from the previous sensor event, used only for the change threshold in
     * `onSensorChanged`.
     */
    private Double lastX = 0.0;
    private int mCurrentDirection = 0;
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    boolean isFirstLoc = true;// 是否首次定位
    private TextView tvPrompt;
    private ConstraintLayout callCl;
    /**
     * Stays null until the first fix arrives; `dealClickAction` and `onResume` pass it on as it
     * is.
     */
    public LatLng latLng;
    public TextView addressTv;
    private TextView nameTv;
    public CallHelpPresenter callHelpPresenter;
    private PayDia payDia;
    private MediaPlayer mMediaPlayer;
    /**
     * The three prompt clips for the chosen language; `initSound` clears and refills it before
     * each pick.
     */
    private List<Integer> helpList = new ArrayList<>();
    private String language;
    private String address;
    public static BroadCastManager receiverBroadCastManager;
    private boolean isRunTimer;
    private LocalBoradCastReceiver timerBoradCastRecriver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the `@Subscribe` methods `helpModify` and `play` receive events; `onDestroy`
        // unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public CallHelpPresenter createPresenter() {
        // The reference is kept so `dealClickAction` can call `requestHelp` directly.
        callHelpPresenter = new CallHelpPresenter();

        return callHelpPresenter;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void initialize() {
        mContext = getActivity();
        // Every lookup goes through `getView()`, so this runs only after the layout is inflated.
        stopCallHelperTv = (TextView)getView().findViewById(R.id.stop_call_tv);
        tvPrompt = (TextView) getView().findViewById(R.id.tv_prompt);
        callCl = (ConstraintLayout) getView().findViewById(R.id.call_cl);
        addressTv = (TextView) getView().findViewById(R.id.address_tv);
        nameTv = (TextView) getView().findViewById(R.id.name_tv);
        mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        startLocation();
        // The nickname comes from the "smbb" preferences; when it is empty the layout's own text
        // stays.
        if (!TextUtils.isEmpty(MyApplication.getInstance().getFromSharedPreferences("smbb", "nickname"))) {
            nameTv.setText(MyApplication.getInstance().getFromSharedPreferences("smbb", "nickname"));
        }

        setSomeOnClickListeners(callCl);
        // Casts nothing but reaches a static view on `HomeActy`; the click handlers below also
        // cast `mContext` to `HomeActy`, so the host must be that activity.
        HomeActy.emergencyTv.setVisibility(View.GONE);
        receiverBroadCastManager = BroadCastManager.getInstance();
        timerBoradCastRecriver = new LocalBoradCastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("runTimerAction");
        // `onDestroy` unregisters this receiver, using the same `mContext`.
        receiverBroadCastManager.registerReceiver(mContext, timerBoradCastRecriver, filter);
        // The starting state is read from `RecomendDownLoadFragment`; later changes arrive through
        // `LocalBoradCastReceiver`.
        isRunTimer = RecomendDownLoadFragment.isRunTimer;
        if (isRunTimer) {
            stopCallHelperTv.setText("停止呼救");
            stopCallHelperTv.setVisibility(View.VISIBLE);
        // A click only changes the label and cancels both timers; the button stays visible until a
        // broadcast carries false.
        stopCallHelperTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopCallHelperTv.setText("呼救已停止");
                ((HomeActy)mContext).cancelThumbleTimer();
                ((HomeActy)mContext).cancelSoundTimer();
            }
        });
        }
    }

    /**
     * 开始定位
     */
    public void startLocation() {

        //初始化地图
        mMapView = (MapView) getView().findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        mUiSettings = mBaiduMap.getUiSettings();
        mUiSettings.setCompassEnabled(false); //关闭地图指南针
        mMapView.showZoomControls(false); //关闭地图缩放按钮
        //开启定位图层
        mBaiduMap.setMyLocationEnabled(true);


        // 定位初始化
        mLocClient = new LocationClient(getActivity());
        // The listener is registered before `start()` so no fix is missed.
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // "bd09ll" coordinates are the map SDK's own system, so fixes can go to the map without
        // conversion.
        option.setCoorType("bd09ll");
        // A span of 1000 ms makes the client deliver a fix about once a second, not just once.
        option.setScanSpan(1000);
        // Without this option `getAddrStr()` in the listener would have no address to return.
        option.setIsNeedAddress(true);

        // 设置定位参数
        mLocClient.setLocOption(option);
        mLocClient.start();
    }


    @Override
    protected void fetchData() {

    }

    @Override
    protected boolean forceFetchData() {
        return true;
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.frag_call_help;
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }
            // These fields are read later by `onSensorChanged`, which has no location of its own.
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            latLng = new LatLng(mCurrentLat, mCurrentLon);
            // The address shown here is the text that `dealClickAction` sends with the help
            // request.
            String address = location.getAddrStr();
            addressTv.setText(address);
            mCurrentAccracy = location.getRadius();
            locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            // Only the first fix animates the camera to zoom 18. Later fixes move the marker and
            // leave the user's panning alone.
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    @Override
    protected void dealClickAction(View view) {
        // The prompt label holds the state. "一键呼救" sends a request; any other label means a prompt
        // is playing.
        if (view.getId() == R.id.call_cl) {
            if ("一键呼救".equals(tvPrompt.getText().toString())) {
                callHelpPresenter.requestHelp(latLng, addressTv.getText().toString());
            } else {
                // Releasing the player also ends the replay loop, because a released player never
                // reaches the completion callback that restarts `initSound`.
                if (mMediaPlayer != null) {
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
                tvPrompt.setText("一键呼救");
            }
        }
    }

    //方向改变时的监听
    @Override
    public void onSensorChanged(SensorEvent event) {
        // With `TYPE_ORIENTATION`, `values[DATA_X]` is the azimuth in degrees.
        double x = event.values[SensorManager.DATA_X];
        // Redraws only on a change of more than one degree. With `lastX` at 90.0, a reading of
        // 90.6 is skipped and 91.5 redraws with heading 91. `lastX` updates on every event, so
        // steps of 0.6 never trigger a redraw.
        if (Math.abs(x - lastX) > 1) {
            mCurrentDirection = (int) x;
            locData = new MyLocationData.Builder()
                    .accuracy(mCurrentAccracy)
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection).latitude(mCurrentLat)
                    .longitude(mCurrentLon).build();
            mBaiduMap.setMyLocationData(locData);
        }
        lastX = x;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }


    @Override
    public void showPayDia() {
    }


    @Subscribe
    public void helpModify(helpModify helpModify) {
        // Adds clips without clearing, but `initSound` clears and rebuilds the list before
        // picking, so these entries never decide what plays.
        language = (String) SharedPreferencesUtils.getParam(getContext(), "language", "国语");
        if ("国语".equals(language)) {
            helpList.add(R.raw.call_zh);
            helpList.add(R.raw.help_zh);
            helpList.add(R.raw.problem_zh);
        } else if (language.equals("粤语")) {
            helpList.add(R.raw.call_e);
            helpList.add(R.raw.help_e);
            helpList.add(R.raw.problem_e);
        } else {
            helpList.add(R.raw.call);
            helpList.add(R.raw.help);
            helpList.add(R.raw.problem);
        }
    }

    @Subscribe
    public void play(PalyEvent event) {
        // Starts the replay loop, then sets a label other than "一键呼救" so the next tap on the call
        // area stops it.
        initSound();
        tvPrompt.setText("停止呼救");
    }

    @Override
    public void onPause() {
        // The map view needs its lifecycle calls forwarded from the fragment.
        mMapView.onPause();
        super.onPause();

        if (payDia != null && payDia.isShowing()) {
            payDia.dismiss();
        }
    }

    @Override
    public void onResume() {
        //为系统的方向传感器注册监听器
        mMapView.onResume();
        super.onResume();
        // Paired with `unregisterListener` in `onStop`; `SENSOR_DELAY_UI` limits the event rate to
        // one suited to screen updates.
        mSensorManager.registerListener(this,
                mSensorManager.getDefaultSensor(
                        Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_UI);
        // Each resume re-centres the map on the last fix at zoom 18.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, 18));
    }

    @Override
    public void onStop() {
        //取消注册传感器监听
        mSensorManager.unregisterListener(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // 退出时销毁定位
        mLocClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        // The view is destroyed before the field is nulled. The listener checks `mMapView` for
        // null, so late fixes are ignored after this.
        mMapView.onDestroy();
        EventBus.getDefault().unregister(this);
        mMapView = null;
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        if (timerBoradCastRecriver != null) {
            // The receiver is unregistered with the same context and manager used in `initialize`.
            receiverBroadCastManager.unregisterReceiver(mContext, timerBoradCastRecriver);
        }
        super.onDestroy();
    }

    private void initSound() {
        // The list is rebuilt on every call, so a language change takes effect with the next clip.
        language = (String) SharedPreferencesUtils.getParam(getContext(), "language", "国语");
        helpList.clear();
        if (language.equals("国语")) {
            helpList.add(R.raw.call_zh);
            helpList.add(R.raw.help_zh);
            helpList.add(R.raw.problem_zh);
        } else if (language.equals("粤语")) {
            helpList.add(R.raw.call_e);
            helpList.add(R.raw.help_e);
            helpList.add(R.raw.problem_e);
        } else {
            helpList.add(R.raw.call);
            helpList.add(R.raw.help);
            helpList.add(R.raw.problem);
        }
        // Returns while a player exists, so at most one clip plays at a time.
        if (mMediaPlayer != null) {
            return;
        }
        // Scaling `Math.random()` in [0,1) by the size gives an index from 0 to 2. For example,
        // 0.7 × 3 = 2.1 gives 2, the third clip.
        int resId = helpList.get((int) (Math.random() * helpList.size()));
        mMediaPlayer = MediaPlayer.create(getActivity(), resId);
        // On completion the player is released and `initSound` runs again, so clips keep playing
        // in random order until a tap or `onDestroy` releases the player.
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mMediaPlayer.release();
                mMediaPlayer = null;
                initSound();
            }
        });
        mMediaPlayer.start();
    }

    /**
     * 接收广播
     */
    class LocalBoradCastReceiver extends BroadcastReceiver {
        // 接收到广播后要做的
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra counts as false, which hides the stop button.
            isRunTimer = intent.getBooleanExtra("isRunTimer", false);
            if (isRunTimer) {
                stopCallHelperTv.setText("停止呼救");
                stopCallHelperTv.setVisibility(View.VISIBLE);
                stopCallHelperTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        stopCallHelperTv.setText("呼救已停止");
                        ((HomeActy)mContext).cancelThumbleTimer();
                        ((HomeActy)mContext).cancelSoundTimer();
                    }
                });
            } else {
                stopCallHelperTv.setVisibility(View.GONE);
            }
        }
    }
}
