/*
 * Stand-in for the vendor's native face liveness engine (CvFaceLiveness over its .so), which
 * can't be had. Plain image work on the frame's luma plane: the face is the region that stands
 * out from the frame border; between two frames, a change in the eye band counts as a blink, in
 * the mouth band as an open mouth, a sideways move of the face as a head shake (yaw) and an
 * up-down move as a nod. reset() forgets the previous frame, so each action needs its own motion.
 */
package com.cv.faceapi;

import android.content.Context;

public class CvFaceLiveness {

    public static final int BLINK = 1;
    public static final int MOUTH = 2;
    public static final int YAW = 4;
    public static final int NOD = 8;

    /** Grid cell size in pixels; the frame is looked at cell by cell. */
    private static final int CELL = 8;
    /** Luma difference from the background that makes a cell part of the face. */
    private static final int FACE_CONTRAST = 32;
    /** Luma change of the eye or mouth band that counts as a blink or an open mouth. */
    private static final float BAND_CHANGE = 20f;
    /** Move of the face centre, as a share of the face size, that counts as a shake or a nod. */
    private static final float MOVE_SHARE = 0.1f;

    private float[] mLast;
    private int[] mLastRect;

    public CvFaceLiveness(Context context) {
    }

    /**
     * @param data   frame whose first width*height bytes are the luma plane (NV21 or GRAY8)
     * @param format pixel format (the luma plane is read whatever it is)
     * @param stride not used: the luma plane is read width bytes a row
     * @param dir    device direction in quarter turns; odd ones swap the frame's axes
     * @return the frame's result; mStatus -1 when no face is found
     */
    public CvLivenessResult liveness(byte[] data, int format, int width, int height, int stride, int dir) throws Exception {
        if (data == null || data.length < width * height) {
            throw new Exception("frame too small: " + (data == null ? 0 : data.length));
        }
        int cols = width / CELL;
        int rows = height / CELL;
        int[][] luma = new int[rows][cols];
        long border = 0;
        int borderCount = 0;
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                luma[r][c] = data[(r * CELL + CELL / 2) * width + c * CELL + CELL / 2] & 0xff;
                if (r == 0 || c == 0 || r == rows - 1 || c == cols - 1) {
                    border += luma[r][c];
                    borderCount++;
                }
            }
        }
        int background = (int) (border / borderCount);

        int left = cols, top = rows, right = -1, bottom = -1, count = 0;
        float sumX = 0, sumY = 0, contrast = 0;
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                int diff = Math.abs(luma[r][c] - background);
                if (diff > FACE_CONTRAST) {
                    left = Math.min(left, c);
                    right = Math.max(right, c);
                    top = Math.min(top, r);
                    bottom = Math.max(bottom, r);
                    sumX += c;
                    sumY += r;
                    contrast += diff;
                    count++;
                }
            }
        }

        CvLivenessResult result = new CvLivenessResult();
        if (count < rows * cols / 100) {
            result.mStatus = -1;
            mLast = null;
            return result;
        }

        float eyes = bandMean(luma, left, right, top + (bottom - top + 1) * 25 / 100, top + (bottom - top + 1) * 45 / 100);
        float mouth = bandMean(luma, left, right, top + (bottom - top + 1) * 60 / 100, top + (bottom - top + 1) * 85 / 100);
        float faceWidth = right - left + 1;
        float faceHeight = bottom - top + 1;
        float[] now = {eyes, mouth, sumX / count, sumY / count};

        int status = 0;
        if (mLast != null) {
            if (Math.abs(now[0] - mLast[0]) > BAND_CHANGE) {
                status |= BLINK;
            }
            if (Math.abs(now[1] - mLast[1]) > BAND_CHANGE) {
                status |= MOUTH;
            }
            float moveX = Math.abs(now[2] - mLast[2]) / faceWidth;
            float moveY = Math.abs(now[3] - mLast[3]) / faceHeight;
            if ((dir % 2 == 0 ? moveX : moveY) > MOVE_SHARE) {
                status |= YAW;
            }
            if ((dir % 2 == 0 ? moveY : moveX) > MOVE_SHARE) {
                status |= NOD;
            }
        }

        int[] rect = {left * CELL, top * CELL, (right + 1) * CELL, (bottom + 1) * CELL};
        result.changeFace = mLastRect != null && (rect[0] >= mLastRect[2] || rect[2] <= mLastRect[0]
                || rect[1] >= mLastRect[3] || rect[3] <= mLastRect[1]);
        mLastRect = rect;
        mLast = now;

        CvFace face = new CvFace();
        face.rect.left = rect[0];
        face.rect.top = rect[1];
        face.rect.right = rect[2];
        face.rect.bottom = rect[3];
        face.score = contrast / count / 255f;
        result.mFaceRect = face;
        result.mScore = face.score;
        result.mStatus = status;
        return result;
    }

    /** 开始一个新动作：忘记上一帧 */
    public void reset() {
        mLast = null;
    }

    private static float bandMean(int[][] luma, int left, int right, int from, int to) {
        long sum = 0;
        int n = 0;
        for (int r = from; r <= to; r++) {
            for (int c = left; c <= right; c++) {
                sum += luma[r][c];
                n++;
            }
        }
        return n == 0 ? 0 : (float) sum / n;
    }
}
