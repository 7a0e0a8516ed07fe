/*
 * Shows credit-card themes in a grid and popular cards in a list, loads both through the base
 * fragment's request service, and opens web pages when items are tapped. onCreateView binds the
 * views, registers with the home fragment for refresh callbacks and sends both requests, and
 * homeRefreshData sends them again later. onResponseSucceed stores the theme and hot-card data in
 * fields, fills the adapters and resizes the grid and list from the item counts. When the local
 * store reports no data, onResponseFailed loads bundled defaults and replays them through
 * onResponseSucceed. The click handlers read the stored fields to build query URLs for a shared
 * web view activity.
 */
package com.dornenex.puhui.models.home.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.solsato.BaseFramework.controllers.CachedNetService.RequestCall;
import com.solsato.BaseFramework.controllers.CachedNetService.RequestOptions;
import com.solsato.BaseFramework.controllers.CachedNetService.ResultHolder;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.common.util.ResultCallback;
import com.solsato.BaseFramework.libraries.common.util.crypto.CryptoConfig;
import com.solsato.BaseFramework.libraries.common.util.log.DebugLogger;
import com.solsato.BaseFramework.libraries.common.util.network.NetworkTypes;
import com.solsato.BaseFramework.libraries.database.DBAccessResult;
import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.bases.ui.fragment.BaseFragment;
import com.dornenex.puhui.bases.utils.DefaultDataLoader;
import com.dornenex.puhui.bases.utils.MyToast;
import com.dornenex.puhui.models.home.dbaccess.CreditCardThemeDbAccess;
import com.dornenex.puhui.models.home.dbaccess.HotCreditCardDbAccess;
import com.dornenex.puhui.models.home.refresh.HomeRefreshListener;
import com.dornenex.puhui.models.home.network.reqmodel.ReqCreditCardThemeModel;
import com.dornenex.puhui.models.home.network.reqmodel.ReqHotCardModel;
import com.dornenex.puhui.models.home.network.resmodel.RespCreditCardThemeDataModel;
import com.dornenex.puhui.models.home.network.resmodel.RespCreditCardThemeModel;
import com.dornenex.puhui.models.home.network.resmodel.RespCreditCardThemesModel;
import com.dornenex.puhui.models.home.network.resmodel.RespHotCreditCardDataModel;
import com.dornenex.puhui.models.home.network.resmodel.RespHotCreditCardListModel;
import com.dornenex.puhui.models.home.network.resmodel.RespHotCreditCardModel;
import com.dornenex.puhui.models.home.ui.adapter.CreditCardThemeAdapter;
import com.dornenex.puhui.models.home.ui.adapter.HotCreditCardAdapter;
import com.dornenex.puhui.models.home.ui.activity.CreditCardAty;
import com.dornenex.puhui.models.main.ui.activity.CommonWebViewAty;
import com.dornenex.puhui.models.main.ui.activity.MainActivity;

import java.util.List;

/**
 * Serves as the item-click listener for the hot list and as the refresh target of the home
 * fragment. Everything it displays comes from the data fields below, which are replaced on each
 * successful response.
 */
public class CreditFragment extends BaseFragment implements AdapterView.OnItemClickListener, HomeRefreshListener {

	@Bind(R.id.gotoCreditLLyt)
	LinearLayout gotoCreditLLyt;
	@Bind(R.id.gdvcredit)
	GridView gdvCredit;
	@Bind(R.id.hotlist)
	ListView hotlist;
	@Bind(R.id.hotlistfootLLyt)
	LinearLayout hotlistfootLLyt;

