package com.belnodor.template.five.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File copy and delete by path.
 */
public class FileUtils {

    /**
     * Copies the file at oldPath to newPath; false if it could not.
     */
    public static boolean copyFile(String oldPath, String newPath) {
        try {
            InputStream in = new FileInputStream(oldPath);
            try {
                OutputStream out = new FileOutputStream(newPath);
                try {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Deletes the file at path; false if there was no such file or it could not be deleted.
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
