/*
 * Receives the update, force and fid strings of a successful checkversion reply, unparsed.
 */
package com.belnodor.template.ui.acty.view;

import com.belnodor.dev.lib_uiframework.base.mvp.view.MvpView;

public interface VersionUpdateView extends MvpView{
    void ifForceNeedUpdate(String update, String isForce, String updateId);
}
