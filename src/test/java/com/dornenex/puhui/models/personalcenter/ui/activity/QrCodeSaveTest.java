/*
 * Checks that the QR code screen, once its image has loaded from the code URL kept in the saved
 * user info, opens a dialog on a tap and, on confirmation, writes one non-empty JPEG into a
 * qr_code folder under the public pictures directory. The test makes the code image itself as a
 * local PNG and stores its file URL before the activity starts. It then waits for the drawable,
 * clicks through the dialog, and checks both the toast and the folder.
 */
package com.dornenex.puhui.models.personalcenter.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.widget.ImageView;

import com.dornenex.puhui.R;
import com.dornenex.puhui.TestSupport;
import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.bases.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The QR code dialog saves the code shown to the pictures folder. Real graphics,
 * as MediaStore decodes the saved file; no server: the code's address is the one kept from before.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeSaveTest {

    @Test
    public void theDialogSavesTheCodeToThePicturesFolder() throws Exception {
        // A 60x60 opaque black PNG in a temp file serves as the code image, so loading it needs no
        // network; PNG ignores the quality argument of 100.
        File png = File.createTempFile("qrcode", ".png");
        Bitmap code = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        code.eraseColor(Color.BLACK);
        try (FileOutputStream out = new FileOutputStream(png)) {
            code.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        UserInfo info = new UserInfo();
        info.setQrcodeurl("file://" + png.getAbsolutePath());
        // Saved before the activity is built, so the URL is in place when the screen sets up.
        MainApplication.saveUserInfo(info);

        BarCodeAty screen = Robolectric.buildActivity(BarCodeAty.class).setup().get();
        ImageView image = (ImageView) screen.findViewById(R.id.iv_codeimage);
        // The click that opens the dialog is made only after the image has a drawable, that is,
        // after the code has loaded.
        TestSupport.waitFor(() -> image.getDrawable() != null);
        image.performClick();
        TestSupport.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        TestSupport.idle();

        assertEquals("二维码已保存", ShadowToast.getTextOfLatestToast());
        // Exactly one file is expected, so the folder must not already hold an earlier save; the
        // copy ends in .jpg although the source was a PNG.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "qr_code").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
    }
}
