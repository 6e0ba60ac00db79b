/*
 * Fetches the user's invite code from the server each time the screen resumes and reports the
 * result to a MessageView. resume sends user/recommend through APIConnection, and receiveMessage
 * matches the reply by obj and act. On success it passes the whole reply to requestSuccess; on
 * failure it calls requestFailed and shows the server's ustr text as a toast.
 */
package com.belnodor.template.ui.acty.presenter;

import android.os.Message;
import android.util.Log;

import com.jalnelia.sdk.APIConnection;
import com.jalnelia.sdk.JSONObject;
import com.belnodor.dev.lib_uiframework.utils.ToastUtils;
import com.belnodor.template.ui.MyApplication;
import com.belnodor.template.ui.MyBasePresenter;
import com.belnodor.template.ui.acty.view.MessageView;

public class InviteCodePresenter extends MyBasePresenter<MessageView>  {

    private MessageView messageView;
    private String obj_recommend = "user";
    private String act_recommend = "recommend";

    @Override
    public void attachView(MessageView view) {
        super.attachView(view);
        messageView = view;
    }

    @Override
    public void receiveMessage(Message msg) {
        // Replies are handled one at a time under this presenter's lock.
        synchronized (this){
            if (msg.what == 102) {
                JSONObject input = (JSONObject) msg.obj;
                Log.i("response", input.toString());
                if (input.s("status").equals("success")) {

                    if (input.s("obj").equals(obj_recommend) && input.s("act").equals(act_recommend)) {
                        messageView.requestSuccess(input);
                    }

                } else {

                    if (input.s("obj").equals(obj_recommend) && input.s("act").equals(act_recommend)) {
                        messageView.requestFailed();
                        ToastUtils.show(MyApplication.getInstance().getContext(), input.s("ustr"));
                    }

                }
            }
        }

    }

    @Override
    public void resume() {
        super.resume();
        // Runs after the base resume, so a fresh request goes out every time the user returns to
        // the screen.
        getInviteCode();
    }

    /**
     * 获取邀请码
     */
    private void getInviteCode() {
        JSONObject output = new JSONObject();
        output.xput("obj", obj_recommend);
        output.xput("act", act_recommend);
        APIConnection.send(output);

    }

}
