/*
 * Checks the server for a newer build and, when the entry for this build's channel is newer than
 * the installed version, shows a forced or optional update dialog that leads into DownloadDialog.
 * A caller takes the shared instance, may set a NoUpdateListener, then calls init. init stores the
 * context, prepares the save path and sends the version request. A successful reply stores the
 * entry list and posts to the handler, which runs checkVersion. The static saveDir, apkFileName
 * and latestVersionCode are read by DownloadDialog and UpdateInfoDialog, so init has to run before
 * either dialog is used.
 */
package com.dornenex.puhui.bases.update;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.solsato.BaseFramework.controllers.BaseApplication;
import com.solsato.BaseFramework.controllers.CachedNetService.RequestCall;
import com.solsato.BaseFramework.controllers.CachedNetService.RequestCallback;
import com.solsato.BaseFramework.controllers.CachedNetService.RequestOptions;
import com.solsato.BaseFramework.controllers.CachedNetService.ResultHolder;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.common.util.app.AppUtils;
import com.solsato.BaseFramework.libraries.common.util.crypto.CryptoConfig;
import com.solsato.BaseFramework.libraries.common.util.network.NetworkTypes;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.solsato.BaseFramework.libraries.database.DataSyncHandler;
import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.bases.newwork.reqmodel.RequestAppVersionUpdateModel;
import com.dornenex.puhui.bases.newwork.respmodel.RespAppVersionUpdateDataModel;
import com.dornenex.puhui.bases.newwork.respmodel.RespAppVersionUpdateModel;
import com.dornenex.puhui.bases.update.prefs.SharedPrefs;
import com.dornenex.puhui.bases.utils.SignMd5Util;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class AppUpdate  implements RequestCallback {

	private SharedPrefs prefs;
	private Context context;
	private ArrayList<RespAppVersionUpdateDataModel> updateList;
	private NoUpdateListener listener;
	private static AppUpdate instance = null;
	public static String latestVersionCode;
	public static String saveDir;
	public static String apkFileName;
	private static String appId;
	/**
	 * Set true when a successful reply arrives, and cleared by the no-update branch, by dismissing
	 * the optional dialog, or when init throws.
	 */
	private boolean updateAvailable;

	private RespAppVersionUpdateDataModel updateModel;
	/**
	 * Built with the looper of the thread that first calls getInstance, so checkVersion and the
	 * dialogs it opens run on that thread. Message 1, posted by onResponseSucceed, is the only one
	 * handled.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				checkVersion();
				break;
			}
		}
	};

	/**
	 * Lazily creates the single shared instance on its first call.
	 */
	public static AppUpdate getInstance() {
		if (instance == null) {
			instance = new AppUpdate();
		}
		return instance;
	}

	private AppUpdate() {

	}

	/**
	 * Handles every server entry whose channel name equals this build's channel_id string by
	 * comparing the installed versionCode with it. Example with support 6 and latest 9: installed
	 * 5 opens the forced dialog, installed 7 the optional one, and installed 9 takes the no-update
	 * branch. A non-numeric version string throws NumberFormatException, which skips that entry
	 * without calling the listener.
	 */
	private void checkVersion() {
		String channelId = context.getResources().getString(R.string.channel_id);
		for (RespAppVersionUpdateDataModel respModel : updateList) {
			//判断渠道Id确保取到对应渠道的版本号
			if (channelId.equals(respModel.getChannelName())) {
				try {
					PackageInfo packageInfo = context.getPackageManager()
							.getPackageInfo(context.getPackageName(), 0);
					int versionCode = packageInfo.versionCode;
					if (versionCode < Integer.parseInt(respModel
							.getSupportVersionCode())) {  //低于支持版本  强制更新
						updateModel = respModel;
						// Recorded before the dialog opens because UpdateInfoDialog and
						// DownloadThread read it when the user clicks.
						latestVersionCode = updateModel.getVersioncode();
						showUpdateDialog(true);
					} else if (versionCode < Integer.parseInt(respModel
							.getVersioncode())) {   //看到最新版本 选择性提示是否更新
						updateModel = respModel;
						latestVersionCode = updateModel.getVersioncode();
						showUpdateDialog(false);
					} else {
						updateModel = respModel;
						// Already up to date, so an APK left from an earlier download is removed
						// and a later download starts from an empty file, then the listener is
						// told there is nothing to install.
						File file = new File(saveDir + apkFileName);
						if (file.exists()) {
							file.delete();
                        }
                        if (listener != null) {
                            listener.onNoUpdate();
                        }
                        updateAvailable = false;
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
		}

	}


	/**
	 * 初始化
	 *
	 * @param context
	 * @param appId
	 */
	public void init(Context context, String appId) {
		// Sets the context and the static save path that every dialog in this package uses. appId
		// goes into the static field and to SharedPrefs.init.
		this.context = context;
		this.appId = appId;
		prefs = SharedPrefs.getInstance();
		prefs.init(context, appId);
		saveDir = getSavePath();
		// The leading slash lets the name be appended directly to saveDir.
		apkFileName = "/update.apk";
		try {
			// The request is skipped when the network type is "unknown". In that case, and when
			// init throws, no dialog and no listener call follow.
			if (!NetworkTypes.getNetworkType(context).equals("unknown")) {
				requestVersionUpdate();
			}
		} catch (Exception e) {
			e.printStackTrace();
			updateAvailable = false;
		}
	}


	/**
	 * @param isforceUpdate 是否强制更新
	 */
	private void showUpdateDialog(boolean isforceUpdate) {
		UpdateInfoDialog dialog = new UpdateInfoDialog(context,
				updateModel.getUpdateName(),
				(ArrayList<String>) updateModel.getUpdateViews());
		// Forced: the dialog cannot be cancelled, and its later button ends the whole process.
		if (isforceUpdate) {
			dialog.setMoreText("退出");
			dialog.setNowText("立即更新");
			dialog.setCancelable(false);
			dialog.show();
			// The listener is set after show but is only read when a button is clicked, so this
			// order still works.
			dialog.setListener(new UpdateInfoDialog.UpdateDialogListener() {

				@Override
				public void onUpdateNow() {
					DownloadDialog downloadDialog = new DownloadDialog(context);
					downloadDialog.setDownloadUrl(updateModel.getUrl().trim());
					downloadDialog.setForceUpdate(true);
					downloadDialog.show();
				}

				@Override
				public void onLater() {
					System.exit(0);
				}


			});

		} else {
			dialog.setMoreText("稍后再说");
			dialog.setNowText("立即更新");
			// Optional: cancelling is turned back on, overriding the non-cancelable default from
			// UpdateInfoDialog's constructor.
			dialog.setCancelable(true);
			dialog.show();
			dialog.setListener(new UpdateInfoDialog.UpdateDialogListener() {

				@Override
				public void onUpdateNow() {
					DownloadDialog downloadDialog = new DownloadDialog(context);
					downloadDialog.setDownloadUrl(updateModel.getUrl().trim());
					downloadDialog.setForceUpdate(false);
					downloadDialog.show();
				}

				@Override
				public void onLater() {
					// Later stores the offered server version code under "oldVersion" in
					// SharedPrefs.
					int oldServerVision = Integer.parseInt(updateModel
							.getVersioncode());
					prefs.saveInt("oldVersion", oldServerVision);
				}

			});
			// Any dismissal, whether by either button or by back, clears updateAvailable.
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					updateAvailable = false;
				}
			});
		}
	}

	/**
	 * Builds the signed version request and sends it with this object as the callback, so the
	 * reply arrives in onResponseSucceed or onResponseFailed.
	 */
	private void requestVersionUpdate() {
		RequestOptions options = new RequestOptions();
		options.setMode(RequestOptions.MODE_LOCAL);
		options.setConf(CryptoConfig.create(0));
		options.setTimes(new int[] { -1, 8000 });

		RequestAppVersionUpdateModel requestModel = new RequestAppVersionUpdateModel();
		requestModel.setSignType("md5");
		requestModel.setClientType("ANDROID");
		requestModel.setUserName(MainApplication.getUserInfo().getUserName());
		requestModel.setAppVersion(AppUtils.getAppVersion(context,
				"com.dornenex.puhui")[0]);
		requestModel.setDeviceSource("ANDROID");
		try {
			// The sign is computed after every other field is set, so it covers all of them. If
			// signing throws, the request is still sent without a sign.
			requestModel.setSign(SignMd5Util.getSing(
					RequestAppVersionUpdateModel.class, requestModel));
		} catch (Exception e) {
			e.printStackTrace();
		}

		BaseApplication.sendRequest(
				this,
				RequestCall.create(context.getString(R.string.Url_Server)
						+ context.getString(R.string.version), requestModel,
						options), ResultHolder.create(RespAppVersionUpdateModel.class, null,
						null));
	}

	@Override
	public void onPreExecute(String streamKey, RequestModel requestModel) {

	}

	@Override
	public void onResponseSucceed(RequestModel requestModel,
			ResponseModel responseModel, boolean fromCache) {
		// Only replies to the version request are handled, and only when the code is "0000". Any
		// other code, like onResponseFailed, shows nothing and does not call the listener.
		if (requestModel instanceof RequestAppVersionUpdateModel) {
			RespAppVersionUpdateModel respModel = (RespAppVersionUpdateModel) responseModel;
			if ("0000".equals(respModel.getCode())) {
				updateAvailable = true;
				updateList = (ArrayList<RespAppVersionUpdateDataModel>) respModel
						.getData();
				// Posted to the handler rather than called directly, so checkVersion runs on the
				// handler's thread.
				handler.sendEmptyMessage(1);
			}
		}
	}

	@Override
	public void onResponseFailed(RequestModel requestModel, AccessResult result) {

	}

	@Override
	public void onPostExecute(String streamKey, RequestModel requestModel, boolean fromDb, boolean isCancelled) {

	}

	@Override
	public void onLocalModifyCacheSucceed(
			Class<? extends ResponseModel> responseModelCls,
			DataSyncHandler dataSyncHandler, DBAccessResult result) {

	}

	@Override
	public void onLocalModifyCacheFailed(
			Class<? extends ResponseModel> responseModelCls,
			DataSyncHandler dataSyncHandler, DBAccessResult result) {

	}

	public interface NoUpdateListener {
		void onNoUpdate();
	}
	/**
	 * Called from checkVersion only when the installed build is not older than the matching
	 * entry's latest version.
	 */
	public void setListener(NoUpdateListener listener) {
		this.listener = listener;
	}

	// 获取文件保存路径
	private String getSavePath() {
		// Uses the app's external files directory when storage is mounted and not removable.
		// Otherwise a single manufacturer, brand and model match gets the fixed "/udisk" path, and
		// every other device gets the internal files directory. The directory is not created here;
		// DownloadThread creates it.
		String filedir;
		File extDir = context.getExternalFilesDir(null);
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)
				&& !Environment.isExternalStorageRemovable()
				&& (extDir != null)) {
			filedir = extDir.getAbsolutePath().concat("/update");
		} else {
			boolean isSpecialDevice = false;
			Map<String, String> deviceInfo = new LinkedHashMap<>();
			AppUpdate.this.collectDeviceInfo(deviceInfo);
			String manufacturer = deviceInfo.get("MANUFACTURER");
			String brand = deviceInfo.get("BRAND");
			String model = deviceInfo.get("MODEL");
			// Coolpad 8190
			if (manufacturer != null && manufacturer.equals("YuLong")
					&& brand != null && brand.equals("Coolpad") && model != null
					&& model.equals("8190")) {
				isSpecialDevice = true;
			}
			if (isSpecialDevice) {
				filedir = "/udisk";
			} else {
				filedir = context.getFilesDir().getAbsolutePath()
						.concat("/update");
			}
		}
		return filedir;
	}

	/**
	 * Starts a chmod process and returns without waiting for it; a failure to start is only
	 * logged.
	 */
	public static void chmod(String permission, String path) {
		String[] command = { "chmod", permission, path };
		ProcessBuilder pb = new ProcessBuilder(command);

		try {
			pb.start();
		} catch (IOException ioException) {
			android.util.Log.e("AppUpdate",
					android.util.Log.getStackTraceString(ioException));
		}
	}

	/**
	 * Reads Build's static fields by reflection and copies only MANUFACTURER, BRAND and MODEL into
	 * the map as strings. A field that fails to read is logged and skipped.
	 */
	private void collectDeviceInfo(Map<String, String> infos) {
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				String name = field.getName();
				if (name.equals("MANUFACTURER") || name.equals("BRAND")
						|| name.equals("MODEL")) {
					Object value = field.get(null);
					infos.put(name, value.toString());
				}
			} catch (Exception e) {
				android.util.Log.e("AppUpdate",
						android.util.Log.getStackTraceString(e));
			}

		}
	}

}
