/*
 * Integer codes for six pixel formats, numbered 0 through 5 in declaration order, as public
 * constants.
 */
package com.cv.faceapi;

public class CVImageFormat {
    public static final int CV_PIX_FMT_GRAY8 = 0;
    public static final int CV_PIX_FMT_YUV420P = 1;
    public static final int CV_PIX_FMT_NV12 = 2;
    public static final int CV_PIX_FMT_NV21 = 3;
    public static final int CV_PIX_FMT_BGRA8888 = 4;
    public static final int CV_PIX_FMT_BGR888 = 5;
}
