/*
 * Shows a paged list of reward details for one level, with two summary lines above it. onCreate
 * builds the pull-to-refresh list and its empty view, reads the level from the intent and requests
 * page 1. A pull-down asks for page 1 again, and a pull-up asks for the next page. Each successful
 * non-empty response is kept in a map keyed by page number, and the map's size sets the next page.
 * RewardInfoAdapter merges the rows into one flat list at pageSize rows per page, and every detail
 * response or failure ends the list's refresh animation.
 */
package com.dornenex.puhui.models.makemoney.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solsato.BaseFramework.controllers.CachedNetService.RequestOptions;
import com.solsato.BaseFramework.controllers.CachedNetService.RequestCall;
import com.solsato.BaseFramework.controllers.CachedNetService.ResultHolder;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.common.util.crypto.CryptoConfig;
import com.solsato.BaseFramework.libraries.common.util.app.AppUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.bases.ui.activity.BaseNetActivity;
import com.dornenex.puhui.bases.ui.view.NewTitlebar;
import com.dornenex.puhui.bases.utils.MyToast;
import com.dornenex.puhui.bases.utils.SignMd5Util;
import com.dornenex.puhui.bases.utils.ViewHolder;
import com.dornenex.puhui.models.makemoney.network.reqmodel.ReqRewardDetailInfo;
import com.dornenex.puhui.models.makemoney.network.resmodel.RespDataRewardDetailInfo;
import com.dornenex.puhui.models.makemoney.network.resmodel.RespDataRewardDetailResultModel;
import com.dornenex.puhui.models.makemoney.network.resmodel.RespRewardDetailInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 每层收益
 */
