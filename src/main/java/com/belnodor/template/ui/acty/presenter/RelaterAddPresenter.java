/*
 * Sends a request to link another account by phone number, read from the related field. relaterAdd
 * rejects an empty field with a message to the view and sends nothing to the server. Otherwise it
 * sends a connrequest. receiveMessage matches replies with what 102 by both obj and act, then
 * calls requestAddSuccess or the no-argument requestAddFail.
 */
package com.belnodor.template.ui.acty.presenter;

import android.databinding.ObservableField;
import android.os.Message;
import android.text.TextUtils;

import com.jalnelia.sdk.APIConnection;
import com.jalnelia.sdk.JSONObject;
import com.belnodor.template.ui.MyBasePresenter;
import com.belnodor.template.ui.acty.view.RelaterAddView;

public class RelaterAddPresenter extends MyBasePresenter<RelaterAddView> {

    private final String obj = "user";
    private final String act = "connrequest";
    /**
     * Read only when relaterAdd runs, so the value at that moment is what gets sent.
     */
    public final ObservableField<String> related = new ObservableField<>();

    public RelaterAddPresenter() {
    }

    @Override
    public void receiveMessage(Message msg) {

        if (msg.what == 102) {
            JSONObject obj = (JSONObject) msg.obj;
            if (obj.s("status").equals("success")) {

                if ("user".equals(obj.s("obj")) && "connrequest".equals(obj.s("act"))) {
                    getView().requestAddSuccess();
                }
            } else {
                if ("user".equals(obj.s("obj")) && "connrequest".equals(obj.s("act"))) {
                    getView().requestAddFail();
                }
            }
        }

    }

    @Override
    public void attachView(RelaterAddView view) {
        super.attachView(view);

    }

    public void relaterAdd() {
        // TextUtils.isEmpty is true for both null and "", so an unset field is rejected the same
        // way as a blank one.
        if (TextUtils.isEmpty(related.get())) {
            getView().requestAddFail("请填写关联账户");
        } else {
            JSONObject data = new JSONObject();
            data.xput("obj", obj);
            data.xput("act", act);
            data.xput("phone", related.get());
            APIConnection.send(data);
        }
    }



}
