/*
 * Starts a system camera capture that writes into a fixed per-type JPEG path in the app's private
 * photo directory, or into a Uri the caller gives. takePhoto picks the output, grants the camera
 * app read and write access to it and starts the capture for a result. getPhotoFile supplies the
 * path, and isExternalStorageMounted gates the whole attempt.
 */
package com.dornenex.puhui.models.home.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

/**
 * Camera操作类
 *
 */
public class CameraHelper {

    /**
     * The capture only starts when external storage reports mounted and the cache dir is non-null;
     * otherwise a toast is shown and nothing starts. The photo's result comes back through the
     * activity's onActivityResult with requestCode.
     */
    public static void takePhoto(Activity activity, Uri target,
                                 int requestCode, int photoType) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (isExternalStorageMounted() && activity.getCacheDir() != null) {
            try {
                File tempFile = getPhotoFile(photoType);
                // The camera app writes the private file through a granted content Uri.
                Uri output = target != null ? target : FileProvider.getUriForFile(activity, activity.getPackageName() + ".photos", tempFile);
                // EXTRA_OUTPUT makes the camera write the full-size image to this Uri instead of
                // returning a small thumbnail in the result Intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
                if (Build.VERSION.SDK_INT >= 16) { // before Android 5 the grant reaches the camera only through the clip
                    intent.setClipData(ClipData.newRawUri("", output));
                }
                // Both grants are needed: write so the camera can fill the file, and read so it
                // can open it. Without them the camera app cannot use the FileProvider Uri.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivityForResult(intent, requestCode);
            } catch (IOException e) {
                Toast.makeText(activity, "无法创建照片文件，无法拍照！", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(activity, "当前手机存储不可用，无法处理！", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Maps the photo type to a fixed file name, so each new capture of a type reuses and
     * overwrites the same file. Types 0 to 7 have named files, and any other value, e.g. 9, gives
     * temp9.jpg. Only the path is built here; the directory is created but the file is not.
     */
    public static File getPhotoFile(int type) throws IOException {
        File tempFile = null;
        switch (type) {
            case 0:
                tempFile = new File(PhotoDirUtil.getTempPhotoDir(), "faceRecognitionProof.jpg");
                break;
            case 1:
                tempFile = new File(PhotoDirUtil.getTempPhotoDir(), "idFrontPhoto.jpg");
                break;
            case 2:
                tempFile = new File(PhotoDirUtil.getTempPhotoDir(), "idBackPhoto.jpg");
                break;
            case 3:
                tempFile = new File(PhotoDirUtil.getTempPhotoDir(), "studentIdProfilePhoto.jpg");
                break;
            case 4:
                tempFile = new File(PhotoDirUtil.getTempPhotoDir(), "studentIdCoverPhoto.jpg");
                break;
            case 5:
                tempFile = new File(PhotoDirUtil.getTempPhotoDir(), "staffProofPhoto.jpg");
                break;
            case 6:
                tempFile = new File(PhotoDirUtil.getTempPhotoDir(), "idHandheldPhoto.jpg");
                break;
            case 7:
                tempFile = new File(PhotoDirUtil.getTempPhotoDir(),"bankCardTransactionFlowProof.jpg");
                break;
            default:
                tempFile = new File(PhotoDirUtil.getTempPhotoDir(), "temp" + type + ".jpg");
                break;
        }
        return tempFile;
    }

    public static boolean isExternalStorageMounted() {
        return Environment
                .getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
    }

}
