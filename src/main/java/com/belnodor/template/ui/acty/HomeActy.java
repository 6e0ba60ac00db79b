/*
 * Runs the app's home screen, a four-tab pager, and watches for emergencies while it is in the
 * foreground. Each second a poll turns microphone amplitude into decibels; a reading above 95
 * starts a repeating noise alarm. An accelerometer magnitude of 3 or less starts a repeating fall
 * alarm. Each alarm tick plays a random help clip and calls homePresenter.requestHelp with the
 * latest Baidu location fix. Starting or stopping an alarm broadcasts "runTimerAction" with an
 * isRunTimer extra to the three fragments' receivers. EventBus events change the help language,
 * finish the activity, or text a list of phone numbers.
 */
package com.belnodor.template.ui.acty;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.belnodor.dev.lib_uiframework.base.mvp.MvpActivity;
import com.belnodor.template.R;
import com.belnodor.template.bean.CounBean;
import com.belnodor.template.bean.TabEntity;
import com.belnodor.template.event.ExitActivityEvent;
import com.belnodor.template.ui.MyApplication;
import com.belnodor.template.ui.acty.presenter.HomePresenter;
import com.belnodor.template.ui.acty.view.HomeView;
import com.belnodor.template.ui.adapter.HomeFragmentPagerAdapter;
import com.belnodor.template.ui.fragment.CallHelperFragment;
import com.belnodor.template.ui.fragment.RecomendDownLoadFragment;
import com.belnodor.template.ui.fragment.UrgencyTeachFragment;
import com.belnodor.template.ui.view.AlwaysMarqueeTextView;
import com.belnodor.template.ui.view.MyMediaRecorder;
import com.belnodor.template.ui.view.World;
import com.belnodor.template.utils.CheckAudioPermission;
import com.belnodor.template.utils.FileUtil;
import com.belnodor.template.utils.SharedPreferencesUtils;
import com.belnodor.template.view.ForbidScrollViewPager;
import com.belnodor.template.view.dialog.PayDia;
import com.belnodor.template.view.dialog.PromptDialog;
import com.belnodor.template.view.step.utils.PreferencesUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own HomeView. The presenter made in createPrenter is also kept in homePresenter so
 * that both message handlers can call requestHelp.
 */
public class HomeActy extends MvpActivity<HomeView, HomePresenter> implements HomeView {

    private static final String TAG = "HomeActy";
    private CommonTabLayout homeCommonTabLayout;
    private ForbidScrollViewPager viewPager;

    private HomeFragmentPagerAdapter homeFragmentPagerAdapter;
    private HomePresenter homePresenter;
    /**
     * Titles, unselected icons and selected icons are matched by index. The tab loop runs over
     * mTitles.length, so the two icon arrays need at least as many entries.
     */
    private String[] mTitles = {"推荐下载", "急救教学", "紧急呼救", "我的"};
    private int[] mIconUnselectIds = {
            R.drawable.tab_home_download_off,
            R.drawable.tab_home_video_off,
            R.drawable.tab_home_call_off,
            R.drawable.tab_home_mine_off};
    private int[] mIconSelectIds = {
            R.drawable.tab_home_download_on,
            R.drawable.tab_home_video_on,
            R.drawable.tab_home_call_on,
            R.drawable.tab_home_mine_on};
    /**
     * Filled once in initializeViewsAndData. add appends, so filling it a second time would double
     * the tab list.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * 加速度传感器
     */
    private float mLastX, mLastY, mLastZ; // 上次检测时加速度
    private SensorManager mSensorManager;
    /**
     * Length of the last accelerometer vector in m/s², read by the fall check after every sensor
     * event.
     */
    private double force;
    private PayDia payDia;
    PromptDialog promptDialog;


    private MyMediaRecorder mRecorder;
    /**
     * Holds the latest max amplitude. The first poll overwrites the starting 10000.
     */
    float volume = 10000;
    private MediaPlayer mMediaPlayer;
    /**
     * Raw resource ids of the three help clips for the current language. initHelperSound picks one
     * of them at random.
     */
    private List<Integer> helpList = new ArrayList<>();
    private MediaPlayer mHelperPlayer;
    private String language;
    /**
     * Time in ms of the last SMS batch. Starting at 0 lets the first batch through the 5000 ms gap
     * check.
     */
    private long lastTime = 0;

