/*
 * Shows the amounts of an order model passed in the intent, plus a paged list of its withdrawal
 * records. onCreate fills three circular progress bars, each scaled against the order amount, then
 * sets up the pull-to-refresh list and asks for page 1. loadWithdrawList builds and signs a
 * request whose page number comes from the pages cache. onResponseSucceed stores each non-empty
 * page in that cache and hands it to WithdrawAdapter, which merges rows by position into one flat
 * list. The pageSize field ties the request, the cache and the adapter's offsets together.
 */
package com.dornenex.puhui.models.makemoney.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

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
import com.dornenex.puhui.bases.utils.ViewHolder;
import com.dornenex.puhui.models.makemoney.network.reqmodel.ReqQueryAllWithdrawModel;
import com.dornenex.puhui.models.makemoney.network.resmodel.RespQueryAllDpayDataResultModel;
import com.dornenex.puhui.models.makemoney.network.resmodel.RespQueryAllWithdrawModel;
import com.dornenex.puhui.models.makemoney.network.resmodel.RespQueryAllWithdrawResultModel;
import com.dornenex.puhui.models.makemoney.ui.view.CircleProgressBar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithdrawDepositAty extends BaseNetActivity implements
		View.OnClickListener, NewTitlebar.TitlebarListener {
	@Bind(R.id.custom_withdrawdeposit_ntbar)
	NewTitlebar newTitlebar;
	@Bind(R.id.txtQueryYingFu)
	TextView txtQueryYingFu;
	@Bind(R.id.netPayPrgb)
	CircleProgressBar netPayPrgb;
	@Bind(R.id.netPayTxt)
	TextView netPayTxt;
	@Bind(R.id.servicePayPrgb)
	CircleProgressBar servicePayPrgb;
	@Bind(R.id.servicePayTxt)
	TextView servicePayTxt;
	@Bind(R.id.individualPrgb)
	CircleProgressBar individualPrgb;
	@Bind(R.id.individualTxt)
	TextView individualTxt;
	@Bind(R.id.isShowTradeDeatal)
	TextView isShowTradeDeatal;
	@Bind(R.id.withdawdepositList)
	PullToRefreshListView withdawdepositList;

	/**
	 * Order model read from the intent extras under the R.string.data key. If it stays null, the
	 * summary views keep their layout text and requests carry no order number.
	 */
	RespQueryAllDpayDataResultModel dpayData;
	/**
	 * Only element 0 is used: a map from a page number string to that page's response. Its size
	 * drives the next page number asked for, so it counts the non-empty pages received.
	 */
	private List<Map<String, RespQueryAllWithdrawModel>> pages;
	/**
	 * Sent as pageSize; addPageData's index math assumes every earlier page had pageSize rows.
	 */
	private int pageSize = 10;
	WithdrawAdapter adapter;
	/**
	 * Order amount rounded to a whole number, shared as the maximum of all three progress bars.
	 */
	int maxAmount;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.withdrawdepositaty_layout);
		ButterKnife.bind(this);
		newTitlebar.setTitleText("详情");
		newTitlebar.setNtBarListener(this);

		if (getIntent() != null && getIntent().getExtras() != null) {
			dpayData = (RespQueryAllDpayDataResultModel) getIntent().getExtras()
					.get(getString(R.string.data));
		}
		if(dpayData != null){
			// DecimalFormat("0") rounds to no decimals before parseInt, so an amount string of
			// "99.6" becomes 100; a non-numeric string throws here.
			maxAmount=Integer.parseInt(new DecimalFormat("0").format(Double.valueOf(dpayData.getAmount())));
			txtQueryYingFu.setText(dpayData.getAmount());
			netPayPrgb.setMaxProgress(maxAmount);//最大进度
			// Every bar uses the same maximum, so each shows its part as a share of the whole: a
			// remit of 50 against an amount of 200 fills a quarter. The text beside it shows the
			// unrounded string.
			netPayPrgb.setProgress(Integer.parseInt(new DecimalFormat("0").format(Double.valueOf(dpayData.getRemitAmount())))); //进度
			netPayTxt.setText(dpayData.getRemitAmount());
			servicePayPrgb.setMaxProgress(maxAmount);//最大进度
			servicePayPrgb.setProgress(Integer.parseInt(new DecimalFormat("0").format(Double.valueOf(dpayData.getFee()))));//进度
			servicePayTxt.setText(dpayData.getFee());
			individualPrgb.setMaxProgress(maxAmount);//最大进度
			individualPrgb.setProgress(Integer.parseInt(new DecimalFormat("0").format(Double.valueOf(dpayData.getServiceAmount()))));//进度
			individualTxt.setText(dpayData.getServiceAmount());
			
		}
		
		
		isShowTradeDeatal.setOnClickListener(this);

		// 初始化分页数据列表
		this.pages = Collections
				.synchronizedList(new ArrayList<Map<String, RespQueryAllWithdrawModel>>());
		// The one shared map is created up front so loadWithdrawList and onResponseSucceed can
		// call pages.get(0) without a null check.
		this.pages.add(Collections.synchronizedMap(new HashMap<String, RespQueryAllWithdrawModel>()));
		
		// The no-data view is added to the list's parent with RelativeLayout params and registered
		// as the empty view, so it shows while the adapter is unset or holds no rows.
		View loadingView = LayoutInflater.from(WithdrawDepositAty.this).inflate(R.layout.noinformation_layout, null);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		loadingView.setLayoutParams(params);
		((ViewGroup)withdawdepositList.getParent()).addView(loadingView);
		withdawdepositList.setEmptyView(loadingView);

		withdawdepositList.getLoadingLayoutProxy(true, false).setPullLabel(
				getString(R.string.pulldown_label));
		withdawdepositList.getLoadingLayoutProxy(false, true).setPullLabel(
				getString(R.string.pullup_label));
		withdawdepositList.getLoadingLayoutProxy(true, true).setReleaseLabel(
				getString(R.string.release_label));
		withdawdepositList.getLoadingLayoutProxy(true, true).setRefreshingLabel(
				getString(R.string.refreshing_label));

		// Pull-down reloads page 1; pull-up asks for the page after those already cached.
		withdawdepositList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadWithdrawList(true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadWithdrawList(false);
			}
		});
		loadWithdrawList(true);
	}

	private void loadWithdrawList(boolean reLoad) {
		setHideRequestDialog(false);
		RequestOptions options = new RequestOptions();
		options.setMode(RequestOptions.MODE_LOCAL);
		options.setConf(CryptoConfig.create(0));
		options.setTimes(new int[] { -1, 8000 });
		// 请求Model定义
		ReqQueryAllWithdrawModel request = new ReqQueryAllWithdrawModel();
		request.setSignType("md5");
		request.setDeviceSource("ANDROID");
		request.setAppVersion(AppUtils.getAppVersion(this, "com.dornenex.puhui")[0]);
		// 如果是重新加载，则显示第一页，否则显示下一页
		 request.setCurrentPage(String.valueOf(reLoad ? 1 : this.pages.get(0).size() + 1));
		 request.setToken(MainApplication.getUserInfo().getToken());
		request.setPageSize(String.valueOf(this.pageSize));
		if(dpayData != null){
		request.setOrderNo(dpayData.getOrderNo());
		}
		// The sign is computed over the filled model, so every field must be set before this call.
		// If signing throws, the trace is printed and the request is still sent.
		try {
			request.setSign(SignMd5Util.getSing(ReqQueryAllWithdrawModel.class, request));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The response is parsed as RespQueryAllWithdrawModel and comes back through
		// onResponseSucceed or onResponseFailed.
		sendRequest(RequestCall.create(getString(R.string.Url_Server)
				+ getString(R.string.queryAllWithdraw), request, options),
				ResultHolder.create(RespQueryAllWithdrawModel.class, null, null));
	}

	@Override
	public void onResponseSucceed(RequestModel request, ResponseModel response,
			boolean isLoadingCache) {
		super.onResponseSucceed(request, response, isLoadingCache);

		// Only list responses are handled here; any other request type gets just the base class
		// handling.
		if (request instanceof ReqQueryAllWithdrawModel) {
			ReqQueryAllWithdrawModel reqQueryTradeModel = (ReqQueryAllWithdrawModel) request;
			RespQueryAllWithdrawModel respQueryAllWithdrawModel = (RespQueryAllWithdrawModel) response;

			if ("0000".equals(respQueryAllWithdrawModel.getCode())) {
				// 缓存当前页
				Map<String, RespQueryAllWithdrawModel> cache = this.pages.get(0);
				if (respQueryAllWithdrawModel.getData() != null) {
					int curSize = respQueryAllWithdrawModel.getData().getResult()
							.size();
					// A non-empty page is cached and merged. An empty page is passed on only while
					// nothing is cached, so an empty first response still creates the adapter and
					// lets the empty view appear, while an empty later page leaves the list as it
					// is.
					if (curSize > 0 || cache.size() == 0) {
						if (curSize > 0) {
							cache.put(reqQueryTradeModel.getCurrentPage(),
									respQueryAllWithdrawModel);
						}
						// 加载列表数据
						if (adapter == null) {
							// The adapter is created and set on the list on the first accepted
							// response; later pages only notify it of the change.
							adapter = new WithdrawAdapter();
							adapter.addPageData(reqQueryTradeModel,
									respQueryAllWithdrawModel);
							withdawdepositList.setAdapter(adapter);
						} else {
							adapter.addPageData(reqQueryTradeModel,
									respQueryAllWithdrawModel);
							adapter.notifyDataSetChanged();
						}
					}
				}
			} else {
				// Code "1002" also broadcasts the exit-account action before the message toast is
				// shown.
				if ("1002".equals(respQueryAllWithdrawModel.getCode())) {
					Intent intent = new Intent("com.dornenex.puhui.exitaccountreceiver");
					sendBroadcast(intent);
				}
				MyToast.getInstance(this).show(
						respQueryAllWithdrawModel.getMsg(), 1);
			}
			// Runs for every handled list response, success or not, so the pull indicator stops.
			withdawdepositList.onRefreshComplete();
		}
	}

	@Override
	public void onResponseFailed(RequestModel requestModel, AccessResult accessResult) {
		super.onResponseFailed(requestModel, accessResult);
		withdawdepositList.onRefreshComplete();
		// A failure whose content equals the no-data string is shown as the no-network message.
		// Any other content is cast to String and shown as it is.
		if (getResources().getString(R.string.Error_No_NetData)
				.equals(accessResult.getContent())) {
			Toast.makeText(
					WithdrawDepositAty.this,
					getResources().getString(R.string.Error_No_Net),
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(WithdrawDepositAty.this,
					(String) accessResult.getContent(), Toast.LENGTH_LONG)
					.show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.isShowTradeDeatal:
			// Toggles the list: showing it sets the down arrow, hiding it sets the right arrow.
			// setCompoundDrawables draws with the drawable's own bounds, so setBounds to its
			// minimum size is needed for the arrow to appear.
			if (withdawdepositList.getVisibility() == View.GONE) {
				withdawdepositList.setVisibility(View.VISIBLE);
				Drawable drawable = getResources().getDrawable(
						R.drawable.withdrawdepositaty_down_arrows);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				isShowTradeDeatal.setCompoundDrawables(null, null, drawable, null);
			} else {
				withdawdepositList.setVisibility(View.GONE);
				Drawable drawable = getResources().getDrawable(
						R.drawable.withdrawdepositaty_right_arrows);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				isShowTradeDeatal.setCompoundDrawables(null, null, drawable, null);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 适配器<br/>
	 *
	 */
	class WithdrawAdapter extends BaseAdapter {

		/**
		 * Flat row list across all loaded pages, in page order. It is created on the first
		 * addPageData, so getCount returns 0 before then.
		 */
		private List<RespQueryAllWithdrawResultModel> items;

		/**
		 * Merges one page into items by position. Offsets use pageSize: page 2 with
		 * 10 rows covers indices 10 to 19.
		 */
		public void addPageData(ReqQueryAllWithdrawModel requestModel,
								RespQueryAllWithdrawModel respModel) {
			if (this.items == null) {
				this.items = Collections
						.synchronizedList(new ArrayList<RespQueryAllWithdrawResultModel>());
			}
			//获取当前页码
			int curPage = Integer.parseInt(requestModel.getCurrentPage());
			//当前页数据
			List<RespQueryAllWithdrawResultModel> pageList = respModel.getData().getResult();
			//如果当前页数据有效
			if (pageList != null && pageList.size() > 0) {
				//如果当前页数据尚未加载，则追加
				if (this.items.size() < pageSize * (curPage - 1) + pageList.size()) {
					// Fewer rows are held than this page would end at, so the page is new and
					// appended: 10 held, page 2 of 2 rows, 10 < 12.
					int pageStart = pageSize * (curPage - 1);
					// When more rows are held than this page starts at, the tail is dropped first:
					// with 15 held, page 2 with 6 rows gives 15 < 16, so rows 10 to 14 are cleared
					// and 6 are appended, for 16.
					if (this.items.size() > pageStart) {
						this.items.subList(pageStart, this.items.size()).clear();
					}
					this.items.addAll(pageList);
				}
				//如果当前页码以加载过，则覆盖当前页数据
				else {
					// A page already covered is overwritten in place: reloading page 1 with 10
					// rows while 20 are held sets indices 0 to 9 and keeps 10 to 19.
					for (int targetIndex = pageSize * (curPage - 1), sourceIndex = 0; targetIndex < pageSize
							* (curPage - 1) + pageList.size(); targetIndex++, sourceIndex++) {
						this.items.set(targetIndex, pageList.get(sourceIndex));
					}
				}
			}
		}

		@Override
		public int getCount() {
			return this.items == null ? 0 : this.items.size();
		}

		@Override
		public Object getItem(int position) {
			return this.items == null ? null : this.items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(WithdrawDepositAty.this)
						.inflate(R.layout.withdawdeposit_list_item, null);
				// Rows are a fixed 85 dp high, converted to pixels with the screen density;
				// recycled views keep these params.
				AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 85, getResources().getDisplayMetrics()));
				convertView.setLayoutParams(layoutParams);
			}

			// Child views are looked up in the possibly recycled row through ViewHolder.get and
			// refilled from the row at this position.
			final RespQueryAllWithdrawResultModel currItem =  this.items.get(position);
			TextView txtamount = ViewHolder.get(convertView, R.id.txtamount);
			txtamount.setText("￥"+String.valueOf(currItem.getAmount()));// 金额
			TextView txorderNo = ViewHolder.get(convertView, R.id.txorderNo);
			txorderNo.setText("交易单号"+currItem.getOrderNo());//订单编号
			TextView txtcreateTime = ViewHolder.get(convertView, R.id.txtcreateTime);
			txtcreateTime.setText(currItem.getCreateTime());//申请时间
			return convertView;
		}
	}

	/**
	 * Both the title-bar back action and finishNow close the activity.
	 */
	@Override

	public void leftMenu() {
		this.finish();
	}

	@Override
	protected void finishNow() {
		this.finish();
	}
}
