/*
 * Runs the third step of a student loan application, where the user supplies six photos: a face
 * liveness capture, the two sides of an ID card, two student card photos and a photo holding the
 * ID card. Each capture ends up as a fixed-name JPEG in the image cache, whether it comes from a
 * scanning SDK, the liveness screen or the camera helper. onClick starts a capture,
 * onActivityResult routes the result to the right handler, and the handler writes the cache file
 * and shows the picture. submitStepThree requires all six cache files, then uploads them with a
 * signed request. A success response moves the user on to the confirmation screen.
 */
package com.dornenex.puhui.models.home.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.solsato.BaseFramework.libraries.common.util.log.DebugLogger;
import com.solsato.BaseFramework.libraries.common.util.app.AppUtils;
import com.solsato.BaseFramework.libraries.common.util.assets.AsyncReader;
import com.solsato.BaseFramework.libraries.common.util.crypto.CryptoConfig;
import com.solsato.BaseFramework.libraries.common.util.network.ModelParser;
import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.GladlyStuLoan;
import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.bases.ui.activity.BaseNetActivity;
import com.dornenex.puhui.bases.ui.view.NewTitlebar;
import com.dornenex.puhui.bases.ui.view.NewTitlebar.TitlebarListener;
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

public class StuStepApplyThreeAty extends BaseNetActivity implements View.OnClickListener, TitlebarListener {

	private NewTitlebar titleBar; 
	private ApplyRoundUI stepIndicator;
	private Button nextButton;

	/**
	 * These three views are filled by the scanning and liveness flows, through their own capture
	 * calls and setImageBitmap. The three plain ImageViews below are filled by the handler after a
	 * camera result.
	 */
	private LoadImageView faceCheckImage;
	private LoadImageView idFrontImage;
	private LoadImageView idBackImage;
	protected ImageView stuCardOneImage;
	protected ImageView stuCardTwoImage;
	private ImageView idHandheldImage;

	/**
	 * 临时变量，记录当前操作的是哪张照片
	 */
	private int curPhotoType;

	// ImageView的尺寸
	private int imageWidth = 280;
	private int imageHeight = 176;

