/*
 * Binds loan application models to list rows of fixed 142.5 dp height that show a product logo,
 * name, creation time, a status label and coloured badge, the applied amount, and the loan term
 * and loaned amount. The status string drives three things: the label text through the caller's
 * statusLabels map, the badge background in setStatusBackground, and whether term and amount are
 * shown, via isRepayingOrSettled. Logos load through the shared ImageLoader, with a default logo
 * when a path is missing or loading fails.
 */
package com.dornenex.puhui.models.personalcenter.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.utils.ViewHolder;
import com.dornenex.puhui.models.makemoney.image.BitmapImageLoadingListener;
import com.dornenex.puhui.models.personalcenter.network.resmodel.RespDataMyLoanModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

public class LoanAdapter extends BaseAdapter {

	private Context context;

	private List<RespDataMyLoanModel> loans;

	/**
	 * Maps a status code such as REPAYING to the text shown in the status label. The caller
	 * supplies it and so decides the wording.
	 */
	private Map<String, String> statusLabels;

	private LayoutInflater inflater;

	/**
	 * Shared by all logo loads: cached in memory and on disk, decoded as RGB_565, and falling back
	 * to myloan_logo_worker when a load fails.
	 */
	private DisplayImageOptions displayOptions;

	public LoanAdapter(Context context, List<RespDataMyLoanModel> loans,
			Map<String, String> statusLabels) {
		this.context = context;
		this.loans = loans;
		this.statusLabels = statusLabels;
		this.inflater = LayoutInflater.from(context);
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.myloan_logo_worker).cacheInMemory(
						true).cacheOnDisk(true).bitmapConfig(
						Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return loans.size();
	}

