/*
 * Collects a bank, card number, holder name, ID number and phone, checks them, and submits a bind
 * request through the shared BindCardManager. Edits to the fields recolour the commit button. The
 * bank row opens a bank list whose result fills the bank name and bankId. On commit the fields are
 * checked in a fixed order, and the first failure only shows a toast. Network results are handled
 * in onResponseSucceed and onResponseFailed, where the success code forwards to the SMS step with
 * the phone and the returned bank id, then closes this screen.
 */
package com.dornenex.puhui.models.makemoney.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.ui.activity.BaseNetActivity;
import com.dornenex.puhui.bases.ui.view.NewTitlebar;
import com.dornenex.puhui.bases.utils.MyToast;
import com.dornenex.puhui.models.home.util.CommonUtils;
import com.dornenex.puhui.models.home.util.IdCardUtil;
import com.dornenex.puhui.models.makemoney.bankcard.BindCardManager;
import com.dornenex.puhui.models.makemoney.network.reqmodel.ReqBindBankCard;
import com.dornenex.puhui.models.makemoney.network.resmodel.RespBindBankCard;
import com.dornenex.puhui.models.makemoney.network.resmodel.RespGetBankDataModel;
import com.dornenex.puhui.models.makemoney.ui.dialog.InfoImageDialog;
import com.dornenex.puhui.models.makemoney.ui.view.XEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own text watcher, click listener, title-bar listener and BindCardManager listener.
 * The generated binder attaches the watchers and click handling to the views.
 */
