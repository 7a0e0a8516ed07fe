package co.alrorex.comm.witget;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import co.alrorex.comm.reconstruction.camera.DocumentDefine;
import co.alrorex.sdk.R;

@RunWith(RobolectricTestRunner.class)
public class DbgLoadTest {
    @Test
    public void load() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        LoadImageView v = new LoadImageView(a, Robolectric.buildAttributeSet().build());
        v.setDisplay(R.drawable.alrorex_sdk_person_df, R.string.application_process_take_photo_idcard_positive, R.drawable.alrorex_sdk_camera);
        v.startTakePhoto(R.string.application_process_take_photo_idcard_positive, R.string.application_process_take_photo_idcard_desc, R.drawable.alrorex_sdk_sample_idcard_f, DocumentDefine.FRONT_ID, false);
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("dialog showing " + d.isShowing());
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        d.findViewById(R.id.ll_dtp_tackphoto).performClick();
        System.out.println("started " + Shadows.shadowOf(a).getNextStartedActivityForResult().intent);
    }
}
