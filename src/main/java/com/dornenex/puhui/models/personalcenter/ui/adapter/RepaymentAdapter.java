/*
 * Binds repayment plan models to list rows of fixed 137.5 dp height that show the product logo,
 * name, creation time, an overdue badge, the loan amount and term, and the amount still to repay.
 * getView reuses a recycled view when given one and sets every field each time. Logos come through
 * the shared ImageLoader, with a default logo when the path is empty or loading fails.
 */
package com.dornenex.puhui.models.personalcenter.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.utils.ViewHolder;
import com.dornenex.puhui.models.makemoney.image.BitmapImageLoadingListener;
import com.dornenex.puhui.models.personalcenter.network.resmodel.RespDataRepaymentModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RepaymentAdapter extends BaseAdapter {

	private Context context;

	private List<RespDataRepaymentModel> repayments;

	private LayoutInflater inflater;

	/**
	 * Shared by every logo request: memory and disk caching, RGB_565 decoding, and
	 * myloan_logo_worker as the failure image.
	 */
	private DisplayImageOptions displayOptions;

	public RepaymentAdapter(Context context,
			List<RespDataRepaymentModel> repayments) {
		this.context = context;
		this.repayments = repayments;
		this.inflater = LayoutInflater.from(context);
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.myloan_logo_worker).cacheInMemory(
						true).cacheOnDisk(true).bitmapConfig(
						Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return repayments.size();
	}

	@Override
	public Object getItem(int position) {
		return repayments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.repayment_service_item1,
					null);
			// 137.5 dp becomes pixels for the current screen and the int cast truncates, e.g. at
			// density 1.5 it is 206.25 and becomes 206 px.
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(
							TypedValue.COMPLEX_UNIT_DIP, (float) 137.5,
							context.getResources().getDisplayMetrics())));
		}

		RespDataRepaymentModel repayment = repayments.get(position);

		ImageView img = ViewHolder.get(convertView,
				R.id.repayment_logo_img);
		if (!TextUtils.isEmpty(repayment.getLogoPath())) {
			ImageLoader.getInstance().displayImage(repayment.getLogoPath(), img,
					displayOptions, new BitmapImageLoadingListener(img));
		} else {
			// Stops any load still bound to this recycled ImageView, so an earlier row's logo
			// cannot replace the default one set on the next line.
			ImageLoader.getInstance().cancelDisplayTask(img);
			img.setImageResource(R.drawable.myloan_logo_worker);
		}

		TextView txtProductName = ViewHolder.get(convertView,
				R.id.txt_product_name);
		txtProductName.setText(repayment.getProductName());

		TextView txtCreateDate = ViewHolder.get(convertView,
				R.id.txt_create_date);
		txtCreateDate.setText(repayment.getCreateTime());

		TextView txtLoanStatus = ViewHolder.get(convertView,
				R.id.txt_loan_status);
		// Only OVERDUE shows the badge, with text meaning overdue. For other statuses the badge is
		// emptied and set to GONE, so it takes no space and a recycled row does not keep it.
		if ("OVERDUE".equals(repayment.getStatus())) {
			txtLoanStatus.setText("已逾期");
			txtLoanStatus.setVisibility(View.VISIBLE);
		} else {
			txtLoanStatus.setText("");
			txtLoanStatus.setVisibility(View.GONE);
		}

		TextView txtLoanAmount = ViewHolder.get(convertView,
				R.id.txt_loan_amount);
		txtLoanAmount.setText(repayment.getLoanAmt());

		TextView txtLoanTerm = ViewHolder.get(convertView,
				R.id.txt_loan_term);
		txtLoanTerm.setText(repayment.getLoanTerm());

		TextView txtRemainAmount = ViewHolder.get(
				convertView, R.id.txt_remain_amount);
		// An empty or null remaining amount shows as 0.00 rather than blank.
		if(TextUtils.isEmpty(repayment.getRemainAmt())) {
			txtRemainAmount.setText("0.00");
		} else {
			txtRemainAmount.setText(repayment.getRemainAmt());
		}

		return convertView;
	}

}
