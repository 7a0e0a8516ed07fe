/*
 * Static helpers used by the home screens: regex checks on user input, bitmap decoding, scaling
 * and saving, resolving a content or file Uri to a filesystem path, pinyin conversion, a contact
 * phone lookup, date formatting and a monthly repayment figure. getPathFromUri sorts a Uri by its
 * kind and hands table lookups to getDataColumn. calculateRepayment reads the loan limit and term
 * held by MainApplication, so those must be stored before it is called.
 */
package com.dornenex.puhui.models.home.util;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.solsato.BaseFramework.libraries.common.util.log.DebugLogger;
import com.dornenex.puhui.bases.MainApplication;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class CommonUtils {

    /**
     * 验证QQ号码
     *
     * @param qq
     * @return
     */
    public static boolean isQqNumber(String qq) {
        if (TextUtils.isEmpty(qq)) {
            return false;
        }
        // Five or more digits with a non-zero first digit: "10001" passes, while "01234" and
        // "1234" fail.
        Pattern pattern = Pattern.compile("^[1-9][0-9]{4,}$");
        Matcher matcher = pattern.matcher(qq);
        return matcher.matches();
    }

    /**
     * 校验中文姓名有效性
     *
     * @param name
     * @return
     */
    public static boolean isChineseName(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        // Two or more characters from U+4E00–U+9FA5, optionally split by single middle dots
        // (U+00B7). A dot can neither start nor end the name nor follow another dot, and a
        // one-character name fails.
        Pattern pattern = Pattern.compile("^[\\u4e00-\\u9fa5]([\\u4e00-\\u9fa5]{0,24}\\u00b7{0,1}[\\u4e00-\\u9fa5]{1,24})+$");
        Matcher matcher = pattern.matcher(name);
        return matcher.matches();
    }

    /**
     * 检测是否为有效手机号码
     *
     * @param num
     * @return
     */
    public static boolean isPhoneNumber(String num) {
        if (TextUtils.isEmpty(num))
            return false;
        // Eleven digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more. "13000000000" passes
        // and "12000000000" fails.
        Pattern pattern = Pattern.compile("^1[34587]\\d{9}$");
        Matcher matcher = pattern.matcher(num);
        return matcher.matches();
    }

    /**
     * 验证邮编
     *
     * @param code
     * @return
     */
    public static boolean isPostalCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        // Exactly six ASCII digits; LoginGuideManager also applies this check to its verification
        // code.
        String text = "^[0-9]{6}$";
        Pattern pattern = Pattern.compile(text);
        Matcher matcher = pattern.matcher(code);
        return matcher.matches();
    }

    //加限制
    private static boolean isLengthBetween(String s,int min, int max) {
        int length=s.length();
        return length >= min && length <= max;
    }
    /**
     * 验证昵称(汉字,数字，英文大小写长度为2-16)
     */
    public static boolean isValidNickname(String nikename){
        if(TextUtils.isEmpty(nikename))
            return false;
        // Only ASCII letters, digits and U+4E00–U+9FA5 are allowed, and each such Han character
        // counts as one toward the 2–16 length limit.
        Pattern pattern = Pattern.compile("^[0-9a-zA-Z\\u4e00-\\u9fa5]+$");
        Matcher matcher = pattern.matcher(nikename);
        return matcher.matches()&&isLengthBetween(nikename,2,16);
    }

    /**
     * 回收Bitmap
     *
     * @param bitmap
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }


    /**
     * Writes a JPEG at quality 100, creating or overwriting filePath. Any exception is printed and
     * swallowed, so the caller cannot tell whether the write worked.
     */
    public static void saveBitmap(Bitmap bitmap, String filePath) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filePath);
            if (null != fos) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Document Uris (API 19 and up) are tried first, then other content Uris, then file Uris; any
     * other case returns null.
     */
    @SuppressLint("NewApi")
    public static String getPathFromUri(final Context context, final Uri uri) {
        final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        // 判断URL是什么形式
        if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
            // API>=19 and URL is DocumentsContract
            // 获取ID
            final String primaryKey = DocumentsContract.getDocumentId(uri);
            // Ids look like "primary:DCIM/a.jpg". Only the primary volume is mapped, to the
            // external storage root plus the part after the colon, and other volumes return null.
            if (isExternalStorageDocument(uri)) {
                // 首先判断是否为外部存储来源？
                final String[] split = primaryKey.split(":");
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if (isDownloadsDocument(uri)) {
                // 判断是否是 Downloads来源/直接构建
                if (primaryKey.startsWith("raw:")) {
                    // A "raw:" id carries the absolute path after the prefix, and that path is
                    // returned as is.
                    return primaryKey.substring(4);
                }
                // Otherwise the id must be numeric and is appended to the public downloads Uri; a
                // non-numeric id returns null.
                try {
                    return getDataColumn(
                            context,
                            ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long
                                    .valueOf(primaryKey)), null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if (isMediaDocument(uri)) {
                // 多媒体来源
                final String[] split = primaryKey.split(":");
                Uri contentUri = null;
                // An id like "image:42" picks the media table by its prefix, and "42" becomes the
                // _id selection argument.
                switch (split[0]) {
                    case "image":
                        // 图片
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        break;
                    case "video":
                        // 视频
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        break;
                    case "audio":
                        // 音频
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        break;
                }
                return getDataColumn(context, contentUri, "_id=?", new String[]{
                        split[1]
                });
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            if (isGooglePhotosUri(uri)) {
                return uri.getLastPathSegment();
            }
            // URI形式为“content”
            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // URI形式为“file”
            return uri.getPath();
        }
        return null;
    }


    /**
     * 通过Uri获取数据的列,可能会用到获取其他列
     *
     * @param context 上下文
     * @param uri 路径Uri
     * @param selection 默认为空
     * @param selectionArgs 默认为空
     * @return
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Queries only the _data column and returns its value from the first row. No rows, a null
        // cursor or any exception give null, and the finally block closes the cursor on every
        // path.
        Cursor cursor = null;
        final String dataColumn = MediaStore.Images.Media.DATA;
        final String[] columns = {
                dataColumn
        };
        try {
            cursor = context.getContentResolver().query(uri, columns, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                final int columnIndex = cursor.getColumnIndexOrThrow(dataColumn);
                return cursor.getString(columnIndex);
            }
        } catch (Exception ex) {
            DebugLogger.log(CommonUtils.class.getSimpleName(), Log.getStackTraceString(ex));
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * @param uri the Uri to check
     * @return 是否为外部存储Uri
     */
    private static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * @param uri 需要检测的Uri
     * @return 返回是否是下载
     */
    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * @param uri 要检查的Uri
     * @return    是否是多媒体Uri
     */
    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * @param uri 要检查的Uri
     * @return 返回是否是Google Photos Uri
     */
    private static boolean isGooglePhotosUri(Uri uri) {
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

    /**
     * 按采样率加载图片，并等比缩放到指定宽高之内
     *
     * @param imagePath
     * @param width
     * @param height
     * @return
     */
    public static Bitmap loadScaledBitmap(String imagePath, int width, int height) {
        // Decodes twice: a bounds-only pass reads the image size, then a sampled decode runs, then
        // a matrix scale makes the result fit within width by height while keeping the aspect
        // ratio.
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bitmap = null, bmp = null;
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        float scale = 0;

        // 按每像素4字节估算内存占用，超过约1MB时计算采样率
        if (options.outWidth * options.outHeight * 4 / 1000 >= 1024) {
            int widthScale = options.outWidth / width;
            int heightScale = options.outHeight / height;
            // 取较大的缩放比例作为采样率
            int featureScale = widthScale > heightScale ? widthScale : heightScale;
            options.inSampleSize = featureScale;
        }

        options.inJustDecodeBounds = false;
        // 按采样率加载图片
        bitmap = BitmapFactory.decodeFile(imagePath, options);

        if (null != bitmap) {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            // A 1000×500 decode into 800×600 gives ratios 0.8 and 1.2, so the scale is 0.8 and the
            // result is 800×400. A decode smaller than the target is scaled up.
            float scaleWidth = (float) width / (float) bitmapWidth;
            float scaleHeight = (float) height / (float) bitmapHeight;
            // 取较小的比例来均匀缩放
            scale = scaleWidth < scaleHeight ? scaleWidth : scaleHeight;

            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);

            bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
        }
        return bmp;
    }


    /**
     * 设置日期
     *
     * @param view
     * @param year
     * @param month
     * @param day
     */
    public static void setDateText(TextView view, int year, int month, int day) {
        // month is zero-based, as the +1 shows. Up to three setText calls run, and the last one
        // always shows month+1 and, for days 1–31, the day as two digits. For example, (2020, 2,
        // 5) first sets "2020-3-05", then "2020-03-05".
        String stringDay = null;
        String stringMonth = null;
        if (day < 10) {
            stringDay = "0" + day;
            view.setText(year + "-" + (month + 1) + "-" + stringDay);
        }
        if (month < 10) {
            if (month == 0) {
                stringMonth = "0" + String.valueOf(month + 1);
                month = 1;
            } else if (month + 1 == 10) {
                stringMonth = String.valueOf(month + 1);
            } else {

                stringMonth = "0" + (month + 1);

            }
            if (day >= 10) {
                stringDay = String.valueOf(day);
            }
            view.setText(year + "-" + stringMonth + "-" + stringDay);
        }

        if (day >= 10 && month >= 10) {
            view.setText(year + "-" + (month + 1) + "-" + day);
        }
    }


    /**
     * Each char in U+4E00–U+9FA5 becomes its first pinyin reading, in lowercase, without tones and
     * with v for ü, so a character with several readings always takes the first. Other chars are
     * copied unchanged, and ch_str must not be null.
     */
    public static String toPinyin(String ch_str) {
        char[] t1 = null;
        t1 = ch_str.toCharArray();

        String[] t2 = new String[t1.length];

        HanyuPinyinOutputFormat t3 = new HanyuPinyinOutputFormat();
        // 设置大小写，Upper为大写
        t3.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        // 设置声调
        t3.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // 设置ü用v表示
        t3.setVCharType(HanyuPinyinVCharType.WITH_V);

        int t0 = t1.length;
        String t4 = "";

        try {
            for (int i = 0; i < t0; i++) {// 判断是否汉字
                if (Character.toString(t1[i]).matches("[\\u4E00-\\u9FA5]+")) {
                    t2 = PinyinHelper.toHanyuPinyinStringArray(t1[i], t3);
                    t4 += t2[0];
                } else {// 不是汉字直接拼上
                    t4 += Character.toString(t1[i]);
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e1) {
            // On a format error the part built so far is returned.
            e1.printStackTrace();
        }
        return t4;

    }

    /**
     * Reads data1 from the first row of the contact Uri. A denied permission, a null cursor or an
     * empty result all throw inside the try, show the permission toast and return "".
     */
    public static String getContactPhone(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            String[] PHONE = {"data1"};
            cursor = context.getContentResolver().query(uri, PHONE, null, null, null);
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndex("data1"));
        } catch (Exception e) {
            Toast.makeText(context, "请打开读取联系人的权限", Toast.LENGTH_LONG).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return "";
    }

    /**
     * 格式化时间
     **/
    public static String formatDate(long date) {
        // date is milliseconds since the epoch, formatted in the device's default time zone; 0
        // gives "1970-01-01 00:00:00" in UTC.
        Date d = new Date(date);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return f.format(d);
    }

    /**
     * Computes the equal monthly payment P·r·(1+r)^n / ((1+r)^n − 1), with P the stored borrow
     * limit and n the borrow circle. Example: 12000, 12 and monthRate 0.01 give a rateTotal of
     * about 1.126825 and a payment of 1066.19. A missing or unparsable limit or circle returns -1.
     */
    public static double calculateRepayment(double monthRate) {
        double repaymentMoney = -1;
        try {
            Double limit = Double.parseDouble(MainApplication.getGladlyStuLoan().getBorrowLimit());
            int circle = Integer.parseInt(MainApplication.getGladlyStuLoan().getBorrowCircle());
            DebugLogger.log("fk", "limit==" + limit + "  circle==" + circle);
            double rateTotal = Math.pow(1 + monthRate, circle);
            DebugLogger.log("fk", "rateTotal==" + rateTotal);
            // Multiplying by 100, rounding, then dividing by 100 rounds to two decimals. A
            // monthRate of 0 gives limit divided by the term.
            double perMonth = monthRate == 0 ? limit / circle : limit * monthRate * rateTotal / (rateTotal - 1);
            repaymentMoney = (double) Math.round(perMonth * 100) / 100;
            DebugLogger.log("fk", "repaymentMoney==" + repaymentMoney);
        } catch (Exception e) {
            return -1;
        }
        return repaymentMoney;
    }
}
