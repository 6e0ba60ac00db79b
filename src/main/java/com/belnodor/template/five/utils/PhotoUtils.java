package com.belnodor.template.five.utils;

import android.content.Context;
import android.net.Uri;

import java.io.FileNotFoundException;

/**
 * Path of a picked file (see FileUriUtils).
 */
public class PhotoUtils {

    /**
     * The file path of uri, or "" if it names no file.
     */
    public static String getPath(Context context, Uri uri) {
        try {
            return FileUriUtils.getByUri(context, uri);
        } catch (FileNotFoundException e) {
            return "";
        }
    }
}
