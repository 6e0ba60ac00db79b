/*
 * Runs the search and delete requests for the listenworld actions. Replies come through this
 * class's own handler, not through receiveMessage, which is empty. attachView wires that handler
 * through connectAPI, resume registers it with APIConnection, and destroy removes it. Replies to
 * both actions go to the same requestSuccess or requestFailed, so the view cannot tell them apart
 * by callback.
 */
package com.belnodor.template.ui.acty.presenter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jalnelia.sdk.APIConnection;
import com.jalnelia.sdk.JSONObject;
import com.belnodor.template.ui.BaseAPIConnectPresenter;
import com.belnodor.template.ui.acty.view.TtxView;

public class TtxPresenter extends BaseAPIConnectPresenter<TtxView> {

    /**
     * obj value for both the search request and the delete request.
     */
    private String obj_listenworld = "user";
    private String act_search = "listenworldsearch";
    private String act_delete = "listenworlddel";
    private TtxView ttxView;

    @Override
    public void attachView(TtxView view) {
        super.attachView(view);
        ttxView = view;
        // The field initialiser has already run at this point, so handler is not null here.
        connectAPI(handler);
    }

    @Override
    public void resume() {
        super.resume();

        // Registers the handler on every resume, while only destroy removes it; pause leaves it
        // registered.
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
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the presenter.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 102: {
                    final JSONObject jo = (JSONObject) msg.obj;

                    Log.d("aaaaa", "" + jo.toString());
                    if (jo.s("status").equals("success")) {

                        // The delete reply also calls requestSuccess, so the view has to inspect
                        // the JSON to know which action finished.
                        if (jo.s("obj").equals(obj_listenworld) && jo.s("act").equals(act_search)) {
                            ttxView.requestSuccess(jo);
                        } else if (jo.s("obj").equals(obj_listenworld) && jo.s("act").equals(act_delete)) {
                            ttxView.requestSuccess(jo);
                        }
                    } else {
                        if (jo.s("obj").equals(obj_listenworld) && jo.s("act").equals(act_search)) {
                            ttxView.requestFailed();
                        } else if (jo.s("obj").equals(obj_listenworld) && jo.s("act").equals(act_delete)) {
                            ttxView.requestFailed();
                        }
                    }
                    break;
                }
            }
        }
    };

    //听天下,关注的人
    public void ttx(String type, String titilename) {
        JSONObject data = new JSONObject();
        data.xput("obj", obj_listenworld);
        data.xput("act", act_search);
        data.xput("type", type);
        // The parameter titilename is sent under the key titlename.
        data.xput("titlename", titilename);
        Log.d("aaaaaaa", "听天下：" + data);
        APIConnection.send(data);
    }

    //听天下,删除
    public void delete(String id) {
        JSONObject data = new JSONObject();
        data.xput("obj", obj_listenworld);
        data.xput("act", act_delete);
        // id names the entry to delete. The reply comes back through the handler, not as a return
        // value.
        data.xput("id", id);
        Log.d("aaaaaaa", "听天下：" + data);
        APIConnection.send(data);
    }

    @Override
    public void connectAPI(Handler handler) {
        super.connectAPI(handler);
    }
}
