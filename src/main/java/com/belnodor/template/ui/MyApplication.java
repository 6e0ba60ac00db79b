/*
 * Sets up app-wide services at process start: multidex, the ImageLoader cache and a notification
 * service, JPush, the WeChat, QQ and Weibo SDK objects, the Baidu map SDK, a one-shot start-up
 * sound and the image picker. onCreate stores the application in a static instance, so other code
 * such as presenters can reach it through getInstance. The social SDK handles are exposed as
 * public fields. String helpers read and write named SharedPreferences files.
 */
package com.belnodor.template.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.view.CropImageView;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.belnodor.dev.lib_uiframework.base.BaseFrameApplication;
import com.belnodor.template.R;
import com.belnodor.template.jalnelia.NotificationService;
import com.belnodor.template.utils.GlideImageLoaderPick;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

public class MyApplication extends BaseFrameApplication {
    public static final String ISTUDIO_ACCOUNT = "test2";
    public static final String TOOLBOX_ACCOUNT = "test1";

    /**
     * Cached application context; set at the start of onCreate and filled again on demand by
     * getContext.
     */
    private Context context;
    private MediaPlayer mMediaPlayer;
    public IWXAPI api;
    public Tencent mTencent;
    public AuthInfo sinaAuthInfo;
    /**
     * Assigned in onCreate only after super.onCreate and chatConfig, so getInstance returns null
     * before that point.
     */
    private static  MyApplication instance;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run in attachBaseContext, before classes from secondary dex
        // files are loaded.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        // context is assigned first because chatConfig, which runs even before super.onCreate,
        // builds its ImageLoader configuration from it.
        context = getApplicationContext();
        chatConfig();
        super.onCreate();
        instance = this;
        initJPush();
        regToThirdPlat();
        initBaiduMap();
        initSound();
        // 2秒后释放提示音播放器
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (mMediaPlayer != null) {
                    mMediaPlayer.release();
                }
            }
        }, 2000);
        setImagePicker();
    }

    private void initJPush() {
        // 设置开启日志,发布时请关闭日志
        JPushInterface.setDebugMode(true);
        // 初始化 JPush
        JPushInterface.init(this);
    }

    private void initBaiduMap() {
        SDKInitializer.initialize(this);
        // 使用BD09LL坐标类型
        SDKInitializer.setCoordType(CoordType.BD09LL);
    }

    private void chatConfig() {
        startService(new Intent(this, NotificationService.class));
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        // Loader threads run at priority 3 (NORM_PRIORITY 5 minus 2), below normal work. The disk
        // cache is capped at 50 * 1024 * 1024 = 52,428,800 bytes with MD5-hashed file names, and
        // LIFO loads the newest request first.
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs(); // Remove for release app
        ImageLoader.getInstance().init(config.build());
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public Context getContext() {
        if (context == null) {
            context = getApplicationContext();
        }
        return context;
    }

    public SharedPreferences getSharedPreferences() {
        // Default preferences file; the one-argument getSharedPreferences comes from
        // BaseFrameApplication, since Context itself has no such overload.
        return super.getSharedPreferences("smbb");
    }

    public void saveSharedPreferences(String prefsName, String key, String data) {
        SharedPreferences.Editor mEditor = getSharedPreferences(prefsName).edit();
        mEditor.putString(key, data);
        // commit writes synchronously and blocks the caller until the data is stored, unlike
        // apply.
        mEditor.commit();
    }

    public String getFromSharedPreferences(String prefsName, String key) {
        // Returns an empty string when the key is absent, so callers cannot tell a missing key
        // from a stored empty value.
        return getSharedPreferences(prefsName).getString(key, "");
    }

    private void regToThirdPlat() {
        regToWx();
        regToQQ();
        regToSina();
    }

    private void regToWx() {
        api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
    }

    private void regToQQ() {
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
    }

    private void regToSina() {
        sinaAuthInfo = new AuthInfo(getApplicationContext(), "YOUR_SINA_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        // Uses the context field, which onCreate set before this call.
        WbSdk.install(context, sinaAuthInfo);
    }

    private void setImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoaderPick());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(true);
        imagePicker.setMultiMode(false);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        // The crop box is 800x800 and the saved crop is scaled to a 240x240 output; selection is
        // single-image, with a camera entry and a rectangular crop.
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(240);
        imagePicker.setOutPutY(240);
    }

    private void initSound(){
        // The guard stops a second call from creating another player while one exists; the
        // completion listener nulls the field, so a later call can play again.
        if (mMediaPlayer != null) return;
        mMediaPlayer = MediaPlayer.create(this, R.raw.iscoming);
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