	/**
	 * Created with the no-argument constructor on the thread that builds the activity, so
	 * handleMessage runs on the UI thread and may touch views. The message's what is ignored; only
	 * obj (a Uri) and the current curPhotoType matter.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String filetype = "";
			ImageView imageView = null;

			// Only types 3, 4 and 6 have a case, which matches the values onClick assigns before
			// opening the camera.
			switch (curPhotoType) {
			case 3:
				filetype = ImageLoaderUtil.getCacheFilePath("studentIdProfilePhoto.jpg");
				imageView = stuCardOneImage;
				break;
			case 4:
				filetype = ImageLoaderUtil.getCacheFilePath("studentIdCoverPhoto.jpg");
				imageView = stuCardTwoImage;
				break;
			case 6:
				filetype = ImageLoaderUtil.getCacheFilePath("idHandheldPhoto.jpg");
				imageView = idHandheldImage;
				break;
			}

			Bitmap mBitmap = null;
			String path = null;
			// The full picture is first reduced to at most 720x540 and written over the chosen
			// cache file, so the file that gets uploaded is this scaled copy. For a camera result,
			// the Uri points at that same cache file.
			if(msg.obj != null){
				path = CommonUtils.getPathFromUri(StuStepApplyThreeAty.this, (Uri)msg.obj);

				mBitmap = CommonUtils.loadScaledBitmap(path, 720, 540);

				CommonUtils.saveBitmap(mBitmap, filetype);
				DebugLogger.log(this.getClass().getSimpleName(), "temp.jpg manual created!!!");
			}
		
			// A second, display-sized decode is taken from the source path, e.g. 280x176 for the
			// student card views. Only the larger 720x540 bitmap is recycled afterwards, because
			// the small one stays attached to the view.
			Bitmap scaledBitmap = CommonUtils.loadScaledBitmap(path, imageWidth, imageHeight); // 将照片设置为适合大小

			imageView.setImageBitmap(scaledBitmap);

			CommonUtils.recycleBitmap(mBitmap);
		}
	};

	/**
	 * 这是从拍照功能点过来的(这个方法为手动发送的，回去主要是做UI处理)
	 */
	public void postImageUri(Uri uri) {
		Message msg = Message.obtain();
		msg.what = 0;
		msg.obj = uri;
		handler.sendMessage(msg);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Two routing passes run on every result. The first maps the request code to a
		// DocumentDefine and handles the liveness and ID card scans. The second switch below
		// handles plain camera and gallery codes, and only when the result is RESULT_OK.
		DocumentDefine documentDefine = DocumentDefine.getDocumentDefine(requestCode);
		switch (documentDefine) {
		case FACE_CHECK_PROOF:
			handleFaceCheckResult(documentDefine, resultCode, data);
			break;
		case FRONT_ID:
		case BACK_ID:
			handleIdCardResult(documentDefine, resultCode, data);
			break;
		default:

		}

		if (resultCode == RESULT_OK) {
			switch (requestCode) {

			case 1:
				Uri uri = data == null ? null : data.getData();
				postImageUri(uri);
				break;

			case 3:
				Uri uri1 = data == null ? null : data.getData();
				postImageUri(uri1);
				break;
			// Request code 2 is the one onClick passes to CameraHelper.takePhoto. The camera
			// returns no Uri here, so one is rebuilt from the cache file that matches
			// curPhotoType. For example, with type 4 it points at studentIdCoverPhoto.jpg.
			case 2:
				Uri uri2 = null;
				switch (curPhotoType) {
				case 3:
					uri2 = Uri.fromFile(new File(ImageLoaderUtil.getCacheFilePath("studentIdProfilePhoto.jpg")));
					break;
				case 4:
					uri2 = Uri.fromFile(new File(ImageLoaderUtil.getCacheFilePath("studentIdCoverPhoto.jpg")));
					break;
				case 6:
					uri2 = Uri.fromFile(new File(ImageLoaderUtil.getCacheFilePath("idHandheldPhoto.jpg")));
					break;
				}
				postImageUri(uri2);
				break;

			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("curPhotoType", curPhotoType);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The camera may outlive this screen; the photo type comes back with the saved state.
		if (savedInstanceState != null) {
			curPhotoType = savedInstanceState.getInt("curPhotoType");
		}
		setContentView(R.layout.stustepapplythree_layout);
		titleBar = (NewTitlebar) findViewById(R.id.custom_stuapplyThree_ntbar);
		titleBar.setNtBarListener(this);
		titleBar.setTitleText("拍照认证");

		stepIndicator = (ApplyRoundUI) findViewById(R.id.custom_round_three);
		stepIndicator.setStep(3);
		
		faceCheckImage = (LoadImageView) findViewById(R.id.img_head);
		faceCheckImage.setDisplay(R.drawable.idhandheldphoto,R.string.face_check_title,R.drawable.alrorex_sdk_camera);
		faceCheckImage.setOnClickListener(this);		
		faceCheckImage.setOnLoadImageListener(imageLoadListener);
		
		
		idFrontImage = (LoadImageView) findViewById(R.id.img_card);
		idFrontImage.setDisplay(R.drawable.idfrontphoto,R.string.id_card_front_title,R.drawable.alrorex_sdk_camera);
		idFrontImage.setOnClickListener(this);
		idFrontImage.setOnLoadImageListener(imageLoadListener);
		
		idBackImage = (LoadImageView) findViewById(R.id.img_cardTwo);
		idBackImage.setDisplay(R.drawable.idbackphoto,R.string.id_card_back_title,R.drawable.alrorex_sdk_camera);
		idBackImage.setOnClickListener(this);
		idBackImage.setOnLoadImageListener(imageLoadListener);
		
		stuCardOneImage = (ImageView) findViewById(R.id.img_stu_card);
		stuCardOneImage.setOnClickListener(this);
		stuCardTwoImage = (ImageView) findViewById(R.id.img_stuTwo_card);
		stuCardTwoImage.setOnClickListener(this);
		idHandheldImage = (ImageView) findViewById(R.id.img_idhandphoto_card);
		idHandheldImage.setOnClickListener(this);
		nextButton = (Button) findViewById(R.id.stepThreeNextBtn);
		nextButton.setOnClickListener(this);
		// Runs after all views are bound, because the loader writes into them.
		loadUploadedImages();
	}
	
	/**
	 * Only logs successful loads. Failed loads have no effect here.
	 */
	private LoadImageView.OnLoadImageListener imageLoadListener  = new LoadImageView.OnLoadImageListener(){
		@Override
		public void loadImage(LoadImageView loadImageView,String imagePath, boolean isSuccessful) {		
			if(isSuccessful){
				DebugLogger.log("fk","imageLoad=="+imagePath);
			}
			
		}
	};

	/**
	 * 加载已经上传的照片
	 */
	private void loadUploadedImages() {
		GladlyStuLoan stuLoanObj = MainApplication.getGladlyStuLoan();

		for (int i = 0; i <= 5; i++) {
			String path = null;

			switch (i) {
			case 0:
				path = stuLoanObj.getHeadPicUrlOne();
				// The face view is loaded at 176x176, since imageHeight is 176, while the other
				// views use 280x176.
				ImageLoaderUtil.getInstance().loadImage(path, ImageLoaderUtil.getCacheFilePath("faceRecognitionProof.jpg"), 176, imageHeight, faceCheckImage);
				break;
			case 1:
				path = stuLoanObj.getIdCardPicUrlOne();
				ImageLoaderUtil.getInstance().loadImage(path, ImageLoaderUtil.getCacheFilePath("idFrontPhoto.jpg"),imageWidth, imageHeight, idFrontImage);
				break;
			case 2:
				path = stuLoanObj.getIdCardPicUrlTwo();
				ImageLoaderUtil.getInstance().loadImage(path, ImageLoaderUtil.getCacheFilePath("idBackPhoto.jpg"),imageWidth, imageHeight, idBackImage);
				break;
			// Here the first student picture URL goes into the cover-photo file and
			// stuCardTwoImage, and in case 4 the second URL goes into the profile-photo file and
			// stuCardOneImage. Any change must keep these file and view pairs in line with the
			// handler and onActivityResult.
			case 3:
				path = stuLoanObj.getStuPicUrlOne();
				ImageLoaderUtil.getInstance().loadImage(path, ImageLoaderUtil.getCacheFilePath("studentIdCoverPhoto.jpg"), imageWidth, imageHeight, stuCardTwoImage);
				break;
			case 4:
				path = stuLoanObj.getStuPicUrlTwo();
				ImageLoaderUtil.getInstance().loadImage(path, ImageLoaderUtil.getCacheFilePath("studentIdProfilePhoto.jpg"), imageWidth, imageHeight, stuCardOneImage);
				break;
			case 5:
				path = stuLoanObj.getIdHandheldPhoto();
				ImageLoaderUtil.getInstance().loadImage(path, ImageLoaderUtil.getCacheFilePath("idHandheldPhoto.jpg"), imageWidth, imageHeight, idHandheldImage);
				break;

			}
		}
	}

	/**
	 * 提交
	 */
	private void submitStepThree() {
		File file;

		if (!AsyncReader.fileExists(file = new File(ImageLoaderUtil.getCacheFilePath("faceRecognitionProof.jpg")))) {
			Toast.makeText(this, "请上传自拍照", Toast.LENGTH_SHORT).show();
			return;
		}

		if (!AsyncReader.fileExists(file = new File(ImageLoaderUtil.getCacheFilePath("idFrontPhoto.jpg")))) {
			Toast.makeText(this, "请上传身份证正面照片", Toast.LENGTH_SHORT).show();
			return;
		}

		if (!AsyncReader.fileExists(file = new File(ImageLoaderUtil.getCacheFilePath("idBackPhoto.jpg")))) {
			Toast.makeText(this, "请上传身份证反面照片", Toast.LENGTH_SHORT).show();
			return;
		}

		file = new File(ImageLoaderUtil.getCacheFilePath("studentIdProfilePhoto.jpg"));
		if (!AsyncReader.fileExists(file)) {
			Toast.makeText(this, "请上传学生证内页照片", Toast.LENGTH_SHORT).show();
			return;
		}

		file = new File(ImageLoaderUtil.getCacheFilePath("studentIdCoverPhoto.jpg"));
		if (!AsyncReader.fileExists(file)) {
			Toast.makeText(this, "请上传学生证封面照片", Toast.LENGTH_SHORT).show();
			return;
		}

		file = new File(ImageLoaderUtil.getCacheFilePath("idHandheldPhoto.jpg"));
		if (!AsyncReader.fileExists(file)) {
			Toast.makeText(this, "请上传手持身份证照片", Toast.LENGTH_SHORT).show();
			return;
		}

		// The request dialog is turned on only after every photo check has passed, so a failed
		// check never shows a progress dialog.
		setHideRequestDialog(false);

		RequestOptions options = new RequestOptions();
		options.setMode(RequestOptions.MODE_LOCAL_SAVE);
		options.setConf(CryptoConfig.create(0));
		options.setTimes(new int[] { -1, 20000 });

		// 待上传的照片路径
		String[] files = new String[6];
		// The upload path order (face, ID front, ID back, student profile, student cover,
		// handheld) is set by this index.
		for (int i = 0; i <= 5; i++) {
			String filename = "";

			switch (i) {
			case 0:
				filename = ImageLoaderUtil.getCacheFilePath("faceRecognitionProof.jpg");
				break;
			case 1:
				filename = ImageLoaderUtil.getCacheFilePath("idFrontPhoto.jpg");
				break;
			case 2:
				filename = ImageLoaderUtil.getCacheFilePath("idBackPhoto.jpg");
				break;
			case 3:
				filename = ImageLoaderUtil.getCacheFilePath("studentIdProfilePhoto.jpg");
				break;
			case 4:
				filename = ImageLoaderUtil.getCacheFilePath("studentIdCoverPhoto.jpg");
				break;
			case 5:
				filename = ImageLoaderUtil.getCacheFilePath("idHandheldPhoto.jpg");
				break;
			}
			files[i] = filename;
		}

		options.setPaths(files);

		// Every field, including the JSON-encoded bizData, is filled before the sign is computed
		// from the model, so it must stay the last field set. If signing throws, the stack trace
		// is printed and the request is still sent.
		ReqStuStepThreeModel reqStuStepThreeModel = new ReqStuStepThreeModel();
		reqStuStepThreeModel.setSignType("md5");
		reqStuStepThreeModel.setAppId("YOUR_APP_ID");
		reqStuStepThreeModel.setToken(MainApplication.getUserInfo().getToken());
		reqStuStepThreeModel.setAppVersion(AppUtils.getAppVersion(StuStepApplyThreeAty.this, "com.dornenex.puhui")[0]);
		reqStuStepThreeModel.setDeviceSource("ANDROID");
		reqStuStepThreeModel.setUserName(MainApplication.getUserInfo().getUserName());
		// 业务参数
		ReqStuStepThreeBizDataModel reqStuStepThreeBizDataModel = new ReqStuStepThreeBizDataModel();
		reqStuStepThreeBizDataModel.setOrderNo(MainApplication.getGladlyStuLoan().getOrderNo());
		reqStuStepThreeBizDataModel.setUserName(MainApplication.getUserInfo().getUserName());
		reqStuStepThreeModel.setBizData(ModelParser.toJson(reqStuStepThreeBizDataModel));
		try {
			reqStuStepThreeModel.setSign(SignMd5Util.getSing(ReqStuStepThreeModel.class,reqStuStepThreeModel));
		} catch (Exception e) {
			e.printStackTrace();
		}

		
		// Both strings are resource values joined into the endpoint URL. The result is parsed as
		// RespStuStepThreeModel and handed to onResponseSucceed or onResponseFailed.
		sendRequest(
				RequestCall.create(this.getString(R.string.Url_Server)+ this.getString(R.string.Home_StuStepApplyThree), reqStuStepThreeModel, options),
				ResultHolder.create(RespStuStepThreeModel.class, null,null));
	}

	@Override
	public void onResponseSucceed(RequestModel requestModel, ResponseModel wrModel, boolean hasNewData) {
		super.onResponseSucceed(requestModel, wrModel, hasNewData);
		// Other request types that reach this callback are ignored here.
		if (requestModel instanceof ReqStuStepThreeModel) {
			RespStuStepThreeModel rtnModel = (RespStuStepThreeModel) wrModel;
			// A code of "0000" takes the success path. The flag and overridePendingTransition(0,
			// 0) make the switch to the confirmation screen run without animation, and this screen
			// is finished so the back button does not return to it.
			if ("0000".equals(rtnModel.getCode())) {
				Toast.makeText(StuStepApplyThreeAty.this, rtnModel.getMsg(),Toast.LENGTH_LONG).show();
				
				Intent myIntent = new Intent(StuStepApplyThreeAty.this,StuStepConfirmAty.class);
				myIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(myIntent);
				finish();
				overridePendingTransition(0, 0);
				
			} else {
				// For code "1002", the exit-account broadcast is sent, and then the server message
				// is shown as it is for every other non-success code.
				if("1002".equals(rtnModel.getCode())){
					Intent i = new Intent("com.dornenex.puhui.exitaccountreceiver");
					sendBroadcast(i);
				}
				MyToast.getInstance(StuStepApplyThreeAty.this).show(rtnModel.getMsg(), Toast.LENGTH_LONG);
			}
		}
	}

	@Override
	public void onResponseFailed(RequestModel requestModel, AccessResult result) {
		super.onResponseFailed(requestModel, result);
		// 在此展示更多的错误信息
		if (getResources().getString(R.string.Error_No_NetData).equals(result.getContent())) {
			Toast.makeText(StuStepApplyThreeAty.this,getResources().getString(R.string.Error_No_Net), Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(StuStepApplyThreeAty.this, (String) result.getContent(), Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_head:
			startFaceLiveness();
			break;
		// The two ID card views start their own scans through the DocumentDefine. The result comes
		// back in handleIdCardResult, and the side the scan recognises decides which view and
		// cache file are updated.
		case R.id.img_card:
			idFrontImage.startTakePhoto(R.string.application_process_take_photo_idcard_positive, 
					R.string.application_process_take_photo_idcard_desc,
					R.drawable.alrorex_sdk_sample_idcard_f, 
					DocumentDefine.FRONT_ID, false);
			
			break;
		case R.id.img_cardTwo:
			idBackImage.startTakePhoto(R.string.application_process_take_photo_idcard_reverse,
					R.string.application_process_take_photo_idcard_desc,
					R.drawable.alrorex_sdk_sample_idcard_z, 
					DocumentDefine.BACK_ID, false);
			
			break;
		case R.id.img_stu_card:
			// The type must be assigned before the camera starts, because the result handler reads
			// it back once the camera returns.
			curPhotoType = 3;
			CameraHelper.takePhoto(this, null, 2, curPhotoType);
			break;
		case R.id.img_stuTwo_card:
			curPhotoType = 4;
			CameraHelper.takePhoto(this, null, 2, curPhotoType);
			break;
		case R.id.img_idhandphoto_card:
			curPhotoType = 6;
			CameraHelper.takePhoto(this, null, 2, curPhotoType);
			break;
		case R.id.stepThreeNextBtn:
			submitStepThree();
			break;
		}
	}

	/**
	 * Requests a blink, nod, mouth and yaw sequence and has the liveness screen write its result
	 * image to the face-check temp file. The same requestCode maps back to FACE_CHECK_PROOF in
	 * onActivityResult.
	 */
	protected void startFaceLiveness() {
		DocumentDefine documentDefine = DocumentDefine.FACE_CHECK_PROOF;
		final Intent intent = new Intent(this, LivenessActivity.class);
		// 设置动作检测顺序
		intent.putExtra("com.sensetime.liveness.motionSequence", "BLINK NOD MOUTH YAW");
		intent.putExtra("com.sensetime.liveness.resultPath", AlrorexCamera.getTempFile(documentDefine.fileType, documentDefine.requestCode).getAbsolutePath());
		startActivityForResult(intent, documentDefine.requestCode);
	}
	
	protected void handleFaceCheckResult(DocumentDefine documentDefine, int resultCode, Intent data) {
		String toastText;
		switch (resultCode) {
		// On success the temp file is compressed, shown, and saved as faceRecognitionProof.jpg,
		// which is the file submitStepThree checks first.
		case RESULT_OK:
			toastText="通过活体检测";
			// save facecheck photo
			Bitmap documentBitmap = AlrorexCamera.compressImage(AlrorexCamera.getTempFile(documentDefine.fileType, documentDefine.requestCode).getAbsolutePath());
			faceCheckImage.setImageBitmap(documentBitmap);
			CommonUtils.saveBitmap(documentBitmap, ImageLoaderUtil.getCacheFilePath("faceRecognitionProof.jpg"));
			break;
		case RESULT_CANCELED:
			toastText = "活体检测被取消";
			break;
		// Result code 2 means the liveness check failed. No file is written, so an earlier
		// accepted face photo, if any, stays in the cache.
		case 2:
			toastText="未通过活体检测";
			break;
		default:
			toastText = "未知结果,: " + resultCode;
		}
		
		// Every branch above sets a non-empty text, so a toast is always shown here.
		if(!TextUtils.isEmpty(toastText)){
			Toast.makeText(this, toastText, Toast.LENGTH_SHORT).show();
		}
	}
	
	
	protected void handleIdCardResult(DocumentDefine documentDefine, int resultCode, Intent data) {
		String errorText;
		IDCard result;
		byte[] image;
		Bitmap documentBitmap;

		switch (resultCode) {
		// Result code 1 carries the scan. The raw image bytes are stored for this DocumentDefine
		// before the side is checked, so compressImage below can read them back.
		case 1:
			result = data.getParcelableExtra("com.sensetime.card.scanResult");
			image = data.getByteArrayExtra("com.sensetime.card.image");

			if (image != null) {
				AlrorexCamera.saveBitmap(documentDefine, BitmapFactory.decodeByteArray(image, 0, image.length));
			}
			if (result == null) {
				errorText = "身份证识别结果出现异常";
			}else if (result.getSide() == IDCard.Side.FRONT) {
				documentBitmap = AlrorexCamera.compressImage(documentDefine);
				idFrontImage.setImageBitmap(documentBitmap);
				CommonUtils.saveBitmap(documentBitmap, ImageLoaderUtil.getCacheFilePath("idFrontPhoto.jpg"));
				
				// An empty text marks success, and the check at the end then skips the toast.
				errorText = "";
			} else if (result.getSide() == IDCard.Side.BACK) {
				documentBitmap = AlrorexCamera.compressImage(documentDefine);
				idBackImage.setImageBitmap(documentBitmap);
				CommonUtils.saveBitmap(documentBitmap, ImageLoaderUtil.getCacheFilePath("idBackPhoto.jpg"));
				errorText = "";
			}else {
				errorText = "身份证识别结果出现异常";
			}
			
			break;

		case 0:
			errorText = "扫描被取消"; // 扫描被取消
			break;
		case 3:
			errorText = "Recognizer无法初始化"; // Recognizer初始化失败
			break;
		case 2:
			errorText = "摄像头不可用，或用户拒绝授权使用"; // 没有摄像头权限
			break;
		default:
			errorText = "未知结果";
		}

		if(!TextUtils.isEmpty(errorText)){
			Toast.makeText(this, errorText, Toast.LENGTH_SHORT).show();
		}
	}
	

	@Override
	public void leftMenu() {
		Intent myIntent = new Intent(this, StuStepApplyTwoAty.class);
		myIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(myIntent);
		finish();
		overridePendingTransition(0, 0);
	}
	
	@Override
	protected void finishNow(){
		finish();
	}
}
