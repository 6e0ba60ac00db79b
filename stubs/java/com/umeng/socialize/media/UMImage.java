/* Stand-in for the UMeng share SDK (not served by Maven Central): an image to share (not kept: the share sheet sends only text). */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    public UMImage(Context context, Bitmap bitmap) {
    }
}
