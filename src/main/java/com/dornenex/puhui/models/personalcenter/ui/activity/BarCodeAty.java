/*
 * Shows the signed-in user's QR code image and lets the user save it to the gallery. initData uses
 * the URL cached in UserInfo, or else calls requestQrCode to fetch one. The response handlers then
 * store the URL and display it through showQrCode, or switch to the failure image, and set
 * codeLoaded. Tapping the image checks codeLoaded before opening QrCodeDialog. The dialog's
 * confirm callback snapshots the ImageView and hands the bitmap to saveBitmapToGallery, which
 * writes it into the directory from getQrCodeDir.
 */
package com.dornenex.puhui.models.personalcenter.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solsato.BaseFramework.controllers.CachedNetService.RequestCall;
import com.solsato.BaseFramework.controllers.CachedNetService.RequestOptions;
import com.solsato.BaseFramework.controllers.CachedNetService.ResultHolder;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.common.util.app.AppUtils;
import com.solsato.BaseFramework.libraries.common.util.log.DebugLogger;
import com.solsato.BaseFramework.libraries.common.util.crypto.CryptoConfig;
import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.bases.UserInfo;
import com.dornenex.puhui.bases.ui.activity.BaseNetActivity;
import com.dornenex.puhui.bases.ui.view.NewTitlebar;
import com.dornenex.puhui.bases.utils.SignMd5Util;
import com.dornenex.puhui.models.personalcenter.network.reqmodel.ReqMyCodeModel;
import com.dornenex.puhui.models.personalcenter.network.resmodel.RespMyCodeModel;
import com.dornenex.puhui.models.personalcenter.ui.dialog.QrCodeDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 我的二维码
 */
