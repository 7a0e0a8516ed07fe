/*
 * Binds repayment record models to list rows that show the repayment date, amount and a repayment
 * type label. getView inflates repaying_record_item only when no recycled view is passed in, then
 * overwrites all three fields for the record at that position, so no text from an earlier record
 * survives recycling.
 */
package com.dornenex.puhui.models.personalcenter.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.utils.ViewHolder;
import com.dornenex.puhui.models.personalcenter.network.resmodel.RespDataRepaymentRecordModel;

import java.util.List;

public class RepayingRecordAdapter extends BaseAdapter {
	
	private Context context;
	
	/**
	 * The constructor fills this from a raw List, so element types are not checked there. Each
	 * element is cast to RespDataRepaymentRecordModel only when getView reads it.
	 */
	private List<RespDataRepaymentRecordModel> records;

	public RepayingRecordAdapter(Context context, List records) {
		this.context = context;
		this.records = records;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RespDataRepaymentRecordModel record = records.get(position);
		
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.repaying_record_item, null);
		}
		
		TextView txtRepayDate = ViewHolder.get(convertView, R.id.txt_repaying_date);
		txtRepayDate.setText(record.getRepayDate());
		
		TextView txtRepayMoney = ViewHolder.get(convertView, R.id.txt_repaying_money);
		txtRepayMoney.setText(record.getRepayAmount());
		
		TextView txtRepayType = ViewHolder.get(convertView, R.id.txt_repaying_type);
		// SYSREPAYMENT shows as a system deduction and OWNREPAYMENT as an active repayment. Other
		// codes clear the text.
		if ("SYSREPAYMENT".equals(record.getRepayType())) {
			txtRepayType.setText("系统划扣");
		} else if ("OWNREPAYMENT".equals(record.getRepayType())) {
			txtRepayType.setText("主动还款");
		} else {
			txtRepayType.setText("");
		}
		
		return convertView;
	}

}