public class BindBankCardAty extends BaseNetActivity implements TextWatcher,
		View.OnClickListener, NewTitlebar.TitlebarListener,
		BindCardManager.BindResultListener {
	@Bind(R.id.custom_ntbar) NewTitlebar newTitlebar;
	@Bind(R.id.txt_bank_name) TextView txtBankName;//银行名字
	@Bind(R.id.et_bank_num) XEditText etBankNum;//银行号
	@Bind(R.id.et_username) EditText etUserName;//用户名
	@Bind(R.id.et_idcard) EditText etIdCard;//IdCard
	@Bind(R.id.et_telnum) EditText etTelNum;//TelNum
	@Bind(R.id.btn_commit) Button btnCommit;//提交
	@Bind(R.id.rl_username_info) RelativeLayout imgUserNameInfo;
	@Bind(R.id.rl_telnum_info) RelativeLayout imgTelnumInfo;
	@Bind(R.id.ll_bank_name) LinearLayout llBankName;

	// id of the chosen bank; replaced by the id returned after binding
	private String bankId;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_bank_card_layout);
		ButterKnife.bind(this);

		newTitlebar.setTitleText("银行卡绑定");
		newTitlebar.setNtBarListener(this);
		// Registers this screen as the listener of the shared BindCardManager instance that
		// onClick later uses to send the request.
		BindCardManager.getInstance(this).setListener(this);
		// Groups the card number as 4-4-4-4-3, 19 digits in all. The commit path removes spaces
		// before sending, so separators shown in the field do not reach the request.
		etBankNum.setPattern(new int[]{4, 4, 4, 4, 3});
	}

	/**
	 * Lists the fields in a fixed order: bank name, card number, name, ID number, phone.
	 * areFieldsFilled stops at the first gap in this order. A new list is built on each call.
	 */
	private List<TextView> getRequiredViews() {
		List<TextView> allRequiredViews = new ArrayList<>();
		allRequiredViews.add(txtBankName);
		allRequiredViews.add(etBankNum);
		allRequiredViews.add(etUserName);
		allRequiredViews.add(etIdCard);
		allRequiredViews.add(etTelNum);
		return allRequiredViews;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is the one used when the bank row starts BankListAty; any other code is
		// ignored.
		switch (requestCode) {
			case 0://选择银行
				// A cancelled pick leaves the previous bank name and bankId as they were. setText
				// fires the bound watcher, so the button colour is re-evaluated.
				if (resultCode == RESULT_OK) {
					RespGetBankDataModel bankModel = (RespGetBankDataModel) data.getSerializableExtra("extra_bank_info");
					txtBankName.setText(bankModel.getName());
					bankId = bankModel.getId();
					txtBankName.setTextColor(getResources().getColor(R.color.c_333333));
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void leftMenu() {
		finish();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	@OnTextChanged({R.id.txt_bank_name, R.id.et_bank_num, R.id.et_username,
			R.id.et_idcard, R.id.et_telnum})
	public void afterTextChanged(Editable s) {
		// Only the background changes: the button stays clickable, and onClick repeats this check.
		if (areFieldsFilled(getRequiredViews())) {
			btnCommit.setBackgroundResource(R.drawable.btn_bg_orange);
		} else {
			btnCommit.setBackgroundResource(R.drawable.btn_bg_gray);
		}
	}

	@Override
	@OnClick({R.id.btn_commit, R.id.rl_username_info, R.id.rl_telnum_info,
			R.id.ll_bank_name})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_commit:
				// With an incomplete form, a commit tap does nothing and shows no toast.
				if (areFieldsFilled(getRequiredViews())) {
					String bankCardNo = etBankNum.getText().toString().trim();
					String payerName = etUserName.getText().toString().trim();
					String certNo = etIdCard.getText().toString().trim();
					String telNo = etTelNum.getText().toString().trim();
					// Spaces inside the number are dropped, so "6222 0000 1111" becomes
					// "622200001111". A field holding only spaces passes areFieldsFilled but is
					// empty here, which the next check reports.
					String bankNumber = bankCardNo.replaceAll(" ","");
					// The checks run in this order, and only the first failure is shown.
					if (TextUtils.isEmpty(bankNumber)) {
						MyToast.getInstance(this).show("请输入有效银行卡号", Toast.LENGTH_SHORT);
					}else if (!CommonUtils.isChineseName(payerName)){
						MyToast.getInstance(this).show("请输入有效姓名", Toast.LENGTH_SHORT);
					}else if (!IdCardUtil.isValidIdCard(certNo)){
						MyToast.getInstance(this).show("身份证号输入有误", Toast.LENGTH_SHORT);
					}else if (!CommonUtils.isPhoneNumber(telNo)){
						MyToast.getInstance(this).show("手机号输入有误", Toast.LENGTH_SHORT);
					}else{
						ReqBindBankCard reqBindBankCard = new ReqBindBankCard();
						reqBindBankCard.setBankCardNo(bankNumber);
						reqBindBankCard.setPayerName(payerName);
						reqBindBankCard.setPayerMobNo(telNo);
						reqBindBankCard.setCertNo(certNo);
						// bankId holds whatever the last bank-list result or earlier successful
						// bind set.
						reqBindBankCard.setBankId(bankId);
						BindCardManager.getInstance(this).bindBankCard(reqBindBankCard);
					}
				}
				break;
			case R.id.rl_username_info:
				new InfoImageDialog(this, "user").show();
				break;
			case R.id.rl_telnum_info:
				new InfoImageDialog(this, "tel").show();
				break;
			case R.id.ll_bank_name:
				Intent intent = new Intent(this, BankListAty.class);
				startActivityForResult(intent, 0);//BankListAty
				break;
			default:
				break;
		}
	}

	/**
	 * Returns false at the first view that is empty or still shows the placeholder literal. An
	 * empty list returns true.
	 */
	private boolean areFieldsFilled(List<TextView> allRequiredViews) {
		boolean areFieldsFilled = true;
		for (TextView view : allRequiredViews) {
			if (TextUtils.isEmpty(view.getText()) ||
					"请选择".equals(view.getText())) {
				areFieldsFilled = false;
				break;
			}
		}
		return areFieldsFilled;
	}

	@Override
	public void onResponseSucceed(RequestModel reqbase, ResponseModel resbase, boolean isLocalData) {
		super.onResponseSucceed(reqbase, resbase, isLocalData);
		// Only bind responses are handled here; other request types are left to the base class
		// call above.
		if (reqbase instanceof ReqBindBankCard) {
			RespBindBankCard respBindBankCard = (RespBindBankCard)resbase;
			// "0000" is the success code: the server's id replaces bankId and is passed on
			// together with the trimmed phone.
			if ("0000".equals(respBindBankCard.getCode())) {
				bankId = respBindBankCard.getData().getId();
				Intent intent = new Intent(BindBankCardAty.this, BindCardSendSmsAty.class);
				// The extras this screen was started with are forwarded, with the phone and bank
				// id added under their own keys.
				Bundle bundle = getIntent().getExtras();
				bundle.putString("extra_telno", etTelNum.getText().toString().trim());
				bundle.putString("extra_bankid", bankId);
				intent.putExtras(bundle);
				startActivity(intent);
				MyToast.getInstance(this).show("验证成功", Toast.LENGTH_SHORT);
				finish();
			} else {
				// Code "1002" also sends the exit-account broadcast; every non-success code shows
				// the server's message.
				if ("1002".equals(respBindBankCard.getCode())){
					sendBroadcast(new Intent("com.dornenex.puhui.exitaccountreceiver"));
				}
				MyToast.getInstance(this).show(respBindBankCard.getMsg(), Toast.LENGTH_LONG);
			}
		}

	}

	@Override
	public void onResponseFailed(RequestModel reqbase, AccessResult error) {
		super.onResponseFailed(reqbase, error);
		// When the failure content equals the no-data string resource, the no-network message is
		// shown instead. Otherwise the content itself is shown, cast to String.
		if (getResources().getString(R.string.Error_No_NetData).equals (error.getContent())) {
			MyToast.getInstance(BindBankCardAty.this).show(R.string.Error_No_Net, Toast.LENGTH_LONG);
		} else {
			MyToast.getInstance(BindBankCardAty.this).show((String)error.getContent(), Toast.LENGTH_LONG);
		}
	}

	@Override
	protected void finishNow() {
		finish();
	}

}
