/*
 * Shows a full-window progress dialog that downloads the update APK on a background thread into
 * AppUpdate.saveDir plus apkFileName, then opens the system installer. A partial file is resumed
 * with an HTTP Range request. A finished file is installed only when its package name and signing
 * certificates match the running app; otherwise it is deleted and an error is shown. The worker
 * thread reports through a Handler to the dialog's thread, and stops when the downloading flag is
 * cleared or when downloadThread no longer points at it. setDownloadUrl and setForceUpdate must be
 * called before show, because onCreate starts the download.
 */
package com.dornenex.puhui.bases.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solsato.BaseFramework.libraries.common.util.log.DebugLogger;
import com.solsato.BaseFramework.libraries.common.util.network.NetworkTypes;
import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.update.prefs.SharedPrefs;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

public class DownloadDialog extends AlertDialog implements Handler.Callback,
		View.OnClickListener {

	/**
	 * The key of title text content
	 */
	private final String KEY_TITLE = "titleTxtContent";
	/**
	 * The key of close text content
	 */
	private final String KEY_CLOSE = "closeBtnContent";
	/**
	 * The key of downLoadUrl text content
	 */
	private final String KEY_URL = "downLoadUrl";
	/**
	 * The key of maxProgress value
	 */
	private final String KEY_MAX = "maxProgress";
	/**
	 * The key of progress value
	 */
	private final String KEY_PROGRESS = "progress";
	/**
	 * DownloadDialog title text view
	 */
	private TextView titleView;
    private TextView errorView;
	/**
	 * DownloadDialog closebtn
	 */
	private Button actionButton;
	/**
	 * DownloadDialog progress bar
	 */
	private ProgressBar progressBar;
	/**
	 * DownloadDialog title text
	 */
	private String titleText;
	/**
	 * DownloadDialog close text
	 */
	private String closeText;
	/**
	 * DownloadDialog downloadUrl
	 */
	private String downloadUrl;
	/**
	 * DownloadDialog maxProgress
	 */
	private int maxProgress = 100;
	/**
	 * Percent done, written by DownloadThread and shown by handleMessage.
	 */
	private int progress;
	/**
	 * DownloadDialog download mark
	 */
	private boolean downloading = true;
	/**
	 * Only the thread this field points at may keep writing the file or report its result.
	 * Replacing the field, as retry and resume do, makes an older thread leave its loop after its
	 * current chunk.
	 */
	private volatile DownloadThread downloadThread;
	/**
	 * Bound to the looper of the thread that constructs the dialog, so handleMessage can update
	 * views.
	 */
	private Handler handler = new Handler(this);
	private final int msgProgress = 1;
	private final int msgDone = 2;
	private final int msgError = 3;
	private boolean forceUpdate;
	private Context context;

	/**
	 * Every message first resets the button to Cancel with no tag, and a null tag makes onClick
	 * treat the button as cancel. The error case sets the "ContinueDownload" tag instead, so the
	 * next click starts a new download thread.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		actionButton.setText(getContext().getString(R.string.cancel));
		actionButton.setTag(null);
		switch (msg.what) {
			case msgProgress:
				errorView.setText(context.getString(R.string.DownloadLoading) + progress + "%");
				progressBar.setProgress(progress);
				break;
			// The bar is forced to 100, the installer opens the verified path carried in msg.obj,
			// and the dialog is dismissed.
			case msgDone:
				errorView.setText(context.getString(R.string.DownloadComplete));
				progress = 100;
				progressBar.setProgress(progress);
				File file = new File((String) msg.obj);
				installApk(file);
				dismiss();
			case msgError:
				errorView.setVisibility(View.VISIBLE);
				actionButton.setText(context.getString(R.string.Continue));
				actionButton.setTag("ContinueDownload");
				errorView.setText(context.getString(R.string.CheckTheNetwork));
				break;
		}
		return true;
	}

	/**
	 * Opens the APK through an ACTION_VIEW intent with the package-archive MIME type. NEW_TASK
	 * lets the activity start from a non-activity context.
	 */
	protected void installApk(File file) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		getContext().startActivity(intent);
	}

	/**
	 * Runs on show: it sets the layout, restores state and starts the first download thread at
	 * once. setCancelable(false) here overrides whatever setForceUpdate set earlier.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.version_updating_dialog_new);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		this.setCancelable(false);
		this.setCanceledOnTouchOutside(false);
		initViews();
		restoreState(savedInstanceState);
		downloadThread = new DownloadThread();
		downloadThread.start();
	}

	/**
	 * Collects the title, button text, URL and progress into a bundle whose keys match
	 * restoreState.
	 */
	public Bundle onSaveInstanceState() {
		Bundle bundle = new Bundle();
		bundle.putString(KEY_TITLE, titleText);
		bundle.putString(KEY_CLOSE, closeText);
		bundle.putString(KEY_URL, downloadUrl);
		bundle.putInt(KEY_MAX, maxProgress);
		bundle.putInt(KEY_PROGRESS, progress);
		return bundle;
	}

	/**
	 * Null texts leave the layout's text in place, and a maxProgress of 0 keeps the bar's current
	 * maximum.
	 */
	private void restoreState(Bundle bundle) {
		if (bundle != null) {
			titleText = bundle.getString(KEY_TITLE);
			closeText = bundle.getString(KEY_CLOSE);
			downloadUrl = bundle.getString(KEY_URL);
			maxProgress = bundle.getInt(KEY_MAX);
			progress = bundle.getInt(KEY_PROGRESS);
		}
		if (titleText != null)
			titleView.setText(titleText);
		if (closeText != null)
			actionButton.setText(closeText);
		if (maxProgress != 0)
			progressBar.setMax(maxProgress);
		progressBar.setProgress(progress);
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.version_updating_dialog_title);
		actionButton = (Button) findViewById(R.id.version_updating_dialog_btn);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		errorView = (TextView) findViewById(R.id.tv_downloadexception);
		actionButton.setOnClickListener(this);
	}

	/**
	 * In optional mode any key press stops the download loop at its next chunk and leaves the
	 * partial file for a later resume. In forced mode the download keeps running.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (!forceUpdate) {
			downloading = false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * With no network only a message is shown. A tagged button, left by an error, starts a new
	 * thread that resumes from the partial file. Otherwise forced mode exits the process, while
	 * optional mode pauses the download and asks through StopUpdateDialog: confirm dismisses this
	 * dialog, and cancel starts a new thread with downloading set back to true.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.version_updating_dialog_btn:
			if (NetworkTypes.getNetworkType(getContext()).equals("unknown")) {
				DebugLogger.showMessage(context,
						context.getString(R.string.NetworkError), false);
			} else {
				if (actionButton.getTag() != null) {
					downloadThread = new DownloadThread();
					downloadThread.start();
				} else {
					if (forceUpdate) {
						System.exit(0);
					}
					downloading = false;
					// The listener is static on StopUpdateDialog, so it is set before that dialog
					// is created and replaces any earlier one.
					StopUpdateDialog.setListener(new StopUpdateDialog.StopUpdateListener() {
						@Override
						public void onConfirm() {
							dismiss();
							downloading = false;
						}

						@Override
						public void onCancel() {
							downloadThread = new DownloadThread();
							downloading = true;
							downloadThread.start();
						}
					});
					StopUpdateDialog dialog = new StopUpdateDialog(context);
					dialog.show();
				}
			}
			break;

		default:
			break;
		}

	}

	public DownloadDialog(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * File.mkdir creates only the last path element, so each parent must already exist; a failed
	 * mkdir is not reported.
	 */
	public static void createDirs(String[] paths) {
		for (int i = 0; i < paths.length; i++) {
			File file = new File(paths[i]);
			if (!file.exists()) {
				file.mkdir();
			}
		}
	}

	/**
	 * True only when the archive parses, carries signatures, declares this app's package name, and
	 * has a certificate set equal to the installed one. Comparing HashSets ignores order. Example:
	 * an APK of the same package signed with another key returns false.
	 */
	private boolean isSignedLikeThisApp(File apk) {
		PackageManager pm = context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(),
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0
				|| !context.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			if (installed.signatures == null) {
				return false;
			}
			return new HashSet<>(Arrays.asList(installed.signatures))
					.equals(new HashSet<>(Arrays.asList(archive.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Opens a separate connection just to read the length header. getContentLength gives -1 when
	 * the server sends none, which fails the caller's known-size checks.
	 */
	private long getContentLength(String downloadUrl) throws IOException {
		URL url = new URL(downloadUrl);
		HttpURLConnection connection = (HttpURLConnection) url
				.openConnection();
		try {
			connection.connect();
			return connection.getContentLength();
		} finally {
			connection.disconnect();
		}
	}

	private class DownloadThread extends Thread {
		@Override
		public void run() {
			// Records the version being downloaded under ApkUpdate_ServerVersion. UpdateInfoDialog
			// compares it with the next offered version to decide whether the partial file may be
			// kept.
			SharedPrefs prefs = SharedPrefs.getInstance();
			prefs.saveString("ApkUpdate_ServerVersion",
					AppUpdate.latestVersionCode);
			HttpURLConnection connection = null;
			// With no URL set, nothing happens, not even an error message.
			if (downloadUrl != null && !"".equals(downloadUrl)) {
				RandomAccessFile fos = null;
				File tempFile = null;
				InputStream is = null;
				createDirs(new String[] { AppUpdate.saveDir });
				// chmod is applied only when the save directory path does not contain "Android".
				if (!AppUpdate.saveDir.contains("Android")) {
					DebugLogger.log("VersionUpdatingDialog",
							"! Android  1");
					AppUpdate.chmod("701", AppUpdate.saveDir);
				}
				String datePath = AppUpdate.saveDir
						+ AppUpdate.apkFileName;
				tempFile = new File(datePath);
				try {
					// Checked before requesting. A local file larger than a known server size is
					// deleted and restarted from 0. An equal size counts as complete, so the file
					// is installed at once if it verifies and deleted otherwise. A smaller file is
					// resumed. Example: server 10,000,000 bytes and local 4,000,000 sends Range
					// bytes=4000000- and writes from offset 4,000,000.
					long serverFileSize = getContentLength(downloadUrl);
					long localFileSize = tempFile.length();
					if (serverFileSize >= 0 && localFileSize > serverFileSize) {
						String laterNamePath = AppUpdate.saveDir
								+ AppUpdate.apkFileName;
						tempFile = new File(laterNamePath);
						if (tempFile.exists()) {
							tempFile.delete();
							localFileSize = 0;
						}
					} else if (localFileSize == serverFileSize) {
						if (isSignedLikeThisApp(tempFile)) {
							handler.sendMessage(handler.obtainMessage(msgDone,
									tempFile.getAbsolutePath()));
							return;
						}
						tempFile.delete();
						localFileSize = 0;
					}
					URL url = new URL(downloadUrl);
					connection = (HttpURLConnection) url.openConnection();
					connection.setConnectTimeout(8000);
					// 设置断点续传的开始位置
					connection.setRequestProperty("Range", "bytes="
							+ localFileSize + "-");
					connection.connect();

					is = connection.getInputStream();
					BufferedInputStream bis = new BufferedInputStream(is);
					String absolutePath = tempFile.getAbsolutePath();
					fos = new RandomAccessFile(absolutePath, "rw");
					fos.seek(localFileSize);
					int length = -1;
					byte[] buffer = new byte[1024];
					// The timer starts at 0, so the first chunk always posts a progress message,
					// then at most one is posted every 500 ms.
					long timer = 0;
					while ((length = bis.read(buffer)) != -1) {
						// The flag and the current thread are checked once per chunk, after the read
						// but before the write.
						if (!downloading || downloadThread != this)
							break;
						localFileSize += length;
						if ((System.currentTimeMillis() - timer) > 500) {
							handler.sendEmptyMessage(msgProgress);
							timer = System.currentTimeMillis();
						}
						fos.write(buffer, 0, length);
						// Example: 5,000,000 of 10,000,000 bytes gives 50. An unknown or zero
						// server size leaves progress unchanged.
						if (serverFileSize > 0)
							progress = (int) (((float) localFileSize / (float) serverFileSize) * 100);
					}
					// A cancelled or replaced download skips verification and keeps the partial
					// file for a later resume.
					if (downloading && downloadThread == this) {
						if (!tempFile.getPath().contains("Android")) {
							AppUpdate.chmod("604", tempFile.getPath());
							DebugLogger
									.log("VersionUpdatingDialog",
											"! Android  2");
						}
						if (serverFileSize > 0)
							progress = (int) (((float) localFileSize / (float) serverFileSize) * 100);
						// A file failing the signature check is deleted before the error is
						// posted, so the next try starts from zero.
						if (isSignedLikeThisApp(tempFile)) {
							handler.sendMessage(handler.obtainMessage(msgDone,
									tempFile.getAbsolutePath()));
						} else {
							tempFile.delete();
							handler.sendMessage(handler.obtainMessage(msgError));
						}
					}
				} catch (Exception e) {
					// Any failure, including an 8-second connect timeout or a malformed URL, posts
					// msgError and leaves the partial file in place.
					handler.sendMessage(handler.obtainMessage(msgError));
				} finally {
					try {
						if (is != null)
							is.close();
						if (fos != null)
							fos.close();
						if (connection != null)
							connection.disconnect();
					} catch (Exception e) {
						DebugLogger.log("VersionUpdatingDialog",
								Log.getStackTraceString(e));
					}
				}
			}
		}
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	/**
	 * Forced mode makes the dialog non-cancelable, keeps the download running on key presses and
	 * makes the button exit the app.
	 */
	public void setForceUpdate(boolean forceUpdate) {
		if (forceUpdate) {
			this.setCancelable(false);
		} else {
			this.setCancelable(true);
		}
		this.forceUpdate = forceUpdate;
	}
}
