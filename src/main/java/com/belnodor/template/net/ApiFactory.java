/*
 * Creates Retrofit service proxies on demand from RetrofitClient's shared Retrofit and keeps the
 * login proxy in a static field for reuse across calls.
 */
package com.belnodor.template.net;

import com.belnodor.template.net.api.LoginAPI;
import com.belnodor.template.net.retrofit.RetrofitClient;

/**  
 * <p>描述:所有的api工厂</p> 
 */
public enum ApiFactory {
    INSTANCE;

    private static LoginAPI          loginAPI;        // 登录接口
    
    public static <T> T getAPI(T api, Class<T> t) {
        // A non-null api is returned unchanged; otherwise a new proxy is built and the caller must
        // store it.
        if (api == null) {
            return RetrofitClient.INSTANCE.getRetrofit().create(t);
        }
        return api;
    }
    
    /** 登录的接口 */
    public static LoginAPI getLoginAPI(){
    	loginAPI=getAPI(loginAPI,LoginAPI.class);
    	return loginAPI;
    }
}
