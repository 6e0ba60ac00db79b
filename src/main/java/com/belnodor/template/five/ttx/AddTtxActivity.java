/*
 * Screen for submitting an audio entry: the user types a title, picks a category from a
 * full-screen popup, and picks a file through the system content chooser. The chosen file's path
 * goes into filePath, and a handler message then starts an upload on a background thread through
 * FtpUploader. The upload callback overwrites filePath and closes the wait dialog. The submit button
 * passes the category text, title, stored login account and current filePath to
 * AddTtxPresenter.addttx and then closes the screen.
 */
package com.belnodor.template.five.ttx;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnelia.sdk.JSONObject;
import com.lidroid.xutils.http.RequestParams;
import com.belnodor.template.R;
import com.belnodor.template.five.utils.DialogMaker;
import com.belnodor.template.five.utils.PhotoUtils;
import com.belnodor.template.ui.MvpActivity;
import com.belnodor.template.utils.SpUtils;

import java.io.File;
import java.io.IOException;

public class AddTtxActivity extends MvpActivity<AddTtxView, AddTtxPresenter> implements AddTtxView {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.imageBack)
    ImageView imageBack;
    @BindView(R.id.edBt)
    EditText edBt;
    @BindView(R.id.tvSc)
    TextView tvSc;
    @BindView(R.id.tvLx)
    TextView tvLx;
    @BindView(R.id.btnTj)
    Button btnTj;
    /**
     * Same instance that createPrenter returns, kept so the click handler can call addttx
     * directly.
     */
    private AddTtxPresenter addTtxPresenter;
    private Context mContext;
    /**
     * Login account read once at start-up; it is an empty string when none is saved, and it is
     * sent both as author and as phone number.
     */
    private String phone;

    /**
     * Also records the context that showPopupWindow_type later inflates with, so the popup relies
     * on this having run first.
     */
    @Override
    public AddTtxPresenter createPrenter() {
        mContext = this;
        return (addTtxPresenter = new AddTtxPresenter());
    }

    @Override
    protected int provideLayoutResourceID() {
        return R.layout.activity_add_ttx;
    }

    @Override
    protected void initializeViewsAndData() {
        tvTitle.setText("上传听天下");
        // The empty-string default means a missing account is sent as an empty value rather than
        // failing.
        phone = SpUtils.getString(getApplicationContext(), "login_account", "");
    }

    @Override
    protected void dealClickAction(View v) {

    }

    @Override
    public void requestSuccess(JSONObject jo) {

    }

    @Override
    public void requestFailed() {

    }

    /**
     * Binds the annotated views and the click handler to this activity after the base class has
     * created the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @OnClick({R.id.imageBack, R.id.tvLx, R.id.tvSc, R.id.btnTj})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageBack:
                finish();
                break;
            case R.id.tvLx:
                showPopupWindow_type();
                break;
            case R.id.tvSc:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(intent, 20);
                break;
            case R.id.btnTj:
                // Concatenating with an empty string turns any null into the text null. filePath
                // holds whatever onActivityResult or the upload callback wrote last, and stays
                // empty if no file was picked.
                addTtxPresenter.addttx("" + tvLx.getText().toString(), "" + edBt.getText().toString(), "" + phone, "" + filePath);
                // Closes without waiting for a reply, because the request has already been handed
                // to APIConnection.send.
                finish();
                break;

        }
    }

    /**
     * Path of the chosen file: it starts empty, is set from the picked Uri, and is then replaced
     * by the uploaded file's address, or emptied if the upload fails. It is written on the upload
     * thread and read on the main thread.
     */
    private String filePath = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts on request code 20 whenever data is non-null, regardless of resultCode.
        if (20 == requestCode && data != null) {
            Uri uri = data.getData();
            // The path string is parsed back into a Uri and its getPath is taken, so a plain path
            // such as /sdcard/a.mp3 stays /sdcard/a.mp3. A ? or # in the path would be read as a
            // query or fragment and cut off.
            String pickedPath = PhotoUtils.getPath(this, uri);
            filePath = Uri.parse(pickedPath).getPath();
            Log.d("aaaa", "" + filePath);
            // Sends what 6, the value the upload branch of handleMessage below matches.
            mHandler.sendEmptyMessage(6);
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 6:
                // Shows a cancellable wait dialog before the upload starts; the upload listener
                // closes it.
                showWaitDialog("上传中...", true);
                RequestParams params = new RequestParams();
                // The File is built before the thread starts, so it captures the local path even
                // though the listener later overwrites filePath.
                File file = new File(filePath);
                // Runs the upload on a new thread so the network work stays off the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        //上传
                        try {
                            FtpUploader uploader = new FtpUploader();
                            // Uploads to the /ttx directory.
                            uploader.uploadSingleFile(file, "/ttx", new FtpUploader.UploadProgressListener() {
                                @Override
                                public void onUploadProgress(String currentStep, long uploadSize, String file) {
                                    // Runs on the upload thread. Only an uploaded file's address
                                    // replaces the local path; after a failure the path is cleared,
                                    // so a later submit does not send the local file as audiofile.
                                    filePath = FTP_UPLOAD_SUCCESS.equals(currentStep) ? file : "";
                                    Log.d("aaaaaaaaaa", currentStep + "   " + uploadSize + "   " + file);
                                    // Every progress callback calls this, but dismissWaitDialog
                                    // clears the field, so calls after the first do nothing.
                                    dismissWaitDialog();
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                            filePath = "";
                            dismissWaitDialog();
                        }

                    }
                }).start();
                break;
        }
    }

    /**
     * Status message texts, one for each connect, upload, download and delete outcome.
     */
    public static final String FTP_CONNECT_SUCCESSS = "ftp连接成功";
    public static final String FTP_CONNECT_FAIL = "ftp连接失败";
    public static final String FTP_DISCONNECT_SUCCESS = "ftp断开连接";
    public static final String FTP_FILE_NOTEXISTS = "ftp上文件不存在";
    public static final String FTP_UPLOAD_SUCCESS = "ftp文件上传成功";
    public static final String FTP_UPLOAD_FAIL = "ftp文件上传失败";
    public static final String FTP_UPLOAD_LOADING = "ftp文件正在上传";
    public static final String FTP_DOWN_LOADING = "ftp文件正在下载";
    public static final String FTP_DELETEFILE_FAIL = "ftp文件删除失败";
    public static final String FTP_DOWN_FAIL = "ftp文件下载失败";
    public static final String FTP_DELETEFILE_SUCCESS = "ftp文件删除成功";
    public static final String FTP_DOWN_SUCCESS = "ftp文件下载成功";

    //弹出框
    private void showPopupWindow_type() {
        // Inflates pop_ttx into a focusable popup that fills the window. Each of the six option
        // TextViews copies its own text into tvLx and then closes the popup, so the chosen label
        // is what addttx later sends as type.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_ttx, null);
        //设置支持 PopWindow 内部控件点击事件
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        // Returning false lets touches pass on to the popup's own views instead of being consumed
        // here.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        //点击事件
        TextView edPs = (TextView) contentView.findViewById(R.id.edPs);
        edPs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvLx.setText(edPs.getText().toString());
                popupWindow.dismiss();
            }
        });
        TextView edXw = (TextView) contentView.findViewById(R.id.edXw);
        edXw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvLx.setText(edXw.getText().toString());
                popupWindow.dismiss();
            }
        });
        TextView edBjjt = (TextView) contentView.findViewById(R.id.edBjjt);
        edBjjt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvLx.setText(edBjjt.getText().toString());
                popupWindow.dismiss();
            }
        });
        TextView edSjmz = (TextView) contentView.findViewById(R.id.edSjmz);
        edSjmz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvLx.setText(edSjmz.getText().toString());
                popupWindow.dismiss();
            }
        });
        TextView edTgs = (TextView) contentView.findViewById(R.id.edTgs);
        edTgs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvLx.setText(edTgs.getText().toString());
                popupWindow.dismiss();
            }
        });
        TextView edZj = (TextView) contentView.findViewById(R.id.edZj);
        edZj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvLx.setText(edZj.getText().toString());
                popupWindow.dismiss();
            }
        });
        popupWindow.showAsDropDown(contentView);
    }

    /**
     * Dialog shown by showWaitDialog; it is null when none is open.
     */
    protected Dialog waitDialog;

    /**
     * 显示进度条对话框
     * isCancel 判断对话框是否可取消
     */
    protected void showWaitDialog(String msg, boolean isCancel) {
        // Unlike the int overload, this one shows the dialog without checking isDestroyed or
        // isFinishing.
        waitDialog = DialogMaker.showCommenWaitDialog(this, msg,
                null, isCancel);
        waitDialog.show();
    }

    protected void showWaitDialog(int resId, boolean isCancel) {
        // Skips the dialog while the activity is destroyed or finishing, because a dialog needs a
        // live window to attach to.
        if (!isDestroyed() && !isFinishing()) {
            waitDialog = DialogMaker.showCommenWaitDialog(this,
                    resId, null, isCancel);
            waitDialog.show();
        }
    }

    protected void dismissWaitDialog() {
        if (waitDialog != null) {
            waitDialog.dismiss();
        }
        // Clearing the field even when it is already null makes repeated calls harmless.
        waitDialog = null;
    }


}
