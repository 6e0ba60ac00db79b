/*
 * Plays one remote video full screen with the GSY player and lets the user share its link.
 * initData turns the "type" extra into a title and URL, sets up the player and starts playback at
 * once; OrientationUtils handles the fullscreen button. The lifecycle methods forward pause and
 * resume to the player, and on destroy they release all videos and the orientation listener. The
 * uri and name set in initData are reused by onViewClicked to build a QR thumbnail and a web
 * share, and the share results show toasts.
 */
package com.belnodor.template.five.selfvideo;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.belnodor.dev.lib_uiframework.utils.DeviceUtils;
import com.belnodor.template.R;
import com.belnodor.template.five.base.BaseActivity;
import com.belnodor.template.utils.ZXingUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class SelfVideoPlayActivity extends BaseActivity {

    StandardGSYVideoPlayer MyGSY;
    RelativeLayout relaFx;
    /**
     * Created in initData. onBackPressed uses it without a null check, so back handling relies on
     * initData having run first.
     */
    private OrientationUtils orientationUtils;
    /**
     * Empty unless the type extra matched a case. It also serves as the shared link and as the
     * text given to the QR image.
     */
    private String uri;
    private String name;

    @Override
    public int getLayoutId() {
        return R.layout.activity_self_video_play;
    }

    @Override
    public void initView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initData() {
        String type = getIntent().getStringExtra("type");
        uri = "";
        name = "";
        String host = System.getProperty("media.http", "http://203.0.113.10:8081");
        // A missing extra makes this string switch throw a NullPointerException. An unlisted value
        // leaves uri and name empty, so the player is set up with no source.
        switch (type) {
            case "0":
                name = "海姆立克急救";
                uri = host + "/ftp/hmlk.mp4";
                break;
            case "1":
                name = "AED救人教学";
                uri = host + "/ftp/aed.mp4";
                break;
            case "2":
                name = "所有人都该学会：溺水后的正确急救方法";
                uri = host + "/ftp/nishui.mp4";
                break;
            case "3":
                name = "为何汽车坠河很多人逃不出去？交警：逃生技巧很简单，几乎没人懂";
                uri = host + "/ftp/qiche.mp4";
                break;
        }
        // The click on the start button then begins playback without any user input.
        MyGSY.setUp(uri, true, name);
        MyGSY.getStartButton().performClick();
        orientationUtils = new OrientationUtils(this, MyGSY);
        //设置播放全屏按钮
        MyGSY.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
            }
        });
        //设置返回键的监听
        MyGSY.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyGSY.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyGSY.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player held by GSYVideoManager, not only this one, and then drops the
        // orientation listener.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    public void onBackPressed() {
        // When getScreenType reports 0, the back press becomes a fullscreen-button click, which
        // resolveByClick handles, and the return consumes the press. Otherwise the video callbacks
        // are cleared before the normal back handling closes the activity.
        if (orientationUtils.getScreenType() == 0) {
            MyGSY.getFullscreenButton().performClick();
            return;
        }
        MyGSY.setVideoAllCallBack(null);
        super.onBackPressed();
    }

    /**
     * Receives the outcome of every share started from onViewClicked. Each outcome only shows a
     * toast, and a failure appends the error message.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(SelfVideoPlayActivity.this, "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            t.toString().contains("该平台不支持纯文本分享");
            Toast.makeText(SelfVideoPlayActivity.this, "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(SelfVideoPlayActivity.this, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    public void onViewClicked() {
        // Builds a QR image for the video URL, 200dp square converted to pixels for this device,
        // and uses it as the share thumbnail. If initData left uri empty, the shared link is empty
        // too.
        Bitmap qrBitmap = ZXingUtils.createQRImage(uri, DeviceUtils.dp2px(this, 200),
                DeviceUtils.dp2px(this, 200));
        UMImage thumb = new UMImage(this, qrBitmap);

        UMWeb web = new UMWeb(uri);
        web.setTitle("视频分享！");//标题
        web.setDescription(name + "");//描述
        web.setThumb(thumb);  //缩略图
        // The share panel is limited to the three SHARE_MEDIA targets listed, and results arrive
        // in umShareListener.
        new ShareAction(this).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .setCallback(umShareListener).open();
    }
}
