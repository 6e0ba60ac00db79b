/*
 * Builds the two statistics queries for the data screen, sends them over APIConnection and routes
 * the replies back to the attached AppDataView. attachView stores the view and connects the
 * handler; resume registers it again and destroy removes it. Each query carries an obj and act
 * pair, and the handler forwards only replies that carry one of those pairs.
 */
package com.belnodor.template.five.shuju;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jalnelia.sdk.APIConnection;
import com.jalnelia.sdk.JSONObject;
import com.belnodor.template.ui.BaseAPIConnectPresenter;

//数据管理
public class AppDataPresenter extends BaseAPIConnectPresenter<AppDataView> {

    /**
     * Set in attachView and called from the handler, so attachView must run before any reply is
     * handled.
     */
    private AppDataView appDataView;
    /**
     * These obj and act values are both sent with the queries and compared against replies;
     * changing one use alone stops replies from reaching the view.
     */
    private String obj_user = "user";
    private String obj_person = "person";
    private String numberoflogin = "numberoflogin";
    private String clickstatsbytime = "clickstatsbytime";

    @Override
    public void attachView(AppDataView view) {
        super.attachView(view);
        this.appDataView = view;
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

    //注册统计
    public void numberoflogin(String time_start, String time_end) {
        JSONObject data = new JSONObject();
        data.xput("obj", obj_user);
        data.xput("act", numberoflogin);
        data.xput("time_start", time_start);
        data.xput("time_end", time_end);
        Log.d("aaaaaaa", "听天下：" + data);
        APIConnection.send(data);
    }

    //功能统计
    public void clickstatsbytime(String time_start, String time_end) {
        JSONObject data = new JSONObject();
        data.xput("obj", obj_person);
        data.xput("act", clickstatsbytime);
        data.xput("time_start", time_start);
        data.xput("time_end", time_end);
        // Every function query sends an empty function_name.
        data.xput("function_name", "");
        Log.d("aaaaaaa", "听天下：" + data);
        APIConnection.send(data);
    }

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 102 carries API replies here; any other what value is ignored.
            switch (msg.what) {
                case 102: // 接口返回结果
                    JSONObject jo = (JSONObject) msg.obj;
                    Log.d("aaaaa", jo.toString() + "");
                    // A reply whose status is not exactly success goes to requestFailed, but only
                    // when its obj and act match one of this screen's queries.
                    if (jo.s("status").equals("success")) {
                        if (jo.s("obj").equals(obj_user) && jo.s("act").equals(numberoflogin)) {
                            appDataView.requestSuccess(jo);
                        }
                        if (jo.s("obj").equals(obj_person) && jo.s("act").equals(clickstatsbytime)) {
                            appDataView.requestSuccess(jo);
                        }
                    } else {
                        if (jo.s("obj").equals(obj_user) && jo.s("act").equals(numberoflogin)) {
                            appDataView.requestFailed();
                        }
                        if (jo.s("obj").equals(obj_person) && jo.s("act").equals(clickstatsbytime)) {
                            appDataView.requestFailed();
                        }
                    }
            }
        }

    };

    @Override
    public void connectAPI(Handler handler) {
        super.connectAPI(handler);
    }

}
