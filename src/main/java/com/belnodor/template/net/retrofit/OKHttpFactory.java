/*
 * Builds the single OkHttpClient that RetrofitClient uses, once, when INSTANCE is first
 * initialized. The client logs bodies only in debug builds and stores responses in a 10 MB disk
 * cache under the app cache directory. It runs OnOffLineCachedInterceptor both as an application
 * and as a network interceptor, so cached and fresh responses both get rewritten headers.
 * Construction calls MyApplication.getInstance(), so the application must exist before first use.
 */
package com.belnodor.template.net.retrofit;

import com.belnodor.dev.lib_uiframework.config.AppConfig;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.belnodor.template.net.retrofit.interceptor.OnOffLineCachedInterceptor;
import com.belnodor.template.ui.MyApplication;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**  
 * <p>描述:获取OKHTTPClient</p> 
 */
enum OKHttpFactory {
    INSTANCE;
    /** 连接超时时间 */
    private static final int TIMEOUT_CONNECTION = 25;
    /** 读取超时时间 */
    private static final int TIMEOUT_READ       = 25;
    /** okhttpClient */
    private final OkHttpClient okHttpClient;

    OKHttpFactory() {
    	
    	HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Bodies carry user identifiers and codes: logged only in a debug build.
        loggingInterceptor.setLevel(AppConfig.IS_DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
    	
        //设置缓存目录
      	File cacheDir=MyApplication.getInstance().getCacheDir();
      	//最大的缓存大小
      	long cacherSize=10*1024*1024;
      	// 10*1024*1024 = 10485760 bytes; OkHttp evicts older entries once the cache grows past
      	// this.
      	Cache cache=new Cache(cacheDir, cacherSize);
      	
        // Application interceptors run in the order added, so the logger sees the request before
        // the offline rewrite and the response after it.
        okHttpClient = new OkHttpClient.Builder() 
                .addInterceptor(loggingInterceptor)//日志拦截器
                .addNetworkInterceptor(new StethoInterceptor())
                .cache(cache)//缓存的路径
                .addInterceptor(new OnOffLineCachedInterceptor())//应用拦截器
                .addNetworkInterceptor(new OnOffLineCachedInterceptor())//网络拦截器，重定向和重连的网络也会被拦截
                .retryOnConnectionFailure(true)
                .readTimeout(TIMEOUT_READ, TimeUnit.SECONDS)
                .connectTimeout(TIMEOUT_CONNECTION, TimeUnit.SECONDS)
                .build();
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

}
