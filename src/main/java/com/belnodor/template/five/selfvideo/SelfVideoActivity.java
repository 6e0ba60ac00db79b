/*
 * Lists four videos in a vertical RecyclerView and opens SelfVideoPlayActivity for the tapped one,
 * but only after storage and camera permissions are granted. requestPermissions sets the shared
 * permissionsGranted on success, and an item click checks it; while it is false, a tap asks again
 * instead of navigating. The list position is passed as the string extra "type", which the player
 * maps to a title and URL, so the entry order here must match the player's cases "0" to "3".
 */
package com.belnodor.template.five.selfvideo;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belnodor.template.R;
import com.belnodor.template.five.base.BaseActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class SelfVideoActivity extends BaseActivity {
    ImageView imageBack;
    TextView tvTitle;
    TextView tvRight;
    RecyclerView recLs;
    /**
     * Rebuilt from scratch on every onResume. Each entry holds a title, a thumbnail drawable and a
     * duration string for display.
     */
    private List<SelfBean> selfBeanList = new ArrayList<>();
    /**
     * Becomes true only after every requested permission is granted, and nothing here resets it to
     * false.
     */
    private boolean permissionsGranted = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_self_video;
    }

    @Override
    public void initView() {
        tvTitle.setText("自救视频教程");
        // Asks for permissions as soon as the view is set up, so the user normally answers before
        // tapping an item.
        requestPermissions();
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing first stops the four entries from being appended again each time the screen
        // returns to the foreground. A fresh layout manager and adapter are also created on every
        // resume.
        selfBeanList.clear();
        selfBeanList.add(new SelfBean("海姆立克急救", R.mipmap.icon_hmlk, "07:36"));
        selfBeanList.add(new SelfBean("AED救人教学", R.mipmap.icon_aed, "02:36"));
        selfBeanList.add(new SelfBean("所有人都该学会：溺水后的正确急救方法", R.mipmap.icon_video_nishui, "06:34"));
        selfBeanList.add(new SelfBean("为何汽车坠河很多人逃不出去？交警：逃生技巧很简单，几乎没人懂", R.mipmap.icon_video_qiche, "04:35"));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recLs.setLayoutManager(layoutManager);
        SelfVideoAdapter adapter = new SelfVideoAdapter(selfBeanList);
        recLs.setAdapter(adapter);
        adapter.setOnItemClickListener(new SelfVideoAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                if (permissionsGranted) {
                    Intent intent = new Intent(SelfVideoActivity.this, SelfVideoPlayActivity.class);
                    // Position 0 becomes the string "0", which SelfVideoPlayActivity uses to
                    // choose the matching video. Reordering these entries without changing its
                    // switch would play the wrong video.
                    intent.putExtra("type", position + "");
                    startActivity(intent);
                } else {
                    requestPermissions();
                }
            }
        });
    }


    public void onViewClicked() {
        finish();
    }

    private void requestPermissions() {
        RxPermissions rxPermission = new RxPermissions(SelfVideoActivity.this);
        // RxPermissions folds the three permissions into one Boolean, which is true only when all
        // of them are granted; a single denial yields false.
        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            permissionsGranted = true;
                        } else {
                            // On denial, the dialog's confirm button calls requestPermissions
                            // again, so the user is asked repeatedly until all three are granted.
                            // If the dialog is dismissed any other way, permissionsGranted stays
                            // false and the next item tap asks once more.
                            new AlertDialog.Builder(SelfVideoActivity.this)
                                    .setTitle(R.string.tip_tip)
                                    .setMessage("请授予存储、相机权限")
                                    .setPositiveButton(R.string.tip_confirm, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            requestPermissions();
                                        }
                                    }).create().show();
                        }
                    }
                });
    }
}
