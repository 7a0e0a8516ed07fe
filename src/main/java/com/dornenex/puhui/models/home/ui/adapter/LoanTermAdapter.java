/*
 * Renders loan-term choices as buttons in a grid and allows a single selection. With a count of 3
 * the buttons read 6, 9 and 12 months; any other count labels them 1 to n months, except that
 * position 6 reads 12. A click restyles every child currently in the supplied GridView as
 * unselected, highlights the tapped button, remembers its position and passes the button's label
 * to the listener.
 */
package com.dornenex.puhui.models.home.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;

import com.dornenex.puhui.R;

public class LoanTermAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The default is always overwritten by the constructor.
	 */
	private int termCount = 3;
	/**
	 * Must be the grid this adapter fills, because the click handler resets that grid's children.
	 */
	private GridView mBaseView;
	private LoanTermListener listener;
	private int selectedPosition = 0;

	public LoanTermAdapter(Context context, GridView mView, int count) {
		this.mBaseView = mView;
		this.termCount = count;
		this.context = context;
	}

	@Override
	public int getCount() {
		return termCount;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A null parent drops the item root's layout params, and a new view is inflated on each
		// call.
		View gridView = LayoutInflater.from(context).inflate(
				R.layout.loantermgridview_item_layout, null);
		final Button loanTerm = (Button) gridView
				.findViewById(R.id.loanTermBtn);
		// Only positions 0 to 2 occur here, since the count is 3; they map to 6, 9 and 12 months.
		if (termCount == 3) {
			switch (position) {
			case 0:
				loanTerm.setText(String.valueOf(6) + "个月");
				break;
			case 1:
				loanTerm.setText(String.valueOf(9) + "个月");
				break;
			case 2:
				loanTerm.setText(String.valueOf(12) + "个月");
				break;
			}
		} else {
			// For example, with a count of 7 the labels are 1, 2, 3, 4, 5, 6 and 12 months.
			if (position == 6) {
				loanTerm.setText(String.valueOf(position + 6) + "个月");
			} else {
				loanTerm.setText(String.valueOf(position + 1) + "个月");
			}
		}
		// The selected position (0 by default) is drawn as selected every time its view is created.
		if (position == selectedPosition) {//设置默认第一位点选状态
			loanTerm.setBackgroundResource(R.drawable.home_round_bg_pressed);
			loanTerm.setTextColor(Color.parseColor("#ffffff"));
		}
		loanTerm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the grid's current child views are reset, and each one must contain a
				// loanTermBtn; views created later rely on selectedPosition to show the right
				// state.
				for (int i = 0; i < mBaseView.getChildCount(); i++) {
					((Button) mBaseView.getChildAt(i).findViewById(
							R.id.loanTermBtn))
							.setBackgroundResource(R.drawable.home_round_bg_normal);
					((Button) mBaseView.getChildAt(i).findViewById(
							R.id.loanTermBtn)).setTextColor(Color
							.parseColor("#929292"));
				}
				loanTerm.setBackgroundResource(R.drawable.home_round_bg_pressed);
				loanTerm.setTextColor(Color.parseColor("#ffffff"));
				selectedPosition = position;
				if (listener != null) {
					// The listener receives the label text, such as "9个月", rather than the
					// position.
					listener.loanTerm(String.valueOf(loanTerm.getText()));
				}
			}
		});
		return gridView;
	}

	public void setLoanTermListener(LoanTermListener loanListener) {
		this.listener = loanListener;
	}

	public interface LoanTermListener {
		public void loanTerm(String loan);
	}
}
