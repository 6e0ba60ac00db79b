/*
 * Asks the server whether the installed version needs an update and passes the answer to the view.
 * Its receiveMessage is empty. Replies arrive instead through its own Handler, which attachView
 * hands to connectAPI and which resume, pause and destroy register and remove. checkVersion sends
 * the app's version name with a checkversion request. A successful reply whose obj and act both
 * match is forwarded to ifForceNeedUpdate as the update, force and fid strings.
 */
package com.belnodor.template.ui.acty.presenter;

import android.os.Handler;
import android.os.Message;

import com.jalnelia.sdk.APIConnection;
import com.jalnelia.sdk.JSONObject;
import com.belnodor.dev.lib_uiframework.utils.ManifestUtils;
import com.belnodor.template.ui.BaseAPIConnectPresenter;
import com.belnodor.template.ui.MyApplication;
import com.belnodor.template.ui.acty.view.VersionUpdateView;

public class VersionUpdatePresenter extends BaseAPIConnectPresenter<VersionUpdateView> {

    /**
     * Kept from attachView because the handler calls the view directly.
     */
    private VersionUpdateView versionUpdateView;

    private String obj_checkversion = "user";
    private String act_checkversion = "checkversion";

    @Override
    public void attachView(VersionUpdateView versionUpdateView) {
        super.attachView(versionUpdateView);
        this.versionUpdateView = versionUpdateView;
        connectAPI(handler);
    }

    @Override
    public void receiveMessage(Message msg) {

    }

    @Override
    public void resume() {
        super.resume();
        // Registered at attach (connectAPI) and again on resume, removed on pause and destroy, so
        // replies reach the view from its start until it leaves the foreground.
        APIConnection.registerHandler(handler);
    }

    @Override
    public void pause() {
        super.pause();
        APIConnection.removeHandler(handler);
    }

    @Override
    public void destroy() {
        super.destroy();
        APIConnection.removeHandler(handler);
    }

    /**
     * Created with the no-argument constructor, so it runs on the Looper of the thread that
     * constructs the presenter.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 102) {
                JSONObject obj = (JSONObject) msg.obj;
                if (obj.s("status").equals("success")) {
                    if (obj.s("obj").equals(obj_checkversion) && obj.s("act").equals(act_checkversion)) {
                        versionUpdateView.ifForceNeedUpdate(obj.s("update"),obj.s("force"), obj.s("fid"));
                    }
                } else {
                    if (obj.s("obj").equals(obj_checkversion))
                        obj.s("act").equals(act_checkversion);
                }
            }
        }
    };

    /**
     * 检查更新
     */
    public void checkVersion(){
        JSONObject data = new JSONObject();
        data.xput("obj", obj_checkversion);
        data.xput("act", act_checkversion);
        // The version name comes from the manifest through ManifestUtils, using the application
        // instance as the context.
        data.xput("version", ManifestUtils.getVersionName(MyApplication.getInstance()));
        APIConnection.send(data);
    }
}
