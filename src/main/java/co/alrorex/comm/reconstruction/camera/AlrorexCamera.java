/*
 * Captures and stores document photos. startCamera opens either the ID-card scanner, for the two
 * ID sides, or the system camera, and tags the request with the DocumentDefine's requestCode.
 * processorResult then reads the photo from that document's temp file, downsamples and rotates it
 * with compressImage, shows it, and writes it back over the same file with saveFile. The path from
 * getTempFile links these steps, so the launch, the result handling and saveBitmap must all use
 * the same DocumentDefine.
 */
package co.alrorex.comm.reconstruction.camera;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;
import android.widget.Toast;

import co.alrorex.comm.util.JpegInfo;
import co.alrorex.comm.witget.LoadImageView;
import co.alrorex.sdk.AlrorexSDK;

import com.sensetime.idcard.IDCardActivity;
import com.sensetime.idcard.IDCardRecognizer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

public class AlrorexCamera {
    public static String JPEG = ".jpeg";

    /**
     * 打开系统相机
     *
     * @param context
     * @param fileType
     * @param isFrontCamera
     */
    public static void startCamera(final Activity context, DocumentDefine fileType, boolean isFrontCamera) {
        // Nothing launches unless external storage reports mounted; otherwise only a toast is
        // shown.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            Intent intent = null;

            // Both ID sides open the scanner with the same extras except recognizeMode. These
            // intents carry no output Uri, so the temp file is not handed to the scanner.
            if (fileType == DocumentDefine.FRONT_ID) { //身份证正面
                intent = new Intent(context, IDCardActivity.class);
                intent.putExtra("com.sensetime.card.orientation", 1);
                intent.putExtra("com.sensetime.idcard.recognizeMode", IDCardRecognizer.Mode.FRONT);
                intent.putExtra("com.sensetime.card.image", true);
                intent.putExtra("com.sensetime.card.scanTips", "请将身份证对齐到扫描框");
            } else if (fileType == DocumentDefine.BACK_ID) { //身份证背面

                intent = new Intent(context, IDCardActivity.class);
                intent.putExtra("com.sensetime.card.orientation", 1);
                intent.putExtra("com.sensetime.idcard.recognizeMode", IDCardRecognizer.Mode.BACK);
                intent.putExtra("com.sensetime.card.image", true);
                intent.putExtra("com.sensetime.card.scanTips", "请将身份证对齐到扫描框");

            } else {
                // Any other type uses the system camera, which writes the full-size photo to the
                // getTempFile path where processorResult later reads it.
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File tmpFile = getTempFile(fileType.fileType, fileType.requestCode);
                // The camera app writes the private file through a granted content Uri.
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".photos", tmpFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri); // set the image file name
                // Without these grants the camera app cannot write through the content Uri. The
                // authority must match a FileProvider configured as the package name plus
                // ".photos".
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (Build.VERSION.SDK_INT >= 16) { // before Android 5 the grant reaches the camera only through the clip
                    intent.setClipData(ClipData.newRawUri("", uri));
                }
                intent.putExtra("android.intent.extra.videoQuality", 1);
                if (isFrontCamera) {
                    intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                } else {
                    intent.putExtra("android.intent.extras.CAMERA_FACING", 0);
                }
            }

