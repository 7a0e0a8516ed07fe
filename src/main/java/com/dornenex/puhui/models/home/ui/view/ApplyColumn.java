/*
 * Inflates apply_name_column_layout into this RelativeLayout; the two shorter constructors chain
 * to the three-argument one, so every construction path inflates it.
 */
package com.dornenex.puhui.models.home.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.dornenex.puhui.R;

/**
 * 申请贷款栏
 */
public class ApplyColumn extends RelativeLayout{

	public ApplyColumn(Context context) {
		this(context, null);
	}
	
	public ApplyColumn(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public ApplyColumn(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		LayoutInflater inflater = LayoutInflater.from(context);
		
		// Passing true attaches the inflated views straight to this layout as its children.
		inflater.inflate(R.layout.apply_name_column_layout, this, true);
	}
	
}
