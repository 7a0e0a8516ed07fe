/*
 * Message center list. It loads pages of the user's messages into a pull-to-refresh list: a
 * pull-down starts again from an empty timestamp, and a pull-up continues from the timestamp of
 * the last non-empty page. onResponseSucceed either builds a fresh adapter, on the first load or
 * after a pull-down, or appends the page to the current one. Tapping an unread row expands its
 * content and asks the server to mark it read. On success the id goes into readMsgIds and the
 * visible row's mark is hidden, and getView checks readMsgIds so rebound rows stay marked read.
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
import com.dornenex.puhui.bases.ui.fragment.BaseFragment;
import com.dornenex.puhui.bases.utils.MyToast;
import com.dornenex.puhui.bases.utils.SignMd5Util;
import com.dornenex.puhui.bases.utils.ViewHolder;
import com.dornenex.puhui.models.home.network.reqmodel.ReqIssreadModel;
import com.dornenex.puhui.models.home.network.reqmodel.ReqMoreMessageUserModel;
import com.dornenex.puhui.models.home.network.resmodel.RespIssreadModel;
import com.dornenex.puhui.models.home.network.resmodel.RespMoreMessageUserDataModel;
import com.dornenex.puhui.models.home.network.resmodel.RespMoreMessageUserModel;
import com.dornenex.puhui.models.home.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 个人消息
 */
public class PersonalMsgFragment extends BaseFragment {

    @Bind(R.id.messageMainlist)
    PullToRefreshListView messageMainlist;

