package com.belnodor.template.net.retrofit.interceptor;

import com.belnodor.template.net.util.HttpNetUtil;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * <p>描述:离线缓存拦截取，max-stale 为四周，离线缓存的时间</p>  
 */
public class OnOffLineCachedInterceptor implements Interceptor {
    private static final int MAX_AGE = 60;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        //如果没有网络，那么就加上缓存的标志头，FORCE_CACHE：要求只用cache数据
        if (!HttpNetUtil.isConnected()) {
        	// With FORCE_CACHE and no cached entry, OkHttp answers 504 without using the network.
        	request = request.newBuilder()
        	.cacheControl(CacheControl.FORCE_CACHE)
        	.build();
        }
        Response originalResponse = chain.proceed(request);
        if (HttpNetUtil.isConnected()) {
            originalResponse = originalResponse.newBuilder()
                    .header("Cache-Control", "public, max-age=" + MAX_AGE)
                    .removeHeader("Pragma")
                    .build();
        } else {
            // 2419200 seconds = 28 days × 86400 seconds.
            originalResponse = originalResponse.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + 2419200)//离线缓存4周
                    .removeHeader("Pragma")
                    .build();
        }
        return originalResponse;
    }
}
