package com.belnodor.template.five.ttx;

import android.net.Uri;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * FTP client of the audio library: uploads a file into a directory of the media host's FTP
 * server, whose files the host serves over HTTP under /ftp. System properties ftp.host and
 * ftp.port name the FTP server, media.http the HTTP host; the defaults are the host of the
 * app's video addresses.
 */
public class FtpUploader {

    private final FTPClient ftpClient = new FTPClient();

    public interface UploadProgressListener {
        /**
         * currentStep is one of AddTtxActivity's FTP_* texts; file is the uploaded file's address
         * after a successful upload, else the local path.
         */
        void onUploadProgress(String currentStep, long uploadSize, String file);
    }

    /**
     * Uploads singleFile into remotePath (created if missing) and reports the outcome once.
     */
    public void uploadSingleFile(File singleFile, String remotePath, UploadProgressListener listener) throws IOException {
        ftpClient.setControlEncoding("UTF-8");
        ftpClient.setConnectTimeout(10000);
        try {
            ftpClient.connect(System.getProperty("ftp.host", "203.0.113.10"), Integer.getInteger("ftp.port", 21));
            if (!FTPReply.isPositiveCompletion(ftpClient.getReplyCode()) || !ftpClient.login("anonymous", "")) {
                throw new IOException(ftpClient.getReplyString());
            }
        } catch (IOException e) {
            listener.onUploadProgress(AddTtxActivity.FTP_CONNECT_FAIL, 0, singleFile.getPath());
            if (ftpClient.isConnected()) {
                ftpClient.disconnect();
            }
            return;
        }
        boolean uploaded = false;
        try {
            ftpClient.enterLocalPassiveMode();
            ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
            ftpClient.makeDirectory(remotePath);
            if (singleFile.isFile() && ftpClient.changeWorkingDirectory(remotePath)) {
                InputStream in = new FileInputStream(singleFile);
                try {
                    uploaded = ftpClient.storeFile(singleFile.getName(), in);
                } finally {
                    in.close();
                }
            }
            ftpClient.logout();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            ftpClient.disconnect();
        }
        if (uploaded) {
            listener.onUploadProgress(AddTtxActivity.FTP_UPLOAD_SUCCESS, singleFile.length(),
                    System.getProperty("media.http", "http://203.0.113.10:8081") + "/ftp" + remotePath + "/" + Uri.encode(singleFile.getName()));
        } else {
            listener.onUploadProgress(AddTtxActivity.FTP_UPLOAD_FAIL, 0, singleFile.getPath());
        }
    }
}
