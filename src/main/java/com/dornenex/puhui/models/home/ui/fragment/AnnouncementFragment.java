/*
 * Shows a pull-to-refresh list of announcement messages that the server sends in pages.
 * onCreateView binds the list, adds an empty-state view and a refresh listener, then asks for the
 * first page with an empty timestamp. Pull-down repeats that request, while pull-up sends the
 * timestamp saved from the last reply that had rows. Replies arrive in onResponseSucceed or
 * onResponseFailed, which share setTimestamp and pullDownPending with the listener and stop the
 * refresh animation. MessageAdapter collects the rows of each page and draws every row as a title
 * that expands to show its content when tapped.
 */
package com.dornenex.puhui.models.home.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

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
import com.dornenex.puhui.bases.ui.fragment.BaseFragment;
import com.dornenex.puhui.bases.utils.MyToast;
import com.dornenex.puhui.bases.utils.SignMd5Util;
import com.dornenex.puhui.bases.utils.ViewHolder;
import com.dornenex.puhui.models.home.network.reqmodel.ReqMoreMessageUserModel;
import com.dornenex.puhui.models.home.network.resmodel.RespMoreMessageUserDataModel;
import com.dornenex.puhui.models.home.network.resmodel.RespMoreMessageUserModel;
import com.dornenex.puhui.models.home.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AnnouncementFragment extends BaseFragment {
	@Bind(R.id.announcementMainlist)
	PullToRefreshListView announceMainlist;
	
	/**
	 * Null until the first reply that has rows. A pull-down replaces it with a new adapter;
	 * otherwise it is reused, so pages add up.
	 */
	MessageAdapter mlAdapter;
	
	/**
	 * Set to the index of an unread row when the user taps it; starts at -1.
	 */
	int postion=-1;
	/**
	 * Paging cursor taken from the last reply that had rows. It stays empty until then and is sent
	 * as the timestamp on pull-up.
	 */
	String setTimestamp="";
	/**
	 * Tells the next reply with rows to replace the adapter instead of appending to it. It is
	 * cleared after each reply or failure of a message request.
	 */
	boolean pullDownPending = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.announcement_fragment, container,
				false);
		ButterKnife.bind(this, view);
		// The empty view is inflated without a parent and added to the list's parent. Its
		// RelativeLayout params only take effect if that parent is a RelativeLayout.
		View emptyView = LayoutInflater.from(getActivity()).inflate(
				R.layout.noinformation_layout, null);
		RelativeLayout.LayoutParams layoutParas = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParas.addRule(RelativeLayout.CENTER_IN_PARENT);
		emptyView.setLayoutParams(layoutParas);
		((ViewGroup) (announceMainlist.getParent())).addView(emptyView);
		announceMainlist.setEmptyView(emptyView);
		// getLoadingLayoutProxy(start, end) picks the labels to change: (true,false) is the
		// pull-down header, (false,true) the pull-up footer and (true,true) both.
		announceMainlist.getLoadingLayoutProxy(true, false).setPullLabel(
				getString(R.string.pulldown_label));
		announceMainlist.getLoadingLayoutProxy(false, true).setPullLabel(
				getString(R.string.pullup_label));
		announceMainlist.getLoadingLayoutProxy(true, true).setReleaseLabel(
				getString(R.string.release_label));
		announceMainlist.getLoadingLayoutProxy(true, true).setRefreshingLabel(
				getString(R.string.refreshing_label));
		announceMainlist
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pull-down starts again from the beginning, so it sends an empty
						// timestamp. The current rows stay until a non-empty reply arrives,
						// which then replaces them with a new adapter in onResponseSucceed.
						requestMessageData("");
						pullDownPending = true;

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// If no reply with rows has come yet, setTimestamp is still empty and this
						// reloads from the start.
						requestMessageData(setTimestamp);
					}
				});
		
		// Initial load. pullDownPending stays false, but mlAdapter is still null, so the first
		// reply with rows creates the adapter anyway.
		requestMessageData("");
		return view;
	}
	
	/**
	 * Builds and sends one signed request for a page of messages. An empty timestamp asks for the
	 * first page; otherwise it is the cursor from an earlier reply.
	 */
	private void requestMessageData(String timestamp) {
		setHideRequestDialog(false);
		RequestOptions options = new RequestOptions();
		options.setMode(RequestOptions.MODE_LOCAL);
		options.setConf(CryptoConfig.create(0));
		options.setTimes(new int[] { -1, 8000 });
		ReqMoreMessageUserModel reqModel = new ReqMoreMessageUserModel();
		reqModel.setToken(MainApplication.getUserInfo().getToken());
		reqModel.setUserName(MainApplication.getUserInfo().getUserName());
		reqModel.setTimestamp(timestamp);
		reqModel.setAppVersion(AppUtils.getAppVersion(getActivity(),
				"com.dornenex.puhui")[0]);
		reqModel.setDeviceSource("ANDROID");
		reqModel.setSignType("md5");
		// A signing failure is only printed, and the request is sent anyway.
		try {
			// The sign is computed after every other field is set, so each field it reads already
			// holds its final value.
			reqModel.setSign(SignMd5Util.getSing(ReqMoreMessageUserModel.class,
					reqModel));
		} catch (Exception e) {
			e.printStackTrace();
		}
		RequestCall call = RequestCall.create(
				getString(R.string.Url_Server)
						+ getString(R.string.Home_MoreMessagePublic), reqModel,
				options);
		// Sets the type the reply is parsed into; onResponseSucceed casts the reply to this type.
		ResultHolder resultHolder = ResultHolder.create(
				RespMoreMessageUserModel.class, null, null);
		sendRequest(call, resultHolder);
	}

	@Override
	public void onResponseSucceed(RequestModel requestModel,
			ResponseModel responseModel, boolean isFromCache) {
		super.onResponseSucceed(requestModel, responseModel, isFromCache);
		// The instanceof check limits this handling to this fragment's message requests.
		if (requestModel instanceof ReqMoreMessageUserModel) {
			RespMoreMessageUserModel respModel = (RespMoreMessageUserModel) responseModel;
			ReqMoreMessageUserModel reqModel = (ReqMoreMessageUserModel) requestModel;
			// Code 0000 means success; any other code shows the server's msg in a long toast.
			if ("0000".equals(respModel.getCode())) {
				// 请求成功
				if (respModel.getData().size() > 0) {
					setTimestamp = respModel.getTimestamp();
					// On the first response or after a pull-down, the adapter is created and
					// filled before it is attached, so no extra notify is needed.
					if (mlAdapter == null || pullDownPending) {
						mlAdapter = new MessageAdapter();
						mlAdapter.appendData(reqModel, respModel);
						announceMainlist.setAdapter(mlAdapter);
					} else {
						// Paging append: the rows go to the end of the current list, and the list
						// is told to redraw.
						mlAdapter.appendData(reqModel, respModel);
						mlAdapter.notifyDataSetChanged();
					}
				}
			} else {
				MyToast.getInstance(getActivity()).show(
						respModel.getMsg(), Toast.LENGTH_LONG);
			}

			// This runs for success and error codes alike, so the spinner stops and the next
			// pull-up appends instead of replacing.
			pullDownPending = false;
			announceMainlist.onRefreshComplete();
		}
	}

	@Override
	public void onResponseFailed(RequestModel requestModel,
			AccessResult errorResult) {
		super.onResponseFailed(requestModel, errorResult);
		// If the error content equals the no-data string, the no-network message is shown instead.
		// Any other content is cast to String and shown as it is.
		if (getResources().getString(R.string.Error_No_NetData).equals(
				errorResult.getContent())) {
			Toast.makeText(getActivity(),
					getResources().getString(R.string.Error_No_Net),
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(getActivity(),
					(String) errorResult.getContent(), Toast.LENGTH_LONG)
					.show();

		}
		// A toast appears for any failed request, but only message requests clear the pull-down
		// flag and stop the refresh.
		if (requestModel instanceof ReqMoreMessageUserModel) {
			pullDownPending = false;
			announceMainlist.onRefreshComplete();
		}
	}

	/**
	 * Keeps all loaded rows in memory; getItemId returns the position itself.
	 */
	class MessageAdapter extends BaseAdapter {
		private List<RespMoreMessageUserDataModel> messages;

		public void appendData(ReqMoreMessageUserModel reqModel,
				RespMoreMessageUserModel respModel) {
			// The list is created on the first append; getCount and getItem treat a null list as
			// empty.
			if (messages == null) {
				messages = Collections
						.synchronizedList(new ArrayList<RespMoreMessageUserDataModel>());
			}

			// addAll keeps the server's order and does not drop duplicates, so a page that arrives
			// twice is shown twice.
			messages.addAll(respModel.getData());
		}

		@Override
		public int getCount() {
			return messages == null ? 0 : messages.size();
		}

		@Override
		public Object getItem(int position) {
			return messages == null ? null : messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Row views are reused, so each piece of row state, the open content panel included,
			// is reset below.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.message_list_item_layout, null);
			}
			final RespMoreMessageUserDataModel data = messages.get(position);
			final ImageView stateImg = ViewHolder.get(convertView,
					R.id.repaymentStateImg);
			// Only "Y" hides the unread marker; any other value, null included, shows it.
			if("Y".equals(data.getIsRead())){
				stateImg.setVisibility(View.INVISIBLE);
			}else{
				stateImg.setVisibility(View.VISIBLE);
			}
			
			TextView titleTxt = ViewHolder.get(convertView,
					R.id.repaymentStateTxt);
			titleTxt.setText(data.getTitle());
			TextView dateTxt = ViewHolder
					.get(convertView, R.id.repaymentDateTxt);
			 // pushTime must be a decimal long string for parseLong; CommonUtils.formatDate turns
			 // it into the date shown.
			 dateTxt
					.setText(CommonUtils.formatDate(Long.parseLong(data.getPushTime())));
			final LinearLayout messageLayout = ViewHolder.get(convertView,
					R.id.repaymentMessageLLyt);
			// Content starts collapsed at every bind, so a row opened, scrolled away and scrolled
			// back appears collapsed.
			messageLayout.setVisibility(View.GONE);
			TextView messageTxt = ViewHolder.get(convertView,
					R.id.repaymentMessageTxt);
			messageTxt.setText(data.getContent());
			LinearLayout stateLLyt = ViewHolder.get(convertView,
					R.id.repaymentStateLLyt);
			// A new listener is set at every bind and holds this position's data and views, so a
			// reused row only toggles its current item.
			stateLLyt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					// Only the marker in the view is hidden; data.getIsRead() stays "N", so the
					// marker shows again when the row is drawn again.
					if ("N".equals(data.getIsRead())) {
						postion = position;
						stateImg.setVisibility(View.INVISIBLE);
					}
					// Each tap switches the content panel between GONE and VISIBLE.
					if (messageLayout.getVisibility() == View.GONE) {
						messageLayout.setVisibility(View.VISIBLE);
					} else {
						messageLayout.setVisibility(View.GONE);
					}
					
				}
			});
			return convertView;
		}
	}

}
