/*
 * Callbacks for a login screen: loading state, the verification-code request and resend
 * availability, login or binding outcome, a hand-off to the binding page with a phone number, and
 * account-check results.
 */
package com.belnodor.template.ui.acty.view;

import com.belnodor.dev.lib_uiframework.base.mvp.view.MvpView;

public interface LoginView extends MvpView {
    void showLoading();

    void dismissLoading();

    void getCodeSuccess();   //成功获取验证码的UI提醒

    void canGetCode(); //更改重新获取验证码的状态，可以获取

    void cannotGetCode(int count);//更改重新获取验证码的状态，不可以获取

    void loginSuccess();  //登陆成功，跳到主页的动作

    void bindSuccess();   //绑定成功，跳到主页的动作

    void loginFailed();  //登陆失败的动作

    void getCodeFailed();   //获取验证码失败的UI提醒

    void goToBind(String phone); //跳转到绑定页的动作

    void checkAccountSuccess(String phone);

    void checkAccountFailed();

}