public class BarCodeAty extends BaseNetActivity implements View.OnClickListener, NewTitlebar.TitlebarListener, QrCodeDialog.OnQrDialogListener {
    @Bind(R.id.custom_ntbar)
    NewTitlebar newTitlebar;
    @Bind(R.id.iv_codeimage)
    ImageView barcodeDisCode;
    /**
     * Failure image, shown in place of codetext whenever no URL could be obtained; showQrCode
     * hides it again.
     */
    @Bind(R.id.iv_codeimage1)
    ImageView filedcode;
    @Bind(R.id.barcodeDis)
    TextView codetext;
    /**
     * Gates the save dialog in onClick. Both failure paths set it to false, and it is set to true
     * after a non-empty URL is shown. It starts as true, so a URL cached in UserInfo allows saving
     * without any request.
     */
    private boolean codeLoaded = true;

    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private String qrCodeUrl;
    private QrCodeDialog qrCodeDialog; // 二维码保存提示dialog

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.barcodeaty_layout);
        ButterKnife.bind(this);
        // Must come after ButterKnife.bind, because initData sets listeners and text on the bound
        // views.
        initData();
    }

    /**
     * Snapshot taken in onConfirm and passed on to saveBitmapToGallery.
     */
    private Bitmap qrBitmap;
    /**
     * Set to this in initData and used as the Context for saving.
     */
    private Context context;

    private void initData() {
        context = this;
        newTitlebar.setNtBarListener(this);
        newTitlebar.setTitleText("我的二维码");
        barcodeDisCode.setOnClickListener(this);

        // A stored URL skips the network entirely. Only an empty or null value triggers
        // requestQrCode.
        qrCodeUrl = MainApplication.getUserInfo().getQrcodeurl();
        if (TextUtils.isEmpty(qrCodeUrl)) {
            requestQrCode();//请求二维码图片
        } else {
            showQrCode(qrCodeUrl);
        }
    }

    private void requestQrCode() {
        setHideRequestDialog(true);
        RequestOptions options = new RequestOptions();
        options.setMode(RequestOptions.MODE_LOCAL);
        options.setConf(CryptoConfig.create(0));
        options.setTimes(new int[]{-1, 8000});
        ReqMyCodeModel repquestModel = new ReqMyCodeModel();
        repquestModel.setSignType("md5");
        repquestModel.setToken(MainApplication.getUserInfo().getToken());
        repquestModel.setUserName(MainApplication.getUserInfo().getUserName());
        repquestModel.setDeviceSource("ANDROID");
        repquestModel.setAppVersion(AppUtils.getAppVersion(BarCodeAty.this, "com.dornenex.puhui")[0]);

        try {
            // Set after every other field, since getSing receives the already filled model. If
            // signing throws, the exception is printed and the request is still sent.
            repquestModel.setSign(SignMd5Util.getSing(ReqMyCodeModel.class, repquestModel));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The endpoint is the Url_Server string followed by the userInfo string. The reply is
        // parsed as RespMyCodeModel and handled by the overrides below.
        RequestCall call = RequestCall.create(getString(R.string.Url_Server) + getString(R.string.userInfo), repquestModel,
                options);
        ResultHolder result = ResultHolder.create(RespMyCodeModel.class, null, null);
        sendRequest(call, result);
    }

    @Override
    public void onResponseSucceed(RequestModel request, ResponseModel response, boolean isFromCache) {
        super.onResponseSucceed(request, response, isFromCache);
        // Only replies to the QR code request are handled here. Other requests reach only the base
        // class.
        if (request instanceof ReqMyCodeModel) {
            RespMyCodeModel respCodeModel = ((RespMyCodeModel) response);
            if ("0000".equals(respCodeModel.getCode())) {
                qrCodeUrl = respCodeModel.getData().getQrCodePath();//服务器获取的二维码图片地址

                //保存二维码图片地址
                UserInfo userInfo = MainApplication.getUserInfo();
                // The URL is set on the in-memory UserInfo even when empty. saveUserInfo below
                // persists it only for a non-empty URL.
                userInfo.setQrcodeurl(qrCodeUrl);

                DebugLogger.log("fk", "imageurl====" + qrCodeUrl);

                // A success code with an empty path is treated like a failed request: saving is
                // blocked and the failure image is shown.
                if (TextUtils.isEmpty(qrCodeUrl)) {
                    codeLoaded = false;
                    filedcode.setVisibility(View.VISIBLE);
                    codetext.setVisibility(View.GONE);
                } else {
                    MainApplication.saveUserInfo(userInfo);
                    showQrCode(qrCodeUrl);
                    codeLoaded = true;
                }
            } else if ("1002".equals(((RespMyCodeModel) response).getCode())) {
                // Code "1002" only sends the exit-account broadcast and leaves the views as they
                // are.
                sendBroadcast(new Intent("com.dornenex.puhui.exitaccountreceiver"));
            } else {
                // Any other code shows the server's message and keeps the current view state.
                Toast.makeText(BarCodeAty.this, ((RespMyCodeModel) response).getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Called both with the cached URL from initData and with a freshly fetched one. It switches
     * the views to the code layout before the image loads.
     */
    public void showQrCode(String imgUrl) {
        filedcode.setVisibility(View.GONE);
        codetext.setVisibility(View.VISIBLE);

        imageLoader = ImageLoader.getInstance();
        // Memory and disk caching let later visits reuse the image. RGB_565 uses 2 bytes per pixel
        // instead of 4, and on a load failure code_load_failed is drawn in the ImageView.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.code_load_failed)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();

        imageLoader.displayImage(imgUrl, barcodeDisCode, displayOptions);
    }

    @Override
    public void onResponseFailed(RequestModel request, AccessResult reason) {
        super.onResponseFailed(request, reason);
        if (request instanceof ReqMyCodeModel) {
            // The failure content is compared with the Error_No_NetData text. A match shows the
            // Error_No_Net message instead; any other content is cast to String and shown as is.
            if (getResources().getString(R.string.Error_No_NetData).equals(reason.getContent())) {
                Toast.makeText(BarCodeAty.this, getResources().getString(R.string.Error_No_Net), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(BarCodeAty.this, (String) reason.getContent(), Toast.LENGTH_LONG).show();
            }
            // Blocks the save dialog and switches to the failure image.
            codeLoaded = false;
            filedcode.setVisibility(View.VISIBLE);
            codetext.setVisibility(View.GONE);
        }
    }

    @Override
    public void leftMenu() {
        // Left title-bar action: closes the screen.
        finish();
    }

    @Override
    protected void finishNow() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_codeimage://二维码图片
                // Only a screen that obtained a URL opens the save dialog. A new QrCodeDialog is
                // built on each tap, and this activity receives its callbacks.
                if (codeLoaded) {
                    qrCodeDialog = new QrCodeDialog(this);
                    qrCodeDialog.setListener(this);
                    qrCodeDialog.show();
                } else {
                    Toast.makeText(BarCodeAty.this, "二维码加载失败", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onConfirm() {
        //调用保存二维码图片
        barcodeDisCode.setDrawingCacheEnabled(true);
        // The drawing cache must be enabled first for getDrawingCache to return the ImageView as
        // rendered, at its on-screen size and scaling. It is disabled only after saving, because
        // disabling discards the cache bitmap that the save still reads.
        qrBitmap = barcodeDisCode.getDrawingCache();
        saveBitmapToGallery(qrBitmap, context);
        barcodeDisCode.setDrawingCacheEnabled(false);
    }

    @Override
    public void onCancel() {
    }

    /**
     * The file is named after the current time in milliseconds plus ".jpg", so each save gets a
     * new file. Exceptions in the write and media store steps are printed and not rethrown; a failed
     * write returns before the later steps and the toast, a failed media store step does not.
     */
    public static void saveBitmapToGallery(Bitmap bmp, Context context) {
        // Named by the current millisecond, so two saves in the same millisecond would target the
        // same file.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(getQrCodeDir(), fileName);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // JPEG quality 30 on the 0–100 scale trades image fidelity for a smaller file.
            bmp.compress(Bitmap.CompressFormat.JPEG, 30, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        try {
            // Adds a copy of the written file to the MediaStore, with the file name as its title
            // and no description.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // Asks the media scanner to scan the qr_code directory so the new file is indexed.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + getQrCodeDir())));

        Toast.makeText(context, "二维码已保存", Toast.LENGTH_SHORT).show();
    }

    //二维码存储路径
    public static File getQrCodeDir() {
        // Pictures/qr_code on shared external storage, created together with any missing parents.
        // It is resolved twice per save: once for the file path and once for the scan broadcast.
        File qrFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "qr_code");
        if (!qrFile.exists()) {
            qrFile.mkdirs();
        }
        return qrFile;
    }

}
