/*
 * Runs a step-by-step face liveness check on camera preview frames. The preview callback copies
 * each 640x480 NV21 frame into mNv21 under that buffer's lock and raises mNV21DataIsReady. A
 * background thread started in onResume copies the buffer into mTmp and passes it to trackFaces.
 * trackFaces calls the SDK, appends a per-frame JSON record to the current step's array, and
 * advances mStatus when the SDK status contains every bit of the action at mDetectList[mStatus].
 * After the last step, one more pass builds the result into LivenessResult and notifies the
 * listener, which must be registered before onResume because it is called without a null check.
 */
package com.sensetime.stlivenesslibrary.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cv.faceapi.Accelerometer;
import com.cv.faceapi.CvFace;
import com.cv.faceapi.CvFaceLiveness;
import com.cv.faceapi.CvLivenessResult;
import com.sensetime.stlivenesslibrary.util.DataController;
import com.sensetime.stlivenesslibrary.util.LivenessResult;

import java.io.IOException;
import java.text.NumberFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaceOverlapFragment extends CameraOverlapFragment {

    /**
     * When true, the preview callback logs the frame rate through debugFps.
     */
    private static final boolean DEBUG_PREVIEW = false;

    private static final String TAG = "FaceOverlapFragment";

    /**
     * Starting value for mBestImageScore, so any blink-step frame that has a face and scores at
     * least -10000 replaces it.
     */
    private static final float MIN_IMAGE_SCORE = -10000;

    private OnLivenessCallBack mListener;

    /**
     * Written into each JSON record's "used" field and into log lines: 1 for frames sent to the
     * SDK, 0 for the one extra frame recorded after the last step.
     */
    int DetectOrNot;
    /**
     * Action bit masks in the order they must be performed; its length sizes every per-step array.
     */
    private int[]mDetectList;

    /**
     * Filled by the preview callback; its monitor guards the hand-off between the camera thread
     * and the detection thread. mTmp is the detection thread's own copy, so the camera can
     * overwrite mNv21 while the SDK works.
     */
    private byte[] mNv21;
    private byte[] mTmp;
    /**
     * Volatile because one thread writes these flags and another reads them; mPaused gates both
     * the frame copy and the detection loop.
     */
    private volatile boolean mIsKilled = false, mPaused = true;  // 默认暂停活体检测
    /**
     * Set when a new frame sits in mNv21 and cleared once the detection thread has copied it, so
     * one frame is not processed twice.
     */
    private volatile boolean mNV21DataIsReady = false;
    private Bitmap mGreyBmp;
    private CvFaceLiveness mLiveness;
    private Thread mDetectThread;
    /**
     * Highest SDK score seen so far in the blink step; resetStatus puts it back to
     * MIN_IMAGE_SCORE.
     */
    private float mBestImageScore = MIN_IMAGE_SCORE;
    // 当前动作状态，如果状态返回正确，则status加1
    private int mStatus = 0;
    // 眨眼动作中得分最高的一帧
    private byte[] mBestIMG;

    // 活体检测得到的人脸
    private Rect mBestIMGFaceRect;
    // 每个动作的活体检测结果
    private boolean[] mLiveResult;

    /**
     * Used only by debugFps to measure the preview frame rate.
     */
    private long mStartTime;
    private int mFrameCount = 0;


    private float[] mThreshold;
    private boolean[] mLost;

    /**
     * Set per step once that step's image is stored, so later frames of the same step do not
     * overwrite it.
     */
    private boolean[] saveCurrentStatusImg;
    private CvLivenessResult[] saveLivenessResults;

    /**
     * 1 copies the blink-step image into LivenessResult.image; 2 writes each step's frame as
     * image<step>.jpg. onCreateView sets it to 1.
     */
    int singleOrMultiImg;
    CvFace tempFace;
    StringBuffer sbBuffer;
    /**
     * One text line per frame that has a usable SDK status, appended by saveLog.
     */
    StringBuffer logBuffer = new StringBuffer();
    private boolean[] beginRecord;

    private boolean[] logStoreOrNot;
    int waitFrame = 0;
    /**
     * Also the index at which the next record is put into resultJsonArrays[step], which keeps each
     * array densely filled.
     */
    private int[] frames;  //记录每个动作的帧数
    /**
     * One array per step holding that step's per-frame JSON records.
     */
    private JSONArray[] resultJsonArrays;
    /**
     * -1 means normal tracking. 0 is set after the final step passes, so the next frame is
     * recorded as unused and the result is reported, then the value returns to -1.
     */
    int recordMoreFrame = -1;
    Bundle bundle = null;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // 初始化
        String motionSequenceStr = getActivity().getIntent().getStringExtra("com.sensetime.liveness.motionSequence");//得到参数

        // The step list comes from the motion sequence string passed in the launching intent.
        mDetectList=DataController.setDetectActionOrder(motionSequenceStr);

        resultJsonArrays=new JSONArray[mDetectList.length];

        // Per-step arrays are allocated only when there is at least one step; with none, they stay
        // null.
        if (mDetectList.length > 0) {
            saveCurrentStatusImg = new boolean[mDetectList.length];
            beginRecord = new boolean[mDetectList.length];
            mLiveResult= new boolean[mDetectList.length];
            logStoreOrNot=new boolean[mDetectList.length];
            saveLivenessResults = new CvLivenessResult[mDetectList.length];
            frames=new int[mDetectList.length];
            for (int i = 0; i < mDetectList.length; i++) {
                saveCurrentStatusImg[i] = false;
                beginRecord[i] = false;
                mLiveResult[i]= false;
               logStoreOrNot[i]=false;
                resultJsonArrays[i]=new JSONArray();

            }
        }

        // 1: 单张图片, 2: 多张图片
        singleOrMultiImg = 1;

        // Must run before onResume starts the thread, because the thread locks on mNv21 and copies
        // into mTmp.
        initStateAndPreviewCallBack();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A thread still finishing from before is waited for first. Only a fresh thread gets a
        // new SDK handle, a reset state and a cleared kill flag.
        if (mDetectThread != null && mDetectThread.isAlive()) {
            try {
                // This join has no timeout, unlike the one-second join in onPause, so a thread
                // that outlived onPause has fully ended before a new one starts.
                mDetectThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (mDetectThread == null || !mDetectThread.isAlive()) {
            startLivenessIfNeed();
            // Through restartDetect this announces the first action to the listener; if a previous
            // run had made progress, code 9 is reported first.
            resetStatus(true);
            // onPause set the kill flag, so it must be cleared here or the new loop would exit at
            // once.
            mIsKilled = false;
            mDetectThread = new Thread() {
                @Override
                public void run() {
                    initBitmapIfNeed();
                    // Polls without sleeping; passes with no new frame, or while paused, do
                    // nothing.
                    while (!mIsKilled) {
                        if (mNV21DataIsReady && !mPaused) {
                            synchronized (mNv21) {
                                // The frame is copied only when mTmp can hold all of it; the ready
                                // flag is cleared either way.
                                if (mNv21 != null && mTmp != null && mTmp.length >= mNv21.length) {
                                    System.arraycopy(mNv21, 0, mTmp, 0, mNv21.length);
                                }
                                mNV21DataIsReady = false;
                            }
                            if (recordMoreFrame== -1) {
                                trackFaces();
                            } else if(recordMoreFrame==0){
                                // The extra frame after completion is stored as an unused record
                                // with no SDK result, under the last step. With 3 steps, mStatus
                                // is 3, so it goes to resultJsonArrays[2] at index frames[2].
                                DetectOrNot=0;
                                if (mStatus ==mDetectList.length&&DetectOrNot == 0) {
                                    try {
                                        resultJsonArrays[mStatus-1].put(frames[mStatus-1],generateResultJsonData(DetectOrNot, System.currentTimeMillis(), null));
                                        frames[mStatus-1]++;
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                try {
                                    // On success the listener gets 2048 with the step count; if
                                    // the JSON cannot be built, it gets 1024.
                                    LivenessResult.log = generateJsonStr(mDetectList, resultJsonArrays,mBestIMG);
                                    LivenessResult.result = "OK";
                                    mListener.onLivenessDetect(2048, mStatus);
                                } catch (JSONException e) {
                                    LivenessResult.result = "RESULT_LOG_RESULT_JSON_EXCEPTION";
                                    mListener.onLivenessDetect(1024, mStatus);
                                    e.printStackTrace();
                                }
                                // Back to tracking. mStatus still equals the list length, so later
                                // frames reach the SDK but add no records and change no step until
                                // resetStatus.
                                waitFrame=0;
                                recordMoreFrame=-1;
                            }
                        }
                    }
                }
            };
            mDetectThread.start();
        }
    }

    private void trackFaces() {
        // Empty result used when there is no SDK object or the call throws, so the steps below
        // still run.
        CvLivenessResult result = new CvLivenessResult();
        if (mLiveness != null) {
            try {
                // The dimensions match the 640x480 buffers; the direction flags come from getDir.
                result = mLiveness.liveness(mTmp, 0, 640, 480, 1280, getDir());
            } catch (Exception sdkFailed) {
                // An SDK failure is noted in LivenessResult.result, and processing continues with
                // the empty result.
                LivenessResult.result = "INTERNALERROR";
                sdkFailed.printStackTrace();
            }
        }
        if(result==null){
            result=new CvLivenessResult();
        }
        DetectOrNot = 1;
        // Records are added here only while a step is pending; after completion the thread loop
        // adds the final one.
        if (mStatus < mDetectList.length) {
            if(result!=null){
                try {

                    // Stores the SDK score, status and landmarks under the current step at
                    // position frames[mStatus].
                    resultJsonArrays[mStatus].put(frames[mStatus], generateResultJsonData(DetectOrNot, System.currentTimeMillis(), result));
                    frames[mStatus]++;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else {
                try {

                    resultJsonArrays[mStatus].put(frames[mStatus], generateResultJsonData(DetectOrNot, System.currentTimeMillis(), null));
                    frames[mStatus]++;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The SDK flagged a different face, so progress restarts from the first step.
            if (result.changeFace) {
                resetStatus(true);
            }
        }

        int actionValue = result.mStatus;
        // Runs before mStatus can advance, so a frame that completes the blink step can still
        // become the best image that saveImage stores.
        copyBestImageIfNeed(result);

        // Status values -1 and -2 skip logging and the step check.
        if (actionValue != -1 && actionValue != -2) {

            DetectOrNot = 1;
            saveLog(mStatus,result);

            if (mStatus < mDetectList.length) {
                int action = mDetectList[mStatus];
                // The step passes only when every bit of the action mask is set. With action 1 and
                // status 5, 5&1 = 1 and it passes; with action 2 and status 5, 5&2 = 0 and it
                // fails.
                mLiveResult[mStatus]= (actionValue & action) == action;
            }
            if (mStatus < mDetectList.length) {
                if(mLiveResult[mStatus]){
                    // Receives the index of the step just passed, before the increment.
                    saveImage(mStatus,result);
                    mStatus++;
                    if(mStatus==mDetectList.length){
                        // The last step passed, so the next frame finalizes instead of tracking.
                        recordMoreFrame=0;
                    }else {
                        // Resets the SDK and announces the next action, read at the incremented
                        // mStatus.
                        restartDetect(true);
                    }

                }

            }
        }
    }

    @Override
    public void onPause() {
        // The thread is stopped before the SDK reference is dropped; trackFaces skips the SDK call
        // once the reference is null.
        stopDetectThread();
        releaseLiveness();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    private void initStateAndPreviewCallBack() {
        mStatus = 0;
        /**
         * 3/2 × PIXEL_WIDTH × PIXEL_HEIGHT
         */
        mNv21 = new byte[640 * 480 * 3 / 2];
        // Each buffer is 640*480*3/2 = 460800 bytes: a full luma plane plus half-size interleaved
        // chroma.
        mTmp = new byte[640 * 480 * 3 / 2];
        mBestIMG = new byte[640 * 480 * 3 / 2];
        setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                // Frames that arrive while paused are dropped.
                if (!mPaused) {
                    if (DEBUG_PREVIEW)
                        debugFps();
                    synchronized (mNv21) {
                        // A frame larger than 460800 bytes is dropped without raising the ready
                        // flag.
                        if (data != null && mNv21 != null && mNv21.length >= data.length) {
                            System.arraycopy(data, 0, mNv21, 0, data.length);
                            mNV21DataIsReady = true;
                        }
                    }
                }
            }
        });
    }


    /**
     * Keeps the frame only during a step whose action value is 1. Equal scores replace the best
     * one: with a best of 0.8, a new 0.8 is kept and a new 0.7 is ignored.
     */
    private void copyBestImageIfNeed(CvLivenessResult result ) {
        // 只在眨眼动作中保留得分最高的一帧
        if (mStatus < mDetectList.length) {
            if (mDetectList[mStatus] == 1) {
                if (mBestImageScore > result.mScore) {
                    return;
                }
            } else {
                return;
            }
        } else {
            return;
        }
        // Frames with no face rectangle are not kept, whatever their score.
        if (result.mFaceRect == null) {

            return;
        }

        mBestImageScore = result.mScore;



        if (mTmp != null && mBestIMG != null && mBestIMG.length >= mTmp.length) {
            System.arraycopy(mTmp, 0, mBestIMG, 0, mTmp.length);
        }
        // The face rectangle is stored with the copied frame so the two stay paired.
        mBestIMGFaceRect = result.mFaceRect.getRect();
    }


    private void initBitmapIfNeed() {
        if (mGreyBmp == null) {
            // Created once; later thread starts reuse the same bitmap.
            mGreyBmp = Bitmap.createBitmap(640, 480, Bitmap.Config.ALPHA_8);
        }
    }

    private void startLivenessIfNeed() {
        if (mLiveness == null) {
            try {
                // Any Throwable from construction is reported as 2001 through onErrorHappen, and
                // mLiveness stays null, so trackFaces runs without the SDK.
                mLiveness = new CvFaceLiveness(getActivity());
            } catch (Throwable e) {
                onErrorHappen(2001);
            }
        }
    }

    private void releaseLiveness() {
        if (mLiveness != null) {
            mLiveness = null;
        }
    }

    private void stopDetectThread() {
        mIsKilled = true;
        if (mDetectThread != null) {
            try {
                // Waits at most 1000 ms, so the thread may still be running afterwards; onResume
                // joins it fully.
                mDetectThread.join(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns 0 without camera info. Otherwise the result is the accelerometer direction, with bit
     * 1 flipped when the camera faces front, that direction is odd and the sensor orientation is
     * not 90. Example: front camera, orientation 270, direction 1 gives 1^2 = 3; back camera with
     * direction 1 gives 1.
     */
    private int getDir() {
        int dir = 0;
        if(mCameraInfo != null) {
            // 前置摄像头需要镜像
            if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                dir = dir | 1;
            }
            int dir2 = Accelerometer.getDirection();
            if (((dir & 1) != 0) &&
                    ((dir2 & 1) == 1) && (mCameraInfo.orientation != 90)) {
                dir = dir2 ^ 2;
            } else {
                dir = dir2;
            }
        }
        return dir;
    }

    /**
     * Clears the SDK's tracking state; when restart is true, mStatus must be below the list length
     * because it indexes mDetectList.
     */
    void restartDetect(boolean restart) {
        if (mLiveness != null) {
            mLiveness.reset();
        }
        if (restart) {
            mListener.onLivenessDetect(mDetectList[mStatus], mStatus);
        }
    }

    /**
     * Earlier progress forces an announcement. Example: mStatus 2 with start false reports 9, then
     * announces mDetectList[0] at step 0.
     */
    public void resetStatus(boolean start) {
        if (mStatus > 0) {
            mListener.onLivenessDetect(9, mStatus);
        }
        start = mStatus > 0 ? true : start;
        resetLivenessResult();
        mStatus = 0;
        mBestImageScore = MIN_IMAGE_SCORE;

        restartDetect(start);

        // Also cancels a pending finalization.
        recordMoreFrame=-1;

    }

    /**
     * Requires mLiveResult to exist, which means at least one step.
     */
    private void resetLivenessResult() {
        int len = mLiveResult.length;
        for (int i = 0; i < len; i++) {
            mLiveResult[i] = false;
        }
    }

    /**
     * Must be called before onResume, since the first reset calls the listener.
     */
    public  void registerLivenessDetectCallback(OnLivenessCallBack listener) {
        mListener = listener;
    }

    public void stopLiveness() {
        mPaused = true;
    }

    public void startLiveness() {
        mPaused = false;
    }

    /**
     * actionType is either the next action mask or a numeric code; actionCount is mStatus at the
     * time of the call.
     */
    public  interface OnLivenessCallBack {
        void onLivenessDetect(int actionType, int actionCount);
    }

    /**
     * Counts frames and logs the rate once more than one second has passed. Example: 31 frames in
     * 1020 ms logs 31000/1020 ≈ 30.39, then the count restarts.
     */
    private void debugFps() {
        if (mFrameCount == 0) {
            mStartTime = System.currentTimeMillis();
        }
        mFrameCount++;
        long current = System.currentTimeMillis();
        long duration = current - mStartTime;
        if (duration > 1000) {
            Log.d(TAG, "onPreviewFrame FPS = " + ((float) (mFrameCount * 1000)) / duration);
            mFrameCount = 0;
        }
    }



    /**
     * Stores a step's image at most once. LivenessResult.image must be at least as long as the
     * copied buffer.
     */
    private void saveImage(int status, CvLivenessResult result) {
        if (saveCurrentStatusImg == null || status >= saveCurrentStatusImg.length) {
            return;
        }
        if (!(mDetectList == null || status >= mDetectList.length)) {
            if((singleOrMultiImg == 1 && mDetectList[status] == 1)){
                if(!saveCurrentStatusImg[status]){
                    if (mBestIMG != null && mBestIMG.length > 0) {
                        System.arraycopy(mBestIMG, 0, LivenessResult.image, 0, mBestIMG.length);
                        saveCurrentStatusImg[status] = true;
                    } else if (mTmp != null && mTmp.length > 0) {
                        System.arraycopy(mTmp, 0, LivenessResult.image, 0, mTmp.length);
                        saveLivenessResults[status] = result;
                        saveCurrentStatusImg[status] = true;
                    }
                }

            }
        }
        // Mode 2 writes the blink step's best frame, or the current frame for other steps, so step
        // 1 yields image1.jpg.
        if (singleOrMultiImg == 2&&!saveCurrentStatusImg[status]) {
            if (mDetectList[status] == 1) {
                if(mBestIMG != null && mBestIMG.length > 0){
                    try {
                        DataController.saveImageFile(DataController.SDCARD_STORAGE_PATH, DataController.convertNv21ToBmp(mBestIMG), "image" + status + ".jpg");
                        saveCurrentStatusImg[status] = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (mTmp != null && mTmp.length > 0) {
                    try {
                        DataController.saveImageFile(DataController.SDCARD_STORAGE_PATH, DataController.convertNv21ToBmp(mTmp), "image" + status + ".jpg");
                        saveLivenessResults[status] = result;
                        saveCurrentStatusImg[status] = true;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Appends the used flag, time in seconds, step name, score, 1-based step number and landmark
     * coordinates. Any Throwable, such as a missing face rectangle, silently drops the line.
     */
    private void saveLog(int status, CvLivenessResult result) {
        tempFace = result.mFaceRect;
        sbBuffer = new StringBuffer();
        try {
            for (int i = 0; i < tempFace.points_count; i++) {
                sbBuffer.append(tempFace.points_array[i].x + " " + tempFace.points_array[i].y);
            }
            if (logStoreOrNot != null && status < logStoreOrNot.length) {
                logStoreOrNot[status] = true;
            }
            if (DataController.getDetectStepInArray(mDetectList) != null && status < DataController.getDetectStepInArray(mDetectList).length) {
                logBuffer.append(DetectOrNot + " " + formatTime(System.currentTimeMillis() / 1000.0) + " " + DataController.getDetectStepInArray(mDetectList)[status] + " " + result.mScore + " " + (status + 1) + sbBuffer + "\n");
            }
        } catch (Throwable e) {
        }
    }

    private void saveImageAndLog(int status, CvLivenessResult result) {
        if (saveCurrentStatusImg == null || status >= saveCurrentStatusImg.length) {
            return;
        }

        if (!(mDetectList == null || status >= mDetectList.length)) {
            if(singleOrMultiImg == 1 && mDetectList[status] == 1 ){
                if(!saveCurrentStatusImg[status] ){
                    if (mTmp != null && mTmp.length > 0) {
                        try {
                            DataController.saveImageFile(DataController.SDCARD_STORAGE_PATH, DataController.convertNv21ToBmp(mTmp), "image" + status + ".jpg");
                            saveLivenessResults[status] = result;
                            saveCurrentStatusImg[status] = true;
                            } catch (Exception e) {
                            e.printStackTrace();
                                    }
                        }
                    }
            }
        }

        if (singleOrMultiImg == 2&&!saveCurrentStatusImg[status]) {
            if (mTmp != null && mTmp.length > 0) {
                try {
                    DataController.saveImageFile(DataController.SDCARD_STORAGE_PATH, DataController.convertNv21ToBmp(mTmp), "image" + status + ".jpg");
                    saveLivenessResults[status] = result;
                    saveCurrentStatusImg[status] = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


        tempFace = result.mFaceRect;
        sbBuffer = new StringBuffer();
        try {
            for (int i = 0; i < tempFace.points_count; i++) {
                sbBuffer.append(tempFace.points_array[i].x + " " + tempFace.points_array[i].y);
            }
            if (logStoreOrNot != null && status < logStoreOrNot.length) {
                logStoreOrNot[status] = true;
            }
            if (DataController.getDetectStepInArray(mDetectList) != null && status < DataController.getDetectStepInArray(mDetectList).length) {
                logBuffer.append(DetectOrNot + " " + System.currentTimeMillis() + " " + DataController.getDetectStepInArray(mDetectList)[status] + " " + result.mScore + " " + (status + 1) + sbBuffer + "\n");
            }
        } catch (Throwable e) {
        }
    }

    private static String getDetectPointInfo(CvLivenessResult result) {
        if (result == null) {
            return "";
        }

        StringBuffer stringBuffer = new StringBuffer();
        if (result.mFaceRect != null) {
            for (int i = 0; i < result.mFaceRect.points_count; i++) {
                if (i == 0) {
                    stringBuffer.append("[");
                    stringBuffer.append("[" + result.mFaceRect.points_array[i].x + " , " + result.mFaceRect.points_array[i].y + "]" + ",");
                } else if (i == result.mFaceRect.points_count - 1) {
                    stringBuffer.append("[" + result.mFaceRect.points_array[i].x + " , " + result.mFaceRect.points_array[i].y + "]");
                    stringBuffer.append("]");
                } else {
                    stringBuffer.append("[" + result.mFaceRect.points_array[i].x + " , " + result.mFaceRect.points_array[i].y + "]" + ",");
                }
            }
        } else {
            stringBuffer.append("[[0, 0]]");
        }

        return stringBuffer.toString();
    }

    /**
     * Default NumberFormat rounds to three fraction digits with no grouping, so 12345.6789 becomes
     * 12345.679, using the locale's decimal separator.
     */
    private String formatTime(double number) {
        NumberFormat nf = NumberFormat.getInstance();
        // 设置是否使用分组
        nf.setGroupingUsed(false);
        return nf.format(number);
    }



    /**
     * "used" is the string "true" or "false". A null result gets score 0, the current step's name
     * (the last step's once all are done) and point "[[0, 0]]". Otherwise the SDK's numeric status
     * is used, and points such as three pairs render as "[[1 , 2],[3 , 4],[5 , 6]]".
     */
    private JSONObject generateResultJsonData(int DetectOrNot, long currentTime, CvLivenessResult result) {
        JSONObject tempObj = new JSONObject();
        try {

            if (DetectOrNot == 0) {
                tempObj.put("used", "false");
            } else if (DetectOrNot == 1) {
                tempObj.put("used", "true");
            }
            tempObj.put("timestamp", currentTime);

            if (result==null) {
                tempObj.put("score", 0);
                if(mStatus<mDetectList.length){
                    tempObj.put("state", DataController.getDetectStepInArray(mDetectList)[mStatus]);
                }else if(mStatus==mDetectList.length){
                    tempObj.put("state", DataController.getDetectStepInArray(mDetectList)[mStatus-1]);
                }else {
                    tempObj.put("state", DataController.getDetectStepInArray(mDetectList)[mDetectList.length-1]);
                }

                tempObj.put("point", "[[0, 0]]");
            } else

            {
                if(result!=null){
                    tempObj.put("score", result.mScore);
                    tempObj.put("state", result.mStatus);

                    StringBuffer stringBuffer = new StringBuffer();
                    if (result.mFaceRect != null) {
                        for (int i = 0; i < result.mFaceRect.points_count; i++) {
                            if (i == 0) {
                                stringBuffer.append("[");
                                stringBuffer.append("[" + result.mFaceRect.points_array[i].x + " , " + result.mFaceRect.points_array[i].y + "]" + ",");
                            } else if (i == result.mFaceRect.points_count - 1) {
                                stringBuffer.append("[" + result.mFaceRect.points_array[i].x + " , " + result.mFaceRect.points_array[i].y + "]");
                                stringBuffer.append("]");
                            } else {
                                stringBuffer.append("[" + result.mFaceRect.points_array[i].x + " , " + result.mFaceRect.points_array[i].y + "]" + ",");
                            }
                        }
                    } else {
                        stringBuffer.append("[[0, 0]]");
                    }
                    tempObj.put("point", stringBuffer.toString());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tempObj;
    }

    /**
     * Builds an object holding fixed auth and version strings, the device model, the OS release
     * and a "data" object whose "log" is an empty array.
     */
    private String generateJsonStr(int[] mDetectList,JSONArray[] resultJsonArray, byte[] image) throws JSONException
    {

        JSONObject authJsonObject = new JSONObject();
        authJsonObject.put("auth", "testAuth");
        authJsonObject.put("sdk_version", "1.0.1");
        authJsonObject.put("device", Build.MODEL);
        authJsonObject.put("sys_version", Build.VERSION.RELEASE);
        authJsonObject.put("os", "android");

        JSONObject dataJsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        dataJsonObject.put("log", jsonArray);
        authJsonObject.put("data", dataJsonObject);

        return authJsonObject.toString();

    }

}
