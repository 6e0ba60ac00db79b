/*
 * Gives fragments a shared base that binds views with ButterKnife in initView and releases them in
 * onDestroyView. It also keeps at most one wait dialog that subclasses show and dismiss. initView
 * must run before onDestroyView, because unbind is called on the Unbinder that initView stores.
 */
package com.belnodor.template.five.news;

import android.app.Dialog;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belnodor.template.five.utils.BaseoldFragment;
import com.belnodor.template.five.utils.DialogMaker;

/**
 * fragment基类
 */
public abstract class BaseFragment extends BaseoldFragment {

    private Unbinder unbinder;
    protected Dialog waitDialog;

    @Override
    public void initView(View view) {
        unbinder = ButterKnife.bind(this, view);
    }

    /**
     * Each call stores the newly created dialog, so dismissWaitDialog closes only the most recent
     * one.
     */
    protected void showWaitDialog(String tip, boolean cancelable) {
        waitDialog = DialogMaker.showCommenWaitDialog(getActivity(), tip, null, cancelable);
        waitDialog.show();
    }

    /**
     * Same as the String overload, but the tip is given as a resource id.
     */
    protected void showWaitDialog(int tip, boolean cancelable) {
        waitDialog = DialogMaker.showCommenWaitDialog(getActivity(), tip, null, cancelable);
        waitDialog.show();
    }

    protected void dismissWaitDialog() {
        if (waitDialog != null)
            waitDialog.dismiss();
        // Clearing the field makes a repeated dismiss a no-op.
        waitDialog = null;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
