package com.belnodor.template.net.api;

import com.belnodor.template.bean.PhoneCode;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**  
 * <p>描述:登录界面的请求接口</p> 
 */
public interface LoginAPI {
	/** 获取手机验证码*/
	@FormUrlEncoded
	@POST("p_user_getcode")
	Call<PhoneCode> getPhoneCode(@Field("login_name") String login_name);
}
