/* Stand-in for the UMeng share SDK (not served by Maven Central): an image to share (kept, not sent by the share sheet). */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    private final Bitmap bitmap;

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
