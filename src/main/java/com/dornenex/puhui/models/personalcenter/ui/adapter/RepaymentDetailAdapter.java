/*
 * Feeds an ExpandableListView with one group per repayment installment and exactly one child under
 * each, and the group and its child read the same model. The group row shows the installment
 * number (or an icon for the first), the planned date, the amount due, a status badge and an
 * expand arrow. The child row shows principal, interest, fine fee, a summed fee total and the paid
 * amount. Divider lines are coloured by position, so the first group has no line above it and the
 * last group has none below it or beside its child.
 */
package com.dornenex.puhui.models.personalcenter.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.utils.ViewHolder;
import com.dornenex.puhui.models.personalcenter.network.resmodel.RespDataRepaymentDetailModel;

import java.math.BigDecimal;
import java.util.List;

/**
 * 还款计划详情ExpandableListView适配器
 * 
 */
public class RepaymentDetailAdapter extends BaseExpandableListAdapter {

	private Context context;

	private List<RespDataRepaymentDetailModel> groups;

	private LayoutInflater inflater;

	public RepaymentDetailAdapter(Context context,
			List<RespDataRepaymentDetailModel> groups) {
		this.context = context;
		this.groups = groups;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every installment expands to exactly one detail row, whatever its data.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// The child is the group's own model; childPosition is ignored because it can only be 0.
		return groups.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Always 0, since each group has a single child.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		RespDataRepaymentDetailModel group = groups.get(groupPosition);

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.repayment_detail_group_item,
					null);
			// 47.5 dp is converted to pixels for the screen, e.g. at density 2.0 this gives 95 px.
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(
							TypedValue.COMPLEX_UNIT_DIP, (float) 47.5,
							context.getResources().getDisplayMetrics())));
		}

		View topLine = ViewHolder.get(convertView, R.id.top_line);
		// The first group gets a white top line so nothing shows above it. The others get the
		// divider colour, which has to be set again on recycled views.
		if (groupPosition == 0) {
			topLine.setBackgroundResource(R.color.white);
		} else {
			topLine.setBackgroundResource(R.color.divider);
		}

		ImageView imgLeft = ViewHolder.get(convertView, R.id.left_img);
		TextView txtId = ViewHolder.get(convertView, R.id.left_id);
		// The first group shows the group logo icon in place of a number. Later groups show
		// groupPosition + 1, so groupPosition 2 displays 3.
		if (groupPosition == 0) {
			imgLeft.setImageDrawable(context.getResources().getDrawable(
					R.drawable.repayment_detail_group_logo));
			imgLeft.setVisibility(View.VISIBLE);
			txtId.setVisibility(View.GONE);
		} else {
			imgLeft.setVisibility(View.GONE);
			txtId.setVisibility(View.VISIBLE);
			txtId.setText(String.valueOf(groupPosition + 1));
		}

		View bottomLine = ViewHolder.get(convertView, R.id.bottom_line);
		// The last group's bottom line is white. Because the test compares with getGroupCount() -
		// 1, a list of one group makes that row both first and last.
		if (groupPosition == getGroupCount() - 1) {
			bottomLine.setBackgroundResource(R.color.white);
		} else {
			bottomLine.setBackgroundResource(R.color.divider);
		}

		TextView txtPlanDate = ViewHolder.get(convertView,
				R.id.txt_repayment_detail_date);
		txtPlanDate.setText(group.getPlanDate() );

		TextView txtNotrealAmtTotal = ViewHolder.get(convertView,
				R.id.txt_repayment_amount);
		txtNotrealAmtTotal.setText(group.getNotrealAmtTotal());

		TextView txtStatus = ViewHolder.get(convertView, R.id.txt_repayment_status);
		// PROCESSING shows a gray badge meaning processing. Every other status, including null,
		// shows the orange badge meaning normal.
		if ("PROCESSING".equals(group.getStatus())) {
			txtStatus.setText("处理中");
			txtStatus.setTextColor(context.getResources().getColor(R.color.gray));
			txtStatus.setBackgroundResource(R.drawable.repayment_status_bg_gray);
		} else {
			txtStatus.setText("正常");
			txtStatus.setTextColor(context.getResources().getColor(R.color.orange));
			txtStatus.setBackgroundResource(R.drawable.repayment_status_bg_orange);
		}

		ImageView imgExpansion = ViewHolder.get(convertView, R.id.img_expansion);
		// Chooses the collapsed or the expanded arrow drawable from isExpanded.
		if (!isExpanded) {
			imgExpansion.setImageDrawable(context.getResources().getDrawable(
					R.drawable.repayment_detail_group_right_img1));
		} else {
			imgExpansion.setImageDrawable(context.getResources().getDrawable(
					R.drawable.repayment_detail_group_right_img2));
		}

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		RespDataRepaymentDetailModel child = groups.get(groupPosition);

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.repayment_detail_child_item,
					null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(
							TypedValue.COMPLEX_UNIT_DIP, (float) 90,
							context.getResources().getDisplayMetrics())));
		}

		View leftLine = ViewHolder.get(convertView, R.id.left_line);
		// The child's left line is white only under the last group, matching that group's white
		// bottom line.
		if (groupPosition == getGroupCount() - 1) {
			leftLine.setBackgroundResource(R.color.white);
		} else {
			leftLine.setBackgroundResource(R.color.divider);
		}

		TextView txtPrincipal = ViewHolder.get(convertView,
				R.id.txt_principal);
		txtPrincipal.setText(child.getPrincipal());

		TextView txtInterest = ViewHolder.get(convertView, R.id.txt_interest);
		txtInterest.setText(child.getInterest());

		TextView txtFineFee = ViewHolder.get(convertView, R.id.txt_fine_fee);
		// An empty or null fine fee shows as 0.00.
		if (TextUtils.isEmpty(child.getFineFee())) {
			txtFineFee.setText("0.00");
		} else {
			txtFineFee.setText(child.getFineFee());
		}

		TextView txtManageFee = ViewHolder.get(convertView,
				R.id.txt_manage_fee);
		// Four fee strings are summed into the single fee field. An empty or null fee counts as
		// zero, and a non-numeric string makes the BigDecimal constructor throw
		// NumberFormatException.
		BigDecimal manageFee = new BigDecimal(0);
		BigDecimal auditFee = new BigDecimal(0);
		BigDecimal handFee = new BigDecimal(0);
		BigDecimal serviceFee = new BigDecimal(0);
		if (!TextUtils.isEmpty(child.getManageFee())) {
			manageFee = new BigDecimal(child.getManageFee());
		}
		if (!TextUtils.isEmpty(child.getAuditFee())) {
			auditFee = new BigDecimal(child.getAuditFee());
		}
		if (!TextUtils.isEmpty(child.getHandFee())) {
			handFee = new BigDecimal(child.getHandFee());
		}
		if (!TextUtils.isEmpty(child.getServiceFee())) {
			serviceFee = new BigDecimal(child.getServiceFee());
		}
		// BigDecimal addition keeps the largest scale, e.g. manage 10.00, audit 2.5, hand empty
		// and service 1 give 13.50.
		manageFee = manageFee.add(auditFee).add(handFee).add(serviceFee);
		txtManageFee.setText(manageFee.toString());

		TextView txtRealAmount = ViewHolder.get(convertView,
				R.id.txt_real_amount);
		txtRealAmount.setText(child.getRealAmtTotal());

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
