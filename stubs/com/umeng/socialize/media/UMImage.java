/*
 * Stand-in for Umeng share's UMImage (com.umeng.socialize; a social sharing service no registry
 * serves): the picture attached to a share.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    private final Bitmap bitmap;

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