    @Override
    public HomePresenter createPrenter() {
        // Stores the presenter as well as returning it, since the handlers need it outside the MVP
        // base.
        homePresenter = new HomePresenter();
        return homePresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy. While registered, helpModify, exitActivity and
        // sendSMs receive posted events.
        EventBus.getDefault().register(this);
        // The field is static, so every instance shares it. The last activity created sets it, and
        // the SMS runnables are posted through it.
        emergencyTv = (AlwaysMarqueeTextView) findViewById(R.id.emergency_text_marqueeView);
        mSensorManager = (SensorManager) getSystemService(Activity.SENSOR_SERVICE);
        // Created once here. Each onResume gives it a new output file through startRecord.
        mRecorder = new MyMediaRecorder();
        // On API 23 and up a missing permission opens the system dialog. The answer arrives in
        // onRequestPermissionsResult with code 1001. Below API 23 nothing is requested here.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            Log.i(TAG, "默认无录音权限");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Log.i(TAG, "系统版本不低于android6.0 ，需要动态申请权限");
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},
                        1001);
            }
        } else
            Log.i(TAG, "默认有录音权限");
        //申请短信权限
        RxPermissions rxPermissions = new RxPermissions(this);
        // requestEach emits one Permission per name asked for, here only SEND_SMS. A denial only
        // shows a toast, and sendSMs asks again before each batch.
        rxPermissions.requestEach(Manifest.permission.SEND_SMS)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (!permission.granted) {
                            Toast.makeText(getApplicationContext(), "短信权限申请失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        //开启定位
        mLocClient = new LocationClient(this);
        // myListeners is a field initializer, so it already exists when onCreate runs.
        mLocClient.registerLocationListener(myListeners);
        //配置定位SDK 参数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // A 1000 ms scan span refreshes latLng and detailAddr about once a second. Before the
        // first fix both stay null and are passed as null to requestHelp.
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);//详细地址信息
        //设置locationClientOption
        mLocClient.setLocOption(option);
        mLocClient.start();
        // The trial notice shows on each launch until the confirm button stores true. The cancel
        // button stores false, so the notice shows again next time.
        if (!PreferencesUtils.getBoolean(this, "noLongerPrompt", false)) {
            promptDialog = new PromptDialog(this, "尊敬的用户,生命宝标紧急呼救功能试用期为30天,试用期内免费,感谢您的使用");
            promptDialog.setOnClickCancelListener(new PromptDialog.OnClickCancelListener() {
                @Override
                public void onClick() {
                    PreferencesUtils.putBoolean(HomeActy.this,
                            "noLongerPrompt", false);
                    promptDialog.dismiss();
                }
            });
            promptDialog.setOnClickConfirmListener(new PromptDialog.OnClickConfirmListener() {
                @Override
                public void onClick() {
                    PreferencesUtils.putBoolean(HomeActy.this,
                            "noLongerPrompt", true);
                    promptDialog.dismiss();
                }
            });
            promptDialog.show();
        }

    }

    @Override
    protected void initializeViewsAndData() {
        // The stored language defaults to "国语" when nothing is saved.
        language = (String) SharedPreferencesUtils.getParam(getApplicationContext(), "language", "国语");

        // Devices whose locale country is "CN" get the Mandarin clips no matter which language is
        // stored. Other devices get Cantonese for "粤语" and the default clips otherwise.
        if (getResources().getConfiguration().locale.getCountry().equals
                ("CN")) {

            helpList.add(R.raw.call_zh);
            helpList.add(R.raw.help_zh);
            helpList.add(R.raw.problem_zh);
        } else {
            if (language.equals("粤语")) {
                helpList.add(R.raw.call_e);
                helpList.add(R.raw.help_e);
                helpList.add(R.raw.problem_e);
            } else {

                helpList.add(R.raw.call);
                helpList.add(R.raw.help);
                helpList.add(R.raw.problem);
            }
        }


        // initSound rebuilds helpList from the stored language alone and plays the startup clip
        // once.
        initSound();
        // After 3000 ms, releases whatever startup player is still held then. The completion
        // listener in initSound also releases it and sets the field to null.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (mMediaPlayer != null)
                    mMediaPlayer.release();
            }
        }, 3000);

        setStatusBarColor(R.color.transparent);
        setsetStatusBarDarkMode();
        viewPager = (ForbidScrollViewPager) findViewById(R.id.view_pager);
        homeCommonTabLayout = (CommonTabLayout) findViewById(R.id.home_ct);
        //底部导航
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i],
                    mIconSelectIds[i], mIconUnselectIds[i]));
        }
        homeCommonTabLayout.setTabData(mTabEntities);

        homeFragmentPagerAdapter = new HomeFragmentPagerAdapter(getSupportFragmentManager(),
                this);

        viewPager.setAdapter(homeFragmentPagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.setNoScroll(true);
        // This listener and the tab listener below keep the pager and the tab bar in step. A page
        // change moves the tab highlight, and a tab tap moves the pager.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                homeCommonTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        homeCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    /**
     * soundTimer drives the noise alarm and thumbleTimer the fall alarm. Each is null while its
     * alarm is idle, and cancelling sets it back to null.
     */
    private Timer soundTimer;
    private Timer thumbleTimer;
    /**
     * The three message codes are distinct, so pollHandler can tell a volume poll from a fall
     * tick, and handler can recognise its playback tick.
     */
    private final static int pollVolume = 0x1001;//定时器hand what
    private final static int playerSound = 0x1003;//定时器hand what
    private final static int initXSound = 0x1002;//定时器hand what
    private final static int refreshTime = 1000;//ms
    private static final int UPTATE_INTERVAL_TIME = 1000;//更新时间间隔
    /**
     * Each location fix replaces this value. Alarm ticks read it when they call requestHelp.
     */
    public LatLng latLng;
    private String detailAddr;
    public static AlwaysMarqueeTextView emergencyTv;
    /**
     * True while either alarm runs. Every broadcast sends this value as the isRunTimer extra.
     */
    public boolean isStartTimer;
    private LocationClient mLocClient;

    public BaiduLocationListener myListeners = new BaiduLocationListener();

    /**
     * Creates soundTimer only if none exists and queues the first poll 1000 ms out. Each call adds
     * another pollVolume message, and onPause removes all of them.
     */
    private void startListenAudio() {
        if (soundTimer == null) {
            soundTimer = new Timer();
        }
        pollHandler.sendEmptyMessageDelayed(pollVolume, refreshTime);

    }

    /**
     * Set by the first loud poll and cleared only in cancelSoundTimer. It makes the repeating
     * playback task start once per alarm.
     */
    private boolean isSoundRuning = false;

    /**
     * A Handler built with no Looper binds to the thread that creates the activity, the main
     * thread, so the view calls in handleMessage are made there.
     */
    private Handler pollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == pollVolume) {
                // A reading of 0 is skipped because log10(0) is negative infinity. Example: 1000
                // gives 20 × 3 = 60 dB, well below the trigger.
                volume = mRecorder.getMaxAmplitude();
                // Taken before this poll can set the flag. The first loud poll sees false then
                // true and schedules the task. Later loud polls see true then true and schedule
                // nothing more.
                boolean wasSoundRuning = isSoundRuning;
                if (volume > 0 && volume < 1000000) {
                    float mdb = (float) (20 * (Math.log10(volume)));//分贝=20log(振幅)
                    World.setDbCount(mdb);
                    Log.e("xx", "声音分贝" + mdb);
                    // 95 dB means a reading above about 56234 (20 × log10(56234) ≈ 95), a microphone
                    // peak above about 28117 (89 dB), as MyMediaRecorder doubles the peak. The poll
                    // that sets isSoundRuning schedules the playerSound task, 3000 ms out and every
                    // 3000 ms after, until cancelSoundTimer cancels the timer.
                    if (mdb > 95) {
                        isStartTimer = true;
                        isSoundRuning = true;
                        // cancelSoundTimer sets the field to null, so a new Timer is made here. A
                        // Timer that has been cancelled throws IllegalStateException if a task is
                        // scheduled on it.
                        if (soundTimer == null) soundTimer = new Timer();
                        Intent intent = new Intent();
                        intent.setAction("runTimerAction");
                        intent.putExtra("isRunTimer", isStartTimer);
                        // Each fragment gets the same intent with isRunTimer true, so they all
                        // learn an alarm has started.
                        RecomendDownLoadFragment.receiverBroadCastManager.sendBroadCast(context(), intent);
                        if (UrgencyTeachFragment.receiverBroadCastManager != null) {
                            UrgencyTeachFragment.receiverBroadCastManager.sendBroadCast(context(),
                                    intent);
                        }
                        if (CallHelperFragment.receiverBroadCastManager != null) {
                            CallHelperFragment.receiverBroadCastManager.sendBroadCast(context(), intent);
                        }
                    }
                }
                /**
                 * 触发发起紧急呼救
                 */
                if (isSoundRuning && !wasSoundRuning)
                    soundTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // TimerTask.run executes on the Timer's own background thread. It
                            // therefore only posts playerSound to the main-thread handler and
                            // leaves the views alone.
                            Message msg = handler.obtainMessage();
                            msg.what = playerSound;
                            handler.sendMessage(msg);
                        }
                    }, 3000, 3000);
            } else if (msg.what == initXSound) {
                /**
                 * 触发发起紧急呼救
                 */
                initHelperSound();
                // The fall alarm reaches this branch every 3000 ms. A help request goes out on
                // every tick, even when initHelperSound skips playback because a clip is still
                // playing.
                homePresenter.requestHelp(latLng, detailAddr);
                emergencyTv.requestFocus();
                emergencyTv.setVisibility(View.VISIBLE);
            }

            // Each poll queues the next one 1000 ms later; initXSound starts no poll of its own.
            if (msg.what == pollVolume) pollHandler.sendEmptyMessageDelayed(pollVolume, refreshTime);
        }
    };

    /**
     * Receives only playerSound ticks from soundTimer. It runs the same three steps as the
     * initXSound branch, but for the noise alarm.
     */
    private Handler handler = new Handler() {

        /**
         * 当他是从handler中接受到的数据，会回到这个线程中
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == playerSound) {
                initHelperSound();
                // Sends a request with whatever location is current on each tick, every 3000 ms,
                // until cancelSoundTimer.
                homePresenter.requestHelp(latLng, detailAddr);
                emergencyTv.requestFocus();
                emergencyTv.setVisibility(View.VISIBLE);
            }

        }
    };

    /**
     * Polling starts only when startRecorder returns true. Any exception from setting the file or
     * starting is printed, and no poll is queued.
     */
    public void startRecord(File path) {
        try {
            mRecorder.setMyRecAudioFile(path);
            if (mRecorder.startRecorder()) {
                startListenAudio();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume starts recording into temp.amr and begins the 1000 ms polling loop; onPause
        // stops both and the accelerometer listener.
        File path = FileUtil.createFile("temp.amr");
        // If createFile returns null, this resume has no recording and no volume polling. The
        // accelerometer is still registered below.
        if (path != null) {
            Log.e("xx", "file =" + path.getAbsolutePath());
            startRecord(path);
        } else {
            Toast.makeText(getApplicationContext(), "创建文件失败", Toast
                    .LENGTH_LONG).show();
        }
        // SENSOR_DELAY_GAME delivers samples about every 20 ms, so the fall check runs about 50
        // times a second.
        mSensorManager.registerListener(sensorListener, mSensorManager
                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager
                .SENSOR_DELAY_GAME);
    }

    /**
     * Counts help clips started. Its only use is the log line in initHelperSound.
     */
    int helpCount = 0;


    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true swallows the Back key, so Back never closes this screen. exitActivity
        // finishes it on request.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (payDia != null && payDia.isShowing()) {
            payDia.dismiss();
        }
        mRecorder.delete();
        // Without removing the queued poll, the loop would reschedule itself every second while
        // paused.
        pollHandler.removeMessages(pollVolume);
        // Stops fall detection while paused. An alarm timer that is already running keeps ticking.
        mSensorManager.unregisterListener(sensorListener);
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.acty_home;
    }

    @Override
    protected void dealClickAction(View view) {

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        mRecorder.delete();
        // Pending polls are removed before the players and timers are released. A queued pollVolume
        // would otherwise read from the deleted recorder.
        pollHandler.removeMessages(pollVolume);
        pollHandler.removeMessages(initXSound);
        // Stops the one-second location updates started in onCreate.
        mLocClient.stop();
        super.onDestroy();
        if (mMediaPlayer != null)
            mMediaPlayer.release();
        if (mHelperPlayer != null)
            mHelperPlayer.release();
        if (soundTimer != null) {
            soundTimer.cancel();
            soundTimer = null;
        }
        if (thumbleTimer != null) {
            thumbleTimer.cancel();
            thumbleTimer = null;
        }
    }

    /**
     * Does nothing when no noise alarm runs. Clearing isSoundRuning lets the next loud poll start
     * a new alarm, and the broadcast tells the fragments isRunTimer is false.
     */
    public void cancelSoundTimer() {
        if (soundTimer != null) {
            soundTimer.cancel();
            soundTimer = null;
            isStartTimer = false;
            isSoundRuning = false;
            Intent intent = new Intent();
            intent.setAction("runTimerAction");
            intent.putExtra("isRunTimer", isStartTimer);
            RecomendDownLoadFragment.receiverBroadCastManager.sendBroadCast(context(), intent);
            if (UrgencyTeachFragment.receiverBroadCastManager != null) {
                UrgencyTeachFragment.receiverBroadCastManager.sendBroadCast(context(), intent);
            }
            if (CallHelperFragment.receiverBroadCastManager != null) {
                CallHelperFragment.receiverBroadCastManager.sendBroadCast(context(), intent);
            }
        }
    }

    /**
     * Stops the fall-triggered alarm. Cancelling the timer drops its repeating task.
     */
    public void cancelThumbleTimer() {
        // Does nothing when no fall alarm runs. Once the field is null, the next reading of 3 or
        // less starts a new alarm.
        if (thumbleTimer != null) {
            thumbleTimer.cancel();
            thumbleTimer = null;
            isStartTimer = false;
            Intent intent = new Intent();
            intent.setAction("runTimerAction");//action与接收器相同
            intent.putExtra("isRunTimer", isStartTimer);
            RecomendDownLoadFragment.receiverBroadCastManager.sendBroadCast(context(), intent);
            if (UrgencyTeachFragment.receiverBroadCastManager != null) {
                UrgencyTeachFragment.receiverBroadCastManager.sendBroadCast(context(), intent);
            }
            if (CallHelperFragment.receiverBroadCastManager != null) {
                CallHelperFragment.receiverBroadCastManager.sendBroadCast(context(), intent);
            }
        }
    }

    /**
     * Returns the same flag sent in the isRunTimer extra.
     */
    public boolean isStartTimer() {
        return isStartTimer;
    }

    private final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // The try block guards only the null check. A null sensor ends the event early.
            try {
                if (event.sensor == null) {
                    return;
                }
            } catch (Exception e) {

            }
            // Example of a fall: values (0.5, 0.5, 1.0) give sqrt(0.25 + 0.25 + 1.0) ≈ 1.22, which
            // is at most 3 and triggers the alarm.
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                mLastX = event.values[0];

                mLastY = event.values[1];
                mLastZ = event.values[2];
                force = Math.sqrt(mLastX * mLastX + mLastY * mLastY + mLastZ *
                        mLastZ);
            }
            // At rest the accelerometer reads about 9.8 m/s² from gravity, and in free fall the
            // magnitude drops toward 0. So a reading of 3 or less is taken as a fall and starts
            // the alarm, unless the fall timer already runs.
            if (force <= 3 && thumbleTimer == null) {
                Log.e("xx", "force < 10 START-------------" + force);
                if (thumbleTimer == null) {
                    // The timer is created here and kept until cancelThumbleTimer nulls it.
                    thumbleTimer = new Timer();
                }
                // Shared with the noise alarm. The broadcast below sends true to each fragment.
                isStartTimer = true;
                Intent intent = new Intent();
                intent.setAction("runTimerAction");
                intent.putExtra("isRunTimer", isStartTimer);
                RecomendDownLoadFragment.receiverBroadCastManager.sendBroadCast(context(), intent);
                if (UrgencyTeachFragment.receiverBroadCastManager != null) {
                    UrgencyTeachFragment.receiverBroadCastManager.sendBroadCast(context(), intent);
                }
                if (CallHelperFragment.receiverBroadCastManager != null) {
                    CallHelperFragment.receiverBroadCastManager.sendBroadCast(context(), intent);
                }
                // The first run is immediate and then repeats every 3000 ms until
                // cancelThumbleTimer.
                thumbleTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Posts initXSound to pollHandler, so the clip, the help request and the
                        // view changes run on the main thread.
                        Message msg = pollHandler.obtainMessage();
                        msg.what = initXSound;
                        pollHandler.sendMessage(msg);
                    }
                }, 0, 3000);
            }


        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    @Override
    public void showPayDia() {
    }

    public class BaiduLocationListener implements BDLocationListener {


        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // A null fix is ignored, so the last known latLng and address stay in place.
            if (bdLocation == null) {
                return;
            }
            mCurrentLat = bdLocation.getLatitude();
            mCurrentLon = bdLocation.getLongitude();
            latLng = new LatLng(mCurrentLat, mCurrentLon);
            // The address string is requested with setIsNeedAddress(true) in onCreate.
            detailAddr = bdLocation.getAddrStr();
        }

        public void onReceivePoi(BDLocation bdLocation) {

        }
    }

    /**
     * Start at 0.0 until the first fix. Their only use is to build latLng.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;


    /**
     * Maps the stored language to clips: "国语" gives the _zh clips, "粤语" the _e clips, and any
     * other value the plain clips. Then plays login_success once if no startup player is held. On
     * completion the player is released and the field set to null, so a later call can play it
     * again.
     */
    private void initSound() {
        language = (String) SharedPreferencesUtils.getParam(getApplicationContext(), "language", "国语");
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


        if (mMediaPlayer == null) {
            mMediaPlayer = MediaPlayer.create(this, R.raw.login_success);
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
            });
            mMediaPlayer.start();
        }
    }

    /**
     * EventBus calls this on the posting thread when the language setting changes. It rebuilds
     * helpList with the same mapping as initSound but plays nothing.
     */
    @Subscribe
    public void helpModify(com.belnodor.template.event.helpModify helpModify) {
        language = (String) SharedPreferencesUtils.getParam(getApplicationContext(), "language", "国语");
        helpList.clear();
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

    /**
     * Returns at once while a clip plays, so the 3000 ms ticks never start a second player.
     * Example: Math.random() returns 0.7, and 0.7 × 3 = 2.1 truncates to index 2, the third clip.
     * helpCount++ logs the count before it is incremented, so the first log shows 0. On completion
     * the player is released and the field set to null, letting the next tick play again.
     */
    private void initHelperSound() {
        if (mHelperPlayer != null) {
            return;
        }
        int random = helpList.get((int) (Math.random() * helpList.size()));
        Log.e("xx", "呼救次数==" + helpCount++);
        mHelperPlayer = MediaPlayer.create(this, random);
        mHelperPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mHelperPlayer.release();
                mHelperPlayer = null;
            }
        });
        mHelperPlayer.start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the 1001 record-audio request is handled. Every grant result is counted, and the
        // log says true only when the count matches the number of permissions asked for.
        if (requestCode == 1001) {
            Log.i(TAG, "申请权限完毕,当前录音权限:" + CheckAudioPermission.isHasPermission(this));
            int grantedSize = 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    grantedSize++;
                }
            }
            if (grantedSize == permissions.length) {
                Log.i(TAG, "onRequestPermissionsResult: 申请后，是否有权限:" + true);
            } else {
                Log.i(TAG, "onRequestPermissionsResult: 申请权限完毕,当前录音权限:" +
                        false);
            }
        }

    }

    /**
     * With Back disabled, posting ExitActivityEvent is a way to close this screen.
     */
    @Subscribe
    public void exitActivity(ExitActivityEvent exitActivityEvent) {
        this.finish();
    }

    /**
     * The permission is requested again for each batch. When granted, a batch within 5000 ms of
     * the last one is dropped. Otherwise lastTime is stamped first, even when counBean is null or
     * empty and nothing is sent. Messages go to each number in turn at 100, 300, 500 ms and so on,
     * posted on emergencyTv's main-thread queue, each number with "+86" put in front. The text
     * combines the stored nickname and counBean.mAddr. The null sent and delivery intents mean no
     * status callback is received.
     */
    @Subscribe
    public void sendSMs(CounBean counBean) {
        //申请短信权限
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEach(Manifest.permission.SEND_SMS)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // Sending is skipped within 5000 ms of the last sending.
                            if (System.currentTimeMillis() - lastTime < 5000) {
                                return;
                            }
                            lastTime = System.currentTimeMillis();
                            final SmsManager smsManager = SmsManager.getDefault();
                            long millis = 100;
                            if (counBean != null && counBean.getData().size() != 0) {
                                for (final String phone : counBean.getData()) {
                                    emergencyTv.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            smsManager.sendTextMessage("+86" + phone, null,
                                                    MyApplication.getInstance().getFromSharedPreferences
                                                            ("smbb",
                                                                    "nickname") + "在" + counBean.mAddr + "向您紧急呼救，请打电话询问吧", null, null);
                                        }
                                    }, millis);
                                    millis += 200;
                                }
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "短信权限申请失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
