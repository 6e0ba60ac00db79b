/*
 * Runs a music screen with two playlists and one shared MediaPlayer. One playlist is a fixed
 * "recommended" list whose tracks are downloaded on demand; the other is the files in a local
 * folder on external storage. Network callbacks from OkHttp3Utils arrive in onResponse/onFailure,
 * store their results in fields and post a numbered message to the Handler, which does the UI and
 * playback work. The fields type, musicIndex and songname together say which list is active, which
 * row is current and which file to open. Every play, skip and auto-advance path ends in
 * initMediaPlayer with a file path built from them.
 */
package com.belnodor.template.five.music;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.belnodor.dev.lib_uiframework.utils.DeviceUtils;
import com.belnodor.template.R;
import com.belnodor.template.five.base.BaseActivity;
import com.belnodor.template.five.utils.Content;
import com.belnodor.template.five.utils.FileUriUtils;
import com.belnodor.template.five.utils.FileUtils;
import com.belnodor.template.five.utils.OkHttp3Utils;
import com.belnodor.template.five.utils.OkhttpCallBack;
import com.belnodor.template.five.utils.OkhttpFileCallBack;
import com.belnodor.template.five.utils.ShareUtils;
import com.belnodor.template.utils.ZXingUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Implements both OkHttp callback interfaces: the two-argument onResponse/onFailure receive JSON
 * API replies, and the single-argument ones report file downloads.
 */
