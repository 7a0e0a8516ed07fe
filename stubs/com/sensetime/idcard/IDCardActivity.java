/*
 * Stand-in for the vendor's ID-card scanner screen (com.sensetime.idcard), which can't be had.
 * No recognition: it shows the back camera's preview with the caller's scan tips, takes a picture
 * on the button and returns it as the scan of the side the caller asked for.
 * Extras in: com.sensetime.idcard.recognizeMode (IDCardRecognizer.Mode), com.sensetime.card.image
 * (return the picture), com.sensetime.card.scanTips. Result: RESULT_SCAN (1) with
 * com.sensetime.card.scanResult (IDCard) and com.sensetime.card.image (JPEG bytes);
 * RESULT_CANCELED (0) on back; RESULT_CAMERA_NOT_AVAILABLE (2) when the camera can't be opened.
 */
package com.sensetime.idcard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * The camera is opened in onResume and released in onPause. The preview starts from onResume if
 * the surface already exists, or from surfaceCreated once the camera is open, so either order
 * works. If the camera fails to open, the screen ends with RESULT_CAMERA_NOT_AVAILABLE.
 */
public class IDCardActivity extends Activity implements SurfaceHolder.Callback {

    public static final String EXTRA_RECOGNIZE_MODE = "com.sensetime.idcard.recognizeMode";
    public static final String EXTRA_SCAN_TIPS = "com.sensetime.card.scanTips";
    public static final String EXTRA_CARD_IMAGE = "com.sensetime.card.image";
    public static final String EXTRA_SCAN_RESULT = "com.sensetime.card.scanResult";
    public static final int RESULT_SCAN = 1;
    public static final int RESULT_CAMERA_NOT_AVAILABLE = 2;

    private Camera camera;
    private SurfaceHolder holder;
    private Button shutter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        SurfaceView preview = new SurfaceView(this);
        root.addView(preview);
        holder = preview.getHolder();
        holder.addCallback(this);

        TextView tips = new TextView(this);
        tips.setText(getIntent().getStringExtra(EXTRA_SCAN_TIPS));
        tips.setTextColor(Color.WHITE);
        tips.setGravity(Gravity.CENTER);
        root.addView(tips, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        shutter = new Button(this);
        shutter.setText("拍照");
        shutter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
        root.addView(shutter, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            camera = Camera.open();
            if (camera == null) {
                throw new RuntimeException("no back camera");
            }
        } catch (RuntimeException e) {
            setResult(RESULT_CAMERA_NOT_AVAILABLE);
            finish();
            return;
        }
        if (holder.getSurface() != null && holder.getSurface().isValid()) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void takePicture() {
        if (camera == null) {
            return;
        }
        shutter.setEnabled(false);
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] jpeg, Camera c) {
                returnPicture(jpeg);
            }
        });
    }

    /** Returns the picture as the scan of the side the caller asked for. */
    void returnPicture(byte[] jpeg) {
        IDCardRecognizer.Mode mode = (IDCardRecognizer.Mode) getIntent().getSerializableExtra(EXTRA_RECOGNIZE_MODE);
        Intent data = new Intent();
        // The side comes from the requested mode, not from the picture: a missing or non-BACK mode
        // gives FRONT.
        data.putExtra(EXTRA_SCAN_RESULT, new IDCard(mode == IDCardRecognizer.Mode.BACK ? IDCard.Side.BACK : IDCard.Side.FRONT));
        if (getIntent().getBooleanExtra(EXTRA_CARD_IMAGE, false)) {
            data.putExtra(EXTRA_CARD_IMAGE, shrink(jpeg));
        }
        setResult(RESULT_SCAN, data);
        finish();
    }

    /** Scales the picture down to at most 1280 px a side, so it fits in the result intent. */
    private static byte[] shrink(byte[] jpeg) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
        options.inSampleSize = 1;
        // For example, a 4000×3000 picture ends with a sample size of 4, because 4000/2 is still
        // over 1280 and 4000/4 is not. It is then decoded at about 1000×750.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1280) {
            options.inSampleSize *= 2;
        }
        if (options.inSampleSize == 1) {
            return jpeg;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
