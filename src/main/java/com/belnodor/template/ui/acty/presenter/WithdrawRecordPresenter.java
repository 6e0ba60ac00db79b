/*
 * Fetches a page of withdrawal records, converts the info array into WithDrawRecord
 * objects with GsonUtils, and passes the list to the view. The view is reached through getView()
 * from the base class, so no view field is kept here.
 */
package com.belnodor.template.ui.acty.presenter;

import android.os.Message;

import com.jalnelia.sdk.APIConnection;
import com.jalnelia.sdk.JSONArray;
import com.jalnelia.sdk.JSONObject;
import com.belnodor.dev.lib_uiframework.utils.GsonUtils;
import com.belnodor.template.bean.WithDrawRecord;
import com.belnodor.template.ui.MyBasePresenter;
import com.belnodor.template.ui.acty.view.WithdrawRecordView;

import java.util.List;

public class WithdrawRecordPresenter extends MyBasePresenter<WithdrawRecordView> {

    @Override
    public void attachView(WithdrawRecordView view) {
        super.attachView(view);
    }

    //提现记录
    public void getDataList(int page) {
        JSONObject data = new JSONObject();
        data.xput("obj", "user");
        data.xput("act", "withdrawrecord");
        // Pages of 10, counted from 1.
        data.xput("page_no", page);
        data.xput("page_size", 10);
        APIConnection.send(data);
    }

    @Override
    public void receiveMessage(Message msg) {
        switch (msg.what) {
            case 102:
                final JSONObject jo = (JSONObject) msg.obj;
                if (jo.s("status").equals("success")) {
                    // Only act is checked here, not obj.
                    if (jo.s("act").equals("withdrawrecord")) {
                        JSONArray jsonArray = jo.a("info");
                        // info has to be a JSON array. Its text form is parsed into the typed
                        // list.
                        List<WithDrawRecord> withDrawRecords = GsonUtils.jsonToList(jsonArray.toString(), WithDrawRecord.class);
                        getView().requestDataSuccess(withDrawRecords);
                    }

                } else {
                    // Any non-success reply reaches requestDataFailed, whatever its obj or act.
                    getView().requestDataFailed(jo);
                }
                break;
        }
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
