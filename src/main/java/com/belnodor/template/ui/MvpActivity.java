/*
 * Lets a screen react to messages by overriding handleMessage instead of building its own Handler;
 * messages posted to mHandler run later, one at a time, on the handler's thread.
 */
package com.belnodor.template.ui;

import android.os.Handler;
import android.os.Message;

import com.belnodor.dev.lib_uiframework.base.mvp.presenter.MvpPresenter;
import com.belnodor.dev.lib_uiframework.base.mvp.view.MvpView;

/**
 * The framework's MvpActivity plus a main-thread mHandler whose messages go to handleMessage.
 */
public abstract class MvpActivity<V extends MvpView, P extends MvpPresenter<V>>
        extends com.belnodor.dev.lib_uiframework.base.mvp.MvpActivity<V, P> {

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, which is
     * the main thread when the system creates it.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            MvpActivity.this.handleMessage(msg);
        }
    };

    /**
     * Does nothing by default, so messages sent to a screen that does not override it are dropped.
     */
    protected void handleMessage(Message msg) {
    }
}
