package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for the Umeng share SDK 6.0 (not served by any registry): an image to share, from a
 * resource. The stand-in's ShareAction shares text only and does not send it.
 */
public class UMImage {

    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    /**
     * Ignores both arguments; Umeng's loads the resource image.
     */
    public UMImage(Context context, int resId) {
    }
}
