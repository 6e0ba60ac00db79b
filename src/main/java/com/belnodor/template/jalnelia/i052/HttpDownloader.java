/*
 * Opens an HttpURLConnection to a URL and hands the response stream, the reported length and an
 * optional Handler to FileUtils.write2LocalFromInput, which produces the local File. Any failure
 * is printed and becomes a null result.
 */
package com.belnodor.template.jalnelia.i052;

import android.os.Handler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpDownloader {
    /**
     * Replaced on every downFile call, so it holds only the most recent URL.
     */
    private URL url = null;

    public File downFile(String cmdUrl, String path, String fileName) {
       return downFile(cmdUrl, path, fileName, null);
    }
    public File downFile(String cmdUrl, String path, String fileName, Handler handler) {
        HttpURLConnection urlConn = null;
        InputStream inputStream = null;
        try {
            FileUtils fileUtils = new FileUtils();
            this.url = new URL(cmdUrl);
            urlConn = (HttpURLConnection) url.openConnection();
            // Asking for the identity encoding stops the server from compressing the body, so the
            // reported length matches the bytes the stream yields.
            urlConn.setRequestProperty("Accept-Encoding", "identity");
            inputStream = urlConn.getInputStream();
            // getContentLength gives -1 when the server sends no length, and that -1 reaches
            // write2LocalFromInput unchanged.
            long fileSize = urlConn.getContentLength();
            return fileUtils.write2LocalFromInput(path, fileName, inputStream,handler,fileSize);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (urlConn != null) {
                urlConn.disconnect();
            }
        }
        return null;
    }

}