	//信用卡主题适配器
	CreditCardThemeAdapter creditGidViewAdapter;
	// 热门信用卡适配器
	HotCreditCardAdapter hotListViewAdapter;
	// 热门信用卡数据
	RespHotCreditCardDataModel hotDatas;
	//信用卡主题数据
	RespCreditCardThemeDataModel respThemeDataModel;
	//设备唯一id
	String uniqueID;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.creditfragment_layout, container, false);
		ButterKnife.bind(this, view);
		// Registration depends on MainActivity.instance being set and on fragment 0 being a
		// CreditHomeFragment. A null result only skips refresh registration.
		CreditHomeFragment homeFragment = (CreditHomeFragment) MainActivity.instance.getFragment(0);
		if (homeFragment != null){
			homeFragment.setHomeRefreshListener(this);
		}
		// 初始化
		gotoCreditLLyt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isNetConnection returns true when no network is detected, after it has already
				// shown a toast, so true means stop here.
				if (isNetConnection()) {
					return;
				}
				Intent intent = new Intent(getActivity(), CreditCardAty.class);
				// The channel URL comes from the last theme response. Until a response with a
				// non-empty URL has arrived, the tap only shows the network-error toast.
				if (respThemeDataModel != null
						&& !TextUtils.isEmpty(respThemeDataModel
								.getCreditChannelOpenUrl())) {
					intent.putExtra(getString(R.string.data),
									respThemeDataModel
											.getCreditChannelOpenUrl());
					getActivity().startActivity(intent);
				} else {
					MyToast.getInstance(getActivity()).show(
							getString(R.string.NetworkError), Toast.LENGTH_LONG);

				}
			}
		});
		// 信用卡主题
		gdvCredit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				if (isNetConnection()) {
					return;
				}
				if (respThemeDataModel != null
						&& respThemeDataModel.getThemes() != null
						&& respThemeDataModel.getThemes().size() > 0) {
					// position indexes straight into the stored themes list, so the grid adapter
					// must hold the same list as respThemeDataModel. A theme with an empty click
					// URL is ignored without feedback.
					if (!TextUtils.isEmpty(respThemeDataModel.getThemes()
							.get(position).getClickUrl())) {
						RespCreditCardThemesModel themeModel = respThemeDataModel
								.getThemes().get(position);
						DebugLogger
								.log("fk",
										"montageThemeUrl=="
												+ montageThemeUrl(
												themeModel.getClickUrl(),
												themeModel.getThemeId()));
						jumpCommonWebPage(
								montageThemeUrl(themeModel.getClickUrl(),
										themeModel.getThemeId()),
								getString(R.string.creditThemeInfo));
					}
				} else {
					MyToast.getInstance(getActivity()).show(
							getString(R.string.NetworkError), Toast.LENGTH_LONG);
				}
			}
		});
		hotlist.setOnItemClickListener(this);
		// 信用卡搜索
		hotlistfootLLyt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isNetConnection()) {
					return;
				}
				// The search link comes from the last successful hot-card response, so taps made
				// before one arrives only show a toast.
				if (hotDatas != null
						&& !TextUtils.isEmpty(hotDatas.getHomeHotCardLinkUrl())) {
					DebugLogger.log("fk",
							"moreclick="
									+ montageMoreUrl(hotDatas
									.getHomeHotCardLinkUrl()));
					jumpCommonWebPage(
							montageMoreUrl(hotDatas.getHomeHotCardLinkUrl()),
							getString(R.string.creditSear));
				} else {
					MyToast.getInstance(getActivity()).show(
							getString(R.string.NetworkError), Toast.LENGTH_LONG);
				}
			}
		});
		// The requests start before uniqueID is read. uniqueID is used only by the URL builders,
		// which run on later taps.
		requestCreditData();
		uniqueID = JPushInterface.getRegistrationID(getActivity());
		return view;
	}
	/**
	 * 请求信用卡主题数据
	 */
	private void requestCreditCardThemeData() {
		// Skips the request when the fragment is not attached, because getString needs a host
		// activity.
		if (!isAdded()) {
			return;
		}
		setHideRequestDialog(true);
		RequestOptions options = new RequestOptions();
		options.setReqType(RequestOptions.METHOD_GET);
		// The request is a GET in local mode. CreditCardThemeDbAccess is passed to ResultHolder
		// together with the response class, and onResponseSucceed later tells the two requests
		// apart by the request model's type.
		options.setMode(RequestOptions.MODE_LOCAL);
		options.setConf(CryptoConfig.create(0));
		options.setTimes(new int[] { -1, 8000 });
		ReqCreditCardThemeModel reqModel = new ReqCreditCardThemeModel();
		sendRequest(
				RequestCall.create(
						getString(R.string.Url_Server)
								+ getString(R.string.getCreditCardTheme),
						reqModel, options),
				ResultHolder.create(RespCreditCardThemeModel.class,
						new CreditCardThemeDbAccess(), null));
	}

	/**
	 * 请求热门信用卡数据
	 */
	private void requestHotCardData() {
		// Follows the same steps as requestCreditCardThemeData, but uses the hot-card endpoint,
		// ReqHotCardModel, RespHotCreditCardModel and HotCreditCardDbAccess.
		if (!isAdded()) {
			return;
		}
		setHideRequestDialog(true);
		RequestOptions options = new RequestOptions();
		options.setReqType(RequestOptions.METHOD_GET);
		options.setMode(RequestOptions.MODE_LOCAL);
		options.setConf(CryptoConfig.create(0));
		options.setTimes(new int[] { -1, 8000 });
		ReqHotCardModel reqModel = new ReqHotCardModel();
		sendRequest(
				RequestCall.create(
						getString(R.string.Url_Server)
								+ getString(R.string.getHomePageHotCreditCard),
						reqModel, options),
				ResultHolder.create(RespHotCreditCardModel.class,
						new HotCreditCardDbAccess(), null));
	}

	@Override
	public void onResponseSucceed(final RequestModel request,
								  ResponseModel response, boolean fromCache) {
		// The base handler runs first. After that, the class of the request model picks the
		// branch, so each request needs its own model type.
		super.onResponseSucceed(request, response, fromCache);
		if (request instanceof ReqCreditCardThemeModel) {
			RespCreditCardThemeModel themeModel = (RespCreditCardThemeModel) response;
			// Only code "0000" updates the data. For any other code, "1002" also broadcasts the
			// exit-account action, and a non-empty message is shown as a toast.
			if ("0000".equals(themeModel.getCode())) {
				if (themeModel != null) {
					respThemeDataModel = themeModel.getData();
					if (respThemeDataModel != null) {
						List<RespCreditCardThemesModel> themes = respThemeDataModel
								.getThemes();
						if (themes != null && themes.size() > 0) {
							// The adapter is created and attached on the first non-empty response
							// and reused after that. A null or empty theme list leaves the grid's
							// previous contents in place, even though respThemeDataModel has
							// already been replaced.
							if (creditGidViewAdapter == null) {
								creditGidViewAdapter = new CreditCardThemeAdapter(
										getActivity());
								creditGidViewAdapter.setThemes(themes);
								gdvCredit.setAdapter(creditGidViewAdapter);

							} else {
								creditGidViewAdapter.setThemes(themes);
								creditGidViewAdapter.notifyDataSetChanged();
							}
							ViewGroup.LayoutParams gridLayoutParam = gdvCredit
									.getLayoutParams();
							// The height is 80 dp for each pair of themes, plus 40 dp for an odd
							// one. For example, 4 themes give 4*80/2 = 160 dp and 5 themes give
							// 5*80/2 + 40 = 240 dp, converted to pixels with the display metrics.
							if (themes.size()%2 == 0) {
								gridLayoutParam.height = (int) TypedValue.applyDimension(
										TypedValue.COMPLEX_UNIT_DIP,
										themes.size() * 80/2,
										getResources().getDisplayMetrics());
							}else {
								gridLayoutParam.height = (int) TypedValue.applyDimension(
										TypedValue.COMPLEX_UNIT_DIP,
										themes.size() * 80/2 + 40,
										getResources().getDisplayMetrics());
							}
							gdvCredit.setLayoutParams(gridLayoutParam);
						}
					}
				}
			} else {
				if ("1002".equals(themeModel.getCode())) {
					getActivity().sendBroadcast(
							new Intent(
									"com.dornenex.puhui.exitaccountreceiver"));
				}
				if (!TextUtils.isEmpty(themeModel.getMsg())) {
					MyToast.getInstance(getActivity()).show(themeModel.getMsg(),
							Toast.LENGTH_LONG);
				}
			}
		}
		if (request instanceof ReqHotCardModel) {
			RespHotCreditCardModel hotCardModel = (RespHotCreditCardModel) response;
			if ("0000".equals(hotCardModel.getCode())) {
				hotDatas = hotCardModel.getData();
				if (hotDatas != null) {
					List<RespHotCreditCardListModel> hotList = hotDatas
							.getHotList();
					if (hotList != null && hotList.size() > 0) {
						if (hotListViewAdapter == null) {
							hotListViewAdapter = new HotCreditCardAdapter(
									getActivity());
							hotListViewAdapter.setCards(hotList);
							hotlist.setAdapter(hotListViewAdapter);
						} else {
							hotListViewAdapter.setCards(hotList);
							hotListViewAdapter.notifyDataSetChanged();
						}
						// The search footer becomes visible only after a non-empty hot list has
						// been shown.
						hotlistfootLLyt.setVisibility(View.VISIBLE);
						ViewGroup.LayoutParams listlayoutParam = hotlist
								.getLayoutParams();
						// The list height is 113 dp per card, so 3 cards give 339 dp before
						// conversion to pixels.
						listlayoutParam.height = (int) TypedValue
								.applyDimension(
										TypedValue.COMPLEX_UNIT_DIP,
										hotList.size() * 113,
										getResources().getDisplayMetrics());
						hotlist.setLayoutParams(listlayoutParam);
					}
				}
			} else {
				if ("1002".equals(hotCardModel.getCode())) {
					getActivity().sendBroadcast(
							new Intent(
									"com.dornenex.puhui.exitaccountreceiver"));
				}
				if (!TextUtils.isEmpty(hotCardModel.getMsg())) {
					MyToast.getInstance(getActivity()).show(
							hotCardModel.getMsg(), Toast.LENGTH_LONG);
				}
			}

		}
	}

	@Override
	public void onResponseFailed(final RequestModel request,
								 AccessResult result) {
		super.onResponseFailed(request, result);

		// 本地无缓存数据时加载默认数据
		if (result instanceof DBAccessResult
				&& result.getStatusCode() == 101) {
			if (request instanceof ReqCreditCardThemeModel) {
				DefaultDataLoader.loadCreditCardThemeData(getActivity(),
						new ResultCallback<RespCreditCardThemeModel>() {

							@Override
							public void onResult(final RespCreditCardThemeModel model) {
								// The default model is replayed through onResponseSucceed with
								// fromCache set to true. It is posted to a Handler created in
								// onResult, so it runs as a later message on that thread's looper
								// instead of inside the loader callback.
								new Handler().post(new Runnable() {
									@Override
									public void run() {
										onResponseSucceed(request, model, true);
									}
								});
							}
						});
			}else if (request instanceof ReqHotCardModel){
				DefaultDataLoader.loadHotCreditCardData(getActivity(), new ResultCallback<RespHotCreditCardModel>() {
					@Override
					public void onResult(final RespHotCreditCardModel model) {
						new Handler().post(new Runnable() {
							@Override
							public void run() {
								onResponseSucceed(request, model, true);
							}
						});
					}
				});
			}
		} else if (getString(R.string.Error_No_NetData).equals(
				result.getContent())) {
			MyToast.getInstance(getActivity()).show(
					getResources().getString(R.string.Error_No_Net),
					Toast.LENGTH_SHORT);
		} else if (!TextUtils.isEmpty((String) result.getContent())
				&& !getString(R.string.ErrorNotice_No_Cache).equals(
				result.getContent())) {
			MyToast.getInstance(getActivity()).show(
					(String) result.getContent(), Toast.LENGTH_SHORT);
		}
	}

	/**
	 * 热门信用卡列表点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// Unlike the other click handlers, this one checks the network type directly and shows
		// Error_No_Net instead of NetworkError.
		if ("unknown".equals(NetworkTypes.getNetworkType(getActivity()))) {
			MyToast.getInstance(getActivity()).show(
					getResources().getString(R.string.Error_No_Net),
					Toast.LENGTH_LONG);
		} else {
			if (hotDatas != null) {
				List<RespHotCreditCardListModel> hotList = hotDatas
						.getHotList();
				if (hotList != null && hotList.size() > 0) {
					// position indexes the stored hotDatas list, which has to match the list the
					// adapter shows.
					RespHotCreditCardListModel hotCardListModel = hotList
							.get(position);
					DebugLogger.log(
							"fk",
							"montageHotUrl=="
									+ montageHotUrl(
									hotCardListModel.getCardDetailUrl(),
									hotCardListModel.getAgencyId(),
									hotCardListModel.getCardId(),
									hotCardListModel.getCardApplyUrl()));
					jumpCommonWebPage(
							montageHotUrl(hotCardListModel.getCardDetailUrl(),
									hotCardListModel.getAgencyId(),
									hotCardListModel.getCardId(),
									hotCardListModel.getCardApplyUrl()),
							getString(R.string.creditDetail));
				}
			}
		}
	}

	/***
	 * 热门信用卡列表点击处理数据
	 */
	private String montageHotUrl(String cardDetailUrl, String BankId,
								 String cardId, String cardApplyUrl) {
		// Builds cardDetailUrl followed by a query string of the form
		// ?bankId=…&cardId=…&cardApplyUrl=…&userName=…&deviceNum=…. Only the apply URL and the
		// user name pass through Uri.encode. onItemClick fills the bank id parameter with the
		// card's agency id.
		StringBuilder builder = new StringBuilder();
		builder.append(cardDetailUrl);
		builder.append("?bankId=" + BankId);
		builder.append("&cardId=" + cardId);
		builder.append("&cardApplyUrl=" + Uri.encode(cardApplyUrl));
		builder.append("&userName=" + Uri.encode(MainApplication.getUserInfo().getUserName()));
		builder.append("&deviceNum=" + uniqueID);

		return builder.toString();
	}

	/***
	 * 信用卡主题页点击处理数据
	 */
	private String montageThemeUrl(String clickUrl, String themeId) {
		// Appends themeId, fixed paging values (level 0, currentPage 1, pageSize 10), the user
		// name and the device id. Unlike montageHotUrl, none of these values passes through
		// Uri.encode.
		StringBuilder builder = new StringBuilder();
		builder.append(clickUrl);
		builder.append("?themeId=" + themeId);
		builder.append("&level=" + 0);
		builder.append("&currentPage=" + 1);
		builder.append("&pageSize=" + 10);
		builder.append("&userName=" + MainApplication.getUserInfo().getUserName());
		builder.append("&deviceNum=" + uniqueID);
		return builder.toString();
	}

	/***
	 * 信用卡搜索页点击处理数据
	 */
	private String montageMoreUrl(String moreUrl) {
		// Uses the same pattern for the search page: an empty bankId, themeId, level and bankOrder
		// of 0, the first page of 10 results, then the user name and device id.
		StringBuilder builder = new StringBuilder();
		builder.append(moreUrl);
		builder.append("?bankId="+"");
		builder.append("&themeId="+0);
		builder.append("&level="+0);
		builder.append("&bankOrder="+0);
		builder.append("&currentPage="+1);
		builder.append("&pageSize="+10);
		builder.append("&userName=" + MainApplication.getUserInfo().getUserName());
		builder.append("&deviceNum=" + uniqueID);
		return builder.toString();
	}

	/**
	 * 跳转到 通用web界面
	 */
	private void jumpCommonWebPage(String url,String tittle){
		// CommonWebViewAty receives the URL, the title and a false share flag under these extra
		// keys, which must match the keys that activity reads.
		Intent intentWeb = new Intent(getActivity(), CommonWebViewAty.class);
		intentWeb.putExtra("web_url", url);
		intentWeb.putExtra("activity_title", tittle);
		intentWeb.putExtra("is_share", false);
		getActivity().startActivity(intentWeb);
	}

	//判断网络
	private boolean isNetConnection() {

		// Returns true when NetworkTypes reports "unknown", after showing the network-error toast,
		// so callers return on true.
		if ("unknown".equals(NetworkTypes.getNetworkType(getActivity()))) {
			MyToast.getInstance(getActivity()).show(
					getString(R.string.NetworkError), Toast.LENGTH_LONG);
			return true;
		}
		return false;
	}

	/**
	 * 请求数据
	 */
	@Override
	public void homeRefreshData() {
		// Sends both requests again. After the first success the adapters already exist, so new
		// data is set into them and notified instead of being reattached.
		requestCreditData();
	}

	/**
	 * 请求信用卡数据
	 */
	private void requestCreditData(){
		// Each response branch in onResponseSucceed updates only its own field, adapter and view.
		requestCreditCardThemeData();//请求信用卡主题数据
		requestHotCardData();//请求热门信用卡
	}
}