    /**
     * Null until the first non-empty page arrives, and replaced rather than appended to after a
     * pull-down.
     */
    MessageAdapter mlAdapter;
    //时间戳
    String setTimestamp = "";
    /**
     * Adapter position of the last unread row tapped, used when its mark-read reply arrives; -1
     * until the first such tap.
     */
    int postion = -1;
    /** Id of the last unread row tapped. */
    String postionMsgId;
    /** Ids of messages marked read while this screen is shown. */
    Set<String> readMsgIds = new HashSet<String>();
    /** True while a pull-down request waits for its response. */
    boolean pullDownPending = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.personallayout_fragment, container, false);
        ButterKnife.bind(this, view);
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.noinformation_layout, null);
        // These are RelativeLayout params, so the centering rule only takes effect if the list's
        // parent is a RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        emptyView.setLayoutParams(params);
        ((ViewGroup) messageMainlist.getParent()).addView(emptyView);
        messageMainlist.setEmptyView(emptyView);
        // The first flag selects the start (pull-down) loading layout and the second the end
        // (pull-up) one. So pull labels differ by direction, while the release and refreshing
        // labels are shared by both.
        messageMainlist.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pulldown_label));
        messageMainlist.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pullup_label));
        messageMainlist.getLoadingLayoutProxy(true, true).setReleaseLabel(getString(R.string.release_label));
        messageMainlist.getLoadingLayoutProxy(true, true).setRefreshingLabel(getString(R.string.refreshing_label));
        messageMainlist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新
                // The old rows stay until a non-empty first page arrives; onResponseSucceed then
                // puts it in a new adapter rather than appending it to the old rows.
                pullDownPending = true;
                requestMessageData("");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up sends the timestamp saved from the last non-empty page. Before any such
                // page it is still empty, the same value a first load sends.
                requestMessageData(setTimestamp);
            }
        });
        // Initial load: mlAdapter is still null, so a non-empty reply creates the adapter.
        requestMessageData("");

        return view;
    }

    private void requestMessageData(String mTime) {
        setHideRequestDialog(false);
        RequestOptions ops = new RequestOptions();
        ops.setMode(RequestOptions.MODE_LOCAL);
        ops.setConf(CryptoConfig.create(0));
        ops.setTimes(new int[]{-1, 8000});
        ReqMoreMessageUserModel moreMessageUserModel = new ReqMoreMessageUserModel();
        moreMessageUserModel.setToken(MainApplication.getUserInfo().getToken());
        moreMessageUserModel.setUserName(MainApplication.getUserInfo().getUserName());
        moreMessageUserModel.setTimestamp(mTime);
        moreMessageUserModel.setAppVersion(AppUtils.getAppVersion(getActivity(), "com.dornenex.puhui")[0]);
        moreMessageUserModel.setDeviceSource("ANDROID");
        moreMessageUserModel.setSignType("md5");
        try {
            // The sign is computed after every other field is set. A signing failure is only
            // printed, and the request is still sent.
            moreMessageUserModel.setSign(SignMd5Util.getSing(ReqMoreMessageUserModel.class, moreMessageUserModel));
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendRequest(RequestCall.create(getString(R.string.Url_Server) + getString(R.string.Home_MoreMessageUser),
                moreMessageUserModel, ops), ResultHolder.create(RespMoreMessageUserModel.class, null, null));

    }

    /**
     * Sends one mark-read request for msgId. The reply uses postion and postionMsgId, which the
     * row click sets just before calling this.
     */
    private void requestIssreadMsg(String msgId) {
        setHideRequestDialog(false);
        RequestOptions ops = new RequestOptions();
        ops.setMode(RequestOptions.MODE_LOCAL);
        ops.setConf(CryptoConfig.create(0));
        ops.setTimes(new int[]{-1, 8000});
        ReqIssreadModel issreadModel = new ReqIssreadModel();
        issreadModel.setUserName(MainApplication.getUserInfo().getUserName());
        issreadModel.setToken(MainApplication.getUserInfo().getToken());
        issreadModel.setMsgId(msgId);
        issreadModel.setAppVersion(AppUtils.getAppVersion(getActivity(), "com.dornenex.puhui")[0]);
        issreadModel.setDeviceSource("ANDROID");
        issreadModel.setSignType("md5");
        try {
            issreadModel.setSign(SignMd5Util.getSing(ReqIssreadModel.class, issreadModel));
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendRequest(
                RequestCall.create(getString(R.string.Url_Server) + getString(R.string.Home_IssreadServlet),
                        issreadModel, ops), ResultHolder.create(RespIssreadModel.class, null, null));
    }

    @Override
    public void onResponseSucceed(RequestModel requestModel, ResponseModel responseModel, boolean fromDB) {
        super.onResponseSucceed(requestModel, responseModel, fromDB);
        if (requestModel instanceof ReqMoreMessageUserModel) {
            RespMoreMessageUserModel moreMessageUserModel = (RespMoreMessageUserModel) responseModel;
            ReqMoreMessageUserModel model = (ReqMoreMessageUserModel) requestModel;
            if ("0000".equals(moreMessageUserModel.getCode())) {
                // An empty data list leaves the timestamp, adapter and rows as they are, but the
                // refresh still ends below.
                if (moreMessageUserModel.getData().size() > 0) {
                    setTimestamp = moreMessageUserModel.getTimestamp();
                    // A fresh adapter is made for the first page or after a pull-down, so
                    // refreshed rows replace the old list instead of being added to it. Otherwise
                    // the page is appended and the list is told to redraw.
                    if (mlAdapter == null || pullDownPending) {
                        mlAdapter = new MessageAdapter();
                        mlAdapter.appendMessages(model, moreMessageUserModel);
                        messageMainlist.setAdapter(mlAdapter);
                    } else {
                        mlAdapter.appendMessages(model, moreMessageUserModel);
                        mlAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                MyToast.getInstance(getActivity()).show(moreMessageUserModel.getMsg(), Toast.LENGTH_LONG);
            }
            // Runs on success, on an error code and on an empty page, so in each case the pull
            // indicator stops and the pull-down flag clears.
            messageMainlist.onRefreshComplete();
            pullDownPending = false;
        }

        if (requestModel instanceof ReqIssreadModel) {
            RespIssreadModel issreadModel = (RespIssreadModel) responseModel;
            if ("0000".equals(issreadModel.getCode())) {
                // Converts the adapter position into an index among the visible children, e.g.
                // position 12 with the first visible at 9 gives child 3. Rows outside the visible
                // children are skipped; getView hides their mark when they are bound.
                readMsgIds.add(postionMsgId);
                int visibleItem = messageMainlist.getRefreshableView().getFirstVisiblePosition();
                // Header views sit before row 0 among the list's children, so their count is
                // added. For example, with one header, position 12 and first visible 9 give child
                // 4.
                int postionN = postion + messageMainlist.getRefreshableView().getHeaderViewsCount() - visibleItem;
                View child = postionN < 0 ? null : messageMainlist.getRefreshableView().getChildAt(postionN);
                ImageView stateImg = child == null ? null : (ImageView) child
                        .findViewById(R.id.repaymentStateImg);
                if (stateImg != null) {
                    stateImg.setVisibility(View.GONE);
                }
            } else {
                // A code other than 0000 shows the server message, and the row's mark stays
                // visible.
                Toast.makeText(getActivity(), issreadModel.getMsg(), Toast.LENGTH_SHORT).show();
            }

        }

    }

    @Override
    public void onResponseFailed(RequestModel requestModel, AccessResult errorResult) {
        super.onResponseFailed(requestModel, errorResult);
        // Every failed request shows a toast, whatever its type; only the message list request
        // also ends the refresh and clears the pull-down flag.
        if (getResources().getString(R.string.Error_No_NetData).equals(errorResult.getContent())) {
            Toast.makeText(getActivity(), getResources().getString(R.string.Error_No_Net), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getActivity(), (String) errorResult.getContent(), Toast.LENGTH_LONG).show();
        }
        if (requestModel instanceof ReqMoreMessageUserModel) {
            messageMainlist.onRefreshComplete();
            pullDownPending = false;
        }
    }

    /**
     * 消息中心adapter
     */
    class MessageAdapter extends BaseAdapter {
        /**
         * Created on the first append and wrapped as a synchronized list; getCount and getItem
         * treat a null list as empty.
         */
        private List<RespMoreMessageUserDataModel> messages;

        public void appendMessages(ReqMoreMessageUserModel model, RespMoreMessageUserModel moreMessageUserModel) {
            if (messages == null) {
                messages = Collections.synchronizedList(new ArrayList<RespMoreMessageUserDataModel>());
            }
            // Adds the page's rows after the current ones, in response order.
            messages.addAll(moreMessageUserModel.getData());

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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A row is inflated only when no recycled view is given. A recycled view keeps its old
            // listener and visibility states, so every one of them is set again below.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.message_list_item_layout, null);
            }
            final RespMoreMessageUserDataModel modelData = messages.get(position);
            //已读消息隐藏未读标记
            ImageView repaymentStateImg = ViewHolder.<ImageView>get(convertView, R.id.repaymentStateImg);
            final ImageView stateImg = repaymentStateImg;
            // A row counts as read if the server sent Y or it was marked read on this screen,
            // since the loaded data itself is not updated after a mark-read.
            if ("Y".equals(modelData.getIsRead()) || readMsgIds.contains(modelData.getId())) {
                stateImg.setVisibility(View.INVISIBLE);
            } else {
                stateImg.setVisibility(View.VISIBLE);
            }
            TextView repaymentStateTxt = ViewHolder.<TextView>get(convertView, R.id.repaymentStateTxt);
            repaymentStateTxt.setText(modelData.getTitle());
            TextView repaymentDateTxt = ViewHolder.<TextView>get(convertView, R.id.repaymentDateTxt);
            // pushTime must be a numeric string, because it is parsed as a long before formatting.
            repaymentDateTxt.setText(CommonUtils.formatDate(Long.parseLong(modelData.getPushTime())));

            final LinearLayout messageLayout = ViewHolder.<LinearLayout>get(convertView, R.id.repaymentMessageLLyt);
            // Content starts collapsed on each bind, so a recycled row does not keep another row's
            // expanded state.
            messageLayout.setVisibility(View.GONE);
            TextView repaymentMessageTxt = ViewHolder.<TextView>get(convertView, R.id.repaymentMessageTxt);
            repaymentMessageTxt.setText(modelData.getContent());
            LinearLayout repaymentStateLLyt = ViewHolder.<LinearLayout>get(convertView, R.id.repaymentStateLLyt);
            repaymentStateLLyt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Only rows with N that are not yet in readMsgIds send a request, and that
                    // request overwrites postion and postionMsgId. The expand toggle below runs on
                    // every tap.
                    if ("N".equals(modelData.getIsRead()) && !readMsgIds.contains(modelData.getId())) {
                        postion = position;
                        postionMsgId = modelData.getId();
                        requestIssreadMsg(modelData.getId());
                    }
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
