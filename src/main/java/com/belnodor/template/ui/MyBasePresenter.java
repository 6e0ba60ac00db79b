/*
 * Ties each MVP presenter to the shared APIConnection. Attaching a view initialises and connects
 * it and registers this presenter's handler, resume registers the handler again, and destroy
 * removes it. Every message the handler gets is passed to the subclass's receiveMessage, after a
 * push notification message has first been shown as a local JPush notification.
 */
package com.belnodor.template.ui;

import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import com.jalnelia.sdk.APIConnection;
import com.jalnelia.sdk.JSONObject;
import com.belnodor.dev.lib_uiframework.base.mvp.presenter.MvpBasePresenter;
import com.belnodor.dev.lib_uiframework.base.mvp.view.MvpView;

public abstract class MyBasePresenter<V extends MvpView> extends MvpBasePresenter<V> {
    public abstract void receiveMessage(Message message);
    /**
     * Created with the Looper of the thread that constructs the presenter, so messages are handled
     * on that thread.
     */
    protected final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // 102: message received from the server connection
            if (message.what == 102){
                // For code 102, obj must be a JSONObject, or this cast throws ClassCastException.
                JSONObject json = (JSONObject)message.obj;
                String act = json.s("act");
                String obj = json.s("obj");
                if ("notification".equals(act)) {
                    if ("push".equals(obj)){
                        JPushLocalNotification localNotification = new JPushLocalNotification();
                        localNotification.setTitle("生命宝标");
                        localNotification.setContent(json.s("content"));
                        JPushInterface.addLocalNotification(MyApplication.getInstance(),localNotification);
                    }
                }
            }
            // Runs for every message, including 102 ones already shown as notifications; returning
            // true stops Handler from calling its own handleMessage.
            receiveMessage(message);
            return true;
        }
    });

    @Override
    public void attachView(V view) {
        super.attachView(view);
        APIConnection.init_asap(MyApplication.getInstance());
        try {
            APIConnection.client_info.put("xtype","android");
        }catch (Exception e){
            e.printStackTrace();
        }
        APIConnection.registerHandler(handler);
        // Uses the smbb.ws system property when it is set, else the built-in address; the URL and
        // handler are both set before connect is called.
        APIConnection.wsURL = System.getProperty("smbb.ws", "wss://203.0.113.10:51717/smbb");
        APIConnection.connect();
    }

    @Override
    public void resume() {
        super.resume();
        APIConnection.registerHandler(handler);
    }

    @Override
    public void destroy() {
        super.destroy();
        APIConnection.removeHandler(handler);
    }
}