public class MusicActivity extends BaseActivity implements OkhttpCallBack, OkhttpFileCallBack {

    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.btnSs)
    Button btnSs;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.editMusicName)
    EditText editMusicName;
    @BindView(R.id.recJd)
    RecyclerView recJd;
    @BindView(R.id.recBd)
    RecyclerView recBd;
    @BindView(R.id.imageBd)
    ImageView imageBd;
    @BindView(R.id.imageZx)
    ImageView imageZx;
    @BindView(R.id.imageBack)
    ImageView imageBack;
    @BindView(R.id.linBd)
    LinearLayout linBd;
    @BindView(R.id.linZx)
    LinearLayout linZx;
    @BindView(R.id.tvMusicName)
    TextView tvMusicName;
    @BindView(R.id.imageZtbf)
    ImageView imageZtbf;
    @BindView(R.id.imageXys)
    ImageView imageXys;
    @BindView(R.id.imageSys)
    ImageView imageSys;
    @BindView(R.id.imageGp)
    ImageView imageGp;
    /**
     * Recommended playlist, filled only by the recommend branch of onResponse; index musicIndex
     * points into it while type is "1".
     */
    private List<NewMusicBean> musicList = new ArrayList<>();
    /**
     * The one player reused for every track; initMediaPlayer stops and resets it before loading a
     * new path, so only one track plays at a time.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Index of the current row in whichever list type selects (musicList for "1", musicNames for
     * "2"); next/previous move it by one and check it against 0 and size()-1.
     */
    private int musicIndex = 0;
    /**
     * File names in the local music folder, in the order File.list() returned them; the local
     * adapter shows this list and musicPath is rebuilt beside it.
     */
    private List<String> musicNames = new ArrayList<>();
    private List<String> musicPath = new ArrayList<>();
    /**
     * Name of the current track, used both as the title shown and as the file name: recommended
     * tracks add ".m4a", while local rows already hold the full file name.
     */
    private String songname = "";
    /**
     * First "sip" entry of the play-address reply; concatenated with purl to form the download
     * URL.
     */
    private String musicPlayTable;
    /**
     * Track part of the download URL from the first midurlinfo entry; an empty value here or in
     * musicPlayTable makes the Handler skip to the next track.
     */
    private String purl;
    /**
     * Error text from the last failed request, shown by message 1.
     */
    private String message;
    /**
     * Which list is playing: "0" before anything is chosen (the player buttons only show a
     * prompt), "1" for the recommended list, "2" for local files and search results.
     */
    private String type = "0";

    /**
     * True while a track is playing and the disc animation runs; the play/pause button flips it
     * and chooses pause or start from it.
     */
    private boolean ztbfFlag = false;

    /**
     * Songs from the last search reply, handed to the search popup by message 7.
     */
    private List<MusicListBean.DataBean.SongBean.ListBean> listSearch;
    private Animation animation;
    /**
     * Created on the activity's thread, so messages posted from OkHttp callback threads are
     * handled here, where views and Toasts can be touched.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Request failed at the network level; shows the exception text saved in
                // onFailure.
                case 1://接口访问失败
                    dismissWaitDialog();
                    Toast.makeText(MusicActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                    break;
                // Reply arrived but its "code" was not "0", or a branch could not use it.
                case 2://接口数据返回失败
                    dismissWaitDialog();
                    Toast.makeText(MusicActivity.this, "数据返回失败，请重试或者联系客服", Toast.LENGTH_SHORT).show();
                    break;
                case 3://精选推荐
                    // Only when a share image URL is stored does it encode that URL into a 200x200
                    // dp QR bitmap and open the share panel with it as thumbnail; with an empty
                    // value this part is skipped and only the list is built.
                    String shareImgUrl_five = ShareUtils.getString("shareImgUrl_five", "");
                    if (shareImgUrl_five != null && !shareImgUrl_five.equals("")) {
                        Bitmap qrBitmap = ZXingUtils.createQRImage(shareImgUrl_five, DeviceUtils.dp2px(MusicActivity.this, 200), DeviceUtils.dp2px(MusicActivity.this, 200));
                        UMImage thumb = new UMImage(MusicActivity.this, qrBitmap);
                        String shareUrl_five = "https://download.example/app";
                        UMWeb web = new UMWeb(shareUrl_five);
                        web.setTitle("推荐有奖！");//标题
                        web.setDescription("生命宝标推荐用户下载，用户成功付费你可获得999元奖励！");//描述
                        web.setThumb(thumb);  //缩略图
                        new ShareAction(MusicActivity.this)
                                .withMedia(web)
                                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                                .setCallback(umShareListener)
                                .open();
                    }

                    // Builds the recommended list's adapter; every tap sets type "1" and the row
                    // index, then plays the cached file or asks for a play address.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(MusicActivity.this);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recJd.setLayoutManager(layoutManager);
                    MusicAdapter adapter = new MusicAdapter(musicList);
                    recJd.setAdapter(adapter);
                    adapter.setOnItemClickListener(new MusicAdapter.OnItemClickListener() {
                        @Override
                        public void onClick(int postion) {
                            musicIndex = postion;
                            type="1";
                            songname = musicList.get(postion).getSongname();

                            // A recommended track is cached as "<songname>.m4a" in the app folder;
                            // if that file exists it plays at once with no network request.
                            File file = new File("/storage/emulated/0/生命宝标/" + songname + ".m4a");
                            if (file.exists()) {
                                initMediaPlayer("/storage/emulated/0/生命宝标/" + songname + ".m4a");
                            } else {
                                // No cached copy: asks for the play address and keeps the wait
                                // dialog up until the reply or the download finishes.
                                Content.opMusic(musicList.get(postion).getSongmid(), MusicActivity.this);
                                showWaitDialog("歌曲加载中...", true);
                            }
                        }
                    });
                    break;
                case 4://播放歌曲
                    // Both halves of the download URL must be non-empty. For local/search playback
                    // (type "2") downLoadFileSs is used, other types use downLoadFile; both save
                    // under songname plus ".m4a".
                    if (!musicPlayTable.equals("") && !purl.equals("")) {
                        //下载歌曲
                        if (type.equals("2")) {
                            OkHttp3Utils.downLoadFileSs(musicPlayTable + purl, songname + ".m4a", MusicActivity.this);
                        } else {
                            OkHttp3Utils.downLoadFile(musicPlayTable + purl, songname + ".m4a", MusicActivity.this);
                        }
                    } else {
                        Toast.makeText(MusicActivity.this, "歌曲暂无版权，自动播放下一首", Toast.LENGTH_SHORT).show();
                        // An empty address is treated as unplayable and the next row is tried; at
                        // the last index, e.g. musicIndex 59 in the 60-entry recommended list, it
                        // stops with a toast instead. After a search pick (type "2") musicIndex is
                        // its row in the search results, so the next result is asked for.
                        if (type.equals("2")) {
                            if (musicIndex == (listSearch.size()-1)) {
                                Toast.makeText(MusicActivity.this, "已经是最后一首了", Toast.LENGTH_SHORT).show();
                            } else {
                                musicIndex++;
                                songname = toFileName(listSearch.get(musicIndex).getSongname());
                                Content.opMusic(listSearch.get(musicIndex).getSongmid(), MusicActivity.this);
                                showWaitDialog("歌曲加载中...", true);
                            }
                        } else if (musicIndex == (musicList.size()-1)) {
                            Toast.makeText(MusicActivity.this, "已经是最后一首了", Toast.LENGTH_SHORT).show();
                        } else {
                            musicIndex++;
                            songname = musicList.get(musicIndex).getSongname();
                            File file = new File("/storage/emulated/0/生命宝标/" + songname + ".m4a");
                            if (file.exists()) {
                                initMediaPlayer("/storage/emulated/0/生命宝标/" + songname + ".m4a");
                            } else {
                                Content.opMusic(musicList.get(musicIndex).getSongmid(), MusicActivity.this);
                                showWaitDialog("歌曲加载中...", true);
                            }
                        }
                    }
                    break;
                case 5:
                    dismissWaitDialog();
                    Toast.makeText(MusicActivity.this, "歌曲加载失败，请重试", Toast.LENGTH_SHORT).show();
                    break;
                case 6://歌曲下载成功
                    dismissWaitDialog();
                    if (type.equals("2")) {
                        // After a type "2" download the local folder is listed again so the new
                        // file shows in the local list, with the same tap and long-press handlers
                        // as in initData.
                        File file = new File("/storage/emulated/0/生命宝标/本地音乐/");
                        if (file.exists()) {
                            String[] strings = file.list();
                            musicNames.clear();
                            musicPath.clear();
                            // Both name and path lists are cleared first, so each refresh mirrors
                            // the folder contents instead of appending duplicates.
                            for (int i = 0; i < strings.length; i++) {
                                musicNames.add("" + strings[i]);
                                musicPath.add("/storage/emulated/0/生命宝标/本地音乐/" + strings[i]);
                            }
                            LinearLayoutManager layoutManager1 = new LinearLayoutManager(MusicActivity.this);
                            layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
                            recBd.setLayoutManager(layoutManager1);
                            MusicBdAdapter adapter1 = new MusicBdAdapter(musicNames);
                            recBd.setAdapter(adapter1);
                            adapter1.setOnItemClickListener(new MusicBdAdapter.OnItemClickListener() {
                                @Override
                                public void onClick(int postion) {
                                    musicIndex = postion;
                                    type = "2";
                                    songname = musicNames.get(postion);

                                    File file = new File("/storage/emulated/0/生命宝标/本地音乐/" + songname);
                                    if (file.exists()) {
                                        initMediaPlayer("/storage/emulated/0/生命宝标/本地音乐/" + songname);
                                    }
                                }
                            });

                            //设置长按点击事件
                            adapter1.setOnItemLongClickListener(new MusicBdAdapter.OnItemLongClickListener() {
                                @Override
                                public void onItemClick(View view, int postion) {
                                    songname = musicNames.get(postion);
                                    showPopupWindow_delete();
                                }
                            });
                        }

                        // The index becomes the new file's row in the local list, and the file is
                        // opened from the local folder under the name it was downloaded as,
                        // songname plus ".m4a".
                        musicIndex = musicNames.indexOf(songname + ".m4a");
                        initMediaPlayer("/storage/emulated/0/生命宝标/本地音乐/" + songname + ".m4a");
                    } else {
                        // Recommended tracks were downloaded as songname plus ".m4a", so the same
                        // name is opened here.
                        initMediaPlayer("/storage/emulated/0/生命宝标/" + songname + ".m4a");
                    }
                    break;
                case 7: //展示搜索歌曲

                    // Search results are shown in a popup anchored under the search box.
                    showPopupWindow_MusicList(listSearch);
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_music;
    }

    @Override
    public void initView() {
        tvTitle.setText("乐库");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("添加歌曲");
        Content.getRecommend(this);
        showWaitDialog("歌曲加载中...", true);
        // The disc rotation animation is loaded once here and reused by every play and resume; the
        // linear interpolator keeps the spin speed constant.
        animation = AnimationUtils.loadAnimation(
                this, R.anim.img_animation);
        //设置匀速动画
        animation.setInterpolator(new LinearInterpolator());
    }

    @Override
    public void initData() {
        // Lists the local music folder on the UI thread, since it fills the name list that taps read
        // and sets the list's adapter; if the folder does not exist the local list stays empty.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //读取本地音乐
                File file = new File("/storage/emulated/0/生命宝标/本地音乐/");
                // File.list() returns the names of entries only, not full paths, so each path is
                // rebuilt by prefixing the folder.
                if (file.exists()) {
                    String[] strings = file.list();
                    for (int i = 0; i < strings.length; i++) {
                        musicNames.add("" + strings[i]);
                        musicPath.add("/storage/emulated/0/生命宝标/本地音乐/" + strings[i]);
                    }
                    LinearLayoutManager layoutManager = new LinearLayoutManager(MusicActivity.this);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recBd.setLayoutManager(layoutManager);
                    MusicBdAdapter adapter = new MusicBdAdapter(musicNames);
                    recBd.setAdapter(adapter);
                    // A tap selects local mode, stores the row index and plays that file only if
                    // it is still on disk; a missing file does nothing.
                    adapter.setOnItemClickListener(new MusicBdAdapter.OnItemClickListener() {
                        @Override
                        public void onClick(int postion) {
                            musicIndex = postion;
                            type = "2";
                            songname = musicNames.get(postion);
                            File file = new File("/storage/emulated/0/生命宝标/本地音乐/" + songname);
                            if (file.exists()) {
                                initMediaPlayer("/storage/emulated/0/生命宝标/本地音乐/" + songname);
                            }
                        }
                    });
                    //设置长按点击事件
                    adapter.setOnItemLongClickListener(new MusicBdAdapter.OnItemLongClickListener() {
                        @Override
                        public void onItemClick(View view, int postion) {
                            songname = musicNames.get(postion);
                            showPopupWindow_delete();
                        }
                    });

                }


            }
        });

    }

    //播放歌曲
    private void initMediaPlayer(String path) {
        try {
            // Stopping only when playing avoids calling stop in states where it is not allowed;
            // reset then returns the player to idle so setDataSource can be called again.
            boolean isPlay = mediaPlayer.isPlaying();//如果正在播放，先停止再播放
            if (isPlay) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
            //开启唱片转动动画
            ztbfFlag = true;
            imageGp.startAnimation(animation);
            imageZtbf.setImageResource(R.mipmap.icon_pf);//改变中间播放按钮图标
            tvMusicName.setText(songname);//改变歌曲名
                File file = new File(path);
                mediaPlayer.setDataSource(file.getPath());
                mediaPlayer.setLooping(false);//不循环播放
                // prepare is synchronous: it blocks this thread until the file is decoded enough
                // to start.
                mediaPlayer.prepare();
                mediaPlayer.start();

                //播放完毕自动切换下一首
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        Log.d("aaaaa", "播放完毕");
                        // The finished player is stopped and reset first, so the next
                        // initMediaPlayer call starts from idle.
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        // In recommended mode the next track may need a network fetch; the chain
                        // continues through the Handler once the download completes.
                        if (type.equals("1")) {
                            if (musicIndex == (musicList.size()-1)) {
                                Toast.makeText(MusicActivity.this, "已经是最后一首了", Toast.LENGTH_SHORT).show();
                            } else {
                                musicIndex++;
                                songname = musicList.get(musicIndex).getSongname();
                                File file = new File("/storage/emulated/0/生命宝标/" + songname + ".m4a");
                                if (file.exists()) {
                                    initMediaPlayer("/storage/emulated/0/生命宝标/" + songname + ".m4a");
                                } else {
                                    Content.opMusic(musicList.get(musicIndex).getSongmid(), MusicActivity.this);
                                    showWaitDialog("歌曲加载中...", true);
                                }
                            }
                        } else if (type.equals("2")) {
                            // In local mode only files still present are played; if the next file
                            // was deleted, playback simply stops.
                            if (musicIndex == (musicNames.size()-1)) {
                                Toast.makeText(MusicActivity.this, "已经是最后一首了", Toast.LENGTH_SHORT).show();
                            } else {
                                musicIndex++;
                                songname = musicNames.get(musicIndex);
                                File file = new File("/storage/emulated/0/生命宝标/本地音乐/" + songname);
                                if (file.exists()) {
                                    initMediaPlayer("/storage/emulated/0/生命宝标/本地音乐/" + songname);
                                }
                            }
                        }

                    }
                });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.btnSs, R.id.imageBack, R.id.imageSys, R.id.imageXys, R.id.imageZtbf, R.id.linBd, R.id.linZx, R.id.tvRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnSs:
                // An empty search box only shows a prompt; otherwise the search is started and the
                // wait dialog stays open until a reply or failure.
                if (!"".equals(editMusicName.getText().toString())) {
                    Content.searchSong("" + editMusicName.getText().toString(), this);//搜索歌曲
                    showWaitDialog("歌曲搜索中...", true);
                } else {
                    Toast.makeText(MusicActivity.this, "请输入歌曲", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.imageBack:
                finish();
                break;
            case R.id.imageSys: //上一首
                // "0" means nothing was chosen yet, so previous has no list to move in.
                if (type.equals("0")) {
                    Toast.makeText(MusicActivity.this, "请选择歌曲播放才能操上一首", Toast.LENGTH_SHORT).show();
                } else {
                    if (type.equals("1")) {
                        // At index 0 there is no previous row; otherwise the index drops by one
                        // and that track is played from cache, fetched, or (local) played if the
                        // file exists.
                        if (musicIndex == 0) {
                            Toast.makeText(MusicActivity.this, "已经是第一首了", Toast.LENGTH_SHORT).show();
                        } else {
                            musicIndex--;
                            songname = musicList.get(musicIndex).getSongname();
                            File file = new File("/storage/emulated/0/生命宝标/" + songname + ".m4a");
                            if (file.exists()) {
                                initMediaPlayer("/storage/emulated/0/生命宝标/" + songname + ".m4a");
                            } else {
                                Content.opMusic(musicList.get(musicIndex).getSongmid(), MusicActivity.this);
                                showWaitDialog("歌曲加载中...", true);
                            }
                        }
                    } else if (type.equals("2")) {
                        if (musicIndex == 0) {
                            Toast.makeText(MusicActivity.this, "已经是第一首了", Toast.LENGTH_SHORT).show();
                        } else {
                            musicIndex--;
                            songname = musicNames.get(musicIndex);
                            File file = new File("/storage/emulated/0/生命宝标/本地音乐/" + songname);
                            if (file.exists()) {
                                initMediaPlayer("/storage/emulated/0/生命宝标/本地音乐/" + songname);
                            }
                        }
                    }

                }
                break;
            case R.id.imageXys: //下一曲
                // Mirrors previous: the bound is size()-1 of the active list, e.g. with 3 local
                // files musicIndex 2 shows "last song" and musicIndex 1 moves to 2.
                if (type.equals("0")) {
                    Toast.makeText(MusicActivity.this, "请选择歌曲播放才能操作下一首", Toast.LENGTH_SHORT).show();
                } else {
                    if (type.equals("1")) {
                        if (musicIndex == (musicList.size()-1)) {
                            Toast.makeText(MusicActivity.this, "已经是最后一首了", Toast.LENGTH_SHORT).show();
                        } else {
                            musicIndex++;
                            songname = musicList.get(musicIndex).getSongname();
                            File file = new File("/storage/emulated/0/生命宝标/" + songname + ".m4a");
                            if (file.exists()) {
                                initMediaPlayer("/storage/emulated/0/生命宝标/" + songname + ".m4a");
                            } else {
                                Content.opMusic(musicList.get(musicIndex).getSongmid(), MusicActivity.this);
                                showWaitDialog("歌曲加载中...", true);
                            }
                        }
                    } else if (type.equals("2")) {
                        if (musicIndex == (musicNames.size()-1)) {
                            Toast.makeText(MusicActivity.this, "已经是最后一首了", Toast.LENGTH_SHORT).show();
                        } else {
                            musicIndex++;
                            songname = musicNames.get(musicIndex);
                            File file = new File("/storage/emulated/0/生命宝标/本地音乐/" + songname);
                            if (file.exists()) {
                                initMediaPlayer("/storage/emulated/0/生命宝标/本地音乐/" + songname);
                            }

                        }
                    }
                }

                break;
            case R.id.imageZtbf:    //暂停播放
                if (type.equals("0")) {
                    Toast.makeText(MusicActivity.this, "请选择歌曲播放才能操作", Toast.LENGTH_SHORT).show();
                } else {
                    // ztbfFlag decides the action: true pauses and stops the disc spin, false
                    // resumes from the paused position and restarts the spin.
                    if (ztbfFlag) {
                        ztbfFlag = false;
                        imageZtbf.setImageResource(R.mipmap.icon_zt);
                        if (mediaPlayer != null) {
                            mediaPlayer.pause();
                        }
                        imageGp.clearAnimation();//结束动画
                    } else {
                        if (mediaPlayer != null) {
                            mediaPlayer.start();
                        }
                        ztbfFlag = true;
                        imageZtbf.setImageResource(R.mipmap.icon_pf);
                        imageGp.startAnimation(animation);

                    }
                }
                break;
            case R.id.linBd:    //本地点击伸缩
                // Local and recommended panels behave like an accordion: opening one hides the
                // other and sets both arrow icons; tapping an open panel just collapses it.
                if (recBd.getVisibility() == View.GONE) {
                    recBd.setVisibility(View.VISIBLE);
                    recJd.setVisibility(View.GONE);
                    imageBd.setImageResource(R.mipmap.icon_up);
                    imageZx.setImageResource(R.mipmap.icon_down);
                } else {
                    recBd.setVisibility(View.GONE);
                    imageBd.setImageResource(R.mipmap.icon_down);
                }
                break;
            case R.id.linZx:    //精选推荐点击伸缩
                if (recJd.getVisibility() == View.GONE) {
                    recJd.setVisibility(View.VISIBLE);
                    recBd.setVisibility(View.GONE);
                    imageZx.setImageResource(R.mipmap.icon_up);
                    imageBd.setImageResource(R.mipmap.icon_down);
                } else {
                    recJd.setVisibility(View.GONE);
                    imageZx.setImageResource(R.mipmap.icon_down);
                }
                break;
            case R.id.tvRight:
                // Opens the system file picker for any type; the chosen file comes back in
                // onActivityResult with request code 1.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");//设置类型
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    public void onResponse(Call call, Response response, String key) throws IOException {
        // The body can be read only once, so it is read into a string before the branches parse
        // it.
        String result = response.body().string();
        Log.d("aaaaaaaa", "" + result);
        Gson gson = new Gson();
        // Branches on the key passed with the request, so each reply is matched to the request
        // that made it.
        switch (key) {
            case Content.MUSIC_RECOMMEND://推荐数据
                dismissWaitDialog();
                // A "code" of "0" means success; any other value posts message 2.
                String code1 = JSONObject.parseObject(result).getString("code");
                if (code1.equals("0")) // 返回正常
                {
                    // The recommended list is a fixed set of artist, title and song id entries;
                    // the reply is only checked for success and not otherwise used. Each call
                    // appends another full set.
                    musicList.add(new NewMusicBean("红苹果", "赞歌", "003w38I925ksz8"));
                    musicList.add(new NewMusicBean("贾世骏", "战士歌唱东方红", "002ojtJG0if4Au"));
                    musicList.add(new NewMusicBean("彩虹", "珊瑚颂", "0047kS6m3kpULW"));
                    musicList.add(new NewMusicBean("DJ彼岸", "娃哈哈", "004PvoE34P7bDb"));
                    musicList.add(new NewMusicBean("王树理,吴秀云", "敖包相会", "0038KUTg2NUuYj"));
                    musicList.add(new NewMusicBean("韶全", "MOM", "004ODrwI43QX5h"));
                    musicList.add(new NewMusicBean("音乐史诗《东方红》合唱队", "歌唱祖国", "0004zNI24NRcpo"));
                    musicList.add(new NewMusicBean("陈洁", "回娘家", "002xEaLt4XKDfI"));
                    musicList.add(new NewMusicBean("居安思危", "我的祖国", "002aPZ8R3e6deL"));
                    musicList.add(new NewMusicBean("廉建白", "你會後悔 (弹跳版)", "000iNoHB0CLjDR"));
                    musicList.add(new NewMusicBean("上海舞蹈学校管弦乐队", "第一场：深仇大恨 - 北风吹", "003O3Hru0HIApW"));
                    musicList.add(new NewMusicBean("洪湖水", "癞蛤蟆想吃天鹅肉", "000zWC3a3vDGuQ"));
                    musicList.add(new NewMusicBean("华语群星", "情深谊长 (纯音乐)", "002GXQxJ2SQqXV"));
                    musicList.add(new NewMusicBean("奚秀兰", "红豆词", "001jlOkt0wOBUT"));
                    musicList.add(new NewMusicBean("阿爆", "洗衣歌", "003tf4920xW42z"));
                    musicList.add(new NewMusicBean("精彩鑫", "处处吻 (改编版原唱: 杨千嬅|DJ版)", "002DRUhI1YfJ51"));
                    musicList.add(new NewMusicBean("蔡吉亭", "滚滚红尘多少缘", "000G1Cxw4UFaj2"));
                    musicList.add(new NewMusicBean("中唱群星", "翻身农奴把歌唱", "004Q7wj61Or9OM"));
                    musicList.add(new NewMusicBean("蔡文峰", "草原之夜 (纯音乐)", "0022FJGk0ryz43"));
                    musicList.add(new NewMusicBean("春江新曲", "祖国颂", "002LGpKH1IPYks"));
                    musicList.add(new NewMusicBean("麻咚梅", "谁不说俺家乡好", "000hxMxm0kszNr"));
                    musicList.add(new NewMusicBean("许美静", "送别", "002Yq7n81j2JH6"));
                    musicList.add(new NewMusicBean("满庭芳女子民乐组", "花儿为什么这样红", "0034mNvk2789Ro"));
                    musicList.add(new NewMusicBean("吉宝", "樱花树下的重逢", "003sQE6717TspZ"));
                    musicList.add(new NewMusicBean("百家讲坛", "英雄赞歌4铁肩膀英雄胆", "000IxfoR1AeXYH"));
                    musicList.add(new NewMusicBean("金永玲", "人说山西好风光", "002wEMAJ3VXPzN"));
                    musicList.add(new NewMusicBean("娇媚", "友谊之光", "000AYG933zqawJ"));
                    musicList.add(new NewMusicBean("上海舞蹈学校管弦乐队", "北风吹", "003O3Hru0HIApW"));
                    musicList.add(new NewMusicBean("王飞翔", "敖包相会", "000mhKJ94AZz9n"));
                    musicList.add(new NewMusicBean("陈立新", "牧歌", "002Lo9EA2ErNRQ"));
                    musicList.add(new NewMusicBean("杨烁", "让我们荡起双桨 (原版伴奏)", "0033Rtm04LwppG"));
                    musicList.add(new NewMusicBean("清新淡雅", "毛主席的话儿记心上", "001Bk5Ua1iTqjc"));
                    musicList.add(new NewMusicBean("华语群星", "弹起我心爱的土琵琶", "000ifsOd3qkzWH"));
                    musicList.add(new NewMusicBean("声工厂", "地雷战和地道战 (节目)", "003xsSwz1ITuco"));
                    musicList.add(new NewMusicBean("中唱群星", "黄河颂", "001IuGxg36UVPF"));
                    musicList.add(new NewMusicBean("梧桐下的夜语", "蝴蝶泉边", "002CfP0l3Hb3Zi"));
                    musicList.add(new NewMusicBean("华语群星", "思乡 (管弦乐合奏)", "001B9Scv0b5YhY"));
                    musicList.add(new NewMusicBean("齐豫", "乡间的小路", "003k247f3hnOmY"));
                    musicList.add(new NewMusicBean("DJ", "喀秋莎", "000KJQ5Z3Fn6Rj"));
                    musicList.add(new NewMusicBean("蓝眼睛演唱组", "山楂树", "000hFcX13XndHO"));
                    musicList.add(new NewMusicBean("TRI Studio", "灯光秀", "0019ihd00jaOBu"));
                    musicList.add(new NewMusicBean("何莹", "在那遥远的地方", "0038pr15214SG0"));
                    musicList.add(new NewMusicBean("党冰", "唱支山歌给党听", "001h5wjl32gDHG"));
                    musicList.add(new NewMusicBean("中唱群星", "翻身农奴把歌唱", "004Q7wj61Or9OM"));
                    musicList.add(new NewMusicBean("方圆", "莫斯科郊外的晚上", "0041ARw32gRAU6"));
                    musicList.add(new NewMusicBean("黑鸭子", "喀秋莎", "004VnKqH0ztucy"));
                    musicList.add(new NewMusicBean("张踏踏", "红莓花儿开（抒情版）", "002vV89z0j4hMW"));
                    musicList.add(new NewMusicBean("华语群星", "快乐的节日", "002lu3sM0MK3U8"));
                    musicList.add(new NewMusicBean("尹相杰;于文华", "九九艳阳天", "002Un7Yx082eLw"));
                    musicList.add(new NewMusicBean("如果如艺", "我是一个兵", "001fFDu22HU2CR"));
                    musicList.add(new NewMusicBean("韩红", "北京的金山上 (纯音乐)", "003cxWlh1BnskL"));
                    musicList.add(new NewMusicBean("张定月", "洪湖水浪打浪(缺男声伴唱)", "0044apmo0KS4wa"));
                    musicList.add(new NewMusicBean("阿鲲", "小美妈妈来了", "003GdBat0szB73"));
                    musicList.add(new NewMusicBean("梧桐下的夜语", "蝴蝶泉边", "002CfP0l3Hb3Zi"));
                    musicList.add(new NewMusicBean("亲子群星", "七律长征", "003ZYdrh18tFwU"));
                    musicList.add(new NewMusicBean("百家讲坛", "英雄赞歌4铁肩膀英雄胆", "000IxfoR1AeXYH"));
                    musicList.add(new NewMusicBean("亲子群星", "《沁园春•雪》", "003aYAfi2DVdZz"));
                    musicList.add(new NewMusicBean("居安思危", "我的祖国", "002aPZ8R3e6deL"));
                    musicList.add(new NewMusicBean("Ingo Herrmann", "Phase One", "0039n5vR4N3UV0"));
                    musicList.add(new NewMusicBean("鱼头", "红梅赞  ", "002re3zB0vc0Zh"));

                    // The list is ready; message 3 builds the adapter on the Handler's thread.
                    handler.sendEmptyMessage(3);

                } else {
                    handler.sendEmptyMessage(2);
                }

                break;
            case "aaa"://播放地址
                dismissWaitDialog();
                // Play-address reply: on success it stores both halves of the download URL and
                // posts message 4, which starts the download.
                String code2 = JSONObject.parseObject(result).getString("code");
                if (code2.equals("0")) // 返回正常
                {
                    MusicPlayBean musicPlayBean = gson.fromJson(result, MusicPlayBean.class);
                    // Only the first sip and first midurlinfo entries are used; an empty list here
                    // would throw IndexOutOfBoundsException.
                    musicPlayTable = musicPlayBean.getReq_0().getData().getSip().get(0);
                    MusicPlayBean.Req0Bean.DataBean.MidurlinfoBean midurlinfoBean = musicPlayBean.getReq_0().getData().getMidurlinfo().get(0);
                    purl = midurlinfoBean.getPurl();
                    handler.sendEmptyMessage(4);
                } else {
                    handler.sendEmptyMessage(2);
                }

                break;
            case "bbb"://歌曲搜索
                dismissWaitDialog();
                // Search reply: the song list is saved in listSearch and message 7 opens the
                // results popup.
                String code3 = JSONObject.parseObject(result).getString("code");
                if (code3.equals("0")) // 返回正常
                {
                    MusicListBean musicListBean = gson.fromJson(result, MusicListBean.class);
                    listSearch = musicListBean.getData().getSong().getList();
                    handler.sendEmptyMessage(7);
                } else {
                    handler.sendEmptyMessage(2);
                }
                break;
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // The message is saved in a field because sendEmptyMessage carries no data; message 1
        // reads it back.
        message = e.getMessage();
        handler.sendEmptyMessage(1);
    }


    //接收系统返回的选择文件路径的Result
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed pick is handled; a cancel leaves the local list unchanged.
        if (resultCode == RESULT_OK) {
            Uri uri = data.getData();
            String path = "";
            try {
                // The content Uri is resolved to a file path; if that throws, path stays "" and the
                // copy below uses an empty source path.
                path = FileUriUtils.getByUri(this, uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d("aaaaa", "" + path);
            File originFile = new File(path);
            // mkdirs also creates the parent app folder when no download has made it yet.
            File file = new File("/storage/emulated/0/生命宝标/本地音乐/");
            if (!file.exists()) {
                file.mkdirs();
            }
            // The picked file is copied under its own name, so picking a file with the same name
            // as an existing one targets the same destination file.
            boolean copyFlag = FileUtils.copyFile(path, "/storage/emulated/0/生命宝标/本地音乐/"+originFile.getName());

            if (copyFlag){
                Toast.makeText(this, "添加成功", Toast.LENGTH_SHORT).show();
                // On success the folder is listed again and a new adapter replaces the old one, so
                // the new file appears in the list.
                musicNames.clear();
                musicPath.clear();
                File file1 = new File("/storage/emulated/0/生命宝标/本地音乐/");
                String[] strings = file1.list();

                for (int i = 0; i < strings.length; i++) {
                    musicNames.add("" + strings[i]);
                    musicPath.add("/storage/emulated/0/生命宝标/本地音乐/" + strings[i]);
                }
                LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
                layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
                recBd.setLayoutManager(layoutManager1);
                MusicBdAdapter adapter1 = new MusicBdAdapter(musicNames);
                recBd.setAdapter(adapter1);
                adapter1.setOnItemClickListener(new MusicBdAdapter.OnItemClickListener() {
                    @Override
                    public void onClick(int postion) {
                        musicIndex = postion;
                        type = "2";
                        songname = musicNames.get(postion);

                        File file = new File("/storage/emulated/0/生命宝标/本地音乐/" + songname);
                        if (file.exists()) {
                            initMediaPlayer("/storage/emulated/0/生命宝标/本地音乐/" + songname);
                        }
                    }
                });

                //设置长按点击事件
                adapter1.setOnItemLongClickListener(new MusicBdAdapter.OnItemLongClickListener() {
                    @Override
                    public void onItemClick(View view, int postion) {
                        songname = musicNames.get(postion);
                        showPopupWindow_delete();
                    }
                });
            }else {
                Toast.makeText(this, "添加失败", Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void onDestroy() {
        // Stops playback when the screen closes so audio does not continue after the activity is
        // gone.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onResponse(String URL) throws IOException {//下载歌曲成功
        dismissWaitDialog();
        handler.sendEmptyMessage(6);
    }

    @Override
    public void onFailure(String URL) {//下载歌曲失败
        dismissWaitDialog();
        handler.sendEmptyMessage(5);
    }

    //分享回调
    private UMShareListener umShareListener = new UMShareListener() {
        // Nothing is done when sharing starts; only the result, error and cancel callbacks show
        // toasts.
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        /**
         * @descrption 分享成功的回调
         * @param share_media 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(MusicActivity.this,"分享成功", Toast.LENGTH_LONG).show();
        }
        /**
         * @descrption 分享失败的回调
         * @param share_media 平台类型
         * @param throwable 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            if(throwable.toString().contains("该平台不支持纯文本分享")){
            }
            Toast.makeText(MusicActivity.this, "分享失败" + throwable.getMessage(), Toast.LENGTH_LONG).show();
        }

        /**
         * @descrption 分享取消的回调
         * @param share_media 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(MusicActivity.this,"取消了", Toast.LENGTH_LONG).show();
        }
    };

    //删除弹窗
    @SuppressLint("ClickableViewAccessibility")
    private void showPopupWindow_delete() {
        // The popup fills the window and is focusable, so it captures taps until confirm or cancel
        // dismisses it.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_delete, null);
        // 创建PopupWindow对象
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        // Returning false lets every touch go on to the popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        TextView tvQd = contentView.findViewById(R.id.tvQd);
        TextView tvQx = contentView.findViewById(R.id.tvQx);
        tvQd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes the file named by songname, which the long-press handler set just before
                // this popup opened.
                boolean deleteFlag = FileUtils.deleteFile("/storage/emulated/0/生命宝标/本地音乐/" + songname);
                if (deleteFlag) {
                    Toast.makeText(MusicActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    musicNames.clear();
                    musicPath.clear();
                    File file = new File("/storage/emulated/0/生命宝标/本地音乐/");
                    // After a delete the folder is listed again and a new adapter with the same
                    // tap and long-press handlers is installed.
                    String[] strings = file.list();
                    for (int i = 0; i < strings.length; i++) {
                        musicNames.add("" + strings[i]);
                        musicPath.add("/storage/emulated/0/生命宝标/本地音乐/" + strings[i]);
                    }
                    LinearLayoutManager layoutManager = new LinearLayoutManager(MusicActivity.this);
                    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    recBd.setLayoutManager(layoutManager);
                    MusicBdAdapter adapter = new MusicBdAdapter(musicNames);
                    recBd.setAdapter(adapter);
                    adapter.setOnItemClickListener(new MusicBdAdapter.OnItemClickListener() {
                        @Override
                        public void onClick(int postion) {
                            musicIndex = postion;
                            type = "2";
                            songname = musicNames.get(postion);
                            File file = new File("/storage/emulated/0/生命宝标/本地音乐/" + songname);
                            if (file.exists()) {
                                initMediaPlayer("/storage/emulated/0/生命宝标/本地音乐/" + songname);
                            }
                        }
                    });
                    //设置长按点击事件
                    adapter.setOnItemLongClickListener(new MusicBdAdapter.OnItemLongClickListener() {
                        @Override
                        public void onItemClick(View view, int postion) {
                            songname = musicNames.get(postion);
                            showPopupWindow_delete();
                        }
                    });
                } else {
                    Toast.makeText(MusicActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                }
                // The popup is closed whether the delete worked or not.
                popupWindow.dismiss();
            }
        });
        tvQx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // Shown centred over the activity's decor view.
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    //展示搜索的歌曲列表
    private void showPopupWindow_MusicList(List<MusicListBean.DataBean.SongBean.ListBean> listSearch) {
        // Wrap-content popup shown under the search box; tapping a result closes it.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_musiclist, null);
        // 创建PopupWindow对象
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        RecyclerView recSs = contentView.findViewById(R.id.recSs);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recSs.setLayoutManager(layoutManager);
        MusicSsAdapter adapter = new MusicSsAdapter(listSearch);
        recSs.setAdapter(adapter);
        adapter.setOnItemClickListener(new MusicSsAdapter.OnItemClickListener() {
            @Override
            public void onClick(int postion) {
                // Search picks set type "2"; musicIndex is the row in listSearch until the song is
                // in the local folder, then its row in musicNames, which next/previous count through.
                musicIndex = postion;
                type="2";
                // The song name becomes part of a file path, so path separators are replaced
                // first.
                songname = toFileName(listSearch.get(postion).getSongname());
                // A search result is looked up as "<name>.m4a" in the local folder; if present it
                // plays without any request.
                File file = new File("/storage/emulated/0/生命宝标/本地音乐/" + songname + ".m4a");
                if (file.exists()) {
                    musicIndex = musicNames.indexOf(songname + ".m4a");
                    initMediaPlayer("/storage/emulated/0/生命宝标/本地音乐/" + songname + ".m4a");
                } else {
                    // Otherwise its play address is requested; since type is "2", message 4 uses
                    // downLoadFileSs for it.
                    Content.opMusic(listSearch.get(postion).getSongmid(), MusicActivity.this);
                    showWaitDialog("歌曲加载中...", true);
                }
                popupWindow.dismiss();
            }
        });

        // Anchored below the search field so results drop down from where the query was typed.
        popupWindow.showAsDropDown(editMusicName);
    }

    //歌曲名用作文件名时去掉路径分隔符
    private static String toFileName(String name) {
        // A null name gives "", so the built path ends with the folder and ".m4a".
        if (name == null) {
            return "";
        }
        // Both slash kinds become underscores, e.g. "AC/DC" becomes "AC_DC", so the name cannot
        // add directory levels.
        return name.replace('/', '_').replace('\\', '_');
    }


}
