/*
 * Wraps one shared OkHttpClient for asynchronous GETs and file downloads. doGet hands the raw
 * response to a callback along with a caller-chosen key. The two download methods fix a target
 * folder and share downLoad, which writes the body to disk and reports only the URL. Every
 * callback runs on OkHttp's worker threads, not the UI thread.
 */
package com.belnodor.template.five.utils;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * GET requests and file downloads for the five/ screens, on OkHttp's threads.
 */
public class OkHttp3Utils {

    /**
     * One client for all calls, so connection pools and threads are shared instead of being
     * created per request.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * GETs url; the reply goes to callBack under key.
     */
    public static void doGet(String url, final String key, final OkhttpCallBack callBack) {
        // enqueue returns at once; the outcome arrives later on a background thread.
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response is passed on unread and unclosed, so the callback owns reading and
                // closing its body.
                callBack.onResponse(call, response, key);
            }
        });
    }

    /**
     * Downloads url into the app folder as fileName.
     */
    public static void downLoadFile(String url, String fileName, OkhttpFileCallBack callBack) {
        // Writes to a fixed absolute path on primary external storage, not one derived from the
        // device's storage directory.
        downLoad(url, "/storage/emulated/0/生命宝标/", fileName, callBack);
    }

    /**
     * Downloads url into the local music folder as fileName.
     */
    public static void downLoadFileSs(String url, String fileName, OkhttpFileCallBack callBack) {
        downLoad(url, "/storage/emulated/0/生命宝标/本地音乐/", fileName, callBack);
    }

    /**
     * The callback only ever learns the url, not the file path or the reason for a failure.
     */
    private static void downLoad(final String url, final String dir, final String fileName, final OkhttpFileCallBack callBack) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailure(url);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Built up front so the catch block can delete whatever part of the file was
                // written.
                File file = new File(dir, fileName);
                try {
                    // Treats non-2xx replies as failures, so an error page is never saved as the
                    // file.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // Passes the body stream straight to the writer, so the file is written as the
                    // bytes arrive.
                    new com.belnodor.template.jalnelia.i052.FileUtils().write2LocalFromInput(dir, fileName, response.body().byteStream(), null, 0);
                } catch (IOException e) {
                    // Removes a partial or empty file, so a failed download leaves nothing behind
                    // under fileName.
                    file.delete();
                    callBack.onFailure(url);
                    return;
                } finally {
                    // Runs on both paths, releasing the connection before either callback outcome
                    // is reported.
                    response.close();
                }
                // Reached only when the write finished without an IOException; by then the
                // response is already closed.
                callBack.onResponse(url);
            }
        });
    }
}
