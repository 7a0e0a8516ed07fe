/*
 * Builds an AlertDialog from the take-photo layout, filling in a title, a description and a
 * picture, and forwards a tap on the photo row to the public takephoto callback. The two overloads
 * differ only in taking string resource ids or CharSequence text. isCreateDialog decides whether
 * the dialog is cancelable. The callback is read at tap time, so it can be assigned after the
 * dialog is created or shown.
 */
package co.alrorex.comm.witget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.alrorex.sdk.R;

public class TackPhotoDialog {
	private ImageView iv_dtp_pic;
	private LinearLayout ll_dtp_tackphoto;
	/**
	 * Must be set before the user taps the row; if it is still null at that moment the click
	 * throws NullPointerException.
	 */
	public TakePhotoImpi takephoto;

	public AlertDialog createTackPhotoDialog(Context context, int title,
			int desc, int pic, boolean isCreateDialog) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.alrorex_sdk_layout_dialog_take_photo, null);
		TextView tv_dtp_title = (TextView) view.findViewById(R.id.tv_dtp_title);
		TextView tv_dtp_desc = (TextView) view.findViewById(R.id.tv_dtp_desc);
		// Kept in a field that each build overwrites; the click handler reads the field, so it
		// passes the row of the most recent build.
		ll_dtp_tackphoto = (LinearLayout) view
				.findViewById(R.id.ll_dtp_tackphoto);
		iv_dtp_pic = (ImageView) view.findViewById(R.id.iv_dtp_pic);
		iv_dtp_pic.setImageResource(pic);
		ll_dtp_tackphoto.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				takephoto.takephoto(ll_dtp_tackphoto);
			}
		});
		tv_dtp_title.setText(title);
		tv_dtp_desc.setText(desc);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// isCreateDialog only sets cancelability; the dialog is created either way.
		builder.setView(view).setCancelable(isCreateDialog);
		return builder.create();
	}
	
	public AlertDialog createTackPhotoDialog(Context context, CharSequence title,
			CharSequence desc, int pic, boolean isCreateDialog) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.alrorex_sdk_layout_dialog_take_photo, null);
		TextView tv_dtp_title = (TextView) view.findViewById(R.id.tv_dtp_title);
		TextView tv_dtp_desc = (TextView) view.findViewById(R.id.tv_dtp_desc);
		ll_dtp_tackphoto = (LinearLayout) view
				.findViewById(R.id.ll_dtp_tackphoto);
		iv_dtp_pic = (ImageView) view.findViewById(R.id.iv_dtp_pic);
		iv_dtp_pic.setImageResource(pic);
		ll_dtp_tackphoto.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				takephoto.takephoto(ll_dtp_tackphoto);
			}
		});
		tv_dtp_title.setText(title);
		tv_dtp_desc.setText(desc);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(view).setCancelable(isCreateDialog);
		return builder.create();
	}
}
