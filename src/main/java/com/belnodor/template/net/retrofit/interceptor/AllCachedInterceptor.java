package com.belnodor.template.net.retrofit.interceptor;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**  
 * <p>描述:全部缓存，服务器设定的时间内</p> 
 */
public class AllCachedInterceptor implements Interceptor {
    private static final int MAX_AGE = 60;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // 请求未指定缓存策略时使用默认的max-age
        String cacheControl = request.cacheControl().toString();
        // OkHttp's CacheControl renders as an empty string when no directive is set; a request
        // with no-cache keeps no-cache on its response.
        if (TextUtils.isEmpty(cacheControl)) {
            cacheControl = "public, max-age=" + MAX_AGE;
        }
        return chain.proceed(request).newBuilder()
                .header("Cache-Control", cacheControl)
                .removeHeader("Pragma")
                .build();
    }
}
