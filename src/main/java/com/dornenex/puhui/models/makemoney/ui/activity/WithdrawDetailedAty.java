/*
 * Shows a paged list of the user's withdrawal records and opens a detail screen for a tapped row.
 * onCreate binds the views, installs a centered empty view, and wires pull-down to reload page 1
 * and pull-up to fetch the next page. Both go through loadPage, which builds a signed
 * ReqQueryAllDpayModel and sends it. onResponseSucceed records non-empty pages in pageCache, whose
 * size decides the next page number, and hands each page to DetailAdapter, which places its rows
 * at pageSize * (page - 1). Failures and error codes end the refresh animation and show a toast.
 */
package com.dornenex.puhui.models.makemoney.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import com.dornenex.puhui.models.makemoney.network.reqmodel.ReqQueryAllDpayModel;
import com.dornenex.puhui.models.makemoney.network.resmodel.RespQueryAllDpayDataResultModel;
import com.dornenex.puhui.models.makemoney.network.resmodel.RespQueryAllDpayModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 提现详情 ( 显示 )
 */
public class WithdrawDetailedAty extends BaseNetActivity implements AdapterView.OnItemClickListener,
        NewTitlebar.TitlebarListener {
    @Bind(R.id.custom_withdrawdeposit_ntbar)
    NewTitlebar newTitlebar;
    @Bind(R.id.witdrawdetailMainlist)
    PullToRefreshListView witdrawdetailMainlist;
    /**
     * Only element 0 is used: a map from page number string to that page's response, holding only
     * pages that returned rows.
     */
    private List<Map<String, RespQueryAllDpayModel>> pageCache;
    /**
     * Rows per page; it is sent to the server and also drives the adapter's offset arithmetic, so
     * both must agree.
     */
    private int pageSize = 10;
    /**
     * Created on the first successful response, so it is null until then.
     */
    DetailAdapter detailAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdrawdetailedaty_layout);
        ButterKnife.bind(this);
        newTitlebar.setTitleText("详情");
        newTitlebar.setNtBarListener(this);
        // The single map is added here, before any loadPage call, because loadPage and
        // onResponseSucceed read pageCache.get(0).
        pageCache = Collections.synchronizedList(new ArrayList<Map<String, RespQueryAllDpayModel>>());
        pageCache.add(Collections.synchronizedMap(new HashMap<String, RespQueryAllDpayModel>()));

        // 当上拉刷新数据时没数据显示的语句

        View nodata_layout = LayoutInflater.from(this).inflate(
                R.layout.noinformation_layout, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The empty view is added to the list's parent with MATCH_PARENT size and centered, so it
        // covers the list area whenever the adapter has no rows.
        nodata_layout.setLayoutParams(params);
        ((ViewGroup) witdrawdetailMainlist.getParent()).addView(nodata_layout);
        witdrawdetailMainlist.setEmptyView(nodata_layout);

        // 设置刷新标签
        witdrawdetailMainlist.getLoadingLayoutProxy(true, false).setPullLabel(
                getString(R.string.pulldown_label));
        witdrawdetailMainlist.getLoadingLayoutProxy(false, true).setPullLabel(
                getString(R.string.pullup_label));
        witdrawdetailMainlist.getLoadingLayoutProxy(true, true)
                .setReleaseLabel(getString(R.string.release_label));
        witdrawdetailMainlist.getLoadingLayoutProxy(true, true)

                .setRefreshingLabel(getString(R.string.refreshing_label));
        // 下拉刷新
        witdrawdetailMainlist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {

                loadPage(true);


            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {

                loadPage(false);
            }
        });
        witdrawdetailMainlist.setOnItemClickListener(this);
        // Loads page 1 as soon as the screen is created.
        loadPage(true);


    }

    /**
     * 加载页面数据
     *
     * @param flag true 加载第一页, false 加载下一页
     */
    private void loadPage(boolean flag) {
        setHideRequestDialog(false);
        RequestOptions config = new RequestOptions();
        config.setMode(RequestOptions.MODE_LOCAL);
        config.setConf(CryptoConfig.create(0));
        config.setTimes(new int[]{-1, 8000});

        ReqQueryAllDpayModel req = new ReqQueryAllDpayModel();

        req.setSignType("md5");
        String[] version = AppUtils.getAppVersion(this, "com.dornenex.puhui");
        req.setDeviceSource("ANDROID");
        req.setAppVersion(version[0]);
        // The next page is the number of cached pages plus one. For example, with pages "1" and
        // "2" cached the size is 2, so page "3" is requested. A pull-down reload of page 1
        // overwrites key "1" and does not change the size.
        req.setCurrentPage(flag ? "1" : pageCache.get(0).size() + 1 + "");
        req.setToken(MainApplication.getUserInfo().getToken());
        req.setUserName(MainApplication.getUserInfo().getUserName());
        req.setPageSize(pageSize + "");
        try {
            // The signature is computed from the finished request, so it must come after every
            // other field is set. If it throws, the request is still sent, without a sign.
            req.setSign(SignMd5Util.getSing(ReqQueryAllDpayModel.class, req));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        ;

        RequestCall call = RequestCall.create(
                getString(R.string.Url_Server)
                        + getString(R.string.queryAllDpay), req, config);
        sendRequest(call,
                ResultHolder.create(RespQueryAllDpayModel.class, null, null));


    }

    @Override
    public void onResponseSucceed(RequestModel model, ResponseModel result,
                                  boolean checkIdentical) {
        super.onResponseSucceed(model, result, checkIdentical);
        // Only responses to the withdrawal query are handled here, so the refresh animation is not
        // stopped by other requests.
        if (model instanceof ReqQueryAllDpayModel) {
            RespQueryAllDpayModel queryAllDpayModel = (RespQueryAllDpayModel) result;
            ReqQueryAllDpayModel pageIndex = (ReqQueryAllDpayModel) model;
            // Codes other than "0000" skip the data and show the server message instead.
            if ("0000".equals(queryAllDpayModel.getCode())) {
                Map<String, RespQueryAllDpayModel> pageMap = pageCache.get(0);
                if (queryAllDpayModel.getData() != null) {
                    int nums = queryAllDpayModel.getData().getResult().size();
                    // Pages with no rows are not stored, so a later pull-up asks for the same page
                    // number again. When nothing is cached yet, an empty first page still reaches
                    // the adapter, so it gets set and the empty view can show.
                    if (nums > 0 || pageMap.size() == 0) {
                        if (nums > 0) {
                            pageMap.put(pageIndex.getCurrentPage(),
                                    queryAllDpayModel);

                        }
                        if (detailAdapter == null) {

                            detailAdapter = new DetailAdapter();

                            detailAdapter.appendPage(pageIndex,
                                    queryAllDpayModel);
                            witdrawdetailMainlist.setAdapter(detailAdapter);

                        } else {

                            detailAdapter.appendPage(pageIndex,
                                    queryAllDpayModel);
                            detailAdapter.notifyDataSetChanged();

                        }
                    }
                }
            } else {

                // "1002" also broadcasts the exit-account intent before the message is shown.
                if ("1002".equals(queryAllDpayModel.getCode())) {

                    sendBroadcast(new Intent("com.dornenex.puhui.exitaccountreceiver"));

                }
                MyToast.getInstance(this).show(queryAllDpayModel.getMsg(),
                        1);

            }
            // Runs for both the success and error-code branches, ending either pull animation.
            witdrawdetailMainlist.onRefreshComplete();

        }


    }

    @Override
    public void onResponseFailed(RequestModel model, AccessResult result) {
        super.onResponseFailed(model, result);
        witdrawdetailMainlist.onRefreshComplete();
        // The failure content is compared with the no-data string; a match shows the no-network
        // message, and any other content is shown as it is.
        String No_Net = getResources().getString(R.string.Error_No_NetData);
        String content = (String) result.getContent();
        if (No_Net.equals(content)) {
            Toast.makeText(
                    this,
                    getResources().getString(R.string.Error_No_Net),
                    Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, (String) result.getContent(), Toast.LENGTH_LONG)
                    .show();
        }


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position - 1 maps the list position to an index in the adapter's items.
        if (detailAdapter.items.get(position - 1) != null) {
            Intent intent = new Intent(this, WithdrawDepositAty.class);
            Bundle bundle = new Bundle();
            // The tapped row's model is passed under the key from R.string.data to
            // WithdrawDepositAty.
            bundle.putSerializable(getString(R.string.data), detailAdapter.items.get(position - 1));
            intent.putExtras(bundle);
            startActivity(intent);
        }


    }

    class DetailAdapter extends BaseAdapter {

        /**
         * A flat list of rows from every loaded page, in page order. onItemClick also reads it.
         */
        public List<RespQueryAllDpayDataResultModel> items;

        public void appendPage(ReqQueryAllDpayModel pageIndex,
                               RespQueryAllDpayModel queryAllDpayModel) {

            if (items == null) {
                items = Collections.synchronizedList(new ArrayList<RespQueryAllDpayDataResultModel>());
            }
            // The page number is read back from the request that produced this response, not from
            // pageCache.
            int index = Integer.parseInt(pageIndex.getCurrentPage());
            List<RespQueryAllDpayDataResultModel> respCollectionModel = queryAllDpayModel
                    .getData().getResult();
            if (respCollectionModel != null && respCollectionModel.size() > 0) {
                // With 10 rows per page: page 2 arriving with 2 rows and 10 items loaded gives
                // 10 < 12, so it is appended. Page 1 pulled again with 12 items loaded gives
                // 12 >= 10, so positions 0..9 are replaced.
                if (items.size() < pageSize * (index - 1) + respCollectionModel.size()) {
                    // Rows from this page's start onward are cleared before appending, so a
                    // refetched last page replaces its old rows. For example, with 12 items
                    // loaded, page 2 returning 5 rows gives 12 < 15: items 10..11 are removed and
                    // 5 are added, leaving 15.
                    int pageStart = pageSize * (index - 1);
                    if (items.size() > pageStart) {
                        items.subList(pageStart, items.size()).clear();
                    }
                    items.addAll(respCollectionModel);

                } else {

                    // 已加载过的页: 覆盖该页对应位置的数据
                    int offset = pageSize * (index - 1);
                    // Overwrites only as many positions as the new page has rows, starting at the
                    // page's offset. Rows beyond them are kept.
                    for (int i = offset, j = 0; i < offset
                            + respCollectionModel.size(); i++, j++) {

                        items.set(i, respCollectionModel.get(j));
                    }

                }

            }


        }

        @Override
        public int getCount() {

            // Before the first appendPage, items is null and the list reports no rows.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items == null ? null : items.get(position);

        }

        @Override
        public long getItemId(int position) {

            // The row position doubles as its id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {

                convertView = LayoutInflater.from(WithdrawDetailedAty.this)
                        .inflate(R.layout.witdrawdetail_list_item, null);
                // Each newly inflated row is fixed at 52dp tall, converted to pixels with the
                // current display density. Recycled rows keep that height.
                convertView
                        .setLayoutParams(new ListView.LayoutParams(
                                ListView.LayoutParams.FILL_PARENT, (int) TypedValue
                                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                                52, getResources()
                                                        .getDisplayMetrics())));
            }
            RespQueryAllDpayDataResultModel item = items.get(position);

            ((TextView) ViewHolder.get(convertView, R.id.txtdetal))
                    .setText(String.valueOf(item.getAmount()));
            ImageView status = (ImageView) ViewHolder.get(convertView, R.id.txtstatus);
            // "PROCESSING" and "NO_DPAY" share the in-progress image. Other statuses leave the
            // image view unchanged.
            switch (item.getStatus()) {

                case "SUCCESS":
                    status.setImageResource(R.drawable.accounts_success);
                    break;
                case "PROCESSING":
                case "NO_DPAY":
                    status.setImageResource(R.drawable.accounts_ing);
                    break;
                case "FAIL":
                    status.setImageResource(R.drawable.accounts_failure);
                    break;
            }

            return convertView;

        }

    }

    @Override
    public void leftMenu() {
        // The title bar's left button closes the screen.
        finish();
    }

    @Override
    protected void finishNow() {
        // Also ends the activity when the base class asks it to finish.
        finish();
    }


}