	@Override
	public Object getItem(int position) {
		return loans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RespDataMyLoanModel loan = loans.get(position);

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.myloan_item, null);
			// 142.5 dp is converted to pixels for the screen and then truncated by the int cast,
			// e.g. at density 3.0 it is 427.5 and becomes 427 px.
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(
							TypedValue.COMPLEX_UNIT_DIP, (float) 142.5,
							context.getResources().getDisplayMetrics())));
		}

		ImageView imgLogo = ViewHolder.get(convertView,
				R.id.img_myloan_logo);
		if (!TextUtils.isEmpty(loan.getLogoPath())) {
			ImageLoader.getInstance().displayImage(loan.getLogoPath(), imgLogo,
					displayOptions, new BitmapImageLoadingListener(imgLogo));
		} else {
			// Cancels any display task still pending for this recycled ImageView, so a logo
			// requested for an earlier loan cannot overwrite the default drawable set on the next
			// line.
			ImageLoader.getInstance().cancelDisplayTask(imgLogo);
			imgLogo.setImageResource(R.drawable.myloan_logo_worker);
		}

		TextView txtProductName = ViewHolder.get(convertView,
				R.id.txt_myloan_name);
		txtProductName.setText(loan.getProductName());

		TextView txtLoanDate = ViewHolder.get(convertView, R.id.tv_loan_date);
		txtLoanDate.setText(loan.getCreateTime());

		RelativeLayout rlStatusBg = ViewHolder.get(convertView,
				R.id.rl_loan_status_bg);
		setStatusBackground(rlStatusBg, loan);

		TextView txtStatus = ViewHolder.get(convertView, R.id.txt_loan_status);
		// A status missing from statusLabels yields null from the map lookup, so the label shows
		// no text.
		txtStatus.setText(statusLabels.get(loan.getStatus()));

		TextView txtApplyAmount = ViewHolder.get(convertView,
				R.id.txt_apply_amount);
		setApplyAmount(txtApplyAmount, loan);

		TextView txtLoanTerm = ViewHolder.get(convertView,
				R.id.txt_refund_date);
		setLoanTerm(txtLoanTerm, loan);

		TextView txtLoanAmount = ViewHolder.get(convertView,
				R.id.txt_real_amount);
		setLoanAmount(txtLoanAmount, loan);

		return convertView;
	}

	private void setStatusBackground(RelativeLayout rlStatusBg,
			RespDataMyLoanModel loan) {
		// Each flag groups the statuses that share a badge colour. Because status equals at most
		// one string, at most one flag ends up true, and the else-if chain below picks its
		// drawable.
		boolean radioOne = false;
		boolean radioTwo = false;
		boolean radioThree = false;
		boolean radioFour = false;
		boolean radioFive = false;
		boolean radioSix = false;

		String status = loan.getStatus();
		if ("APPLYING".equals(status) || "REJECT".equals(status)
				|| "RETREAT".equals(status)) {
			radioOne = true;
		}
		if ("TOAUDIT".equals(status) || "APPROVAL".equals(status)
				|| "WAITMONEY".equals(status)) {
			radioTwo = true;
		}
		if ("AUTHING".equals(status)) {
			radioThree = true;
		}
		if ("REPAYING".equals(status)) {
			radioFour = true;
		}
		if ("OVERDUE".equals(status)) {
			radioFive = true;
		}
		if ("SETTLED".equals(status)) {
			radioSix = true;
		}

		// Gray is for APPLYING, REJECT and RETREAT; pink for TOAUDIT, APPROVAL and WAITMONEY; blue
		// for AUTHING; orange for REPAYING; red for OVERDUE; green for SETTLED. A status outside
		// these sets gets no background here.
		if (radioOne) {
			rlStatusBg.setBackgroundResource(R.drawable.myloan_status_bg_gray);
		} else if (radioTwo) {
			rlStatusBg.setBackgroundResource(R.drawable.myloan_status_bg_pink);
		} else if (radioThree) {
			rlStatusBg.setBackgroundResource(R.drawable.myloan_status_bg_blue);
		} else if (radioFour) {
			rlStatusBg.setBackgroundResource(R.drawable.myloan_status_bg_orange);
		} else if (radioFive) {
			rlStatusBg.setBackgroundResource(R.drawable.myloan_status_bg_red);
		} else if (radioSix) {
			rlStatusBg.setBackgroundResource(R.drawable.myloan_status_bg_green);
		}
	}

	/**
	 * The applied amount is shown for every status, always in #eb2a4a.
	 */
	private void setApplyAmount(TextView txtApplyAmount, RespDataMyLoanModel loan) {
		txtApplyAmount.setText(loan.getApplyAmt());
		txtApplyAmount.setTextColor(Color.parseColor("#eb2a4a"));
	}

	/**
	 * The term is shown only once a loan is repaying or settled. For any other status, including
	 * null, the row shows -- in #cccccc, and the colour is set every time because rows are
	 * recycled.
	 */
	private void setLoanTerm(TextView txtLoanTerm, RespDataMyLoanModel loan) {
		if (isRepayingOrSettled(loan)) {
			txtLoanTerm.setText(loan.getLoanTerm());
			txtLoanTerm.setTextColor(Color.parseColor("#333333"));
		} else {
			txtLoanTerm.setText("--");
			txtLoanTerm.setTextColor(Color.parseColor("#cccccc"));
		}
	}

	/**
	 * Follows the same rule as setLoanTerm: the loaned amount appears in #eb2a4a only for REPAYING
	 * or SETTLED, otherwise -- in #cccccc.
	 */
	private void setLoanAmount(TextView txtLoanAmount, RespDataMyLoanModel loan) {
		if (isRepayingOrSettled(loan)) {
			txtLoanAmount.setText(loan.getLoanAmt());
			txtLoanAmount.setTextColor(Color.parseColor("#eb2a4a"));
		} else {
			txtLoanAmount.setText("--");
			txtLoanAmount.setTextColor(Color.parseColor("#cccccc"));
		}
	}

	/**
	 * Calling equals on the constant keeps a null status from throwing, so null simply returns
	 * false.
	 */
	private boolean isRepayingOrSettled(RespDataMyLoanModel loan) {
		String status = loan.getStatus();
		return "REPAYING".equals(status) || "SETTLED".equals(status);
	}

}
