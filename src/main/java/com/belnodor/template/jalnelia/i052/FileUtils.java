/*
 * Writes a download stream to path + fileName. While writing, the handler (if any) gets the
 * percentage done as msg.what, which the screens' progress dialogs show; with an unknown size
 * (fileSize <= 0) no progress is sent.
 */
package com.belnodor.template.jalnelia.i052;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    public File write2LocalFromInput(String path, String fileName, InputStream input, Handler handler, long fileSize)
            throws IOException {
        File dir = new File(path);
        dir.mkdirs();
        File file = new File(dir, fileName);
        OutputStream output = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[4096];
            long written = 0;
            int percent = -1;
            for (int n; (n = input.read(buffer)) != -1; ) {
                output.write(buffer, 0, n);
                written += n;
                if (handler != null && fileSize > 0 && (int) (written * 100 / fileSize) != percent) {
                    percent = (int) (written * 100 / fileSize);
                    handler.sendEmptyMessage(percent);
                }
            }
            output.flush();
        } finally {
            output.close();
        }
        return file;
    }
}
