/*
 * Preview starts only once the camera is open (from onResume) and the preview surface exists, so
 * each side checks the other and whichever comes second calls startPreview. The stored callback
 * outlives a release and is applied again each time openCamera reopens the camera. The null check
 * in releaseCamera lets both onPause and onDestroy call it. A second, translucent surface is kept
 * above the preview to hold whatever is drawn over the camera image. Errors reach the host only
 * when it is a LivenessActivity.
 */
package com.sensetime.stlivenesslibrary.ui;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.sensetime.stlivenesslibrary.R;

import java.io.IOException;

/**
 * Shows the camera preview (front camera when there is one) and hands each 640x480 NV21 preview
 * frame to the preview callback. The camera is held from onResume to onPause.
 */
public class CameraOverlapFragment extends Fragment {

    protected static final int PREVIEW_WIDTH = 640;
    protected static final int PREVIEW_HEIGHT = 480;

    protected Camera mCamera;
    protected Camera.CameraInfo mCameraInfo;
    protected SurfaceView mSurfaceView;
    protected SurfaceView mOverlap;
    private SurfaceHolder mSurfaceHolder;
    /**
     * Set and cleared only by the surface callbacks; openCamera reads it to learn whether the
     * surface already exists.
     */
    private boolean mSurfaceReady = false;
    /**
     * Kept so that a callback set while the camera is closed is applied when openCamera next opens
     * it.
     */
    private Camera.PreviewCallback mPreviewCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.linkface_fragment_camera_overlap, container, false);
        mSurfaceView = (SurfaceView) view.findViewById(R.id.surfaceViewCamera);
        mOverlap = (SurfaceView) view.findViewById(R.id.surfaceViewOverlap);
        // Putting this surface on top with a translucent format shows anything drawn on it over
        // the camera image, and areas left undrawn stay see-through.
        mOverlap.setZOrderOnTop(true);
        mOverlap.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mSurfaceReady = true;
                // If the camera is not open yet this returns at once, and openCamera starts the
                // preview later when it sees mSurfaceReady.
                startPreview();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                mSurfaceReady = false;
                if (mCamera != null) {
                    // Preview must stop before the surface goes away; the camera itself stays open
                    // until onPause releases it.
                    mCamera.stopPreview();
                }
            }
        });
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    public void onPause() {
        // Released before super.onPause so the camera is freed while paused; onResume opens it
        // again.
        releaseCamera();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Normally onPause has already released it, and then the null check in releaseCamera makes
        // this call do nothing.
        releaseCamera();
        super.onDestroy();
    }

    /** 设置预览帧回调，相机已打开时立即生效 */
    public void setPreviewCallback(Camera.PreviewCallback callback) {
        mPreviewCallback = callback;
        if (mCamera != null) {
            mCamera.setPreviewCallback(callback);
        }
    }

    /** 出错时交给宿主 LivenessActivity 处理 */
    public void onErrorHappen(int error) {
        // getActivity is null once the fragment is detached, so the check fails then, and errors
        // with no LivenessActivity host are dropped.
        if (getActivity() instanceof LivenessActivity) {
            ((LivenessActivity) getActivity()).onErrorHappen(error);
        }
    }

    private void openCamera() {
        // Stops a second open when onResume runs while a camera is still held.
        if (mCamera != null) {
            return;
        }
        try {
            int cameraId = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            // Falls back to camera 0 when no front-facing camera is found.
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    cameraId = i;
                    break;
                }
            }
            // Kept in a protected field so subclasses can read the chosen camera's facing and
            // orientation.
            mCameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, mCameraInfo);
            mCamera = Camera.open(cameraId);
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setPreviewSize(PREVIEW_WIDTH, PREVIEW_HEIGHT);
            parameters.setPreviewFormat(ImageFormat.NV21);
            mCamera.setParameters(parameters);
            mCamera.setPreviewCallback(mPreviewCallback);
        } catch (RuntimeException e) {
            // 没有相机权限或相机被占用
            releaseCamera();
            // The partly opened camera is released first, so mCamera is null again and a later
            // onResume can retry.
            onErrorHappen(1001);
            return;
        }
        // Covers the case where the surface was created before the camera opened.
        if (mSurfaceReady) {
            startPreview();
        }
    }

    private void startPreview() {
        if (mCamera == null) {
            return;
        }
        try {
            // If binding the surface throws IOException, the stack trace is printed and the
            // preview is not started.
            mCamera.setPreviewDisplay(mSurfaceHolder);
            mCamera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // The callback is cleared before stopping and releasing, so no frame reaches it from a
            // released camera.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            // Null tells openCamera, startPreview and the surface callbacks that the camera is
            // closed.
            mCamera = null;
        }
    }
}
