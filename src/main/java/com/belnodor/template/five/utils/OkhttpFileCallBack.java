package com.belnodor.template.five.utils;

import java.io.IOException;

/**
 * Outcome of a download by OkHttp3Utils, on OkHttp's thread; URL is the address downloaded.
 */
public interface OkhttpFileCallBack {

    void onResponse(String URL) throws IOException;

    void onFailure(String URL);
}
