package com.belnodor.template.utils;

import com.belnodor.template.ui.MyApplication;

import java.io.File;
import java.io.IOException;

public class FileUtil {

    /** The file of that name in the app's files directory, created if missing; null on failure. */
    public static File createFile(String fileName) {
        File file = new File(MyApplication.getInstance().getFilesDir(), fileName);
        try {
            if (!file.exists() && !file.createNewFile()) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return file;
    }
}
