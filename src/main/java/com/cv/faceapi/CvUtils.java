/*
 * Unpacks a Bitmap's ARGB pixel ints into one flat byte array, four bytes per pixel.
 */
package com.cv.faceapi;

import android.graphics.Bitmap;

public class CvUtils {

    /** 将 Bitmap 转为 BGRA 字节数组，每个像素 4 个字节 */
    public static byte[] getBGRAImageByte(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // For example, a 100 by 50 bitmap gives 5000 pixels and therefore 20000 bytes.
        byte[] bgra = new byte[pixels.length * 4];
        for (int i = 0; i < pixels.length; i++) {
            // getPixels yields 0xAARRGGBB ints, so the lowest byte is blue. For example,
            // 0x80FF4020 becomes 0x20, 0x40, 0xFF, 0x80.
            bgra[i * 4] = (byte) (pixels[i] & 0xff);
            bgra[i * 4 + 1] = (byte) ((pixels[i] >> 8) & 0xff);
            bgra[i * 4 + 2] = (byte) ((pixels[i] >> 16) & 0xff);
            bgra[i * 4 + 3] = (byte) ((pixels[i] >> 24) & 0xff);
        }
        return bgra;
    }
}
