/*
 * Base presenter that routes APIConnection messages to subclasses: its handler is registered when
 * a view attaches and on each resume, and removed on destroy. Every message reaches
 * receiveMessage; a message with what 102 whose JSON has act "notification" and obj "push" first
 * posts a local JPush notification with its content field.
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

/**  
 * <p>描述:和API连接</p> 
 */
public abstract class BaseAPIConnectPresenter <V extends MvpView> extends MvpBasePresenter<V> {
    /** handler */
    protected final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 102) {
                // A 102 message's obj must be a JSONObject, or the cast throws ClassCastException.
                JSONObject json = (JSONObject)msg.obj;
                if("notification".equals(json.s("act")) && "push".equals(json.s("obj"))){
        			JPushLocalNotification ln = new JPushLocalNotification();
                    ln.setTitle("生命宝标");
                    ln.setContent(json.s("content"));
                    JPushInterface.addLocalNotification(MyApplication.getInstance(), ln);
        		}
            }
            receiveMessage(msg);
            // Returning true marks the message handled, so Handler's own handleMessage is skipped.
            return true;
        }
    });

    /**   
     * <p>描述:子类重写处理接收消息</p>  
     * <p>返回:void</p>  
     * @param msg  
     */
    public abstract void receiveMessage(Message msg);

    @Override
    public void attachView(V view) {
        super.attachView(view);
        APIConnection.registerHandler(handler);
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

    /**   
     * <p>描述:连接API接口</p>  
     * <p>返回:void</p>  
     * @param handler  
     */
    public void connectAPI(Handler handler){
        // Registers the parameter, which shadows the presenter's own handler field.
        APIConnection.registerHandler(handler);
    }
}
