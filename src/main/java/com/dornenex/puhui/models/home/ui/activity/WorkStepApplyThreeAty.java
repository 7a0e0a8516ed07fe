/*
 * Activity for the photo step of a loan application: it collects a liveness selfie, front and back
 * ID scans, and camera photos for work proof, handheld ID and an optional bank statement, then
 * uploads them. Each capture ends up as a JPEG under a fixed cache file name, and
 * submitApplication checks those same names before sending their paths with a signed request.
 * Liveness and ID scan results come back through onActivityResult keyed by DocumentDefine request
 * codes. Plain photos use request codes 1 to 3 plus the shared photoType field, which onClick sets
 * before launching the camera and imageHandler reads later. A "0000" reply moves on to step four.
 */
package com.dornenex.puhui.models.home.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import co.alrorex.comm.reconstruction.camera.DocumentDefine;
import co.alrorex.comm.reconstruction.camera.AlrorexCamera;
import co.alrorex.comm.witget.LoadImageView;

import com.solsato.BaseFramework.controllers.CachedNetService.RequestCall;
import com.solsato.BaseFramework.controllers.CachedNetService.RequestOptions;
import com.solsato.BaseFramework.controllers.CachedNetService.ResultHolder;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.common.util.assets.AsyncReader;
import com.solsato.BaseFramework.libraries.common.util.app.AppUtils;
import com.solsato.BaseFramework.libraries.common.util.log.DebugLogger;
import com.solsato.BaseFramework.libraries.common.util.crypto.CryptoConfig;
import com.solsato.BaseFramework.libraries.common.util.network.ModelParser;
import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.GladlyStuLoan;
import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.bases.ui.activity.BaseNetActivity;
import com.dornenex.puhui.bases.ui.view.NewTitlebar;
import com.dornenex.puhui.bases.utils.MyToast;
import com.dornenex.puhui.bases.utils.SignMd5Util;
import com.dornenex.puhui.models.home.network.reqmodel.ReqStuStepThreeBizDataModel;
import com.dornenex.puhui.models.home.network.reqmodel.ReqStuStepThreeModel;
import com.dornenex.puhui.models.home.network.resmodel.RespStuStepThreeModel;
import com.dornenex.puhui.models.home.util.CameraHelper;
import com.dornenex.puhui.models.home.util.CommonUtils;
import com.dornenex.puhui.models.home.util.ImageLoaderUtil;
import com.dornenex.puhui.models.personalcenter.ui.view.ApplyRoundUI;
import com.sensetime.idcard.IDCard;
import com.sensetime.stlivenesslibrary.ui.LivenessActivity;

import java.io.File;

public class WorkStepApplyThreeAty extends BaseNetActivity implements View.OnClickListener, NewTitlebar.TitlebarListener {

