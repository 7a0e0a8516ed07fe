/*
 * Image-loader callback that puts a finished bitmap into the ImageView fixed at construction.
 * Failures go to the base class, and the ImageView is not touched here.
 */
package com.dornenex.puhui.models.makemoney.image;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows the loaded bitmap in the given ImageView.
 */
public class BitmapImageLoadingListener extends SimpleImageLoadingListener {

    private ImageView imageView;

    public BitmapImageLoadingListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        // This uses the stored imageView, not the view argument, so the bitmap lands in the
        // constructor's view even when the loader targeted another view.
        imageView.setImageBitmap(loadedImage);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
    }
}
