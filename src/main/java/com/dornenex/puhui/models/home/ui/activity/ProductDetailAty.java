/*
 * Shows a loan product's details page from a bundled HTML file and lets the user apply for it. The
 * page shown, and the product number sent later, both follow productType, which onCreate sets from
 * the logged-in user's identity. Links tapped in the page carry the chosen amount or term and the
 * monthly repayment, and the WebViewClient copies them into the amount, term and monthlyRepay
 * fields. The apply button sends those fields in a signed request. On a 0000 reply they are saved
 * with the order number to the shared loan record, and then the first application step opens.
 */
package com.dornenex.puhui.models.home.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import com.solsato.BaseFramework.controllers.CachedNetService.RequestCall;
import com.solsato.BaseFramework.controllers.CachedNetService.RequestOptions;
import com.solsato.BaseFramework.controllers.CachedNetService.ResultHolder;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.common.util.crypto.CryptoConfig;
import com.solsato.BaseFramework.libraries.common.util.log.DebugLogger;
import com.solsato.BaseFramework.libraries.common.util.network.ModelParser;
import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.GladlyStuLoan;
import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.bases.ui.activity.BaseNetActivity;
import com.dornenex.puhui.bases.ui.view.NewTitlebar;
import com.dornenex.puhui.bases.utils.SignMd5Util;
import com.dornenex.puhui.models.home.network.reqmodel.ReqApplyInfo;
import com.dornenex.puhui.models.home.network.reqmodel.ReqBizDataApplyInfo;
import com.dornenex.puhui.models.home.network.resmodel.RespApplyInfo;

public class ProductDetailAty extends BaseNetActivity implements
		View.OnClickListener, NewTitlebar.TitlebarListener {
	NewTitlebar titleBar;
	private WebView webView;
	private Button applyButton;

	/**
	 * These defaults are sent when the page reports no choice. Each is kept as text and is
	 * overwritten by the link handler.
	 */
	private String amount = "1000";// 申请金额
	private String term = "6";// 期限
	private String monthlyRepay = "178.53";// 月还款

	/**
	 * This stays -1 only until onCreate sets it. applyProduct and the navigation branches treat
	 * any value other than 1 as the student product.
	 */
	private int productType = -1; // 0为助学贷，1为白领贷

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.productdetailaty_layout);
		titleBar = (NewTitlebar) findViewById(R.id.custom_productdetails_ntbar);
		titleBar.setTitleText("详情");
		titleBar.setNtBarListener(this);
		webView = (WebView) findViewById(R.id.wbViewProductdetals);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				DebugLogger.log("TAG", "url==" + url);
				if (!TextUtils.isEmpty(url)) {
					if (url.contains("click1")) {
						// 金额
						amount = url.split("@#@")[1];
						monthlyRepay = url.split("@#@")[2];
					} else {
						// 期限
						term = url.split("@#@")[1];
						monthlyRepay = url.split("@#@")[2];
					}
				}
				return true;
			}

		});
		// Identity "Payroll" selects the payroll product (1) and its page. Any other identity gets
		// the student product (0).
		if (MainApplication.getUserInfo().getIdentity().equals("Payroll")) {
			productType = 1;
			webView.loadUrl("file:///android_asset/h5/wage_work.html");
		} else {
			productType = 0;
			webView.loadUrl("file:///android_asset/h5/stu_student.html");
		}
		applyButton = (Button) findViewById(R.id.applybtn);
		applyButton.setOnClickListener(this);
	}

	/**
	 * 申请产品请求
	 */
	private void applyProduct() {
		setHideRequestDialog(false);
		RequestOptions options = new RequestOptions();
		options.setMode(RequestOptions.MODE_LOCAL);
		options.setConf(CryptoConfig.create(0));
		options.setTimes(new int[] { -1, 8 * 1000 });
		ReqApplyInfo request = new ReqApplyInfo();
		request.setAppId("YOUR_APP_ID");
		request.setToken(MainApplication.getUserInfo().getToken());
		ReqBizDataApplyInfo biz = new ReqBizDataApplyInfo();
		biz.setUserName(MainApplication.getUserInfo().getUserName());
		biz.setApplyMonthlyRepay(monthlyRepay);
		biz.setApplyAmt(amount);
		biz.setApplyTerm(term);
		if (productType == 1) {
			biz.setProductNo("WLD_00000001_002");
		} else {
			biz.setProductNo("WLD_00000001_001");
		}
		request.setBizData(ModelParser.toJson(biz));
		// Signing runs after bizData is filled, so getSing sees the final field values. If it
		// throws, the stack trace is printed and the request is still sent.
		try {
			request.setSign(SignMd5Util.getSing(ReqApplyInfo.class, request));
		} catch (Exception e) {
			e.printStackTrace();
		}
		sendRequest(
				RequestCall.create(getString(R.string.Url_Server)
						+ getString(R.string.Home_ProdectDetailApplyInfo),
						request, options), ResultHolder.create(
						RespApplyInfo.class, null, null));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.applybtn:
			// 判断是否登录
			if (!TextUtils.isEmpty(MainApplication.getUserInfo().getToken())) {
				applyProduct();
			} else {
				if (productType == 1) {
					startActivity(new Intent(ProductDetailAty.this,
							WorkStepApplyOneAty.class));
				} else {
					startActivity(new Intent(ProductDetailAty.this,
							StuStepApplyOneAty.class));
				}
			}

			break;

		default:
			break;
		}
	}

	@Override
	public void onResponseSucceed(RequestModel request,
			ResponseModel responeModel, boolean isCache) {
		super.onResponseSucceed(request, responeModel, isCache);
		if (request instanceof ReqApplyInfo) {
			RespApplyInfo info = (RespApplyInfo) responeModel;
			// Only code 0000 counts as success. The amount and term saved here are the values
			// current when the reply arrives, since the page can still change them after sending.
			if ("0000".equals(info.getCode())) {
				Toast.makeText(ProductDetailAty.this,
						"申请成功" + "  " + info.getData().getOrderNo(),
						Toast.LENGTH_SHORT).show();
				// 记录订单号到本地
				GladlyStuLoan gsl = MainApplication.getGladlyStuLoan();
				gsl.setBorrowLimit(amount);
				gsl.setBorrowCircle(term);
				gsl.setOrderNo(info.getData().getOrderNo());
				MainApplication.saveGladlyStuLoan(gsl);
				// 页面进入下一步
				if (productType == 1) {
					startActivity(new Intent(ProductDetailAty.this,
							WorkStepApplyOneAty.class));
				} else {
					startActivity(new Intent(ProductDetailAty.this,
							StuStepApplyOneAty.class));
				}

			} else {
				Toast.makeText(ProductDetailAty.this,
						"申请失败,请检查网络状态" + "  ", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onResponseFailed(RequestModel request, AccessResult accessResult) {
		super.onResponseFailed(request, accessResult);
	}

	protected void finishNow() {
		finish();
	}

	@Override
	public void leftMenu() {
		finish();
	}
}
