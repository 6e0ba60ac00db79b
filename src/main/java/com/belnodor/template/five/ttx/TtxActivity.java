/*
 * Shows a categorised list of audio items and lets the user search, add, delete and play them
 * through one shared MediaPlayer. A category tab or the search button sets type and calls getData,
 * which passes the category and query to the presenter. The reply is handled in requestSuccess,
 * which reads its act field, parses it with Gson and posts message 1 to handler. The handler
 * rebuilds the RecyclerView from returninfo, sending item taps to initMediaPlayer and long presses
 * to a delete popup. ztbfFlag, the spinning disc and the play/pause icon are kept in step by
 * initMediaPlayer, the end of a track and the imageZtbf click.
 */
package com.belnodor.template.five.ttx;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.jalnelia.sdk.JSONObject;
import com.google.gson.Gson;
import com.belnodor.template.R;
import com.belnodor.template.ui.MvpActivity;
import com.belnodor.template.ui.acty.presenter.TtxPresenter;
import com.belnodor.template.ui.acty.view.TtxView;
import com.belnodor.template.utils.SpUtils;

import java.io.File;
import java.util.List;

/**
 * 听天下
 */
public class TtxActivity extends MvpActivity<TtxView, TtxPresenter> implements TtxView {

    @BindView(R.id.imageBack)
    ImageView imageBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.tvPs)
    TextView tvPs;
    @BindView(R.id.tvXw)
    TextView tvXw;
    @BindView(R.id.tvBjjt)
    TextView tvBjjt;
    @BindView(R.id.tvSjmz)
    TextView tvSjmz;
    @BindView(R.id.rec)
    RecyclerView rec;
    @BindView(R.id.tvTgs)
    TextView tvTgs;
    @BindView(R.id.tvZj)
    TextView tvZj;
    @BindView(R.id.edSs)
    EditText edSs;
    @BindView(R.id.btnSs)
    Button btnSs;
    @BindView(R.id.linSs)
    LinearLayout linSs;
    @BindView(R.id.tvMusicName)
    TextView tvMusicName;
    @BindView(R.id.imageGp)
    ImageView imageGp;
    @BindView(R.id.imageZtbf)
    ImageView imageZtbf;

    /**
     * Current category label. It is sent again on every onResume and after each delete, so the
     * list reloads in whichever tab was chosen last; it starts on the tab that
     * initializeViewsAndData highlights.
     */
    private String type = "评书";
    private String phone;
    /**
     * Latest result list. The adapter and both row callbacks index into it by position, so it has
     * to stay the same list the adapter was built from.
     */
    private List<SearchTtxBean.ReturninfoBean> returninfo;
    private Context mContext;
    private TtxPresenter ttxPresenter;
    private Animation animation;
    /**
     * One player reused for every track; initMediaPlayer resets it before each new source is set.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * True while playback should be running and the disc spinning; the imageZtbf click flips it.
     */
    private boolean ztbfFlag = false;
    @Override
    public TtxPresenter createPrenter() {
        // Also keeps the presenter in ttxPresenter, so getData and the delete popup call the same
        // instance.
        this.mContext = this;
        return ttxPresenter = new TtxPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and hooks up onViewClicked for the listed ids.
        ButterKnife.bind(this);

    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.activity_ttx;
    }

    @Override
    protected void initializeViewsAndData() {
        // Loaded once and reused for every start of the disc rotation. The linear interpolator
        // keeps the spin at a steady speed instead of easing in and out.
        animation = AnimationUtils.loadAnimation(this, R.anim.img_animation);
        animation.setInterpolator(new LinearInterpolator());
        phone = SpUtils.getString(getApplicationContext(), "login_account", "");
        tvTitle.setText("听天下");
        tvRight.setText("添加");
        // Highlights the first tab to match the starting type value; the other five tabs get the
        // normal colour.
        tvPs.setTextColor(getResources().getColor(R.color.color0067f8));
        tvXw.setTextColor(getResources().getColor(R.color.color333333));
        tvBjjt.setTextColor(getResources().getColor(R.color.color333333));
        tvSjmz.setTextColor(getResources().getColor(R.color.color333333));
        tvTgs.setTextColor(getResources().getColor(R.color.color333333));
        tvZj.setTextColor(getResources().getColor(R.color.color333333));
        Log.d("aaaaa", "" + phone);
        tvRight.setVisibility(View.VISIBLE);
        linSs.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one and the return from AddTtxActivity,
        // always with an empty query.
        getData(type, "");
    }

    @Override
    protected void dealClickAction(View v) {

    }

    @OnClick({R.id.imageBack, R.id.imageZtbf,R.id.tvRight, R.id.tvPs, R.id.tvXw, R.id.tvBjjt, R.id.tvSjmz, R.id.tvTgs, R.id.tvZj, R.id.btnSs})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnSs:
                // Searches within the current type using the text typed into edSs.
                getData(type, "" + edSs.getText().toString());
                break;
            case R.id.imageBack:
                finish();
                break;
            case R.id.imageZtbf:
                if (ztbfFlag) {//如果动画正在播放 暂停mediaplayer
                    ztbfFlag = false;
                    imageZtbf.setImageResource(R.mipmap.icon_zt);
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                    }

                    imageGp.clearAnimation();
                } else {//如果动画没有播放 继续播放mediaplayer
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                    }

                    ztbfFlag = true;
                    imageZtbf.setImageResource(R.mipmap.icon_pf);
                    imageGp.startAnimation(animation);

                }
                break;
            case R.id.tvRight:
                startActivity(new Intent(this, AddTtxActivity.class));
                break;
            // Each tab case paints only its own label in the highlight colour and stores its
            // category in type, so later searches and reloads use it. It then requests that
            // category with an empty query.
            case R.id.tvXw:

                tvPs.setTextColor(getResources().getColor(R.color.color333333));
                tvXw.setTextColor(getResources().getColor(R.color.color0067f8));
                tvBjjt.setTextColor(getResources().getColor(R.color.color333333));
                tvSjmz.setTextColor(getResources().getColor(R.color.color333333));
                tvTgs.setTextColor(getResources().getColor(R.color.color333333));
                tvZj.setTextColor(getResources().getColor(R.color.color333333));
                type = "新闻";
                linSs.setVisibility(View.VISIBLE);
                getData("新闻", "");
                break;
            case R.id.tvBjjt:
                tvPs.setTextColor(getResources().getColor(R.color.color333333));
                tvXw.setTextColor(getResources().getColor(R.color.color333333));
                tvBjjt.setTextColor(getResources().getColor(R.color.color0067f8));
                tvSjmz.setTextColor(getResources().getColor(R.color.color333333));
                tvTgs.setTextColor(getResources().getColor(R.color.color333333));
                tvZj.setTextColor(getResources().getColor(R.color.color333333));
                type = "百家讲坛";
                linSs.setVisibility(View.VISIBLE);
                getData("百家讲坛", "");
                break;
            case R.id.tvSjmz:
                tvPs.setTextColor(getResources().getColor(R.color.color333333));
                tvXw.setTextColor(getResources().getColor(R.color.color333333));
                tvBjjt.setTextColor(getResources().getColor(R.color.color333333));
                tvSjmz.setTextColor(getResources().getColor(R.color.color0067f8));
                tvTgs.setTextColor(getResources().getColor(R.color.color333333));
                tvZj.setTextColor(getResources().getColor(R.color.color333333));
                type = "世界名著";
                linSs.setVisibility(View.VISIBLE);
                getData("世界名著", "");
                break;
            case R.id.tvTgs:
                tvPs.setTextColor(getResources().getColor(R.color.color333333));
                tvXw.setTextColor(getResources().getColor(R.color.color333333));
                tvBjjt.setTextColor(getResources().getColor(R.color.color333333));
                tvSjmz.setTextColor(getResources().getColor(R.color.color333333));
                tvTgs.setTextColor(getResources().getColor(R.color.color0067f8));
                tvZj.setTextColor(getResources().getColor(R.color.color333333));
                type = "听故事";
                linSs.setVisibility(View.VISIBLE);

                getData("听故事", "");
                break;
            case R.id.tvZj:
                tvPs.setTextColor(getResources().getColor(R.color.color333333));
                tvXw.setTextColor(getResources().getColor(R.color.color333333));
                tvBjjt.setTextColor(getResources().getColor(R.color.color333333));
                tvSjmz.setTextColor(getResources().getColor(R.color.color333333));
                tvTgs.setTextColor(getResources().getColor(R.color.color333333));
                tvZj.setTextColor(getResources().getColor(R.color.color0067f8));
                tvRight.setVisibility(View.VISIBLE);
                linSs.setVisibility(View.VISIBLE);

                type = "自选";
                getData("自选", "");
                break;
            case R.id.tvPs:
                tvPs.setTextColor(getResources().getColor(R.color.color0067f8));
                tvXw.setTextColor(getResources().getColor(R.color.color333333));
                tvBjjt.setTextColor(getResources().getColor(R.color.color333333));
                tvSjmz.setTextColor(getResources().getColor(R.color.color333333));
                tvTgs.setTextColor(getResources().getColor(R.color.color333333));
                tvZj.setTextColor(getResources().getColor(R.color.color333333));
                type = "评书";
                linSs.setVisibility(View.VISIBLE);
                getData("评书", "");
                break;
        }
    }

    /**
     * 网络获取音频播放
     *
     * @param musicPath：音频地址
     */
    private void initMediaPlayer(final String musicPath) {
        Log.d("paylog", "play music path:" + musicPath);
        try {
            // stop() is only called while the player is playing; the reset below handles every
            // other state.
            boolean playing = mediaPlayer.isPlaying();
            if (playing) {
                mediaPlayer.stop();
            }
            // 暂停或加载中的播放器也要回到初始状态才能设置新的音频
            mediaPlayer.reset();
            // The UI switches to the playing state before the source is loaded, so the disc spins
            // and the pause icon shows while it buffers.
            ztbfFlag = true;
            imageGp.startAnimation(animation);
            imageZtbf.setImageResource(R.mipmap.icon_pf);
            // File is used only to take the last path segment as a display name, e.g. a path
            // ending in /a/b.mp3 shows b.mp3. No file is opened.
            final File file = new File(musicPath);
            tvMusicName.setText("正在加载：" + file.getName());
            mediaPlayer.setDataSource(musicPath);
            mediaPlayer.setLooping(false);
            // prepareAsync returns at once. Playback starts in onPrepared, which also swaps the
            // loading label for the plain name.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The callback parameter shadows the field, so this start() acts on
                            // the player passed in, which is the same shared instance.
                            mediaPlayer.start();
                            tvMusicName.setText(file.getName());
                        }
                    });

                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    Log.d("paylog", "播放完毕");
                    // Stop then reset returns the player to idle after a track ends, so the next
                    // initMediaPlayer can set a new source. ztbfFlag, the icon and the disc show
                    // it stopped.
                    TtxActivity.this.mediaPlayer.stop();
                    TtxActivity.this.mediaPlayer.reset();
                    ztbfFlag = false;
                    imageZtbf.setImageResource(R.mipmap.icon_zt);
                    imageGp.clearAnimation();
                }
            });
        } catch (Exception e) {
            // A failure, for example setDataSource rejecting the path, is only logged, and the UI
            // stays in the playing state set above.
            Log.d("paylog", "听天下播放异常:" + e.getMessage());
            e.printStackTrace();
        }
    }

    private void getData(String category, String query) {
        // Tab loads and reloads pass an empty query; the search button passes the typed text.
        ttxPresenter.ttx(category, query);
    }

    @Override
    public void requestSuccess(JSONObject jsonObject) {
        // Parses the SDK object's string form again with fastjson only to read act, while Gson
        // maps the full text onto SearchTtxBean.
        String json = jsonObject.toString();
        Gson gson = new Gson();
        String act = com.alibaba.fastjson.JSONObject.parseObject(json).getString("act");
        // A listenworldsearch reply refreshes the list. A listenworlddel reply shows the server's
        // ustr message and reloads the current type, so the deleted row disappears.
        if (act.equals("listenworldsearch")) {
            SearchTtxBean searchTtxBean = gson.fromJson(json, SearchTtxBean.class);
            returninfo = searchTtxBean.getReturninfo();
            // Message 1 is sent for a null or empty result as well, so the list is rebuilt and old
            // rows are cleared. A null returninfo gives zero rows through getItemCount.
            if (returninfo != null && returninfo.size() != 0) {
                handler.sendEmptyMessage(1);
            } else {
                handler.sendEmptyMessage(1);
                Toast.makeText(TtxActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        } else if (act.equals("listenworlddel")) {
            Toast.makeText(this, "" + com.alibaba.fastjson.JSONObject.parseObject(json).getString("ustr"), Toast.LENGTH_SHORT).show();
            getData(type, "");
        }


    }

    @Override
    public void requestFailed() {
        Toast.makeText(this, "请求失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Created while the activity is being built, so it runs on the main thread's looper and moves
     * the list rebuild there, whatever thread requestSuccess was called on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // A new layout manager and adapter are made for every result, so the scroll
                // position goes back to the top on each load.
                LinearLayoutManager layoutManager = new LinearLayoutManager(TtxActivity.this);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                rec.setLayoutManager(layoutManager);
                TtxAdapter adapter = new TtxAdapter(returninfo);
                rec.setAdapter(adapter);
                adapter.setOnItemClickListener(new TtxAdapter.OnItemClickListener() {
                    @Override
                    public void onClick(int position) {
                        // Reads returninfo when the tap happens. The adapter holds this same list
                        // object, so positions match until the next result replaces returninfo.
                        String audiofile = returninfo.get(position).getAudiofile();
                        File file = new File(audiofile);
                        file.getName();
                        initMediaPlayer(audiofile);

                    }
                });
                adapter.setOnItemLongClickListener(new TtxAdapter.OnItemLongClickListener() {
                    @Override
                    public void onItemClick(View view, int postion) {
                        // A long press opens the delete confirmation for that row.
                        showPopupWindow_delete(postion);
                    }
                });
            }

        }
    };

    private void showPopupWindow_delete(final int postion) {
        // Full-screen focusable popup. The touch interceptor returns false, so every touch reaches
        // the popup's own views.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_delete, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        TextView tvQd = (TextView) contentView.findViewById(R.id.tvQd);
        TextView tvQx = (TextView) contentView.findViewById(R.id.tvQx);

        tvQd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes by the row's id. The reply arrives in requestSuccess as listenworlddel,
                // which reloads the list.
                ttxPresenter.delete(returninfo.get(postion).getId());
                popupWindow.dismiss();
            }
        });
        tvQx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // Shown centred over the activity's decor view with zero offsets.
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onDestroy() {
        // Stops playback before the activity is torn down, so audio does not keep playing after
        // the screen closes.
        if (mediaPlayer != null){
            mediaPlayer.stop();
        }
        super.onDestroy();
    }
}