public class RewardInfoAty extends BaseNetActivity implements
		NewTitlebar.TitlebarListener {

	private NewTitlebar titleBar;
	private TextView oneLevelInfoView, twoLevelInfoView;
	/**
	 * Level value sent with each request; "one" selects the first title text, and any other value,
	 * null included, selects the second.
	 */
	private String level;// 层级
	private PullToRefreshListView listView;
	RewardInfoAdapter adapter;
	/**
	 * Holds a single map at index 0, keyed by the page number string of each non-empty page
	 * received; its size plus one is the page a pull-up asks for. A pull-down stores page 1 under
	 * its existing key, so the count does not grow.
	 */
	private List<Map<String, RespRewardDetailInfo>> pages;
	boolean isLoaded = true;
	String levelTitle;
	/**
	 * Rows per page, sent with each request and used by the adapter to find where a page starts in
	 * its flat list.
	 */
	private int pageSize=10;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.make_money_reward_info_layout);
		titleBar = (NewTitlebar) findViewById(R.id.custom_ntbar);
		titleBar.setNtBarListener(this);
		titleBar.setTitleText("详情");
		listView = (PullToRefreshListView) findViewById(R.id.list_reward_info);
		// The no-information view is added to the list's parent, centred, and registered as the
		// list's empty view so it shows while there are no rows.
		View mNoRentalView = LayoutInflater.from(this).inflate(
				R.layout.noinformation_layout, null);
		RelativeLayout.LayoutParams layoutPms = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutPms.addRule(RelativeLayout.CENTER_IN_PARENT);
		mNoRentalView.setLayoutParams(layoutPms);
		ViewGroup parents = (ViewGroup) listView.getParent();
		parents.addView(mNoRentalView);
		listView.setEmptyView(mNoRentalView);

		// (true, false) targets the pull-down header, (false, true) the pull-up footer, and (true,
		// true) both.
		listView.getLoadingLayoutProxy(true, false).setPullLabel(
				getString(R.string.pulldown_label));
		listView.getLoadingLayoutProxy(false, true).setPullLabel(
				getString(R.string.pullup_label));
		listView.getLoadingLayoutProxy(true, true).setReleaseLabel(
				getString(R.string.release_label));
		listView.getLoadingLayoutProxy(true, true).setRefreshingLabel(
				getString(R.string.refreshing_label));

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				loadRewardDetail(true);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				loadRewardDetail(false);
			}
		});
		pages = Collections
				.synchronizedList(new ArrayList<Map<String, RespRewardDetailInfo>>());
		pages.add(Collections
				.synchronizedMap(new HashMap<String, RespRewardDetailInfo>()));

		oneLevelInfoView = (TextView) findViewById(R.id.txt_one_level_info);
		twoLevelInfoView = (TextView) findViewById(R.id.txt_two_level_info);

		level = getIntent().getStringExtra("level");
		if ("one".equals(level)) {
			levelTitle = "徒弟";
		} else {
			levelTitle = "徒孙";
		}
		// The first load always asks for page 1.
		loadRewardDetail(true);

	}

	/**
	 * 获取详情
	 */
	private void loadRewardDetail(boolean reload) {
		setHideRequestDialog(false);
		RequestOptions options = new RequestOptions();
		options.setMode(RequestOptions.MODE_LOCAL);
		options.setConf(CryptoConfig.create(0));
		options.setTimes(new int[] { -1, 8000 });
		ReqRewardDetailInfo reqRewardDetailInfo = new ReqRewardDetailInfo();
		reqRewardDetailInfo.setUserName(MainApplication.getUserInfo()
				.getUserName());
		reqRewardDetailInfo.setDeviceSource("ANDROID");
		reqRewardDetailInfo.setToken(MainApplication.getUserInfo().getToken());
		reqRewardDetailInfo.setSignType("md5");
		reqRewardDetailInfo.setAppVersion(AppUtils.getAppVersion(this,
				"com.dornenex.puhui")[0]);
		// A reload asks for page 1; otherwise it asks for one past the stored page count, e.g.
		// pages 1 to 3 stored gives page 4.
		reqRewardDetailInfo.setCurrentPage(String.valueOf(reload ? 1 : pages.get(0).size() + 1));
		reqRewardDetailInfo.setLevel(level);
		reqRewardDetailInfo.setPageSize(String.valueOf(pageSize));
		// The sign is computed over the request after every other field is set, so a new field
		// must be set before this step; if signing throws, the trace is only printed and the
		// request goes out without a sign.
		try {
			String md5 = SignMd5Util.getSing(ReqRewardDetailInfo.class,
					reqRewardDetailInfo);
			reqRewardDetailInfo.setSign(md5);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// Results come back through onResponseSucceed, which casts them to RespRewardDetailInfo,
		// or through onResponseFailed.
		sendRequest(
				RequestCall.create(getString(R.string.Url_Server)
						+ getString(R.string.queryRewardDetailInfo),
						reqRewardDetailInfo, options), ResultHolder.create(
						RespRewardDetailInfo.class, null, null));
	}

	@Override
	public void onResponseSucceed(RequestModel request, ResponseModel response,
			boolean fromcache) {
		super.onResponseSucceed(request, response, fromcache);
		// Only detail requests are handled here; other requests are left to the base class.
		if (request instanceof ReqRewardDetailInfo) {
			ReqRewardDetailInfo reqRewardDetailInfo = (ReqRewardDetailInfo) request;
			RespRewardDetailInfo info = (RespRewardDetailInfo) response;
			Map<String,RespRewardDetailInfo> page = pages.get(0);
			// "0000" is treated as success; the two summary lines update on any success that has
			// data, even when the page has no rows.
			if ("0000".equals(info.getCode())) {
				if (info.getData() != null) {
					String oneInfoString = String.format(
							getString(R.string.make_money_one_level_info),
							levelTitle, info.getData().getTotalResult());
					oneLevelInfoView.setText(oneInfoString);
					String twoInfoString = String.format(
							getString(R.string.make_money_two_level_info), info
									.getData().getTotalAmount());
					twoLevelInfoView.setText(twoInfoString);
					if (info.getData().getResult() != null) {
						if (info.getData().getResult().size() > 0) {
							int tmpSize=info.getData().getResult().size();
							// Only a page with rows is stored and merged; an empty page leaves the
							// map, the adapter and the list as they were.
							if(tmpSize>0 || page.size()==0) {
								if(tmpSize>0){
									page.put(reqRewardDetailInfo.getCurrentPage(),info);
								}
								// The adapter is created and attached on the first page with rows;
								// later pages update it in place and notify the list.
								if (adapter == null) {
									adapter = new RewardInfoAdapter();
									adapter.updateData(reqRewardDetailInfo, info.getData());
									listView.setAdapter(adapter);
								} else {
									adapter.updateData(reqRewardDetailInfo, info.getData());
									adapter.notifyDataSetChanged();
								}
							}
						}
					}
				}
			} else {
				// "1002" also broadcasts the account-exit action before the message is shown;
				// every other non-success code only shows the server message.
				if ("1002".equals(info.getCode())) {
					Intent intent = new Intent();
					intent.setAction("com.dornenex.puhui.exitaccountreceiver");
					sendBroadcast(intent);
				}
				MyToast.getInstance(this).show(info.getMsg(),
						Toast.LENGTH_LONG);
			}
			// Ends the pull animation whatever the code was, so the list can be pulled again.
			listView.onRefreshComplete();
		}
	}

	@Override
	public void onResponseFailed(RequestModel request, AccessResult result) {
		super.onResponseFailed(request, result);
		// Ends the refresh on any failure, including failures of other request types.
		listView.onRefreshComplete();
	}

	class RewardInfoAdapter extends BaseAdapter {
		/**
		 * Flat list of every row shown; it is created on the first update and never replaced, so a
		 * reload only overwrites or truncates from the page start.
		 */
		private List<RespDataRewardDetailResultModel> items;

		public RewardInfoAdapter() {
		}

		/**
		 * Merges one response page into items. Each page starts at pageSize times the pages
		 * before it.
		 */
		public void updateData(ReqRewardDetailInfo req,
				RespDataRewardDetailInfo list) {
			if(items == null) {
				items = Collections.synchronizedList( new ArrayList<RespDataRewardDetailResultModel>());
			}
			// The page number comes from the request, not the response, so rows land where the
			// requested page belongs.
			int displayPage=Integer.parseInt(req.getCurrentPage());
			List<RespDataRewardDetailResultModel> respDataResultModel = list.getResult();
			if (respDataResultModel != null && respDataResultModel.size() > 0) {
				// This appends when items stop short of the end of this page. Example: 10 items,
				// page 2 of 2 rows gives 10 < 12, so 12 items.
				if ((items.size() < pageSize * (displayPage - 1) + respDataResultModel.size())) {
					int pageStart = pageSize * (displayPage - 1);
					// Rows past this page's start are dropped before appending, e.g. 15 items and
					// page 2 with 10 rows: rows 10 to 14 go, 10 are added, giving 20.
					if (items.size() > pageStart) {
						items.subList(pageStart, items.size()).clear();
					}
					items.addAll(respDataResultModel);
				} else {
					// page already loaded: overwrite its slots in place
					int startPosiotn=pageSize * (displayPage - 1);
					int b=0;
					for (int i=startPosiotn;i < (startPosiotn + respDataResultModel
							.size());i++) {
						items.set(i, respDataResultModel.get(b));
						b++;
					}
				}
			}
		}

		@Override
		public int getCount() {
			// Before any update there is no list, so the count is 0 and getItem gives null.
			return items == null ? 0 : items.size();
		}

		@Override
		public Object getItem(int position) {
			return items == null ? null : items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled views are reused, and every text field is set below, so no text from an
			// earlier row remains.
			if (convertView == null) {
				convertView = LayoutInflater.from(RewardInfoAty.this).inflate(
						R.layout.make_money_reward_info_list_item, null);
			}
			RespDataRewardDetailResultModel info = items.get(position);
			TextView txtRealName = ViewHolder.get(convertView,
					R.id.txtRealName);
			// An empty or null real name shows "--".
			if (!TextUtils.isEmpty(info.getRealName())) {
				txtRealName.setText(info.getRealName());
			} else {
				txtRealName.setText("--");
			}
			TextView txtamount = ViewHolder.get(convertView, R.id.txtamount);
			// The amount is shown as is, prefixed with the yen sign and with no formatting.
			txtamount.setText("￥" + info.getAmount());

			TextView txtUserName = ViewHolder.get(convertView, R.id.txtUserName);
			txtUserName.setText(info.getUserName());
			return convertView;
		}
	}

	@Override
	public void leftMenu() {
		// The title bar's left action and finishNow both just close the screen.
		finish();
	}

	@Override
	protected void finishNow() {
		finish();
	}
}
