/*
 * Keeps the attached MineView and ignores every incoming message; it sends no requests of its own.
 */
package com.belnodor.template.ui.fragment.presenter;

import android.os.Message;

import com.belnodor.template.ui.BaseAPIConnectPresenter;
import com.belnodor.template.ui.fragment.view.MineView;

public class MinePresenter extends BaseAPIConnectPresenter<MineView> {

    private MineView mineView;

    @Override
    public void receiveMessage(Message msg) {

    }

    @Override
    public void attachView(MineView mineView) {
        super.attachView(mineView);
        this.mineView = mineView;
    }
}
