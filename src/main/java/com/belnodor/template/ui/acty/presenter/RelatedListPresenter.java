/*
 * Loads and deletes the user's linked accounts over the shared API connection. getDataList sends a
 * connlist request, and delRelated sends a conndel request carrying the item's id. receiveMessage
 * handles replies whose what is 102. A successful delete triggers a fresh list request, and a
 * successful list reply has its info array parsed into RelatedItem objects for the view. Any reply
 * without a success status goes to requestDatadFail, whatever its act.
 */
package com.belnodor.template.ui.acty.presenter;

import android.os.Message;

import com.jalnelia.sdk.APIConnection;
import com.jalnelia.sdk.JSONObject;
import com.belnodor.dev.lib_uiframework.utils.GsonUtils;
import com.belnodor.template.bean.RelatedItem;
import com.belnodor.template.ui.MyBasePresenter;
import com.belnodor.template.ui.acty.view.RelatedListView;

import java.util.List;

public class RelatedListPresenter extends MyBasePresenter<RelatedListView> {

    public RelatedListPresenter() {

    }

    @Override
    public void receiveMessage(Message msg) {

        if (msg.what == 102) {
            JSONObject obj = (JSONObject) msg.obj;
            if (obj.s("status").equals("success")) {

                // A delete is not applied to the list locally; the view is only updated when the
                // follow-up connlist reply arrives.
                if ("conndel".equals(obj.s("act"))) {
                    getDataList();
                }

                if (obj.s("act").equals("connlist")) {
                    List<RelatedItem> list = GsonUtils.jsonToList(obj.a("info").toString(), RelatedItem.class);
                    getView().requestDataSuccess(list);
                }
            } else {
                getView().requestDatadFail(obj);
            }
        }
    }

    public void getDataList() {
        JSONObject data = new JSONObject();
        data.xput("obj", "user");
        data.xput("act", "connlist");
        APIConnection.send(data);
    }

    public void delRelated(RelatedItem data) {
        JSONObject jobj = new JSONObject();
        jobj.xput("obj", "user");
        jobj.xput("act", "conndel");
        jobj.xput("id", data.getId());
        APIConnection.send(jobj);

    }
}
