package com.belnodor.template.five.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.FileNotFoundException;

/**
 * File path of a Uri the system file picker returned.
 */
public class FileUriUtils {

    /**
     * The path of a file Uri, of a primary external storage or media document, or the _data
     * column of a content Uri; throws if the Uri names no file.
     */
    public static String getByUri(Context context, Uri uri) throws FileNotFoundException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String selection = null;
        String[] args = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String[] id = DocumentsContract.getDocumentId(uri).split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority()) && "primary".equals(id[0])) {
                return Environment.getExternalStorageDirectory() + "/" + id[1];
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                uri = "image".equals(id[0]) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        : "video".equals(id[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                selection = "_id=?";
                args = new String[]{id[1]};
            }
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, args, null);
        try {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        throw new FileNotFoundException("no file for " + uri);
    }
}
