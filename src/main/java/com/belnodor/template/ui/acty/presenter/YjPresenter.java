/*
 * Sends cycle-tracking requests for the "user" object through APIConnection and routes the replies
 * back to the attached YjView. Each request method builds a JSONObject with "obj", an "act" name
 * and its string arguments. receiveMessage later matches a reply by that same obj and act pair and
 * calls the matching success or failed view callback. attachView must run before any reply
 * arrives, since replies go to yjView.
 */
package com.belnodor.template.ui.acty.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jalnelia.sdk.APIConnection;
import com.jalnelia.sdk.JSONObject;
import com.belnodor.dev.lib_uiframework.base.mvp.presenter.MvpPresenter;
import com.belnodor.template.ui.BaseAPIConnectPresenter;
import com.belnodor.template.ui.acty.view.YjView;

public class YjPresenter extends BaseAPIConnectPresenter<YjView> implements MvpPresenter<YjView> {
    /**
     * Set by attachView and read by receiveMessage; it is null until a view is attached.
     */
    private YjView yjView;
    private Context mContext;

    private String obj_yuejing = "user";
    /**
     * Each act name links one request method to one success and one failed callback. Changing a
     * value here changes both what is sent and which replies are recognised.
     */
    private String act_SETYJ = "yuejingdateset";
    private String act_CXYJ = "yuejingdatedetails";
    private String act_DARASET = "yuejingdataset";
    private String act_DATAGET = "yuejingcontentdetails";
    int n = 0;


    @Override
    public void attachView(YjView yjView) {
        // The base class is given the view as well; yjView keeps its own typed reference for the
        // callbacks.
        super.attachView(yjView);
        this.yjView = yjView;
    }

    /**
     * 设置月经周期
     *
     * @param year
     * @param month
     * @param day
     * @param dayima
     */
    public void requestSETYJ(String year, String month, String day, String dayima) {
        // Fields are sent as given, with no check on format or range. The result comes back later
        // through receiveMessage, not as a return value.
        JSONObject obj = new JSONObject();
        obj.xput("obj", obj_yuejing);
        obj.xput("act", act_SETYJ);
        obj.xput("year", year);
        obj.xput("month", month);
        obj.xput("day", day);
        obj.xput("dayima", dayima);
        APIConnection.send(obj);
    }

    /**
     * 查询月经周期
     */
    public void requestCXYJ() {
        // Only obj and act are sent; this query takes no date.
        JSONObject obj = new JSONObject();
        obj.xput("obj", obj_yuejing);
        obj.xput("act", act_CXYJ);
        Log.d("aaaaa", "入参" + obj);
        APIConnection.send(obj);
    }

    /**
     * 医学统计-设置每天数据
     *
     * @param year
     * @param month
     * @param day
     * @param liuliang
     * @param tongjing
     * @param aiai
     */
    public void requestDARASET(String year, String month, String day, String liuliang, String tongjing, String aiai) {

        JSONObject obj = new JSONObject();
        obj.xput("obj", obj_yuejing);
        obj.xput("act", act_DARASET);
        obj.xput("year", year);
        obj.xput("month", month);
        obj.xput("day", day);
        obj.xput("liuliang", liuliang);
        obj.xput("tongjing", tongjing);
        obj.xput("aiai", aiai);
        APIConnection.send(obj);
    }

    /**
     * 某日月经详情
     */
    public void requestDATAGET(String year, String month, String day) {
        // The date fields pick the day to fetch; on success the whole reply JSONObject is handed
        // to requestDATAGETSuccess.
        JSONObject obj = new JSONObject();
        obj.xput("obj", obj_yuejing);
        obj.xput("act", act_DATAGET);
        obj.xput("year", year);
        obj.xput("month", month);
        obj.xput("day", day);
        APIConnection.send(obj);
    }


    @Override
    public void receiveMessage(Message msg) {
        // Only messages whose what is 102 are handled; any other value falls through and is
        // ignored.
        switch (msg.what) {
            case 102: {
                JSONObject obj = (JSONObject) msg.obj;
                Log.i("aaaaa",obj.toString());
                // Any status other than "success" takes the failed branch. For example, a reply
                // with obj "user", act "yuejingdatedetails" and status "success" reaches
                // requestCXYJSuccess. The same reply with any other status reaches
                // requestCXYJFailed.
                if (obj.s("status").equals("success")) {
                    if (obj.s("obj").equals(obj_yuejing) && obj.s("act").equals(act_SETYJ)) {  //设置月经周期
                        yjView.requestSETYJSuccess(obj);
                    }else if (obj.s("obj").equals(obj_yuejing) && obj.s("act").equals(act_CXYJ)) {  //查询月经周期
                        yjView.requestCXYJSuccess(obj);
                    }else if (obj.s("obj").equals(obj_yuejing) && obj.s("act").equals(act_DARASET)) {  //医学统计-设置每天数据
                        yjView.requestDARASETSuccess(obj);
                    }else if (obj.s("obj").equals(obj_yuejing) && obj.s("act").equals(act_DATAGET)) {  //某日月经详情
                        yjView.requestDATAGETSuccess(obj);
                    }
                } else {
                    // Failure callbacks get no payload, unlike the success ones. A reply whose obj
                    // and act match none of the four pairs is dropped in both branches.
                    if (obj.s("obj").equals(obj_yuejing) && obj.s("act").equals(act_SETYJ)) {  //设置月经周期
                        yjView.requestSETYJFailed();
                    } else if (obj.s("obj").equals(obj_yuejing) && obj.s("act").equals(act_CXYJ)) {  //查询月经周期
                        yjView.requestCXYJFailed();
                    }else if (obj.s("obj").equals(obj_yuejing) && obj.s("act").equals(act_DARASET)) {  //医学统计-设置每天数据
                        yjView.requestDARASETFailed();
                    }else if (obj.s("obj").equals(obj_yuejing) && obj.s("act").equals(act_DATAGET)) {  //某日月经详情
                        yjView.requestDATAGETFailed();
                    }
                }
            }
            break;
        }
    }

    @Override
    public void connectAPI(Handler apiCallback) {
        super.connectAPI(apiCallback);
    }

    /**
     * The lifecycle overrides add nothing and only pass through to the base class.
     */
    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
