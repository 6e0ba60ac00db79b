package com.belnodor.template.five.utils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Answer of a request sent through Content, on OkHttp's thread; url is the address asked.
 */
public interface OkHttpClick {

    void success(Call call, Response response, String url) throws IOException;

    void fail(Call call, IOException e, String url);
}
