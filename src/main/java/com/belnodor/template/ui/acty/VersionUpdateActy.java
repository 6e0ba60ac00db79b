/*
 * Shows the app version and, when the user taps the version row, asks the presenter to check for
 * an update. The presenter answers through ifForceNeedUpdate. When it reports "true", the APK is
 * downloaded on a background thread while a progress dialog is fed through mProgressHandler. The
 * file's package name and signatures are then compared with the installed app, and the result is
 * posted back to the main thread, which either opens the installer or shows a toast.
 * mIsDownloading and mProgress are shared between the click path, the worker thread and the posted
 * result.
 */
package com.belnodor.template.ui.acty;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnelia.sdk.APIConnection;
import com.belnodor.dev.lib_uiframework.base.mvp.MvpActivity;
import com.belnodor.dev.lib_uiframework.helpers.ToolbarHelper;
import com.belnodor.dev.lib_uiframework.utils.ManifestUtils;
import com.belnodor.dev.lib_uiframework.utils.ToastUtils;
import com.belnodor.template.R;
import com.belnodor.template.jalnelia.i052.HttpDownloader;
import com.belnodor.template.ui.acty.presenter.VersionUpdatePresenter;
import com.belnodor.template.ui.acty.view.VersionUpdateView;

import java.io.File;
import java.util.Arrays;

