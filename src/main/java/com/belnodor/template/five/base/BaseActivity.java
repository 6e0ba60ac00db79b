/*
 * Base screen that inflates the subclass layout, makes the status bar transparent, binds views and
 * then hands control to the subclass hooks. onCreate fixes the order: inflate getLayoutId(), set
 * up the window, setContentView, bind with ButterKnife, then initView and initData, so both hooks
 * can use bound fields. waitDialog holds the single wait dialog that the show helpers replace and
 * dismissWaitDialog clears.
 */
package com.belnodor.template.five.base;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.belnodor.template.five.utils.DialogMaker;
import com.belnodor.template.five.utils.StatusBarUtil;

public abstract class BaseActivity extends AppCompatActivity {
    private View view;
    protected Dialog waitDialog;
    private boolean isShowTitle=true;
    private static final String TAG="当前所在界面Activity--->";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the XML root's layout params are not applied until
        // setContentView attaches it.
        view= LayoutInflater.from(this).inflate(getLayoutId(),null);
        // requestWindowFeature must run before setContentView. When isShowTitle is true, which is
        // the default, the title bar is removed, so setTitle has an effect only if called before
        // this check.
        if(isShowTitle){
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        // setStatusBarColor exists only from API 21, so this block lets the layout draw behind a
        // transparent bar only on those versions.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            // 取消设置Window半透明的Flag
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // 设置系统栏为清晰透明
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // 添加Flag把状态栏设为可绘制模式
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 设置状态栏颜色为透明
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        StatusBarUtil.setTranslucentStatus(this);

        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#FAFAFA"));//默认背景为白色
        StatusBarUtil.setImmersiveStatusBar(this, false);

        //设置StatusBar中文字和图标的颜色
        StatusBarUtil.setStatusBarFontIconDark(this,StatusBarUtil.TYPE_M);

        setContentView(view);

        // The window pans instead of resizing when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // ButterKnife looks up the binding by the runtime subclass, so subclass fields are filled
        // before initView runs.
        ButterKnife.bind(BaseActivity.this);//注解
        initView();
        initData();

        Log.d(TAG,this.getClass().getSimpleName());

    }

    protected void showWaitDialog(String msg, boolean cancelable) {
        waitDialog = DialogMaker.showCommenWaitDialog(this, msg, null,
                cancelable);
        waitDialog.show();
    }

    protected void showWaitDialog(int msg, boolean cancelable) {
        // Returns without creating a dialog once the activity is finishing or destroyed.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        waitDialog = DialogMaker.showCommenWaitDialog(this, msg, null,
                cancelable);
        waitDialog.show();
    }

    protected void dismissWaitDialog() {
        if (waitDialog != null) {
            waitDialog.dismiss();
        }
        // The field is cleared so that a second call does nothing.
        waitDialog = null;
    }


    /**
     * 获取父布局
     */
    public View getView(){
        return view;
    }

    /**
     * 初始化控件
     */
    public abstract void initView();

    /**
     * 设置布局
     */
    public abstract int getLayoutId();

    /**
     * 初始化数据
     */
    public abstract void initData();


    /**
     * 是否显示Title
     */
    public void setTitle(boolean isShow){
        isShowTitle=isShow;
    }

}
