/*
 * Shows the repayment records for one order, whose number comes in the orderNo extra, in a
 * pull-to-refresh list. Pull-down clears the timestamp and sets pageNo to 1, so the reply replaces
 * the list. Pull-up raises pageNo and sends the last timestamp the server returned, so the reply
 * is appended. The records list is shared with RepayingRecordAdapter, so each change is followed
 * by notifyDataSetChanged, and every reply or failure ends the refresh spinner.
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
import com.dornenex.puhui.bases.utils.SignMd5Util;
import com.dornenex.puhui.models.personalcenter.network.reqmodel.ReqRepaymentRecordModel;
import com.dornenex.puhui.models.personalcenter.network.resmodel.RespDataRepaymentRecordModel;
import com.dornenex.puhui.models.personalcenter.network.resmodel.RespRepaymentRecordModel;
import com.dornenex.puhui.models.personalcenter.ui.adapter.RepayingRecordAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * description：还款中记录页面
 */
public class RepaymentRecordAty extends BaseNetActivity implements
        PullToRefreshBase.OnRefreshListener2, NewTitlebar.TitlebarListener {

    private NewTitlebar titlebar;
    private PullToRefreshListView recordListView;

    /**
     * This is the same list instance the adapter holds. It is only cleared and added to, never
     * replaced, so the adapter keeps seeing it.
     */
    private List<RespDataRepaymentRecordModel> records;
    private String orderNo;
    private RepayingRecordAdapter recordAdapter;
    /**
     * Starts at 0 and is set to 1 by pull-down. It is never sent to the server; it only decides
     * whether a reply replaces or extends the list.
     */
    private int pageNo;

    /**
     * When empty, the request goes out without a timestamp. Otherwise it holds the value from the
     * last reply that brought rows.
     */
    private String timestamp = "";
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.repaying_recordaty_layout);
        readOrderNo();
        initTitlebar();
        initListView();
    }

    private void initTitlebar() {
        titlebar = (NewTitlebar) findViewById(R.id.custom_ntbar);
        titlebar.setNtBarListener(this);
        titlebar.setTitleText("还款记录");
    }

    private void initListView() {
        recordListView = (PullToRefreshListView) findViewById(R.id.list_repaying_record);
        records = new ArrayList<>();
        recordAdapter = new RepayingRecordAdapter(this, records);
        recordListView.setAdapter(recordAdapter);
        recordListView.setOnRefreshListener(this);
        // The refresh starts 300 ms after setup. setRefreshing(true) calls back
        // onPullDownToRefresh, which loads the first page.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                recordListView.setRefreshing(true);
            }
        }, 300);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.noinformation_layout, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        emptyView.setLayoutParams(params);
        ((ViewGroup) (recordListView.getParent())).addView(emptyView);
        recordListView.setEmptyView(emptyView);
    }

    private void readOrderNo() {
        orderNo = getIntent().getStringExtra("orderNo");
    }

    private void requestRecords(String loanOderNo) {
        setHideRequestDialog(false);
        RequestOptions options = new RequestOptions();
        options.setMode(RequestOptions.MODE_LOCAL);
        options.setConf(CryptoConfig.create(0));
        options.setTimes(new int[]{-1, 8000});
        ReqRepaymentRecordModel model = new ReqRepaymentRecordModel();
        model.setSignType("md5");
        model.setToken(MainApplication.getUserInfo().getToken());
        model.setOrderNo(loanOderNo);
        model.setUserName(MainApplication.getUserInfo().getUserName());
        model.setDeviceSource("ANDROID");
        model.setAppVersion(AppUtils.getAppVersion(this, "com.dornenex.puhui")[0]);
        // A first-page request carries no timestamp. Later pages send the one saved from the
        // previous reply.
        if (!TextUtils.isEmpty(timestamp)) {
            model.setTimestamp(timestamp);
        }
        try {
            String sing = SignMd5Util.getSing(ReqRepaymentRecordModel.class, model);
            model.setSign(sing);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendRequest(RequestCall.create(getString(R.string.Url_Server)
                        + getString(R.string.PersonCenter_RepaymentRecord),
                model, options), ResultHolder.create(
                RespRepaymentRecordModel.class, null, null));
    }

    @Override
    public void onResponseSucceed(RequestModel request, ResponseModel response,
                                  boolean isCache) {
        super.onResponseSucceed(request, response, isCache);
        if (request instanceof ReqRepaymentRecordModel) {
            RespRepaymentRecordModel model = (RespRepaymentRecordModel) response;
            if ("0000".equals(model.getCode())) {
                List<RespDataRepaymentRecordModel> data = model.getData();
                // Example: a pull-down reply with 10 rows replaces the list and saves its
                // timestamp. A later pull-up sets pageNo to 2, sends that timestamp and appends
                // its rows. A first-page reply with no rows leaves the old rows showing and the
                // timestamp empty.
                if (pageNo == 1) {
                    if (data.size() != 0) {
                        records.clear();
                        records.addAll(data);
                        recordAdapter.notifyDataSetChanged();
                        timestamp = model.getTimestamp();
                    }
                } else {
                    // An empty later page only shows the no-more-records toast. pageNo stays
                    // raised, so the next pull-up asks again with the same timestamp.
                    if (data.size() == 0) {
                        Toast.makeText(this, "没有更多还款记录了", Toast.LENGTH_SHORT).show();
                    } else {
                        records.addAll(data);
                        recordAdapter.notifyDataSetChanged();
                        timestamp = model.getTimestamp();
                    }
                }
            } else if ("1002".equals(model.getCode())) {
                // Code 1002 sends the exit-account broadcast instead of touching the list.
                sendBroadcast(new Intent("com.dornenex.puhui.exitaccountreceiver"));
            } else {
                Toast.makeText(this, model.getMsg(), Toast.LENGTH_SHORT).show();
            }
            // Runs for every reply code, so the spinner always stops.
            recordListView.onRefreshComplete();
        }
    }

    @Override
    public void onResponseFailed(RequestModel request, AccessResult result) {
        super.onResponseFailed(request, result);
        // Same error display as in the registration screen's failure path, after which the refresh
        // spinner is stopped.
        if (getResources().getString(R.string.Error_No_NetData).equals(result.getContent())) {
            Toast.makeText(this, getResources().getString(R.string.Error_No_Net),
                    Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, (String) result.getContent(), Toast.LENGTH_LONG).show();
        }
        recordListView.onRefreshComplete();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Clearing the timestamp here makes the first-page request go out without one.
        timestamp = "";
        pageNo = 1;
        requestRecords(orderNo);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // pageNo is raised before the request, so the reply is appended. A pull-up before any
        // pull-down gives pageNo 1, and the reply replaces the list.
        pageNo++;
        requestRecords(orderNo);
    }

    @Override
    public void leftMenu() {
        finish();
    }

    @Override
    protected void finishNow() {
        finish();
    }
}
