package com.sensetime.stlivenesslibrary.ui;

import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.TextView;
import java.lang.reflect.Field;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import com.sensetime.stlivenesslibrary.R;

@RunWith(RobolectricTestRunner.class)
public class DbgTest {
    static Object f(Object o, String n) throws Exception { Class<?> c=o.getClass(); while(c!=null){ try{Field x=c.getDeclaredField(n);x.setAccessible(true);return x.get(o);}catch(NoSuchFieldException e){c=c.getSuperclass();}} return "?"; }
    @Test
    public void engine() throws Exception {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivenessActivity.class)
                .putExtra(LivenessActivity.EXTRA_MOTION_SEQUENCE, "BLINK NOD MOUTH YAW");
        LivenessActivity a = Robolectric.buildActivity(LivenessActivity.class, intent).setup().get();
        a.findViewById(R.id.start_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FaceOverlapFragment fr = (FaceOverlapFragment) a.getFragmentManager().findFragmentById(R.id.overlapFragment);
        System.out.println("note=" + ((TextView)a.findViewById(R.id.noteText)).getText()+" cam="+fr.mCamera+" paused="+f(fr,"mPaused")+" live="+f(fr,"mLiveness")+" thread="+f(fr,"mDetectThread")+" finishing="+a.isFinishing());
        Thread t=(Thread)f(fr,"mDetectThread"); System.out.println("alive="+(t!=null&&t.isAlive()));
        byte[] fr1=new byte[640*480*3/2];
        ShadowCamera sc = shadowOf(fr.mCamera);
        sc.invokePreviewCallback(fr1);
        System.out.println("ready="+f(fr,"mNV21DataIsReady")+" cb="+f(sc,"previewCallback"));
        Thread.sleep(100);
        System.out.println("ready="+f(fr,"mNV21DataIsReady")+" status="+f(fr,"mStatus"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        System.out.println("dialog="+ShadowDialog.getLatestDialog()+" tv="+((com.sensetime.stlivenesslibrary.view.CircleTimeView)a.findViewById(R.id.time_view)).getCurrentTime());
    }
}
