/*
 * Runs the liveness activity with one front camera registered in ShadowCamera and feeds drawn NV21
 * frames through that camera's preview callback. Setup asks for four actions in a fixed order and
 * a result path in the cache directory, then presses start. Each test alternates a pair of frames
 * until the on-screen note advances, a dialog shows or the activity finishes. Frames come from
 * face(), which paints a dark image with a bright square face whose eyes, mouth or position differ
 * within the pair. Timeouts are reached by advancing the main looper.
 */
package com.sensetime.stlivenesslibrary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.TextView;

import com.dornenex.puhui.TestSupport;
import com.sensetime.stlivenesslibrary.R;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

/**
 * The liveness screen with the stand-in face engine, fed with drawn camera frames: a bright face
 * on a dark ground, whose eyes close, mouth opens or which moves between frames.
 */
@RunWith(RobolectricTestRunner.class)
public class LivenessActivityTest {

    /**
     * Frame size used by face(); an NV21 buffer holds W*H luma bytes followed by W*H/2 interleaved
     * chroma bytes.
     */
    private static final int W = 640;
    private static final int H = 480;

    private ActivityController<LivenessActivity> controller;
    private LivenessActivity activity;
    private File result;

    @Before
    public void setUp() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Registers camera 0 as front-facing before the activity opens a camera.
        ShadowCamera.addCameraInfo(0, front);
        // The activity is told to write its photo here; the success test requires this file to be
        // non-empty.
        result = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face_recognition_proof150.jpeg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivenessActivity.class)
                .putExtra(LivenessActivity.EXTRA_MOTION_SEQUENCE, "BLINK NOD MOUTH YAW")
                .putExtra(LivenessActivity.EXTRA_RESULT_PATH, result.getPath());
        controller = Robolectric.buildActivity(LivenessActivity.class, intent).setup();
        activity = controller.get();
        // Pressing start begins the first action; idling lets its note appear before the tests
        // read it.
        activity.findViewById(R.id.start_button).performClick();
        TestSupport.idle();
    }

    @After
    public void tearDown() {
        // Stops the detect thread.
        controller.pause().stop().destroy();
    }

    @Test
    public void actionsInOrderEndInSuccessWithTheFacePhoto() {
        assertEquals("1. 请眨眼", note());
        // Each step pairs a neutral frame with one showing the asked-for motion: eyes painted
        // bright for a blink, the face moved 64 rows down for a nod, the mouth darkened for
        // opening.
        perform(face(0, 0, false, false), face(0, 0, true, false), "2. 请点头");
        perform(face(0, 0, false, false), face(0, 64, false, false), "3. 请张嘴");
        perform(face(0, 0, false, false), face(0, 0, false, true), "4. 请摇头");
        // An 80-pixel sideways shift does the last action; success shows as the activity
        // finishing.
        feedUntil(face(0, 0, false, false), face(80, 0, false, false), () -> activity.isFinishing());

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("活体检测成功！", shadowOf(activity).getResultIntent().getStringExtra("result"));
        assertTrue(result.length() > 0);
    }

    @Test
    public void wrongMotionDoesNotPassAnAction() {
        // Twenty mouth-opening pairs while a blink is asked for must leave the first prompt in
        // place.
        feedFrames(face(0, 0, false, false), face(0, 0, false, true), 20);
        assertEquals("1. 请眨眼", note());
    }

    @Test
    public void timeoutOffersRetryAndCancelEndsTheRun() {
        // Past the 10 s (linkface_max_time) an action may take.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("检测失败", ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());

        // The negative button ends the run, with RESULT_CANCELED as the result.
        dialog.findViewById(R.id.btn_neg).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void retryAfterTimeoutStartsTheSequenceOver() {
        perform(face(0, 0, false, false), face(0, 0, true, false), "2. 请点头");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The positive button retries: the dialog closes and the sequence restarts at the first
        // action, as the repeated blink shows.
        dialog.findViewById(R.id.btn_pos).performClick();
        TestSupport.idle();

        assertFalse(dialog.isShowing());
        assertEquals("1. 请眨眼", note());
        perform(face(0, 0, false, false), face(0, 0, true, false), "2. 请点头");
    }

    @Test
    public void anotherFaceAfterProgressStartsOverWithTheDialog() {
        perform(face(0, 0, false, false), face(0, 0, true, false), "2. 请点头");
        // With one action passed, a face 200 pixels to the right in both frames must bring up the
        // dialog.
        feedUntil(face(200, 0, false, false), face(200, 0, false, false),
                () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // the note is reset by a message of the detection thread, which may come after the dialog
        TestSupport.waitFor(() -> "1. 请眨眼".equals(note()));
    }

    private String note() {
        return ((TextView) activity.findViewById(R.id.noteText)).getText().toString();
    }

    private void perform(byte[] a, byte[] b, String nextNote) {
        // Feeds frame pairs until the note reads nextNote.
        feedUntil(a, b, () -> nextNote.equals(note()));
    }

    /** Hands the two frames to the camera's preview callback in turn until the condition holds. */
    private void feedUntil(byte[] a, byte[] b, java.util.function.BooleanSupplier condition) {
        // Each poll feeds one more pair and then tests the condition, so frames keep arriving for
        // as long as waitFor keeps polling.
        TestSupport.waitFor(() -> {
            feedFrames(a, b, 1);
            return condition.getAsBoolean();
        });
    }

    private void feedFrames(byte[] a, byte[] b, int times) {
        // Reads the camera from the overlap fragment on every call, so frames go to whichever
        // camera that fragment holds at that moment.
        ShadowCamera camera = shadowOf(((FaceOverlapFragment) activity.getFragmentManager()
                .findFragmentById(R.id.overlapFragment)).mCamera);
        for (int i = 0; i < times; i++) {
            camera.invokePreviewCallback(a);
            // A 15 ms pause after each frame, so two frames are never delivered back to back.
            sleep();
            camera.invokePreviewCallback(b);
            sleep();
        }
        // Runs pending main-looper messages, such as note changes posted by the detection thread,
        // before the caller checks.
        TestSupport.idle();
    }

    /** A 640x480 NV21 frame: a 200x200 face at (220+dx, 140+dy) with two eyes and a mouth. */
    private static byte[] face(int dx, int dy, boolean eyesClosed, boolean mouthOpen) {
        // With dx=dy=0: the luma plane's 640*480=307200 bytes are set to 30, the 153600 chroma
        // bytes to neutral 128, and the face to luma 200 over x 220..419, y 140..339.
        byte[] frame = new byte[W * H * 3 / 2];
        Arrays.fill(frame, 0, W * H, (byte) 30);
        Arrays.fill(frame, W * H, frame.length, (byte) 128);
        fill(frame, 220 + dx, 140 + dy, 200, 200, 200);
        // Eyes are 50x24 boxes at x 255 and 335, row 188; open eyes are dark (40), while closed
        // ones take the face's 200 and merge into it.
        fill(frame, 255 + dx, 188 + dy, 50, 24, eyesClosed ? 200 : 40);
        fill(frame, 335 + dx, 188 + dy, 50, 24, eyesClosed ? 200 : 40);
        // The mouth box matches the face when closed and turns dark (30) when open.
        fill(frame, 280 + dx, 276 + dy, 80, 24, mouthOpen ? 30 : 200);
        return frame;
    }

    private static void fill(byte[] frame, int x, int y, int w, int h, int luma) {
        // Writes h rows of w bytes in the luma plane at row*W+x; callers must keep the box inside
        // 640x480, or it spills into the next row or past the plane.
        for (int row = y; row < y + h; row++) {
            Arrays.fill(frame, row * W + x, row * W + x + w, (byte) luma);
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(15);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of dropping it.
            Thread.currentThread().interrupt();
        }
    }
}
