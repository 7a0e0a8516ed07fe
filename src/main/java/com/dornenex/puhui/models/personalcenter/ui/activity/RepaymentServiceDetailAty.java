/*
 * Shows one order's repayment details in a pull-to-refresh expandable list, with a footer that
 * holds the outstanding amount and a repay button. The order number arrives as the "orderNo"
 * intent extra. It is sent with every detail request and the repay request, and is passed on to
 * the repayment record screen. A first-page detail response with rows copies the first entry's
 * outstanding total and plan term into amount and planTerm, and the repay button sends those two
 * values. Paging follows a pageNo and timestamp pattern: pageNo 1 replaces rows and any other
 * value appends. A successful repay marks the first row as processing without reloading the list.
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
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solsato.BaseFramework.controllers.CachedNetService.RequestOptions;
import com.solsato.BaseFramework.controllers.CachedNetService.RequestCall;
import com.solsato.BaseFramework.controllers.CachedNetService.ResultHolder;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.common.util.app.AppUtils;
import com.solsato.BaseFramework.libraries.common.util.log.DebugLogger;
import com.solsato.BaseFramework.libraries.common.util.crypto.CryptoConfig;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.bases.ui.activity.BaseNetActivity;
import com.dornenex.puhui.bases.utils.MyToast;
import com.dornenex.puhui.bases.utils.SignMd5Util;
import com.dornenex.puhui.models.personalcenter.network.reqmodel.ReqRepayModel;
import com.dornenex.puhui.models.personalcenter.network.reqmodel.ReqRepaymentDetailModel;
import com.dornenex.puhui.models.personalcenter.network.resmodel.RespDataRepaymentDetailModel;
import com.dornenex.puhui.models.personalcenter.network.resmodel.RespRepayModel;
import com.dornenex.puhui.models.personalcenter.network.resmodel.RespRepaymentDetailModel;
import com.dornenex.puhui.models.personalcenter.ui.adapter.RepaymentDetailAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 还款服务详情页面
 *
 */
public class RepaymentServiceDetailAty extends BaseNetActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ExpandableListView> {

    /**
     * Shared with the adapter and changed only in place, followed by notifyDataSetChanged.
     */
    private List<RespDataRepaymentDetailModel> repaymentDetails;//我的还款详情集合
    private RepaymentDetailAdapter adapter;
    private PullToRefreshExpandableListView expandableListView;
    private RelativeLayout footerLayout;
    private TextView amountText;
    private Button repayButton;
    /**
     * Never sent in the request; it only picks between the replace and append branches in
     * onResponseSucceed.
     */
    private int pageNo;//页码
    /**
     * Cleared by a pull down and set only from detail responses that returned rows, then attached
     * to the next detail request when non-empty.
     */
    private String timestamp = "";
    private String orderNo;
    /**
     * amount and planTerm are copied from the first row of a first-page response and stay null
     * until one with rows arrives; requestRepay sends whatever they hold at click time.
     */
    private String amount;
    private String planTerm;

