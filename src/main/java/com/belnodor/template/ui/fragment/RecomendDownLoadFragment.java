/*
 * Shows a two-row list, checks for an app update and can download and install a new APK. It also
 * shows or hides the stop_call_tv button depending on the static isRunTimer flag. initialize
 * registers a local receiver for "runTimerAction", fills the list and asks the presenter to check
 * the version; a positive answer arrives in ifForceNeedUpdate and opens UpdateDialog. Confirming
 * the dialog downloads the file on a background thread, with progress fed to mHand. Back on the
 * main thread, the file is installed only if its package name and signatures match the running
 * app. The stop button's click calls two cancel methods on HomeActy.
 */
package com.belnodor.template.ui.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.jalnelia.sdk.APIConnection;
import com.belnodor.dev.lib_uiframework.base.mvp.MvpFragment;
import com.belnodor.dev.lib_uiframework.utils.ToastUtils;
import com.belnodor.template.R;
import com.belnodor.template.bean.RecomendDownLoadInfo;
import com.belnodor.template.jalnelia.i052.HttpDownloader;
import com.belnodor.template.ui.acty.HomeActy;
import com.belnodor.template.ui.adapter.RecomendDownLoadAdapter;
import com.belnodor.template.ui.fragment.presenter.RecomendDownLoadPresenter;
import com.belnodor.template.ui.fragment.view.RecomendDownLoadView;
import com.belnodor.template.utils.BroadCastManager;
import com.belnodor.template.view.dialog.UpdateDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RecomendDownLoadFragment extends MvpFragment<RecomendDownLoadView, RecomendDownLoadPresenter> implements RecomendDownLoadView, OnRefreshListener,
        OnLoadMoreListener {

    private RecomendDownLoadPresenter recomendDownLoadPresenter;
    private RecomendDownLoadAdapter adapter;
    private SwipeToLoadLayout swipeToLoadLayout;
    private List<RecomendDownLoadInfo> recomendDownLoadInfoList = new ArrayList<>();

    private UpdateDialog updateDialog; //版本更新dialog
    /**
     * Blocks a second download while one runs; set on confirm and cleared on the main thread when
     * the download ends, whether or not it succeeded.
     */
    private boolean mIsDownloa = false;//标记是否正在下载
    /**
     * Static, so the last value the receiver wrote is still there when initialize runs in a new
     * fragment instance.
     */
    public static boolean isRunTimer;
    private TextView stopCallHelperTv;
    /**
     * Registered in initialize and used again in onDestroy to unregister the same receiver.
     */
    public static BroadCastManager receiverBroadCastManager;
    private LocalBoradCastReceiver timerBoradCastRecriver;
    /**
     * The host activity; the stop-button clicks cast it to HomeActy, so this fragment only works
     * inside HomeActy.
     */
    Context mContext;

    @Override
    public RecomendDownLoadPresenter createPresenter() {
        recomendDownLoadPresenter = new RecomendDownLoadPresenter();
        return recomendDownLoadPresenter;
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.frag_recomend_download;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    protected boolean forceFetchData() {
        return true;
    }

    @Override
    protected void initialize() {
        mContext = getActivity();
        receiverBroadCastManager = BroadCastManager.getInstance();
        timerBoradCastRecriver = new LocalBoradCastReceiver();
        IntentFilter timeFilter = new IntentFilter();
        timeFilter.addAction("runTimerAction");
        // 注册本地广播
        receiverBroadCastManager.registerReceiver(mContext, timerBoradCastRecriver, timeFilter);
        // Cleared first so that a repeated initialize on this instance does not add the two rows
        // again.
        recomendDownLoadInfoList.clear();
        swipeToLoadLayout = (SwipeToLoadLayout) getView().findViewById(R.id.swipe_to_load_layout);
        RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.swipe_target);
        stopCallHelperTv = (TextView) getView().findViewById(R.id.stop_call_tv);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        // The list is fixed at two entries that differ only in type, 0 and 1; nothing else is set
        // on them.
        RecomendDownLoadInfo info1 = new RecomendDownLoadInfo();
        info1.setType(0);

        recomendDownLoadInfoList.add(info1);

        RecomendDownLoadInfo info2 = new RecomendDownLoadInfo();
        info2.setType(1);

        recomendDownLoadInfoList.add(info2);

        adapter = new RecomendDownLoadAdapter(getActivity(), recomendDownLoadInfoList);
        recyclerView.setAdapter(adapter);

        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);

        // The answer is expected back through ifForceNeedUpdate.
        recomendDownLoadPresenter.checkVersion();

        // A broadcast that arrived before this view existed is recorded only in the static flag,
        // so the flag is read here as well as in the receiver.
        if (isRunTimer){
            stopCallHelperTv.setText("停止呼救");
            stopCallHelperTv.setVisibility(View.VISIBLE);
            stopCallHelperTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopCallHelperTv.setText("呼救已停止");
                    ((HomeActy)mContext).cancelThumbleTimer();
                    ((HomeActy)mContext).cancelSoundTimer();
                }
            });
        }

    }

    @Override
    public void ifForceNeedUpdate(String update, String force, final String version, final String downloadUrl) {
        // The presenter hands on the reply's update, force, version and fid, in that order.
        if ("true".equals(update)) {
            // The force value is not used here, and the dialog gets an empty update text.
            showUpdateDialog(version, "", downloadUrl);
        }
    }

    /**
     * A new dialog for each call, with this call's version, text and file; the one before is
     * dismissed. The click listener is set on every call.
     */
    public void showUpdateDialog(String version_name, String update_content, String downloadUrl) {
        if (updateDialog != null) {
            updateDialog.dismiss();
        }
        updateDialog = new UpdateDialog(getActivity(), version_name, update_content, downloadUrl);
        updateDialog.setOnUpdateClickListener(new UpdateDialog.OnUpdateClickListener() {
            @Override
            public void onclickUpdate(String downloadUrl) {
                // The flag is read and set on the main thread, so two quick confirms cannot both
                // start a download.
                if (mIsDownloa) {
                    ToastUtils.show(getActivity(), "download already started");
                } else {
                    mIsDownloa = true;
                    // The full address is the server's "download_path" value followed by the
                    // relative downloadUrl from the reply; mHand receives the progress updates.
                    startDownloadApk(APIConnection.server_info.s("download_path")+downloadUrl, mHand);
                }
            }
        });
        updateDialog.show();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Refresh reloads nothing: the indicator is simply turned off again at once.
        if (swipeToLoadLayout.isRefreshing()) {
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        // Load-more likewise just stops its indicator; the two-row list never grows.
        if (swipeToLoadLayout.isLoadingMore()) {
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    /**
     * Registered with APIConnection while resumed, and also the main-thread target for the
     * download result posted in startDownloadApk.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with removeHandler in onStop; onDestroy removes it again in case onStop was not
        // reached.
        APIConnection.registerHandler(handler);

    }

    @Override
    public void onStop() {
        super.onStop();
        APIConnection.removeHandler(handler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销广播
        APIConnection.removeHandler(handler);
        // Null only if initialize never ran, in which case nothing was registered.
        if (timerBoradCastRecriver != null) {
            receiverBroadCastManager.unregisterReceiver(mContext, timerBoradCastRecriver);
        }
        // A download still running posts its result later; its dialog must not outlive the window.
        if (mProgress != null) {
            mProgress.dismiss();
        }
    }

    @Override
    protected void fetchData() {

    }

    @Override
    protected void dealClickAction(View v) {

    }

    /**
     * The download runs on a background thread. Dismissing the dialog, clearing the flag and
     * installing are posted to the main thread through handler. A failed download (null File) is
     * told like a package that fails the check.
     */
    private void startDownloadApk(final String apkFileUrl, final Handler mHand) {
        // mProgress must exist before the thread starts, because both mHand and the posted result
        // use it.
        showDialog();
        new Thread() {
            @Override
            public void run() {
                super.run();
                final File file = downLoadFile(apkFileUrl, "android.apk", mHand);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mProgress.dismiss();
                        // Cleared before the outcome is handled, so a failed or rejected download
                        // can be started again from the dialog.
                        mIsDownloa = false;
                        if (file != null) {
                            installAPK(file.getAbsolutePath());
                        } else {
                            ToastUtils.show(getActivity(), "downloaded apk could not be verified");
                        }
                    }
                });
            }
        }.start();
    }

    private void installAPK(String filePath) {
        if (!isSignedLikeThisApp(filePath)) {
            ToastUtils.show(getActivity(), "downloaded apk could not be verified");
            return;
        }
        Uri uri = null;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
            // Lets the installer read the content Uri; the authority built below must match a
            // FileProvider declared under that name.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".fileprovider", new File(filePath));
        } else {
            // Before 7.0 the installer reads the file itself; it may read it, but not write it.
            new File(filePath).setReadable(true, false);
            uri = Uri.fromFile(new File(filePath));
        }
        intent.setDataAndType(uri,
                "application/vnd.android.package-archive");
        startActivity(intent);

    }

    /**
     * Returns true only when the archive parses, has this app's package name and non-empty
     * signatures, and its signature array equals the installed app's. Arrays.equals compares
     * element by element in order. Any exception, such as the package not being found, gives
     * false.
     */
    private boolean isSignedLikeThisApp(String filePath) {
        try {
            PackageManager pm = getActivity().getPackageManager();
            String packageName = getActivity().getPackageName();
            // Returns null for a file that is not a readable APK, which the check below turns into
            // false.
            PackageInfo archive = pm.getPackageArchiveInfo(filePath, PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return archive != null && packageName.equals(archive.packageName)
                    && archive.signatures != null && archive.signatures.length > 0
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            return false;
        }
    }

    private File downLoadFile(String apkUrl, String apkFileName, Handler mHand) {
        HttpDownloader httpDownloader = new HttpDownloader();
        // Saved as "<app's private files>/android.apk", where no other app can replace it after the
        // signature check. Each download overwrites the same name.
        String apkPath = mContext.getFilesDir() + "/";
        Log.v("apkdl","downLoadFile started");
        // The null return that startDownloadApk treats as failure comes from downFile.
        return httpDownloader.downFile(apkUrl, apkPath, apkFileName, mHand);
    }

    /**
     * Like handler, bound to the constructing thread; msg.what is used directly as the progress
     * value, and showDialog must have run first.
     */
    Handler mHand = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //接收messager并且更新进度条。
            mProgress.setProgress(msg.what);
        }
    };

    ProgressDialog mProgress;

    /**
     * A new dialog for each download, with a horizontal bar starting at 0 that a touch outside
     * cannot dismiss.
     */
    private void showDialog() {
        mProgress = new ProgressDialog(getActivity());
        mProgress.setTitle("apk being downloaded");
        mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgress.setCanceledOnTouchOutside(false);
        mProgress.setProgress(0);
        mProgress.show();
    }

    /**
     * An inner, non-static class, so it reaches this fragment's stopCallHelperTv and mContext
     * directly.
     */
    class LocalBoradCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra counts as false, which hides the stop button.
            isRunTimer = intent.getBooleanExtra("isRunTimer", false);
            if (isRunTimer){
                stopCallHelperTv.setText("停止呼救");
                stopCallHelperTv.setVisibility(View.VISIBLE);
                stopCallHelperTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stopCallHelperTv.setText("呼救已停止");
                        ((HomeActy)mContext).cancelThumbleTimer();
                        ((HomeActy)mContext).cancelSoundTimer();
                    }
                });
            }else {
                stopCallHelperTv.setVisibility(View.GONE);
            }
        }
    }
}
