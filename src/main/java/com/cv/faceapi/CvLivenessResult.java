package com.cv.faceapi;

/**
 * One frame's liveness result. mStatus holds the action bits seen in the frame (1 blink,
 * 2 mouth, 4 yaw, 8 nod); -1 or -2 means the frame is to be ignored.
 */
public class CvLivenessResult {
    public int mStatus;
    public float mScore;
    public CvFace mFaceRect;
    public boolean changeFace;
}
