/*
 * Asks whether to stop the paused update download. Its confirm and cancel buttons call the static
 * StopUpdateListener and then dismiss. Because the listener is static, whichever one was set last
 * answers for every instance; DownloadDialog sets it just before creating the dialog.
 */
package com.dornenex.puhui.bases.update;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dornenex.puhui.R;

public class StopUpdateDialog extends AlertDialog implements View.OnClickListener {

	private Button okButton;
	private Button cancelButton;
	private View contentView;
	/** the context */
	private Context context;
	private static StopUpdateListener listener;

	public interface StopUpdateListener {
		void onConfirm();

		void onCancel();
	}

	/**
	 * The content is inflated here rather than in onCreate, so bindViews can attach click handlers
	 * before show.
	 */
	public StopUpdateDialog(Context context) {
		super(context);
		this.context = context;
		contentView = View.inflate(context,
				R.layout.versions_stop_up_dialog_layout_new, null);
		bindViews();
		this.setCancelable(false);
		this.setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(contentView);
	}

	private void bindViews() {
		okButton = (Button) contentView
				.findViewById(R.id.versions_up_stop_dialog_ok);
		cancelButton = (Button) contentView
				.findViewById(R.id.versions_up_stop_dialog_cancel);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	/**
	 * With a null listener, either button still closes the dialog.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.versions_up_stop_dialog_ok:
			if (listener != null) {
				listener.onConfirm();
			}
			break;
		case R.id.versions_up_stop_dialog_cancel:
			if (listener != null) {
				listener.onCancel();
			}
			break;
		default:
			break;
		}
		dismiss();
	}

	public static void setListener(StopUpdateListener listener) {
		StopUpdateDialog.listener = listener;
	}

}
