/*
 * Submits user feedback. postSuggest sends a person/feedback request through APIConnection, and
 * receiveMessage reports the matching reply to SuggestView as success or failure.
 */
package com.belnodor.template.ui.acty.presenter;

import android.os.Message;
import android.util.Log;

import com.jalnelia.sdk.APIConnection;
import com.jalnelia.sdk.JSONObject;
import com.belnodor.template.ui.MyBasePresenter;
import com.belnodor.template.ui.acty.view.SuggestView;

public class SuggestPresenter extends MyBasePresenter<SuggestView> {

    private SuggestView mSuggestView;

    /**
     * Replies here are matched on obj person, not user.
     */
    private String obj_feedback = "person";
    private String act_feedback = "feedback";

    @Override
    public void attachView(SuggestView view) {
        super.attachView(view);
        mSuggestView = view;
    }

    @Override
    public void receiveMessage(Message msg) {
        // Serialises concurrent receiveMessage calls on this presenter.
        synchronized (this) {
            switch (msg.what) {
                case 102: {
                    final JSONObject jo = (JSONObject) msg.obj;
                    Log.i("response", jo.toString());

                    // Status success, as in the other presenters; any other status is a failure.
                    if (jo.s("status").equals("success")) {

                        if (jo.s("obj").equals(obj_feedback) && jo.s("act").equals(act_feedback)) {
                            mSuggestView.suggestSuccess(jo);

                        }
                    } else {
                        if (jo.s("obj").equals(obj_feedback) && jo.s("act").equals(act_feedback)) {
                            mSuggestView.suggestFailed();
                        }
                    }
                }
            }
        }
    }

    //建议
    public void postSuggest(String feedback_file, String user_id, String feedback_contact, String feedback_txt) {
        // feedback_file is sent as the given string; no file is read or uploaded here.
        JSONObject data = new JSONObject();
        data.xput("feedback_file", feedback_file);
        data.xput("user_id", user_id);
        data.xput("feedback_contact", feedback_contact);
        data.xput("obj", "person");
        data.xput("act", "feedback");
        data.xput("feedback_txt", feedback_txt);
        APIConnection.send(data);
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
