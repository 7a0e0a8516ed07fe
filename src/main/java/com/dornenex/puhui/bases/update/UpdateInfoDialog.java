/*
 * Shows an update's title and its list of change lines, with a later button and an update-now
 * button. Both buttons dismiss the dialog and then call the UpdateDialogListener. Button texts
 * from setMoreText and setNowText are applied in onCreate, so they must be set before show, while
 * the listener is read only at click time. Update-now also removes a cached APK that was
 * downloaded for a different server version.
 */
package com.dornenex.puhui.bases.update;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.update.prefs.SharedPrefs;

import java.io.File;
import java.util.ArrayList;

public class UpdateInfoDialog extends AlertDialog {

	private String updateName;
	private UpdateDialogListener listener;
	private TextView titleView;
	private Button moreButton;
	private Button nowButton;
	private ListView listView;
	private String moreText;
	private String nowText;
	private RelativeLayout contentLayout;
	private UpdateContentAdapter adapter;
	/** the context */
	private Context context;

	/**
	 * Non-cancelable by default; AppUpdate turns cancelling back on for optional updates.
	 */
	public UpdateInfoDialog(Context context, String updateName,
			ArrayList<String> list) {
		super(context);
		this.updateName = updateName;
		this.context = context;
		adapter = new UpdateContentAdapter(context, list);
		this.setCancelable(false);
		this.setCanceledOnTouchOutside(false);
	}

	public interface UpdateDialogListener {
		void onUpdateNow();

		void onLater();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.version_up_dialog_layout_new_update);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		moreButton = (Button) findViewById(R.id.versions_up_dialog_more);
		nowButton = (Button) findViewById(R.id.versions_up_dialog_now);
		titleView = (TextView) findViewById(R.id.versions_up_dialog_titel);
		listView = (ListView) findViewById(R.id.versions_up_dialog_listview);

		if (nowText != null) {
			nowButton.setText(nowText);
		}
		if (moreText != null) {
			moreButton.setText(moreText);
		}
		titleView.setText(updateName);
		listView.setAdapter(adapter);
		bindListeners();
		contentLayout = (RelativeLayout) findViewById(R.id.versions_up_dialog_ly);
		// Slides the content up from 500 pixels below its place over 400 ms and keeps the final
		// position.
		Animation translateAnimation = new TranslateAnimation(0f,
				0f, 500f, 0f);
		translateAnimation.setDuration(400);
		translateAnimation.setFillAfter(true);
		contentLayout.startAnimation(translateAnimation);
	}

	private void bindListeners() {

		moreButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (listener != null) {
					listener.onLater();
				}
			}
		});

		nowButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: a stored "12" with latestVersionCode "13" deletes the old file so
				// DownloadThread starts fresh, while a stored "13" keeps it for resuming. With
				// nothing stored, the file is kept.
				String oldVersion = SharedPrefs.getInstance().getString(
						"ApkUpdate_ServerVersion");
				if (!TextUtils.isEmpty(oldVersion)) {
					int oldServerVision = Integer.parseInt(oldVersion);
					if (oldServerVision != Integer
							.parseInt(AppUpdate.latestVersionCode)) {
						File file = new File(AppUpdate.saveDir
								+ AppUpdate.apkFileName);
						if (file.exists()) {
							file.delete();
						}
					}
				}
				dismiss();
				if (listener != null) {
					listener.onUpdateNow();
				}
			}
		});
	}

	public void setListener(UpdateDialogListener listener) {
		this.listener = listener;
	}

	public void setMoreText(String moreText) {
		this.moreText = moreText;
	}

	public void setNowText(String nowText) {
		this.nowText = nowText;
	}

	/**
	 * Inflates a fresh row for every position without reusing convertView, and shows the string at
	 * that index from the list given to the constructor.
	 */
	private class UpdateContentAdapter extends ArrayAdapter<String> {

		private ArrayList<String> list;

		public UpdateContentAdapter(Context context, ArrayList<String> list) {
			super(context, R.layout.version_up_dialog_layout_new, list);
			this.list = list;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(getContext(),
					R.layout.version_up_dialog_item_new, null);
			TextView textView = (TextView) view
					.findViewById(R.id.version_up_dialog_content_txt);
			textView.setText(list.get(position));
			return view;
		}
	}
}