    /**
     * Main-looper handler so the delayed refresh runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.repayment_service_detail_layout);
        // initData runs first so orderNo is already set before the refresh listener can fire a
        // detail request.
        initData();
        initViews();
    }

    private void initViews() {
        initBackListeners();
        expandableListView = (PullToRefreshExpandableListView) findViewById(R.id.expand_list_repayment_detail);
        expandableListView.setShowIndicator(false);
        expandableListView.setOnRefreshListener(this);
        ExpandableListView getexpandlist = expandableListView.getRefreshableView(); // 拔出下拉刷新View
        getexpandlist.setGroupIndicator(null); // 去除展开符号
        getexpandlist.setChildIndicator(null);
        // The placeholder is added centred to the wrapper's parent and set as the empty view, so
        // it shows while repaymentDetails has no rows.
        View noinformation = LayoutInflater.from(this).inflate(R.layout.noinformation_layout, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        noinformation.setLayoutParams(params);
        ((ViewGroup) expandableListView.getParent()).addView(noinformation);
        expandableListView.setEmptyView(noinformation);
        repaymentDetails = new ArrayList<RespDataRepaymentDetailModel>();
        adapter = new RepaymentDetailAdapter(this, repaymentDetails);
        getexpandlist.setAdapter(adapter);
        /** 延迟触发自动刷新 */
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // This delayed refresh is the only start-up path to requestRepaymentDetail, since
                // the refresh listener set above issues the first request.
                expandableListView.setRefreshing(true);//自动请求数据
            }
        }, 300);
        footerLayout = (RelativeLayout) findViewById(R.id.rl_repayment_detail_footer);
        amountText = (TextView) findViewById(R.id.txt_not_repaying_amount);
        repayButton = (Button) findViewById(R.id.btn_repay);
        // The repay button shares onClick with the back and record views, so its id must stay in
        // the switch below.
        repayButton.setOnClickListener(this);
    }

    private void initData() {
        // getStringExtra gives null when the extra is missing, and that null is passed unchanged
        // to every request and to the record screen.
        orderNo = getIntent().getStringExtra("orderNo");
    }

    private void initBackListeners() {
        // 设置返回和还款记录的点击监听
        findViewById(R.id.backlLyt).setOnClickListener(this);
        findViewById(R.id.ll_repayment_record).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backlLyt:
                finish();
                break;
            case R.id.ll_repayment_record:
                openRepaymentRecord(orderNo);
                break;
            case R.id.btn_repay:
                // Sends the amount and plan term held from the latest first-page detail response.
                requestRepay(orderNo,amount,planTerm);
                break;
        }
    }

    /*打开还款记录页面*/
    private void openRepaymentRecord(String orderNo) {
        Intent intent = new Intent(this, RepaymentRecordAty.class);
        // Forwards the same order number under the key "orderNo".
        intent.putExtra("orderNo", orderNo);
        startActivity(intent);
    }


    /**
     * 获取还款详情的信息
     */
    private void requestRepaymentDetail(String orderNo) {
        setHideRequestDialog(false);
        RequestOptions mRequestOptions = new RequestOptions();
        mRequestOptions.setMode(RequestOptions.MODE_LOCAL);//设置网络请求模式
        mRequestOptions.setConf(CryptoConfig.create(0));//设置网络请求加密配置
        mRequestOptions.setTimes(new int[]{-1, 8000});//设置网络请求超时
        //请求传入参数model
        ReqRepaymentDetailModel reqModel = new ReqRepaymentDetailModel();
        reqModel.setSignType("md5");
        reqModel.setToken(MainApplication.getUserInfo().getToken());
        reqModel.setOrderNo(orderNo);
        reqModel.setUserName(MainApplication.getUserInfo().getUserName());
        reqModel.setDeviceSource("ANDROID");
        reqModel.setAppVersion(AppUtils.getAppVersion(this, "com.dornenex.puhui")[0]);
        // Left out after a pull down, so the first page goes without a timestamp.
        if (!TextUtils.isEmpty(timestamp)) {
            reqModel.setTimestamp(timestamp);
        }
        try {
            // The sign is built from the filled model, so it comes after all setters; if it
            // throws, the trace is printed and the request still goes out.
            reqModel.setSign(SignMd5Util.getSing(ReqRepaymentDetailModel.class, reqModel));
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.sendRequest(RequestCall.create(getString(R.string.Url_Server) + getString(R.string.PersonCenter_RepaymentDetail),
                reqModel, mRequestOptions), ResultHolder.create(RespRepaymentDetailModel.class, null, null));
    }

    /**
     * 请求还款
     */
    private void requestRepay(String orderNo, String amount, String planTerm) {
        setHideRequestDialog(false);
        RequestOptions mRequestOptions = new RequestOptions();
        mRequestOptions.setMode(RequestOptions.MODE_LOCAL);//设置网络请求模式
        mRequestOptions.setConf(CryptoConfig.create(0));//设置网络请求加密配置
        mRequestOptions.setTimes(new int[]{-1, 8000});//设置网络请求超时
        //请求传入参数model
        ReqRepayModel reqModel = new ReqRepayModel();
        reqModel.setSignType("md5");
        reqModel.setToken(MainApplication.getUserInfo().getToken());
        reqModel.setOrderNo(orderNo);
        reqModel.setAmount(amount);
        reqModel.setPlanTerm(planTerm);
        reqModel.setUserName(MainApplication.getUserInfo().getUserName());
        reqModel.setDeviceSource("ANDROID");
        reqModel.setAppVersion(AppUtils.getAppVersion(this, "com.dornenex.puhui")[0]);
        // Unlike the detail request, no timestamp is attached, and the repay type is fixed at "1".
        reqModel.setRepayType("1");
        try {
            reqModel.setSign(SignMd5Util.getSing(ReqRepayModel.class, reqModel));
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.sendRequest(RequestCall.create(getString(R.string.Url_Server) + getString(R.string.PersonCenter_Repay),
                reqModel, mRequestOptions), ResultHolder.create(RespRepayModel.class, null, null));
    }

    @Override
    public void onResponseSucceed(RequestModel reqModel, ResponseModel resModel, boolean isFromCache) {
        super.onResponseSucceed(reqModel, resModel, isFromCache);
        //还款详情
        if (reqModel instanceof ReqRepaymentDetailModel) {
            RespRepaymentDetailModel response = (RespRepaymentDetailModel) resModel;
            if ("0000".equals(response.getCode())) {
                List<RespDataRepaymentDetailModel> list = response.getData();
                // The first row drives both the footer and the repay parameters. For example, if
                // its NotrealAmtTotal is "1200.00", the footer shows that text and the next repay
                // click sends "1200.00" with that row's plan term.
                if (pageNo == 1) {//表示第一次请求或向下滑动的刷新请求
                    if (list.size() != 0) {
                        RespDataRepaymentDetailModel repaymentDetail = list.get(0);
                        footerLayout.setVisibility(View.VISIBLE);
                        amountText.setText(repaymentDetail.getNotrealAmtTotal());
                        repaymentDetails.clear();
                        repaymentDetails.addAll(list);
                        adapter.notifyDataSetChanged();
                        timestamp = response.getTimestamp();
                        amount = repaymentDetail.getNotrealAmtTotal();
                        planTerm = repaymentDetail.getPlanTerm();
                    }
                } else {//上拉加载
                    // An empty appended page leaves amount, planTerm and the footer unchanged, and
                    // pageNo is not rolled back.
                    if (list.size() == 0) {
                        Toast.makeText(this, "没有更多借款了", Toast.LENGTH_SHORT).show();
                    } else {
                        repaymentDetails.addAll(list);
                        adapter.notifyDataSetChanged();
                        timestamp = response.getTimestamp();
                    }
                }
            } else if ("1002".equals(response.getCode())) {//需登录异常
                Intent exitReceiver = new Intent("com.dornenex.puhui.exitaccountreceiver");
                sendBroadcast(exitReceiver);
                // Unlike the list screen, the server message is also shown here when it is
                // non-empty.
                if (!TextUtils.isEmpty(response.getMsg())) {
                    MyToast.getInstance(this).show(response.getMsg(), Toast.LENGTH_LONG);
                }
            } else {
                Toast.makeText(this, response.getMsg(), Toast.LENGTH_SHORT).show();
            }
            // Only detail responses end the refresh spinner; repay responses leave it alone.
            expandableListView.onRefreshComplete();
        } else if (reqModel instanceof ReqRepayModel) {
            //还款
            RespRepayModel response = (RespRepayModel) resModel;
            if ("0000".equals(response.getCode())) {
                // The status change is made only on the local first row and redrawn through the
                // adapter, with no new detail request; the size check keeps an empty list from
                // failing.
                if (repaymentDetails.size() > 0) {
                    repaymentDetails.get(0).setStatus("PROCESSING");
                    adapter.notifyDataSetChanged();
                }
                Toast.makeText(this, "正在还款中，请耐心等待", Toast.LENGTH_SHORT).show();
            } else if ("1002".equals(response.getCode())) {//需登录异常
                // For repay, this code only sends the broadcast and shows no message.
                Intent exitReceiver = new Intent("com.dornenex.puhui.exitaccountreceiver");
                sendBroadcast(exitReceiver);
            } else {
                Toast.makeText(this, response.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public void onResponseFailed(RequestModel reqModel, AccessResult errorResult) {
        super.onResponseFailed(reqModel, errorResult);
        // Logged for every failed request before the type-specific handling.
        DebugLogger.log("RepaymentServiceDetailAty", "onResponseFailed" + errorResult.getContent());
        // A failed detail request only stops the spinner and shows nothing. A failed repay request
        // shows the generic NetworkError text whatever the failure content says.
        if (reqModel instanceof ReqRepaymentDetailModel) {
            expandableListView.onRefreshComplete();
        } else if (reqModel instanceof ReqRepayModel) {
            Toast.makeText(this, R.string.NetworkError, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void finishNow() {
        finish();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        timestamp = ""; //清空时间戳
        // Resetting to 1 together with the cleared timestamp makes the response replace rows and
        // refresh amount and planTerm.
        pageNo = 1;
        requestRepaymentDetail(orderNo);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        // Any value above 1 makes the response append rows, leaving the footer and repay values as
        // they were.
        pageNo++;
        requestRepaymentDetail(orderNo);
    }
}
