/*
 * Keeps a reference to the attached UrgencyTeachView and ignores every incoming message; this
 * presenter sends no requests itself.
 */
package com.belnodor.template.ui.fragment.presenter;

import android.os.Message;

import com.belnodor.template.ui.BaseAPIConnectPresenter;
import com.belnodor.template.ui.fragment.view.UrgencyTeachView;

public class UrgencyTeachPresenter extends BaseAPIConnectPresenter<UrgencyTeachView> {

    private UrgencyTeachView urgencyTeachView;

    @Override
    public void receiveMessage(Message msg) {

    }

    @Override
    public void attachView(UrgencyTeachView urgencyTeachView) {
        super.attachView(urgencyTeachView);
        this.urgencyTeachView = urgencyTeachView;
    }
}
