/*
 * Shows the logged-in user's bank cards in a pull-to-refresh list. A pull-down calls
 * loadBankCards, which sends a signed request built from the stored user name and token. A delayed
 * setRefreshing(true) after setup starts the first load through the same listener. A "0000" reply
 * refills the list the adapter was given, in place, and notifies the adapter. "1002" broadcasts
 * the exit-account intent, and every reply or failure ends the refresh indicator.
 */
package com.dornenex.puhui.models.personalcenter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.solsato.BaseFramework.controllers.CachedNetService.RequestCall;
import com.solsato.BaseFramework.controllers.CachedNetService.RequestOptions;
import com.solsato.BaseFramework.controllers.CachedNetService.ResultHolder;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.common.util.app.AppUtils;
import com.solsato.BaseFramework.libraries.common.util.crypto.CryptoConfig;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.bases.ui.activity.BaseNetActivity;
import com.dornenex.puhui.bases.ui.view.NewTitlebar;
import com.dornenex.puhui.bases.utils.MyToast;
import com.dornenex.puhui.bases.utils.SignMd5Util;
import com.dornenex.puhui.models.personalcenter.network.reqmodel.ReqMyBankCardModel;
import com.dornenex.puhui.models.personalcenter.network.resmodel.RespDataMyBankCardModel;
import com.dornenex.puhui.models.personalcenter.network.resmodel.RespMyBankCardModel;
import com.dornenex.puhui.models.personalcenter.ui.adapter.BankCardAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyBankCardAty extends BaseNetActivity implements
		View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView>, NewTitlebar.TitlebarListener {

	private NewTitlebar titlebar;

	private PullToRefreshListView bankCardListView;

	/**
	 * Created once in initViews and handed to the adapter; later updates clear and refill this
	 * same list rather than replacing it.
	 */
	private List<RespDataMyBankCardModel> bankCards;

	/**
	 * Bound to the main looper, so posted runnables touch views on the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	private BankCardAdapter bankCardAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_bank_card_layout);

		// initData is empty, so only initViews does setup work.
		initData();
		initViews();
	}

	private void initViews() {
		titlebar = (NewTitlebar) findViewById(R.id.custom_ntbar);
		titlebar.setTitleText("我的银行卡");
		titlebar.setNtBarListener(this);

		// Created before the adapter so the adapter starts with an empty, non-null list.
		bankCards = new ArrayList<>();

		bankCardListView = (PullToRefreshListView) findViewById(R.id.list_my_bank_card);
		bankCardListView.setOnRefreshListener(this);

		bankCardAdapter = new BankCardAdapter(this, bankCards);
		bankCardListView.setAdapter(bankCardAdapter);

		// After 300 ms the list is put into its refreshing state, and the pull-to-refresh library
		// reports that to onPullDownToRefresh, which starts the first load.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				bankCardListView.setRefreshing(true);
			}
		}, 300);

		// 设置空数据时显示的控件
		View emptyView = LayoutInflater.from(this).inflate(
				R.layout.noinformation_layout, null);
		// Inflating with a null root drops layout params, so they are set by hand: full size,
		// centred in a RelativeLayout parent.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		emptyView.setLayoutParams(layoutParams);
		((ViewGroup) bankCardListView.getParent()).addView(emptyView);
		// The empty view is added to the list's parent, which must be a ViewGroup, and shows
		// whenever the adapter has no items.
		bankCardListView.setEmptyView(emptyView);
	}

	private void initData() {

	}

	private void loadBankCards() {
		RequestOptions options = new RequestOptions();
		options.setMode(RequestOptions.MODE_LOCAL);
		options.setConf(CryptoConfig.create(0));
		options.setTimes(new int[] { -1, 8000 });
		// The sign is computed after all other fields are set. A signing failure is printed and
		// the request is sent without a sign.
		ReqMyBankCardModel reqMBCM = new ReqMyBankCardModel();
		reqMBCM.setSignType("md5");
		reqMBCM.setAppId("YOUR_APP_ID");
		// User name and token come from the stored UserInfo that the login screen saved.
		reqMBCM.setUserName(MainApplication.getUserInfo().getUserName());
		reqMBCM.setToken(MainApplication.getUserInfo().getToken());
		reqMBCM.setDeviceSource("ANDROID");
		reqMBCM.setAppVersion(AppUtils.getAppVersion(this, "com.dornenex.puhui")[0]);
		try {
			reqMBCM.setSign(SignMd5Util.getSing(ReqMyBankCardModel.class,
					reqMBCM));
		} catch (Exception e) {
			e.printStackTrace();
		}
		sendRequest(RequestCall.create(
				getString(R.string.Url_Server)
						+ getString(R.string.PersonCenter_my_bank_card),
				reqMBCM, options),
				ResultHolder.create(RespMyBankCardModel.class, null, null));

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onResponseSucceed(RequestModel requestModel,
			ResponseModel responseModel, boolean isCacheData) {
		super.onResponseSucceed(requestModel, responseModel, isCacheData);
		if (requestModel instanceof ReqMyBankCardModel) {
			RespMyBankCardModel bankCardModel = (RespMyBankCardModel) responseModel;
			if ("0000".equals(bankCardModel.getCode())) {
				List<RespDataMyBankCardModel> cardModelList = bankCardModel
						.getData();
				// A null data list leaves the cards already shown in place rather than emptying
				// them.
				if (cardModelList != null) {
					bankCards.clear();
					bankCards.addAll(cardModelList);
					bankCardAdapter.notifyDataSetChanged();
				}
			} else if ("1002".equals(bankCardModel.getCode())) {
				sendBroadcast(new Intent("com.dornenex.puhui.exitaccountreceiver"));
				if (!TextUtils.isEmpty(bankCardModel.getMsg())) {
					MyToast.getInstance(this).show(bankCardModel.getMsg(), Toast.LENGTH_LONG);
				}
			} else {
				Toast.makeText(this, bankCardModel.getMsg(), Toast.LENGTH_SHORT).show();
			}
			// The refresh indicator ends after every reply to this request, whatever the code.
			bankCardListView.onRefreshComplete();
		}
	}

	@Override
	public void onResponseFailed(RequestModel requestModel, AccessResult result) {
		super.onResponseFailed(requestModel, result);
		// The toast appears only for the bank-card request, but the refresh indicator below ends
		// for any failed request.
		if (requestModel instanceof ReqMyBankCardModel) {
			if(getResources().getString(R.string.Error_No_NetData).equals(result.getContent())){
				Toast.makeText(this, getResources().getString(R.string.Error_No_Net), Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(this, (String) result.getContent(), Toast.LENGTH_LONG).show();
			}
		}
		bankCardListView.onRefreshComplete();
	}

	@Override
	public void leftMenu() {
		finish();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadBankCards();
	}

	/**
	 * A pull-up does nothing, since the list loads all cards at once with no paging.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	@Override
	protected void finishNow() {
		this.finish();
	}

}
