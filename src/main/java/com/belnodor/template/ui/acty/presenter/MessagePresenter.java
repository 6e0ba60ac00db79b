/*
 * Loads the user's message list and submits approvals for connection requests, reporting results
 * to a MessageView. getMessageList sends user/infolist on every resume, and connectionAudit sends
 * user/connaudit with the message id and the chosen status. receiveMessage tells the two replies
 * apart by act. A list reply goes to requestSuccess or requestFailed; an audit reply shows the
 * server's ustr text and, on success, triggers a fresh list request so the view shows the new
 * state.
 */
package com.belnodor.template.ui.acty.presenter;

import android.os.Message;
import android.util.Log;

import com.jalnelia.sdk.APIConnection;
import com.jalnelia.sdk.JSONObject;
import com.belnodor.dev.lib_uiframework.utils.ToastUtils;
import com.belnodor.template.bean.MessageInfo;
import com.belnodor.template.ui.MyApplication;
import com.belnodor.template.ui.MyBasePresenter;
import com.belnodor.template.ui.acty.view.MessageView;

public class MessagePresenter extends MyBasePresenter<MessageView>  {

    private MessageView messageView;
    private String obj_message_list = "user";
    private String act_message_list = "infolist";
    /**
     * Audit replies share the obj value of list replies and differ only by this act.
     */
    private String act_connection_audit = "connaudit";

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

                    if (input.s("obj").equals(obj_message_list) && input.s("act").equals(act_message_list)) {
                        messageView.requestSuccess(input);
                    } else if (input.s("obj").equals(obj_message_list) && input.s("act").equals(act_connection_audit)){
                        ToastUtils.show(MyApplication.getInstance().getContext(), input.s("ustr"));
                        // Reloading after a successful audit is what updates the list; the new
                        // list comes back through this same method as an infolist reply.
                        getMessageList();
                    }

                } else {

                    if (input.s("obj").equals(obj_message_list) && input.s("act").equals(act_message_list)) {
                        messageView.requestFailed();
                        ToastUtils.show(MyApplication.getInstance().getContext(), input.s("ustr"));
                    } else if (input.s("obj").equals(obj_message_list) && input.s("act").equals(act_connection_audit)){
                        // A failed audit only shows the server's message, and the list is not
                        // reloaded.
                        ToastUtils.show(MyApplication.getInstance().getContext(), input.s("ustr"));
                    }

                }
            }
        }

    }

    @Override
    public void resume() {
        super.resume();
        getMessageList();
    }

    /**
     * 消息列表
     */
    public void getMessageList() {
        JSONObject output = new JSONObject();
        output.xput("obj", "user");
        output.xput("act", "infolist");
        APIConnection.send(output);

    }

    /**
     * 连接审核
     */
    public void connectionAudit(MessageInfo.InfoBean infoBean, String status) {
        JSONObject output = new JSONObject();
        output.xput("obj", "user");
        output.xput("act", "connaudit");
        // The id is the server id of the message the user acted on, taken from its InfoBean.
        output.xput("id", infoBean.get_id());
        output.xput("status", status);
        APIConnection.send(output);

    }
}
