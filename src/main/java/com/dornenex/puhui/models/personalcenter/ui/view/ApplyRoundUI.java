/*
 * Draws a progress indicator of three steps, each made of a step text and an info text.
 * setStepTexts fills in the labels, and setStep colours every step up to the given one as reached
 * and the rest as pending. hideThreeRound hides the third step and leaves two visible. All views
 * are looked up once in the constructor, so these methods can be called at any time after
 * construction.
 */
package com.dornenex.puhui.models.personalcenter.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornenex.puhui.R;

public class ApplyRoundUI extends RelativeLayout {
	/**
	 * Kept from construction, but only the constructor's inflate call uses it.
	 */
	private Context mContext;
	private TextView stepOneTxt;
	private TextView stepOneInfoTxt;
	private TextView stepTwoTxt;
	private TextView stepTwoInfoTxt;
	private TextView stepThreeTxt;
	private TextView stepThreeInfoTxt;
	private LinearLayout threeRoundLLyt;
	private View threeRoundView;

	public ApplyRoundUI(Context context) {
		this(context, null);
	}

	public ApplyRoundUI(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ApplyRoundUI(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		// Inflating with this view as root and attachToRoot true places the layout's views
		// directly under this RelativeLayout, which is why the findViewById calls below find them.
		LayoutInflater.from(mContext).inflate(R.layout.applyroundui_layout,
				this, true);
		stepOneTxt = (TextView) findViewById(R.id.stepOneTxt);
		stepOneInfoTxt = (TextView) findViewById(R.id.stepOneInfoTxt);
		stepTwoTxt = (TextView) findViewById(R.id.stepTwoTxt);
		stepTwoInfoTxt = (TextView) findViewById(R.id.stepTwoInfoTxt);
		threeRoundLLyt = (LinearLayout) findViewById(R.id.threeRoundLLyt);
		threeRoundView = findViewById(R.id.threeRoundView);
		stepThreeTxt = (TextView) findViewById(R.id.stepThreeTxt);
		stepThreeInfoTxt = (TextView) findViewById(R.id.stepThreeInfoTxt);
	}

	// 设置现在走到哪一步
	public void setStep(int step) {
		// A reached step gets the pressed circle and info colour #e85f72; a pending step gets the
		// normal circle and #cdcdcd. For step 2, steps one and two are drawn as reached and step
		// three as pending. Any value outside 1 to 3 leaves all colours as they were.
		switch (step) {
		case 1:
			stepOneInfoTxt.setTextColor(Color.parseColor("#e85f72"));
			stepOneTxt.setBackgroundResource(R.drawable.apply_round_pressed);
			stepTwoInfoTxt.setTextColor(Color.parseColor("#cdcdcd"));
			stepTwoTxt.setBackgroundResource(R.drawable.apply_round_normal);
			stepThreeInfoTxt.setTextColor(Color.parseColor("#cdcdcd"));
			stepThreeTxt.setBackgroundResource(R.drawable.apply_round_normal);
			break;
		case 2:
			stepTwoInfoTxt.setTextColor(Color.parseColor("#e85f72"));
			stepTwoTxt.setBackgroundResource(R.drawable.apply_round_pressed);
			stepOneInfoTxt.setTextColor(Color.parseColor("#e85f72"));
			stepOneTxt.setBackgroundResource(R.drawable.apply_round_pressed);
			stepThreeInfoTxt.setTextColor(Color.parseColor("#cdcdcd"));
			stepThreeTxt.setBackgroundResource(R.drawable.apply_round_normal);
			break;
		case 3:
			stepThreeInfoTxt.setTextColor(Color.parseColor("#e85f72"));
			stepThreeTxt.setBackgroundResource(R.drawable.apply_round_pressed);
			stepTwoInfoTxt.setTextColor(Color.parseColor("#e85f72"));
			stepTwoTxt.setBackgroundResource(R.drawable.apply_round_pressed);
			stepOneInfoTxt.setTextColor(Color.parseColor("#e85f72"));
			stepOneTxt.setBackgroundResource(R.drawable.apply_round_pressed);
			break;
		default:
			break;
		}
	}

	public void setStepTexts(String firstStepTxt, String firstStepInfo,
			String secondStepTxt, String tSecondStepInfo, String thirdStepTxt,
			String thirdStepInfo) {
		// Sets the step text and the info text of all three steps in one call, in the order one,
		// two, three.
		stepOneTxt.setText(firstStepTxt);
		stepOneInfoTxt.setText(firstStepInfo);
		stepTwoTxt.setText(secondStepTxt);
		stepTwoInfoTxt.setText(tSecondStepInfo);
		stepThreeTxt.setText(thirdStepTxt);
		stepThreeInfoTxt.setText(thirdStepInfo);
	}

	/**
	 * 隐藏第三颗圆圈
	 */
	public void hideThreeRound() {
		// INVISIBLE rather than GONE keeps the third step's space, so the first two steps keep
		// their positions in the layout.
		threeRoundView.setVisibility(View.INVISIBLE);
		threeRoundLLyt.setVisibility(View.INVISIBLE);
	}
}
