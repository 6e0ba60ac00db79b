/*
 * Checks the installed version with the server. checkVersion sends the manifest versionName. The
 * reply comes back as message 102 on this presenter's own Handler, which attachView connects and
 * resume and pause or destroy register and remove. A successful checkversion reply passes its
 * update, force, version and fid strings to the view, which decides whether an update is needed or
 * forced.
 */
package com.belnodor.template.ui.fragment.presenter;

import android.os.Handler;
import android.os.Message;

import com.jalnelia.sdk.APIConnection;
import com.jalnelia.sdk.JSONObject;
import com.belnodor.dev.lib_uiframework.utils.ManifestUtils;
import com.belnodor.template.ui.BaseAPIConnectPresenter;
import com.belnodor.template.ui.MyApplication;
import com.belnodor.template.ui.fragment.view.RecomendDownLoadView;

public class RecomendDownLoadPresenter extends BaseAPIConnectPresenter<RecomendDownLoadView> {

    private RecomendDownLoadView recomendDownLoadView;

    private String obj_checkversion = "user";
    private String act_checkversion = "checkversion";

    /**
     * Created without a Looper argument, so it binds to the looper of the thread that builds the
     * presenter.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 102) {
                JSONObject mJsonObject = (JSONObject) msg.obj;
                if (mJsonObject.s("status").equals("success")) {

                    // Only replies whose obj and act match checkversion reach the view; other
                    // successful replies are ignored.
                    if (mJsonObject.s("obj").equals(obj_checkversion)
                            && mJsonObject.s("act").equals(act_checkversion)) {
                        recomendDownLoadView.ifForceNeedUpdate(mJsonObject.s("update"),
                                mJsonObject.s("force"),
                                mJsonObject.s("version"),
                                mJsonObject.s("fid"));
                    }
                } else {
                    if (mJsonObject.s("obj").equals(obj_checkversion)
                            && mJsonObject.s("act").equals(act_checkversion)) {

                    }
                }
            }
        }
    };

    /**
     * Left empty because replies arrive through the handler above instead.
     */
    @Override
    public void receiveMessage(Message msg) {

    }

    @Override
    public void attachView(RecomendDownLoadView recomendDownLoadView) {
        super.attachView(recomendDownLoadView);
        this.recomendDownLoadView = recomendDownLoadView;
        connectAPI(handler);
    }

    @Override
    public void resume() {
        super.resume();
        // Re-registers after pause, so replies are handled again once the screen resumes.
        APIConnection.registerHandler(handler);
    }

    @Override
    public void pause() {
        super.pause();
        // Replies that arrive while paused are not handled, since the handler is removed.
        APIConnection.removeHandler(handler);
    }

    @Override
    public void destroy() {
        super.destroy();
        APIConnection.removeHandler(handler);
    }

    public void checkVersion() {
        JSONObject json = new JSONObject();
        json.xput("obj", obj_checkversion);
        json.xput("act", act_checkversion);
        // Sends the installed versionName so the server can compare it with the latest release.
        json.xput("version", ManifestUtils.getVersionName(MyApplication.getInstance()));
        APIConnection.send(json);
    }
}
