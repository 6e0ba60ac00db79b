/*
 * Stand-in for xUtils 2 (not served by Maven Central): sends a multipart/form-data request with
 * OkHttp and reports on the main thread: onSuccess with the response body as a String for a 2xx
 * status, onFailure otherwise.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpUtils {
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Unlike xUtils 2, where send returns an HttpHandler that can cancel the request and fields
     * without files go out url-encoded, this stub returns nothing and always sends a
     * multipart/form-data body.
     */
    public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params,
                         final RequestCallBack<T> callBack) {
        Request request;
        try {
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Object[] param : params.getBodyParams()) {
                if (param[1] instanceof File) {
                    File file = (File) param[1];
                    body.addFormDataPart((String) param[0], file.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), file));
                } else {
                    body.addFormDataPart((String) param[0], String.valueOf(param[1]));
                }
            }
            request = new Request.Builder().url(url).method(method.name(), body.build()).build();
        } catch (RuntimeException e) {
            // a bad URL or no parameters: reported like a failed exchange, not thrown at the caller
            fail(callBack, new HttpException(e), String.valueOf(e));
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        String message = response.code() + " " + response.message();
                        fail(callBack, new HttpException(message), message);
                        return;
                    }
                    final String body = response.body().string();
                    mainHandler.post(new Runnable() {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void run() {
                            callBack.onSuccess(new ResponseInfo<>((T) body));
                        }
                    });
                } catch (IOException e) {
                    onFailure(call, e);
                } finally {
                    response.close();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                fail(callBack, new HttpException(e), String.valueOf(e));
            }
        });
    }

    private void fail(final RequestCallBack<?> callBack, final HttpException error, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, message);
            }
        });
    }
}
