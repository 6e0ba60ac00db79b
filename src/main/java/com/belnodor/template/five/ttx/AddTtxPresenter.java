/*
 * Presenter that sends the upload-entry request and passes the server's answer to the view.
 * attachView stores the view and connects the API with the private handler; resume registers that
 * handler again and destroy removes it, so replies arrive only between those calls. addttx builds
 * a JSON request tagged obj user and act listenworldup. The handler passes on only replies
 * carrying that same pair, calling requestSuccess when status is success and requestFailed
 * otherwise.
 */
package com.belnodor.template.five.ttx;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jalnelia.sdk.APIConnection;
import com.jalnelia.sdk.JSONObject;
import com.belnodor.template.ui.BaseAPIConnectPresenter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AddTtxPresenter extends BaseAPIConnectPresenter<AddTtxView> {

    private AddTtxView ttxView;
    /**
     * This obj and act pair is sent with every request and is used to pick this screen's replies
     * out of all the traffic on the shared connection.
     */
    private String obj_user = "user";
    private String act_listenworldup = "listenworldup";

    @Override
    public void attachView(AddTtxView mvpView) {
        super.attachView(mvpView);
        ttxView = mvpView;
        connectAPI(handler);
    }

    @Override
    public void resume() {
        super.resume();
        APIConnection.registerHandler(handler);
    }

    @Override
    public void receiveMessage(Message msg) {
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void destroy() {
        super.destroy();
        APIConnection.removeHandler(handler);
    }

    /**
     * Reads only messages whose what is 102 and casts msg.obj to JSONObject, so any other payload
     * type under 102 would throw a ClassCastException. Replies for other obj and act pairs are
     * ignored.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 102) {
                JSONObject jo = (JSONObject) msg.obj;
                Log.d("aaaaa", "" + jo.toString());
                if (jo.s("status").equals("success")) {
                    if (jo.s("obj").equals(obj_user) && jo.s("act").equals(act_listenworldup)) {
                        ttxView.requestSuccess(jo);
                    }
                } else if (jo.s("obj").equals(obj_user) && jo.s("act").equals(act_listenworldup)) {
                    ttxView.requestFailed();
                }
            }
        }
    };

    /**
     * 上传听天下主要信息
     */
    public void addttx(String type, String titilename, String phonenumber, String audiofile) {
        JSONObject data = new JSONObject();
        data.xput("obj", obj_user);
        data.xput("act", act_listenworldup);
        data.xput("type", type);

        Date date = new Date();
        // Timestamp in the device's default time zone, with the literal characters from the
        // pattern placed between the fields.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年-MM月dd日 HH时mm分ss秒");
        String time = dateFormat.format(date);
        data.xput("time", time);

        // The phone number is sent twice, once as author and once as phonenumber.
        data.xput("author", phonenumber);
        data.xput("titlename", titilename);
        data.xput("phonenumber", phonenumber);
        data.xput("audiofile", audiofile);
        Log.d("aaaaaaa", "听天下：" + data);
        // Nothing is returned here; the reply comes back only through the handler registered
        // above.
        APIConnection.send(data);

    }

    /**
     * API相关连接
     */
    @Override
    public void connectAPI(Handler handler) {
        super.connectAPI(handler);
    }
}
