/*
 * Reads files from the app's assets. open2 opens an asset stream and returns null if opening
 * throws. readAsset passes that stream to AsyncReader.readModel, which reads and parses it in the
 * background and reports the model, or null, through the callback.
 */
package com.solsato.BaseFramework.libraries.common.util.assets;

import android.content.Context;

import com.solsato.BaseFramework.libraries.common.util.ResultCallback;

import java.io.InputStream;

/**
 * Assets资源读取器
 *
 */
public class AssetReader {

    public static InputStream open2(Context context, String path) {
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(path);
        } catch (Exception ignored) {

        }
        return inputStream;
    }

    public static void readAsset(Context context, String path, String encoding, ResultCallback callback) {
        AsyncReader.readModel(context, open2(context, path), encoding, callback);
    }

}
