/*
 * Static helpers for the liveness run: they convert between a space-separated action sequence and
 * action codes, turn a 640x480 NV21 preview frame into an ARGB bitmap, save a bitmap as JPEG and
 * delete the files in a folder. The frame size is fixed to match the camera preview, so a shorter
 * array makes the conversion throw an index error.
 */
package com.sensetime.stlivenesslibrary.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Action codes and frame helpers of the liveness run. Actions: BLINK=1, MOUTH=2, YAW=4, NOD=8.
 */
public class DataController {

    public static String SDCARD_STORAGE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/sensetime";

    private static final int PIXEL_WIDTH = 640;
    private static final int PIXEL_HEIGHT = 480;

    private static final String[] ACTION_NAMES = {"BLINK", "MOUTH", "YAW", "NOD"};
    private static final int[] ACTION_CODES = {1, 2, 4, 8};

    /** 删除目录下的文件 */
    public static void deleteFiles(String path) {
        // listFiles returns null when the path is missing or not a folder, and then this returns
        // quietly; subfolders are left alone and a failed delete is ignored.
        File[] files = new File(path).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }

    /** 将 "BLINK NOD MOUTH YAW" 这样的动作序列转为动作代码，未知的动作名被跳过 */
    public static int[] setDetectActionOrder(String motionSequence) {
        List<Integer> actions = new ArrayList<Integer>();
        if (motionSequence != null) {
            // Example: " blink  NOD foo " is trimmed and split into blink, NOD and foo, which
            // gives [1, 8]; an empty or null sequence gives an empty array, and repeated names are
            // kept in order.
            for (String name : motionSequence.trim().split("\\s+")) {
                for (int i = 0; i < ACTION_NAMES.length; i++) {
                    if (ACTION_NAMES[i].equalsIgnoreCase(name)) {
                        actions.add(ACTION_CODES[i]);
                    }
                }
            }
        }
        int[] order = new int[actions.size()];
        for (int i = 0; i < order.length; i++) {
            order[i] = actions.get(i);
        }
        return order;
    }

    /** 动作代码对应的动作名 */
    public static String[] getDetectStepInArray(int[] detectList) {
        if (detectList == null) {
            return null;
        }
        // A code with no name, such as 3, leaves null at its place in the result.
        String[] steps = new String[detectList.length];
        for (int i = 0; i < detectList.length; i++) {
            for (int j = 0; j < ACTION_CODES.length; j++) {
                if (ACTION_CODES[j] == detectList[i]) {
                    steps[i] = ACTION_NAMES[j];
                }
            }
        }
        return steps;
    }

    /** 将 640x480 的 NV21 帧转为 Bitmap */
    public static Bitmap convertNv21ToBmp(byte[] nv21) {
        int frameSize = PIXEL_WIDTH * PIXEL_HEIGHT;
        int[] argb = new int[frameSize];
        for (int y = 0; y < PIXEL_HEIGHT; y++) {
            // NV21 holds the full Y plane first, then interleaved V,U pairs, one pair for each 2x2
            // block, so each chroma row serves two luma rows. For pixel (3, 5): uvRow = 307200 +
            // 2*640 = 308480 and x & ~1 = 2, so V is byte 308482 and U is byte 308483.
            int uvRow = frameSize + (y >> 1) * PIXEL_WIDTH;
            for (int x = 0; x < PIXEL_WIDTH; x++) {
                // & 0xff reads the signed byte as 0..255 before the offset is taken off.
                int luma = (nv21[y * PIXEL_WIDTH + x] & 0xff) - 16;
                int v = (nv21[uvRow + (x & ~1)] & 0xff) - 128;
                int u = (nv21[uvRow + (x & ~1) + 1] & 0xff) - 128;
                if (luma < 0) {
                    luma = 0;
                }
                // Fixed-point BT.601 conversion: the coefficients are scaled by 1024 and shifted
                // back. Example: luma byte 235 with no color gives (1192*219) >> 10 = 254 for each
                // channel, and luma byte 16 gives black.
                int r = clamp((1192 * luma + 1634 * v) >> 10);
                int g = clamp((1192 * luma - 833 * v - 400 * u) >> 10);
                int b = clamp((1192 * luma + 2066 * u) >> 10);
                // Alpha is forced to 255, and the channels are packed in the order ARGB_8888
                // expects.
                argb[y * PIXEL_WIDTH + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(argb, PIXEL_WIDTH, PIXEL_HEIGHT, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }

    /** 以 JPEG 保存图片到 dir/name */
    public static void saveImageFile(String dir, Bitmap bitmap, String name) throws IOException {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // An existing file with this name is overwritten; if the folder could not be made, this
        // open throws FileNotFoundException.
        FileOutputStream out = new FileOutputStream(new File(folder, name));
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            // Closed in finally so the file handle is freed even when compress throws.
            out.close();
        }
    }
}