	/** 标题栏 */
	private NewTitlebar titlebar;
	private Button nextButton;
	private LoadImageView headImage, frontIdImage, backIdImage;
	private ImageView handheldIdImage, bankFlowImage;
	protected ImageView staffProofImage;
	private TextView bankFlowInfo;
	private ApplyRoundUI roundUi;
	/**
	 * Which plain photo slot is being captured: 5 work proof, 6 handheld ID, 7 bank statement.
	 * onClick writes it before calling CameraHelper.takePhoto, and both onActivityResult case 2
	 * and imageHandler read it afterwards, so it must not change between launch and result.
	 */
	protected int photoType;
	/**
	 * Preview size for the image views; the copy written to the cache file is scaled to 720x540
	 * instead.
	 */
	private int imageWidth = 280;
	private int imageHeight = 176;
	@SuppressLint("HandlerLeak")
	private Handler imageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String pathPhoto = null;
			String pathImg = "";
			ImageView imgView = null;
			// Maps photoType to the cache file that submitApplication uploads and to the view that
			// shows the preview; the same three names appear in onActivityResult case 2.
			switch (photoType) {
			case 5:
				pathImg = ImageLoaderUtil.getCacheFilePath("staffProofPhoto.jpg");
				imgView = staffProofImage;
				break;
			case 6:
				pathImg = ImageLoaderUtil.getCacheFilePath("idHandheldPhoto.jpg");
				imgView = handheldIdImage;
				break;
			case 7:
				pathImg = ImageLoaderUtil.getCacheFilePath("bankCardTransactionFlowProof.jpg");
				imgView = bankFlowImage;
				break;
			}
			Bitmap bitmap = null;
			// With a null URI nothing is decoded or saved, bitmap stays null and the preview is
			// left unchanged.
			if (msg.obj != null) {
				pathPhoto = CommonUtils.getPathFromUri(WorkStepApplyThreeAty.this, (Uri) msg.obj);
				// The picked image is bounded to 720x540 and written over the slot's cache file,
				// which is the copy the upload sends.
				bitmap = CommonUtils.loadScaledBitmap(pathPhoto, 720, 540);
				CommonUtils.saveBitmap(bitmap, pathImg);
				DebugLogger.log(this.getClass().getSimpleName(), "temp.jpg manual created!!!");
			}
			if (bitmap != null) {
				// The preview is decoded again from the original path at 280x176, so the view
				// holds its own small bitmap and the larger one can be released below.
				Bitmap bitmapNew = CommonUtils.loadScaledBitmap(pathPhoto, imageWidth, imageHeight);
				imgView.setImageBitmap(bitmapNew);
			}
			// Releases only the 720x540 bitmap after it has been written; bitmapNew stays in use
			// by the view.
			CommonUtils.recycleBitmap(bitmap);
		}

	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 人脸检测
		DocumentDefine documentDefine = null;
		// Liveness and ID scan results are dispatched here by their DocumentDefine request code
		// before the numeric request codes below are checked.
		documentDefine = DocumentDefine.getDocumentDefine(requestCode);
		switch (documentDefine) {
		case FACE_CHECK_PROOF:
			handleLivenessResult(documentDefine, resultCode, data);
			break;
		case FRONT_ID:
		case BACK_ID:
			handleIdCardScanResult(documentDefine, resultCode, data);
			break;
		}

		// 其他
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Cases 1 and 3 read the image URI from the returned intent; a missing intent passes
			// null, which the handler ignores.
			case 1:
				Uri uri = null;
				if (data != null) {
					uri = data.getData();
				}
				sendPickedImage(uri);
				break;
			case 2:
				// After camera takes photo
				Uri uriFocus = null;
				switch (photoType) {
				case 5:
					uriFocus = Uri.fromFile(new File(ImageLoaderUtil.getCacheFilePath("staffProofPhoto.jpg")));
					break;
				case 6:
					uriFocus = Uri.fromFile(new File(ImageLoaderUtil.getCacheFilePath("idHandheldPhoto.jpg")));
					break;
				case 7:
					uriFocus = Uri.fromFile(new File(ImageLoaderUtil.getCacheFilePath("bankCardTransactionFlowProof.jpg")));
					break;
				}
				sendPickedImage(uriFocus);
				break;
			case 3:
				Uri uri1 = null;
				if (data != null) {
					uri1 = data.getData();
				}
				sendPickedImage(uri1);
				break;
			}
		}
	}

	/**
	 * Hands the URI to imageHandler so decoding, saving and preview all happen in handleMessage;
	 * msg.what is not read there.
	 */
	public void sendPickedImage(Uri pickedImage) {
		Message msg = Message.obtain();
		msg.what = 0;
		msg.obj = pickedImage;
		imageHandler.sendMessage(msg);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.workstepthree_layout);
		titlebar = (NewTitlebar) findViewById(R.id.custom_stuapplyThree_ntbar);
		titlebar.setNtBarListener(this);
		titlebar.setTitleText("拍照认证");

		roundUi = (ApplyRoundUI) findViewById(R.id.custom_round_three);
		// 硬编码当前步骤
		roundUi.setStep(2);

		// Labels are given as number and title pairs for the progress indicator.
		roundUi.setStepTexts("2", "联系人", "3", "拍照认证", "4", "信用信息");

		nextButton = (Button) findViewById(R.id.stepThreeNextBtn);
		nextButton.setOnClickListener(this);
		headImage = (LoadImageView) findViewById(R.id.img_head);
		// Each LoadImageView gets a placeholder image, a title string and a camera icon, and
		// shares imageLoadListener for load logging.
		headImage.setDisplay(R.drawable.idhandheldphoto, R.string.face_check_title, R.drawable.alrorex_sdk_camera);
		headImage.setOnClickListener(this);
		headImage.setOnLoadImageListener(imageLoadListener);

		frontIdImage = (LoadImageView) findViewById(R.id.img_card);
		frontIdImage.setDisplay(R.drawable.idfrontphoto, R.string.id_card_front_title, R.drawable.alrorex_sdk_camera);
		frontIdImage.setOnClickListener(this);
		frontIdImage.setOnLoadImageListener(imageLoadListener);

		backIdImage = (LoadImageView) findViewById(R.id.img_cardTwo);
		backIdImage.setDisplay(R.drawable.idbackphoto, R.string.id_card_back_title, R.drawable.alrorex_sdk_camera);
		backIdImage.setOnClickListener(this);
		backIdImage.setOnLoadImageListener(imageLoadListener);

		staffProofImage = (ImageView) findViewById(R.id.img_stuTwo_card);
		staffProofImage.setOnClickListener(this);

		handheldIdImage = (ImageView) findViewById(R.id.img_idhandphoto_card);
		handheldIdImage.setOnClickListener(this);

		bankFlowImage = (ImageView) findViewById(R.id.img_bankCardTransactionFlowProof);
		bankFlowImage.setOnClickListener(this);

		bankFlowInfo = (TextView) findViewById(R.id.txt_bankCardTransactionFlowProof_info);
		String html = "5、请您拍摄近三个月的工资卡交易流水<font color='#e85f72'>（可选）</font>。请提供工资卡近三个月内清晰的银行流水单或网银截图、需要显示账户名称和账号、流水的截止日期为申请日期的15天内。";
		// Html.fromHtml renders the font tag so the optional marker shows in color.
		bankFlowInfo.setText(Html.fromHtml(html));

		nextButton = (Button) findViewById(R.id.stepThreeNextBtn);
		nextButton.setOnClickListener(this);

		// 如果图片有本地保存，从本地获取，否则从网络获取
		loadSavedPhotos();

	}

	/**
	 * Each of the six slots pairs a stored URL from the loan info with the same cache file name
	 * that submitApplication checks and uploads, so the files the upload reads use the names this
	 * screen loads into. The face image is requested at width 176, unlike the 280 used for the
	 * other slots.
	 */
	private void loadSavedPhotos() {
		GladlyStuLoan info = MainApplication.getGladlyStuLoan();

		ImageLoaderUtil.getInstance().loadImage(info.getHeadPicUrlOne(),
				ImageLoaderUtil.getCacheFilePath("faceRecognitionProof.jpg"), 
				176,
				imageHeight, headImage);
		ImageLoaderUtil.getInstance().loadImage(info.getIdCardPicUrlOne(),
				ImageLoaderUtil.getCacheFilePath("idFrontPhoto.jpg"), 
				imageWidth, imageHeight,
				frontIdImage);
		ImageLoaderUtil.getInstance().loadImage(info.getIdCardPicUrlTwo(),
				ImageLoaderUtil.getCacheFilePath("idBackPhoto.jpg"), 
				imageWidth, imageHeight,
				backIdImage);

		ImageLoaderUtil.getInstance().loadImage(info.getWorkPicOne(),
				ImageLoaderUtil.getCacheFilePath("staffProofPhoto.jpg"), 
				imageWidth,	imageHeight,
				staffProofImage);

		ImageLoaderUtil.getInstance().loadImage(info.getIdHandheldPhoto(),
				ImageLoaderUtil.getCacheFilePath("idHandheldPhoto.jpg"), 
				imageWidth, imageHeight,
				handheldIdImage);
		
		ImageLoaderUtil.getInstance().loadImage(info.getBankCardTransactionFlowProof(),
				ImageLoaderUtil.getCacheFilePath("bankCardTransactionFlowProof.jpg"), 
				imageWidth, imageHeight,
				bankFlowImage);

	}

	/**
	 * Validates the required files in a fixed order and stops at the first missing one with a
	 * toast. The order is selfie, ID front, ID back, work proof, handheld ID. Only then does it
	 * build the multipart path list and the signed request.
	 */
	private void submitApplication() {
		String faceProofPath = ImageLoaderUtil.getCacheFilePath("faceRecognitionProof.jpg");
		File faceProofFile = new File(faceProofPath);
		if (!AsyncReader.fileExists(faceProofFile)) {
			Toast.makeText(this, "请上传自拍照", Toast.LENGTH_SHORT).show();
			return;
		}

		String positiveCardPath = ImageLoaderUtil.getCacheFilePath("idFrontPhoto.jpg");
		File frontIdFile = new File(positiveCardPath);
		if (!AsyncReader.fileExists(frontIdFile)) {
			Toast.makeText(this, "请上传身份证正面照片", Toast.LENGTH_SHORT).show();
			return;
		}

		String reverseCardPath = ImageLoaderUtil.getCacheFilePath("idBackPhoto.jpg");
		File backIdFile = new File(reverseCardPath);
		// 判断file有无成功保存
		if (!AsyncReader.fileExists(backIdFile)) {
			Toast.makeText(this, "请上传身份证反面照片", Toast.LENGTH_SHORT).show();
			return;
		}

		//工作证明照片
		String staffProofPath = ImageLoaderUtil.getCacheFilePath("staffProofPhoto.jpg");
		File staffProofFile = new File(staffProofPath);
		// 判断file有无成功保存
		if (!AsyncReader.fileExists(staffProofFile)) {
			Toast.makeText(this, "请上传工作证明照片", Toast.LENGTH_SHORT).show();
			return;
		}

		// 手持身份证照片
		String idhandheldPath = ImageLoaderUtil.getCacheFilePath("idHandheldPhoto.jpg");
		File idhandheldFile = new File(idhandheldPath);
		// 判断file有无成功保存
		if (!AsyncReader.fileExists(idhandheldFile)) {
			Toast.makeText(this, "请上传手持身份证照片", Toast.LENGTH_SHORT).show();
			return;
		}
		
		
		setHideRequestDialog(false);

		RequestOptions options = new RequestOptions();
		options.setMode(RequestOptions.MODE_LOCAL_SAVE);
		options.setConf(CryptoConfig.create(0));
		options.setTimes(new int[] { -1, 30000 });


		String bankFlowPath = ImageLoaderUtil.getCacheFilePath("bankCardTransactionFlowProof.jpg");
		File bankFlowFile = new File(bankFlowPath);
		// Indices 0 to 4 always hold the five required files in the order checked above. Index 5
		// exists only when the bank statement file is present, so without it the array has length
		// 5.
		String[] picPaths;
		// 银行流水为可选项，存在时才上传
		if (AsyncReader.fileExists(bankFlowFile)) {
			picPaths = new String[6];
			picPaths[5] = ImageLoaderUtil.getCacheFilePath("bankCardTransactionFlowProof.jpg");
		}else {
			picPaths = new String[5];
		}
		
		picPaths[0] = ImageLoaderUtil.getCacheFilePath("faceRecognitionProof.jpg");
		picPaths[1] = ImageLoaderUtil.getCacheFilePath("idFrontPhoto.jpg");
		picPaths[2] = ImageLoaderUtil.getCacheFilePath("idBackPhoto.jpg");
		picPaths[3] = ImageLoaderUtil.getCacheFilePath("staffProofPhoto.jpg");
		picPaths[4] = ImageLoaderUtil.getCacheFilePath("idHandheldPhoto.jpg");

		options.setPaths(picPaths);

		ReqStuStepThreeModel reqStepThree = new ReqStuStepThreeModel();
		// The request carries fixed sign type, app id and device source, plus the token, app
		// version and user name taken from the logged-in user.
		reqStepThree.setSignType("md5");
		// 验签时用的
		reqStepThree.setAppId("888888");
		// 用户唯一标识
		reqStepThree.setToken(MainApplication.getUserInfo().getToken());
		reqStepThree.setAppVersion(AppUtils.getAppVersion(this, "com.dornenex.puhui")[0]);
		reqStepThree.setDeviceSource("ANDROID");
		reqStepThree.setUserName(MainApplication.getUserInfo().getUserName());

		// 业务数据实体类
		ReqStuStepThreeBizDataModel bizModel = new ReqStuStepThreeBizDataModel();
		bizModel.setOrderNo(MainApplication.getGladlyStuLoan().getOrderNo());
		bizModel.setUserName(MainApplication.getUserInfo().getUserName());

		// 已经封装，格式是json
		reqStepThree.setBizData(ModelParser.toJson(bizModel));
		// 签名sign
		try {
			reqStepThree.setSign(SignMd5Util.getSing(ReqStuStepThreeModel.class, reqStepThree));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Full URL is the server base string resource plus the step-three path resource; the reply
		// is parsed into RespStuStepThreeModel.
		sendRequest(RequestCall.create(getString(R.string.Url_Server) + getString(R.string.Home_WorkStepApplyThree), reqStepThree,
				options), ResultHolder.create(RespStuStepThreeModel.class, null, null));

	}

	@Override
	public void onResponseSucceed(RequestModel requestParams, ResponseModel model, boolean isSame) {
		super.onResponseSucceed(requestParams, model, isSame);
		if (requestParams instanceof ReqStuStepThreeModel) {
			RespStuStepThreeModel resStepThree = (RespStuStepThreeModel) model;
			if ("0000".equals(resStepThree.getCode())) {
				Toast.makeText(this, resStepThree.getMsg(), Toast.LENGTH_LONG).show();

				Intent intent = new Intent(this, WorkStepApplyFourAty.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(intent);
				finish();
				overridePendingTransition(0, 0); // 去除切换的动画效果
			} else {
				if ("1002".equals(resStepThree.getCode())) {
					sendBroadcast(new Intent("com.dornenex.puhui.exitaccountreceiver"));
				}

				MyToast.getInstance(this).show(resStepThree.getMsg(), Toast.LENGTH_LONG);
			}
		}
	}

	@Override
	public void onResponseFailed(RequestModel requestParams, AccessResult result) {
		super.onResponseFailed(requestParams, result);
		if (this.getResources().getString(R.string.Error_No_NetData).equals(result.getContent())) {
			Toast.makeText(this, this.getResources().getString(R.string.Error_No_Net), Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, (String) result.getContent(), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void finishNow() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 上传图片
		case R.id.img_head:
			startLivenessCheck();
			break;
		case R.id.img_idhandphoto_card:
			photoType = 6;
			CameraHelper.takePhoto(this, null, 2, photoType);
			break;
		case R.id.img_card:
			frontIdImage.startTakePhoto(R.string.application_process_take_photo_idcard_positive, R.string.application_process_take_photo_idcard_desc,
					R.drawable.alrorex_sdk_sample_idcard_f, DocumentDefine.FRONT_ID, false);
			break;
		case R.id.img_cardTwo:
			backIdImage.startTakePhoto(R.string.application_process_take_photo_idcard_reverse, R.string.application_process_take_photo_idcard_desc,
					R.drawable.alrorex_sdk_sample_idcard_z, DocumentDefine.BACK_ID, false);
			break;
		case R.id.img_stuTwo_card:
			photoType = 5;
			CameraHelper.takePhoto(this, null, 2, photoType);
			break;
		case R.id.stepThreeNextBtn:
			submitApplication();
			break;
		case R.id.img_bankCardTransactionFlowProof:
			photoType = 7;
			CameraHelper.takePhoto(this, null, 2, photoType);
			break;
		}
	}

	/**
	 * The liveness screen writes its result to the temp file derived from FACE_CHECK_PROOF's file
	 * type and request code. handleLivenessResult reads that same temp file, so both must use the
	 * same DocumentDefine.
	 */
	protected void startLivenessCheck() {
		DocumentDefine documentDefine = DocumentDefine.FACE_CHECK_PROOF;

		Intent intentLive = new Intent(this, LivenessActivity.class);
		intentLive.putExtra("com.sensetime.liveness.motionSequence", "BLINK NOD MOUTH YAW");
		intentLive.putExtra("com.sensetime.liveness.resultPath", AlrorexCamera.getTempFile(documentDefine.fileType, documentDefine.requestCode).getAbsolutePath());
		startActivityForResult(intentLive, documentDefine.requestCode);
	}

	/**
	 * On RESULT_OK the temp image is compressed, shown in headImage and saved as
	 * faceRecognitionProof.jpg, the file submitApplication requires first. Result code 2 means
	 * detection failed, and any other code is reported with its number.
	 */
	protected void handleLivenessResult(DocumentDefine documentDefine, int resultCode, Intent data) {
		String resultString = null;

		switch (resultCode) {
		case Activity.RESULT_OK:
			resultString = "通过活体检测";

			Bitmap bitmap = AlrorexCamera.compressImage(AlrorexCamera.getTempFile(documentDefine.fileType, documentDefine.requestCode).getAbsolutePath());
			headImage.setImageBitmap(bitmap);

			CommonUtils.saveBitmap(bitmap, ImageLoaderUtil.getCacheFilePath("faceRecognitionProof.jpg"));
			break;
		case Activity.RESULT_CANCELED:
			resultString = "活体检测被取消";
			break;
		case 2:
			resultString = "未通过活体检测";
			break;
		default:
			resultString = "未知结果,: " + resultCode;
			break;
		}

		if (!TextUtils.isEmpty(resultString)) {
			Toast.makeText(this, resultString, Toast.LENGTH_SHORT).show();
		}
	}

	//识别身份证结果
	protected void handleIdCardScanResult(DocumentDefine documentDefine, int resultCode, Intent data) {
		// Code 1 is a successful scan. The returned image bytes, if any, are stored for the
		// DocumentDefine, and compressImage then reads them back. On success resultString stays
		// null, so no toast appears.
		String resultString = null;
		switch (resultCode) {
		case 1:
			final IDCard idcard = data.getParcelableExtra("com.sensetime.card.scanResult");
			byte[] realImageData = data.getByteArrayExtra("com.sensetime.card.image");
			if (null != realImageData) {
				Bitmap bitmap = BitmapFactory.decodeByteArray(realImageData, 0, realImageData.length);
				AlrorexCamera.saveBitmap(documentDefine, bitmap);
			}

			if (null == idcard) {
				resultString = "身份证识别结果出现异常";
			} else if (idcard.getSide() == IDCard.Side.FRONT) {
				Bitmap bitmap = AlrorexCamera.compressImage(documentDefine);
				frontIdImage.setImageBitmap(bitmap);

				CommonUtils.saveBitmap(bitmap, ImageLoaderUtil.getCacheFilePath("idFrontPhoto.jpg"));
			} else if (idcard.getSide() == IDCard.Side.BACK) {
				Bitmap bitmap = AlrorexCamera.compressImage(documentDefine);
				backIdImage.setImageBitmap(bitmap);

				CommonUtils.saveBitmap(bitmap, ImageLoaderUtil.getCacheFilePath("idBackPhoto.jpg"));

			} else {
				resultString = "身份证识别结果出现异常";
			}
			break;
		case 3:
			resultString = "Recognizer无法初始化";
			break;
		case 2:
			resultString = "摄像头不可用，或用户拒绝授权使用";
			break;
		case 0:
			resultString = "扫描被取消";
			break;
		default:
			resultString = "未知结果";
			break;
		}

		if (!TextUtils.isEmpty(resultString)) {
			Toast.makeText(this, resultString, Toast.LENGTH_SHORT).show();
		}
	}

	/** 操作Titlebar的左按钮*/
	@Override
	public void leftMenu() {
		// 回退该页面
		Intent intent = new Intent(this, WorkStepApplyTwoAty.class);
		// Going back starts step two explicitly and finishes this screen, so the back button does
		// not depend on what is on the back stack.
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
		finish();
		overridePendingTransition(0, 0); // 去除切换的动画效果

	}

	/** 图片加载成功时记录日志 */
	private LoadImageView.OnLoadImageListener imageLoadListener = new LoadImageView.OnLoadImageListener() {
		@Override
		public void loadImage(LoadImageView view, String finishUrl, boolean loadSuccess) {
			// Only successful loads are logged; failures are ignored.
			if (loadSuccess) {
				DebugLogger.log("fk", "imageLoad==" + finishUrl);
			}
		}
	};
}
