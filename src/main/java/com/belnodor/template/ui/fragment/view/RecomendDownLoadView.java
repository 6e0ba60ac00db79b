/*
 * MVP view contract through which update flags, version and download address reach the screen.
 */
package com.belnodor.template.ui.fragment.view;

import com.belnodor.dev.lib_uiframework.base.mvp.view.MvpView;

public interface RecomendDownLoadView extends MvpView {

    void ifForceNeedUpdate(String update, String force, String version, String downloadUrl);
}
