package com.sensetime.stlivenesslibrary.util;

/**
 * Result of the last liveness run: the chosen frame (640x480 NV21), the log JSON and the result
 * name.
 */
public class LivenessResult {
    public static byte[] image = new byte[640 * 480 * 3 / 2];
    public static String log;
    public static String result;
}
