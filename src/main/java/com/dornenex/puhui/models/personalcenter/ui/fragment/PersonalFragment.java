/*
 * Builds the personal-center tab and routes taps on its header and menu rows. It switches the
 * header between a logged-in and a logged-out look, depending on whether the stored user token is
 * empty. The header is refreshed on creation, on every resume and on every change of hidden state,
 * so a login finished in another screen shows when the fragment comes back. Taps made without a
 * token open the login screen, except for the row that broadcasts a module change.
 */
package com.dornenex.puhui.models.personalcenter.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.bases.ui.fragment.BaseFragment;
import com.dornenex.puhui.models.personalcenter.ui.activity.BarCodeAty;
import com.dornenex.puhui.models.personalcenter.ui.activity.LoginAty;
import com.dornenex.puhui.models.personalcenter.ui.activity.MyBankCardAty;
import com.dornenex.puhui.models.personalcenter.ui.activity.MyLoanAty;
import com.dornenex.puhui.models.personalcenter.ui.activity.RepaymentServiceAty;
import com.dornenex.puhui.models.personalcenter.ui.activity.RettingPwdAty;
import com.dornenex.puhui.models.personalcenter.ui.view.CircleImageView;
import com.dornenex.puhui.models.personalcenter.ui.view.CommonColumns;

public class PersonalFragment extends BaseFragment implements
		View.OnClickListener {

	/**
	 * These fields stay package-visible because the view binder in this package writes them
	 * directly; they are null before onCreateView and after unbinding.
	 */
	@Bind(R.id.fl_login)
	FrameLayout flLogin;
	@Bind(R.id.loginLLyt)
	LinearLayout loginLLyt;
	@Bind(R.id.logintxt)
	TextView loginTxt;
	@Bind(R.id.img_head)
	CircleImageView imgHead;
	@Bind(R.id.loginSuccessLLyt)
	LinearLayout loginSuccessLLyt;
	@Bind(R.id.userNameTxt)
	TextView userNameTxt;
	@Bind(R.id.userTelTxt)
	TextView userTelTxt;
	@Bind(R.id.borrowCustomColumns)
	CommonColumns myLoan;
	@Bind(R.id.resetPwdCustomColumns)
	CommonColumns resetPwds;
	@Bind(R.id.RepaymentCustomColumns)
	CommonColumns myRepaying;
	@Bind(R.id.myBankCenterCustomColumns)
	CommonColumns myBankCard;
	@Bind(R.id.My_qrcode)
	CommonColumns barCode;
	@Bind(R.id.barcodeCustomColumns)
	CommonColumns commission;

	public PersonalFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.personalfragment_layout, container,
				false);
		// Binding must come before the setOnClickListener calls below, since the fields are null
		// until then.
		ButterKnife.bind(this, v);
		flLogin.setOnClickListener(this);
		myLoan.setOnClickListener(this);
		resetPwds.setOnClickListener(this);
		myRepaying.setOnClickListener(this);
		myBankCard.setOnClickListener(this);
		barCode.setOnClickListener(this);
		commission.setOnClickListener(this);
		// 判断是否已登录
		isShowAlreadyLogin();
		return v;
	}

	private void isShowAlreadyLogin() {
		// A null or empty token counts as logged out; otherwise the real name and the user name
		// come from the same stored user info.
		if (!TextUtils.isEmpty(MainApplication.getUserInfo().getToken())) {
			loginSuccessLLyt.setVisibility(View.VISIBLE);
			loginLLyt.setVisibility(View.GONE);
			imgHead.setImageResource(R.drawable.loginsuccess_icon);
			userNameTxt.setText(MainApplication.getUserInfo().getRealName());
			userTelTxt.setText(MainApplication.getUserInfo().getUserName());
		} else {
			loginSuccessLLyt.setVisibility(View.GONE);
			loginLLyt.setVisibility(View.VISIBLE);
			imgHead.setImageResource(R.drawable.mypersonalcenter_personal_head);
			// Clearing both texts keeps earlier user details from showing once the token is gone.
			userNameTxt.setText("");
			userTelTxt.setText("");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Returning from LoginAty or any other screen re-reads the token, so the header matches
		// the current login state.
		isShowAlreadyLogin();
	}

	@Override
	public void onClick(View v) {
		// 當沒有未登錄的時候則不能進具體的明細項目,除了個人賬書綁定。
		if (TextUtils.isEmpty(MainApplication.getUserInfo().getToken())
				&& v.getId() != R.id.barcodeCustomColumns) {
			// With no token, every tap except the barcodeCustomColumns row lands here, so none of
			// the switch cases below runs while logged out except that one.
			Intent intent = new Intent(getActivity(), LoginAty.class);
			getActivity().startActivity(intent);
		} else {
			switch (v.getId()) {
			case R.id.fl_login: // 登录
				// This case checks MainApplication.isLoggedIn rather than the token, so it only
				// opens LoginAty when that check also reports logged out.
				if (!MainApplication.isLoggedIn()) {
					startActivity(new Intent(getActivity(), LoginAty.class));
				}
				break;
			case R.id.borrowCustomColumns: // 我的贷款
				startActivity(new Intent(getActivity(), MyLoanAty.class));
				break;
			case R.id.RepaymentCustomColumns:// 我的还款
				startActivity(new Intent(getActivity(),
						RepaymentServiceAty.class));
				break;
			case R.id.My_qrcode:
				startActivity(new Intent(getActivity(), BarCodeAty.class));
				break;
			case R.id.myBankCenterCustomColumns:
				startActivity(new Intent(getActivity(), MyBankCardAty.class));
				break;
			case R.id.barcodeCustomColumns: // 广播切换到第三个模块
			{
				// The extra is keyed by the string resource data and carries 3; the receiver
				// listening for this action decides what 3 selects.
				Intent intent = new Intent(
						"com.dornenex.puhui.ACTION_CHANGE_MODULE");
				intent.putExtra(getString(R.string.data), 3);
				getActivity().sendBroadcast(intent);
			}

				break;
			case R.id.resetPwdCustomColumns: // 修改登录密码
				startActivity(new Intent(getActivity(), RettingPwdAty.class));
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Both branches refresh, so the header is re-read when the fragment is hidden as well as
		// when it is shown again.
		if (hidden) {
			isShowAlreadyLogin();
		} else {
			isShowAlreadyLogin();
		}
	}
}