public class VersionUpdateActy extends MvpActivity<VersionUpdateView, VersionUpdatePresenter>
    implements VersionUpdateView {
  private Toolbar toolbar;
  private ToolbarHelper toolbarHelper;
  private LinearLayout versionLl;
  private TextView versionTv;
  private TextView complaintTv;

  private VersionUpdatePresenter versionUpdatePresenter;
  /**
   * Set before the worker starts and cleared on the main thread when it ends, so a second update
   * check during a download does not start another one.
   */
  private boolean                mIsDownloading = false;
  ProgressDialog mProgress;

  /**
   * The downloader's messages carry the progress in what; the dialog's maximum is left at the
   * ProgressDialog default of 100.
   */
  Handler mProgressHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      mProgress.setProgress(msg.what);
    }
  };
  /**
   * The reference is kept so that dealClickAction can call checkVersion.
   */
  @Override public VersionUpdatePresenter createPrenter() {
    versionUpdatePresenter = new VersionUpdatePresenter();
    return versionUpdatePresenter;
  }

  @Override protected void initializeViewsAndData() {
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    toolbarHelper = new ToolbarHelper(toolbar);
    toolbarHelper.setTitle(R.string.update_version_title);
    toolbarHelper.hideUnderLine();
    toolbar.setBackgroundResource(R.color.white);
    toolbarHelper.getToolbarTitle().setTextColor(getResources().getColor(R.color.normal_black_text));
    toolbarHelper.initToolbarLeftIb(R.drawable.back_arrow, this);
    setStatusBarColor(R.color.white);
    setsetStatusBarDarkMode();

    versionLl = (LinearLayout) findViewById(R.id.version_ll);
    versionTv = (TextView) findViewById(R.id.version_tv);
    complaintTv = (TextView) findViewById(R.id.complaint_tv);
    versionTv.setText(ManifestUtils.getVersionName(this));

    setSomeOnClickListeners(versionLl , complaintTv);
  }

  @Override protected int provideLayoutResourceID() {
    return R.layout.acty_version_update;
  }

  @Override protected void dealClickAction(View v) {
    int id = v.getId();
    switch (id) {
      case R.id.toolbar_left_image_btn:
        finish();
        break;
      case R.id.version_ll:
        versionUpdatePresenter.checkVersion();
        break;
      case R.id.complaint_tv:
        break;
    }
  }

  @Override public void ifForceNeedUpdate(String isUpdate, String isForce,
      String download_path) {
    // isUpdate is compared as text; any value other than "true" or "false" does nothing.
    if (isUpdate.equals("true")) {
      if (mIsDownloading) {
        ToastUtils.show(this, "download already started");
      }else {
        // The full address is the server's download_path followed by the given path, so a base
        // "B/" and "x.apk" give "B/x.apk".
        startDownloadApk(APIConnection.server_info.s("download_path") + download_path,
            mProgressHandler);
      }
    }else if(isUpdate.equals("false")){
      ToastUtils.show(this, "目前已经是最新版本！！！");
    }
  }

  @Override protected void onResume() {
    super.onResume();
    // Registered in onResume and removed in onStop, so server messages reach this screen only
    // while it is visible.
    APIConnection.registerHandler(handler);
  }

  @Override protected void onStop() {
    super.onStop();
    APIConnection.removeHandler(handler);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    APIConnection.removeHandler(handler);
    // A download still running posts its result later; its dialog must not outlive this window.
    if (mProgress != null) {
      mProgress.dismiss();
    }
  }

  /**
   * Created on the main thread while the activity is constructed; the worker posts its result
   * through it so that the dialog and the installer are used on the main thread.
   */
  private final Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);

    }
  };

  private void startDownloadApk(final String url, final Handler handler){
    // The dialog exists before the worker starts, so progress messages always find mProgress set.
    showDialog();
    mIsDownloading = true;
    new Thread(){
        @Override
        public void run() {
            super.run();
            final File file = downLoadFile(url, "android.apk", handler);
            // The signature check also runs on the worker; a null file counts as not matching.
            final boolean sameSigner = file != null && isSignedLikeThisApp(file);
            VersionUpdateActy.this.handler.post(new Runnable() {
            @Override
            public void run() {
                // The dialog is closed and the flag reset whatever the outcome, so the user can
                // try again after a failure.
                mProgress.dismiss();
                mIsDownloading = false;
              if (sameSigner) {
                installAPK(file.getAbsolutePath());
              } else {
                ToastUtils.show(VersionUpdateActy.this, "apk package or signature does not match this app");
              }
            }
            });
        }
    }.start();

  }

  /**
   * Returns false when the archive can't be read, has no signatures or has another package name.
   * Otherwise Arrays.equals needs the same signatures in the same order: one signer equal to the
   * installed one gives true, while the same signers in a different order give false.
   */
  private boolean isSignedLikeThisApp(File apk) {
    PackageManager pm = getPackageManager();
    PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
    if (archive == null || archive.signatures == null || archive.signatures.length == 0
        || !getPackageName().equals(archive.packageName)) {
      return false;
    }
    try {
      PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
      return Arrays.equals(archive.signatures, installed.signatures);
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  private void installAPK(String name) {

    Intent intent = new Intent(Intent.ACTION_VIEW);
    Uri uri;
    // From N on, the file is shared through a FileProvider content URI with a read grant; the
    // authority is the package name plus ".fileprovider", so a provider with that authority must
    // be declared.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
      intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName
          () + ".fileprovider", new File(name));
    }else {
      // Before N the installer reads the file itself; it may read it, but not write it.
      new File(name).setReadable(true, false);
      uri = Uri.fromFile(new File(name));
    }
    intent.setDataAndType(uri, "application/vnd.android.package-archive");
    startActivity(intent);
  }

  /**
   * Returns the downloaded file, or null, which startDownloadApk treats as a failed check.
   */
  private File downLoadFile(String url, String fileName, Handler handler) {
    HttpDownloader httpDownloader = new HttpDownloader();
    // Files go to the app's private files folder, where no other app can replace them between
    // the signature check and the installer.
    String path = getFilesDir() + "/" ;
    Log.v("zmh", "downLoadFile started") ;
    return httpDownloader.downFile(url,path,fileName, handler) ;
  }

  /**
   * A new dialog is built for each download; it starts at 0 and is not closed by touches outside
   * it.
   */
  private void showDialog(){
    mProgress = new ProgressDialog(this);
    mProgress.setTitle("apk being downloaded");
    mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    mProgress.setCanceledOnTouchOutside(false);
    mProgress.setProgress(0);
    mProgress.show();

  }
}
