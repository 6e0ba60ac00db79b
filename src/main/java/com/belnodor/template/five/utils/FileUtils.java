package com.belnodor.template.five.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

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
                File target = new File(newPath);
                new com.belnodor.template.jalnelia.i052.FileUtils().write2LocalFromInput(target.getParent(), target.getName(), in, null, 0);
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
