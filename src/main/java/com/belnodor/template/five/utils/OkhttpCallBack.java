package com.belnodor.template.five.utils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Answer of a request sent through OkHttp3Utils.doGet, on OkHttp's thread; key is the one the
 * request was sent with.
 */
public interface OkhttpCallBack {

    void onResponse(Call call, Response response, String key) throws IOException;

    void onFailure(Call call, IOException e);
}