            try {
                // The document's requestCode is reused as the request code, so the result can be
                // mapped back with DocumentDefine.getDocumentDefine(int). Any Throwable from
                // starting the activity, such as no matching camera app, becomes a toast.
                context.startActivityForResult(intent, fileType.requestCode);
            } catch (Throwable e) {
                Toast.makeText(context, "您的手机相机环境不正常，请使用其他手机或设置相机权限再尝试。", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(context, "没有SD卡，无法上传照片", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 从相机页面返回数据处理
     *
     * @param fileTypeDefine
     * @param imageView
     * @return
     */
    public static boolean processorResult(Activity context, DocumentDefine fileTypeDefine, LoadImageView imageView) {
        boolean isSuc = false;

        // Rewrites the file at JPEG quality 90 with the downsampled, upright bitmap, and returns
        // true only if that write completes.
        String imagePath = getTempFile(fileTypeDefine.fileType, fileTypeDefine.requestCode).getPath();

        Bitmap bmp = compressImage(imagePath);

        imageView.setImageBitmap(bmp);

        try {
            saveFile(fileTypeDefine.fileType, bmp, imagePath);
            isSuc = true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return isSuc;
    }

    /**
     * 从相机页面返回数据处理
     *
     * @param fileTypeDefine
     * @param imageView
     * @return
     */
    public static boolean processorResult(Activity context, DocumentDefine fileTypeDefine, ImageView imageView) {
        // Same steps as the LoadImageView overload, for a plain ImageView.
        boolean isSuc = false;

        String imagePath = getTempFile(fileTypeDefine.fileType, fileTypeDefine.requestCode).getPath();

        Bitmap bmp = compressImage(imagePath);

        imageView.setImageBitmap(bmp);

        try {
            saveFile(fileTypeDefine.fileType, bmp, imagePath);
            isSuc = true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return isSuc;
    }

    /**
     * Stores an already-decoded bitmap at quality 100 in the document's temp file, replacing any
     * earlier photo there, and returns false on IOException.
     */
    public static boolean saveBitmap(DocumentDefine fileTypeDefine, Bitmap bmp) {
        boolean isSuc = false;

        String imagePath = getTempFile(fileTypeDefine.fileType, fileTypeDefine.requestCode).getPath();

        try {
            saveFile(fileTypeDefine.fileType, bmp, imagePath, false);
            isSuc = true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return isSuc;
    }

    /**
     * 获取图片所存放临时文件 (in this app's private files, out of shared storage)
     *
     * @param fileType
     * @param requestCode
     * @return
     */
    public static File getTempFile(String fileType, int requestCode) {
        // The path is <filesDir>/Pictures/<fileType><requestCode>.jpeg, for example
        // bank_card_transaction_flow_proof181.jpeg. The requestCode keeps the twenty bank-bill
        // constants, which share one fileType, in separate files. The directory is created on
        // first use.
        File pictureFileDir = new File(AlrorexSDK.getInstance().getContext().getFilesDir(),
                Environment.DIRECTORY_PICTURES);
        if (!pictureFileDir.exists()) {
            pictureFileDir.mkdirs();
        }
        File pictureFile = new File(pictureFileDir, fileType
                + String.valueOf(requestCode) + JPEG);
        return pictureFile;
    }

    public static Bitmap compressImage(DocumentDefine fileTypeDefine) {
        return compressImage(getTempFile(fileTypeDefine.fileType, fileTypeDefine.requestCode).getAbsolutePath());
    }

    public static Bitmap compressImage(String imagePath) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode only fills outWidth and outHeight and allocates no pixels, so a large
        // photo is never loaded whole.
        options.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactory.decodeFile(imagePath, options);
        float w = options.outWidth;
        float h = options.outHeight;
        // The larger ratio becomes inSampleSize, aiming at roughly 800 pixels per side. For
        // 3264x2448, ceil(4.08)=5 and ceil(3.06)=4 give 5, which the decoder may round down to a
        // power of two (4, about 816x612).
        int widthRatio = (int) Math.ceil(w / 800);
        int heightRatio = (int) Math.ceil(h / 800);
        options.inSampleSize = 1;
        if (widthRatio > 1 || heightRatio > 1) {
            if (widthRatio > heightRatio) {
                options.inSampleSize = widthRatio;
            } else {
                options.inSampleSize = heightRatio;
            }
        }
        options.inJustDecodeBounds = false;
        bmp = BitmapFactory.decodeFile(imagePath, options);
        // The sampled pixels are rotated to match the EXIF orientation so the returned bitmap
        // displays upright; at 0 degrees no extra copy is made.
        if (getImageRotate(imagePath) > 0) {
            Matrix m = new Matrix();
            m.postRotate(getImageRotate(imagePath));
            bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp
                    .getHeight(), m, true);
        }

        return bmp;
    }

    public static void saveFile(String fileType, Bitmap bm, String path, boolean isQuality)
            throws IOException {
        // Attributes are read before the old file is deleted because the file is recreated from
        // scratch; they are written back after the stream closes.
        Map<String, String> attributesMap = JpegInfo.getFileAttrubutes(path);
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        File myCaptureFile = new File(path);
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
            // true gives quality 90 (the processorResult path) and false gives 100 (the saveBitmap
            // path).
            if (isQuality) {
                bm.compress(Bitmap.CompressFormat.JPEG, 90, bos);
            } else {
                bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            }
            bos.flush();
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        JpegInfo.setFileAttributes(path, attributesMap);
    }

    public static void saveFile(String fileType, Bitmap bm, String path) throws IOException {
        saveFile(fileType, bm, path, true);
    }

    /**
     * Maps the EXIF orientation tag to the degrees compressImage rotates by. Normal or mirrored
     * orientations, and an unreadable file, give 0.
     */
    public static int getImageRotate(String path) {
        int rotate = 0;
        int orientation;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotate;
    }
}
