/*
 * Stand-in for xUtils 2 (not served by Maven Central): sends a multipart/form-data request over
 * HttpURLConnection on a background thread and reports on the main thread: onSuccess with the
 * response body as a String for a 2xx status, onFailure otherwise.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpUtils {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                         final RequestCallBack<T> callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpException error;
                String message;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        final String body = exchange(connection, method, params);
                        int code = connection.getResponseCode();
                        if (code >= 200 && code < 300) {
                            mainHandler.post(new Runnable() {
                                @SuppressWarnings("unchecked")
                                @Override
                                public void run() {
                                    callBack.onSuccess(new ResponseInfo<>((T) body));
                                }
                            });
                            return;
                        }
                        message = code + " " + connection.getResponseMessage();
                        error = new HttpException(message);
                    } finally {
                        connection.disconnect();
                    }
                } catch (IOException | RuntimeException e) {
                    message = String.valueOf(e);
                    error = new HttpException(e);
                }
                final HttpException failure = error;
                final String failureMessage = message;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(failure, failureMessage);
                    }
                });
            }
        }).start();
    }

    /** Writes the multipart body and returns the response body (error body for a failed status). */
    private static String exchange(HttpURLConnection connection, HttpRequest.HttpMethod method, RequestParams params)
            throws IOException {
        String boundary = "----StandInBoundary" + System.nanoTime();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        connection.setRequestMethod(method.name());
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        DataOutputStream out = new DataOutputStream(connection.getOutputStream());
        if (params != null) {
            for (Object[] param : params.getBodyParams()) {
                out.writeBytes("--" + boundary + "\r\n");
                if (param[1] instanceof File) {
                    File file = (File) param[1];
                    out.write(("Content-Disposition: form-data; name=\"" + param[0] + "\"; filename=\""
                            + file.getName() + "\"\r\n").getBytes(StandardCharsets.UTF_8));
                    out.writeBytes("Content-Type: application/octet-stream\r\n\r\n");
                    InputStream in = new FileInputStream(file);
                    try {
                        copy(in, out);
                    } finally {
                        in.close();
                    }
                } else {
                    out.write(("Content-Disposition: form-data; name=\"" + param[0] + "\"\r\n\r\n")
                            .getBytes(StandardCharsets.UTF_8));
                    out.write(String.valueOf(param[1]).getBytes(StandardCharsets.UTF_8));
                }
                out.writeBytes("\r\n");
            }
        }
        out.writeBytes("--" + boundary + "--\r\n");
        out.close();
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (in != null) {
            try {
                copy(in, body);
            } finally {
                in.close();
            }
        }
        return body.toString("UTF-8");
    }

    private static void copy(InputStream in, java.io.OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
