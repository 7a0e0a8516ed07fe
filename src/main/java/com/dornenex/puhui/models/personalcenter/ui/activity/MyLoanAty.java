/*
 * Shows the current user's loans in a pull-to-refresh list and routes taps on them by loan status.
 * requestMyLoans and requestLoanUrl build MD5-signed requests and pass them to the base class's
 * sendRequest. Results come back through onResponseSucceed and onResponseFailed, which tell them
 * apart by the request model's type. Paging rests on shared state: pageIndex decides whether a
 * result replaces or extends loanList, and the timestamp from the last non-empty result is sent
 * with the next request. windowFocused gates pull refreshes and the delayed loads for applying
 * loans, and MyLoanConfirmDialog calls back into onConfirm.
 */
package com.dornenex.puhui.models.personalcenter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.dornenex.puhui.bases.ui.dialog.MyLoanConfirmDialog;
import com.dornenex.puhui.bases.ui.view.NewTitlebar;
import com.dornenex.puhui.bases.utils.SignMd5Util;
import com.dornenex.puhui.models.database.QueryHelper;
import com.dornenex.puhui.models.home.util.RequestWorkLoanDetailData;
import com.dornenex.puhui.models.home.util.StuLoanDetailLoader;
import com.dornenex.puhui.models.main.ui.activity.CommonWebViewAty;
import com.dornenex.puhui.models.personalcenter.network.reqmodel.ReqLoanUrl;
import com.dornenex.puhui.models.personalcenter.network.reqmodel.ReqMyLoanModel;
import com.dornenex.puhui.models.personalcenter.network.resmodel.RespDataMyLoanModel;
import com.dornenex.puhui.models.personalcenter.network.resmodel.RespLoanUrl;
import com.dornenex.puhui.models.personalcenter.network.resmodel.RespMyLoanModel;
import com.dornenex.puhui.models.personalcenter.ui.adapter.LoanAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyLoanAty extends BaseNetActivity implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2, MyLoanConfirmDialog.OnLoanConfirmListener, NewTitlebar.TitlebarListener {

    @Bind(R.id.custom_ntbar)
    NewTitlebar    newTitlebar;
    // 上次请求返回的时间戳
    private String timestamp  = "";
    // 第几页
    private int    pageIndex;
    @Bind(R.id.list_myloan)
    PullToRefreshListView myLoanListView;
    /**
     * The adapter holds the same loanList instance, so each change to the list is followed by
     * notifyDataSetChanged to redraw the rows.
     */
    private LoanAdapter   loanAdapter;
    /**
     * Replaced by a first-page result and extended by later pages.
     */
    private List<RespDataMyLoanModel> loanList;
    // 屏幕是否可以获取焦点
    private boolean windowFocused = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myloanaty_layout);
        // Binding must run before initView, which calls into newTitlebar and myLoanListView.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        // This also runs right after onCreate, so the first display sends this request as well as
        // the one from initView. On each return to the screen the list restarts from page 1 with
        // an empty timestamp.
        super.onResume();
        resetPaging();
        requestMyLoans();
    }

    /**
     * 重新构建分页参数
     */
    private void resetPaging() {
        timestamp = "";
        pageIndex = 1;
    }

    private void initView() {
        newTitlebar.setNtBarListener(this);
        newTitlebar.setTitleText("我的借款");

        // Created before the adapter, which is given this same list instance.
        loanList = new ArrayList<RespDataMyLoanModel>();

        myLoanListView = (PullToRefreshListView) findViewById(R.id.list_myloan);
        // The (true, false) proxy is the pull-down start layout and (false, true) the pull-up end
        // layout; the release and refreshing labels go on both.
        myLoanListView.getLoadingLayoutProxy(true, false).setPullLabel(getString(R.string.pulldown_label));
        myLoanListView.getLoadingLayoutProxy(false, true).setPullLabel(getString(R.string.pullup_label));
        myLoanListView.getLoadingLayoutProxy(true, true).setReleaseLabel(getString(R.string.release_label));
        myLoanListView.getLoadingLayoutProxy(true, true).setRefreshingLabel(getString(R.string.refreshing_label));
        myLoanListView.setOnRefreshListener(this);

        myLoanListView.setOnItemClickListener(this);

        // The status dictionary is read from the database once, here, and handed to the adapter.
        loanAdapter = new LoanAdapter(this, loanList, loadStatusDict());
        myLoanListView.setAdapter(loanAdapter);

        // Inflated with no parent, then added to the list's own parent so it is part of the
        // layout; setEmptyView has the list show it while the adapter has no rows.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.noinformation_layout,
                                                           null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                                                                   LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        emptyView.setLayoutParams(layoutParams);
        ((ViewGroup) myLoanListView.getParent()).addView(emptyView);
        myLoanListView.setEmptyView(emptyView);

        requestMyLoans();
    }

    /**
     * 数据库获取借款状态
     */
    private Map<String, String> loadStatusDict() {
        // Maps each LoanStatus row's dict_id to its dict_name. If two rows share a dict_id the
        // later one wins, and no matching rows give an empty map.
        Map<String, String> statusDictMap = new HashMap<String, String>();
        QueryHelper queryHelper = new QueryHelper(getApplicationContext());
        List<Map<String, Object>> dictList = new ArrayList<Map<String, Object>>();
        String sqlStatus = "SELECT * from dictionary where dict_type_id = ?";
        dictList = queryHelper.queryList(sqlStatus, new String[]{"LoanStatus"});
        for (int i = 0, length = dictList.size(); i < length; i++) {
            Map<String, Object> dictMap = dictList.get(i);
            statusDictMap.put((String) dictMap.get("dict_id"), (String) dictMap.get("dict_name"));
        }
        return statusDictMap;
    }

    /**
     * 发送我的借款请求数据
     */
    private void requestMyLoans() {
        setHideRequestDialog(false);

        RequestOptions options = new RequestOptions();
        // requestLoanUrl builds the same options.
        options.setMode(RequestOptions.MODE_LOCAL);
        options.setConf(CryptoConfig.create(0));
        options.setTimes(new int[]{-1, 8 * 1000});

        ReqMyLoanModel reqMyLoanModel = new ReqMyLoanModel();
        reqMyLoanModel.setSignType("md5");
        reqMyLoanModel.setToken(MainApplication.getUserInfo().getToken());
        reqMyLoanModel.setUserName(MainApplication.getUserInfo().getUserName());
        reqMyLoanModel.setDeviceSource("ANDROID");
        reqMyLoanModel.setAppVersion(AppUtils.getAppVersion(this, "com.dornenex.puhui")[0]);
        // An empty timestamp stands for the first page, so the field is left unset. The request
        // carries a timestamp only after a non-empty result has stored one and paging has not been
        // reset since.
        if (!TextUtils.isEmpty(timestamp)) {
            reqMyLoanModel.setTimestamp(timestamp);
        }
        // The sign is computed over the model after every other field is set, so it must stay the
        // last setter. If signing throws, the trace is printed and the request is still sent with
        // no sign set.
        try {
            reqMyLoanModel.setSign(SignMd5Util.getSing(ReqMyLoanModel.class, reqMyLoanModel));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The reply reaches onResponseSucceed as a RespMyLoanModel and is recognised there because
        // its request model is a ReqMyLoanModel.
        sendRequest(RequestCall.create(getString(R.string.Url_Server) + getString(R.string.PersonCenter_MyLoan),
                                       reqMyLoanModel, options),
                    ResultHolder.create(RespMyLoanModel.class, null, null));
    }

    /**
     * 贷款地址链接
     */
    private void requestLoanUrl(String orderNo) {
        RequestOptions options = new RequestOptions();
        options.setMode(RequestOptions.MODE_LOCAL);
        options.setConf(CryptoConfig.create(0));
        options.setTimes(new int[]{-1, 8 * 1000});

        ReqLoanUrl reqLoanUrl = new ReqLoanUrl();
        reqLoanUrl.setSignType("md5");
        reqLoanUrl.setToken(MainApplication.getUserInfo().getToken());
        reqLoanUrl.setAppId("888888");
        reqLoanUrl.setOrderNo(orderNo);
        reqLoanUrl.setUserName(MainApplication.getUserInfo().getUserName());
        reqLoanUrl.setDeviceSource("ANDROID");
        reqLoanUrl.setAppVersion(AppUtils.getAppVersion(this, "com.dornenex.puhui")[0]);
        // Same rule as in requestMyLoans: sign last, and a signing failure still lets the request
        // go out.
        try {
            reqLoanUrl.setSign(SignMd5Util.getSing(ReqLoanUrl.class, reqLoanUrl));
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendRequest(RequestCall.create(getString(R.string.Url_Server) + getString(R.string.PersonCenter_loan_url),
                                       reqLoanUrl, options),
                    ResultHolder.create(RespLoanUrl.class, null, null));
    }

    @Override
    public void onResponseSucceed(RequestModel model, ResponseModel respModel, boolean isFirstGet) {
        // The base class's handling runs first; then the request model's type decides how the
        // response is read.
        super.onResponseSucceed(model, respModel, isFirstGet);
        if (model instanceof ReqMyLoanModel) {
            RespMyLoanModel myLoanModel = (RespMyLoanModel) respModel;
            // Code 0000 is success, 1002 sends the exit-account broadcast, and any other code
            // shows the server's message.
            if ("0000".equals(myLoanModel.getCode())) {
                List<RespDataMyLoanModel> earlyloan = myLoanModel.getData();
                // pageIndex 1 (first load or pull-down) replaces the rows, but an empty first page
                // leaves the old rows and timestamp as they were. For example, after two pull-ups
                // pageIndex is 3, so results are appended, and an empty result only shows the
                // all-loaded toast.
                if (pageIndex == 1) {
                    if (earlyloan.size() != 0) {
                        loanList.clear();
                        loanList.addAll(earlyloan);
                        loanAdapter.notifyDataSetChanged();
                        timestamp = myLoanModel.getTimestamp();
                    }
                } else {
                    if (earlyloan.size() == 0) {
                        Toast.makeText(this, "已经全部加载完毕啦", Toast.LENGTH_SHORT).show();
                    } else {
                        loanList.addAll(earlyloan);
                        loanAdapter.notifyDataSetChanged();
                        timestamp = myLoanModel.getTimestamp();
                    }
                }
            } else if ("1002".equals(myLoanModel.getCode())) {
                sendBroadcast(new Intent("com.dornenex.puhui.exitaccountreceiver"));
            } else {
                Toast.makeText(this, myLoanModel.getMsg(), Toast.LENGTH_SHORT).show();
            }
            // Ends the refresh indicator whatever code came back.
            myLoanListView.onRefreshComplete();
        } else if (model instanceof ReqLoanUrl) {
            RespLoanUrl loanUrl = (RespLoanUrl) respModel;
            if ("0000".equals(loanUrl.getCode())) {
                // A success with an empty bind-card URL shows a toast instead of opening the web
                // view.
                if (!TextUtils.isEmpty(loanUrl.getData().getBindCardUrl())) {
                    Intent bindcard = new Intent(this, CommonWebViewAty.class);
                    bindcard.putExtra("web_url", loanUrl.getData().getBindCardUrl());
                    bindcard.putExtra("activity_title", "绑定银行卡");
                    startActivity(bindcard);
                } else {
                    Toast.makeText(this, "无法绑定银行卡", Toast.LENGTH_SHORT).show();
                }
            } else if ("1002".equals(loanUrl.getCode())) {
                sendBroadcast(new Intent("com.dornenex.puhui.exitaccountreceiver"));
            } else {
                Toast.makeText(this, loanUrl.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResponseFailed(RequestModel model, AccessResult result) {
        super.onResponseFailed(model, result);
        // Only this screen's two requests get a toast. Content equal to the Error_No_NetData
        // string is replaced by the Error_No_Net text, and any other content is shown as is.
        if (model instanceof ReqMyLoanModel || model instanceof ReqLoanUrl) {
            if (getResources().getString(R.string.Error_No_NetData).equals(result.getContent())) {
                Toast.makeText(this, getResources().getString(R.string.Error_No_Net),
                               Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, (String) result.getContent(), Toast.LENGTH_LONG).show();
            }
        }
        // Called for every failed request, whatever its model, so a failed page load also ends the
        // pull animation.
        myLoanListView.onRefreshComplete();
    }

    @Override
    public void leftMenu() {
        finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Set on any focus change, whether focus was gained or lost, and never cleared, so it only
        // marks that the window has had focus at least once.
        windowFocused = true;
    }

    @Override
    public void onConfirm(RespDataMyLoanModel loan) {
        // Runs as the listener of the MyLoanConfirmDialogs this screen opens. A null status throws
        // NullPointerException in the string switch.
        switch (loan.getStatus()) {
        case "REJECT":
            // 被拒绝
            if (!"WLD_00000001_001".equals(loan.getProductNo())) {
                RequestWorkLoanDetailData.getInstance(MyLoanAty.this)
                        .requestLoanDetailData(loan.getOrderNo(), true, "");
            }
            break;
        case "RETREAT":
            // 撤回
            if (!"WLD_00000001_001".equals(loan.getProductNo())) {
                // The only difference from the rejected case is the RETREAT argument.
                RequestWorkLoanDetailData.getInstance(MyLoanAty.this)
                        .requestLoanDetailData(loan.getOrderNo(), true, "RETREAT");
            }
            break;
        default:
            break;
        }
    }

    // 贷款业务调整通知
    public boolean showProductNotice(RespDataMyLoanModel loan) {
        // Returns true only when the notice dialog was shown for product WLD_00000001_001; callers
        // then skip their normal action for the tap.
        boolean flag = false;
        if ("WLD_00000001_001".equals(loan.getProductNo())) {
            MyLoanConfirmDialog dialog = new MyLoanConfirmDialog(this,
                                                                 "贷款业务调整：暂停学生党、企业主、个体户贷款业务",
                                                                 null, loan);
            dialog.setListener(this);
            dialog.show();
            flag = true;
        }
        return flag;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions run one ahead of loanList indexes, so position 1 is index 0. A null status
        // makes the switch throw NullPointerException.
        final RespDataMyLoanModel loan = loanList.get(position - 1);
        switch (loan.getStatus()) {
        case "APPROVAL":
            // 可填写银行信息
            if (!showProductNotice(loan)) {
                requestLoanUrl(loan.getOrderNo());
            }
            break;
        case "APPLYING":
            // Cleared before either detail loader is chosen.
            MainApplication.clearGladlyStuLoan();
            if ("WLD_00000001_001".equals(loan.getProductNo())) {
                // If the window has never had focus, the tap does nothing. Otherwise the detail
                // load starts after a 1000 ms delay on a Handler tied to this thread's looper,
                // with the flag false, unlike the other detail loads.
                if (windowFocused) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            StuLoanDetailLoader.getInstance(MyLoanAty.this)
                                    .requestLoanDetail(loan.getOrderNo(), false, "");
                        }
                    }, 1000);
                }
            } else {
                if (windowFocused) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RequestWorkLoanDetailData.getInstance(MyLoanAty.this)
                                    .requestLoanDetailData(loan.getOrderNo(), false, "");
                        }
                    }, 1000);
                }
            }
            break;
        case "REJECT":
            // 弹窗显示拒绝原因
            if (!showProductNotice(loan)) {
                MyLoanConfirmDialog dialog = new MyLoanConfirmDialog(this, loan.getDescription(), null, loan);
                dialog.setListener(this);
                dialog.show();
            }
            break;
        case "RETREAT":
            // 弹窗显示撤回原因
            if (!showProductNotice(loan)) {
                MyLoanConfirmDialog dialog = new MyLoanConfirmDialog(this, loan.getDescription(), null, loan);
                dialog.setListener(this);
                dialog.show();
            }
            break;
        case "WAITMONEY":
        case "REPAYING":
        case "OVERDUE":
        case "SETTLED":
        // Any status not matched above, including unknown ones, opens the detail.
        default:
            // 详情
            if ("WLD_00000001_001".equals(loan.getProductNo())) {
                StuLoanDetailLoader.getInstance(MyLoanAty.this)
                        .requestLoanDetail(loan.getOrderNo(), true, "");
            } else {
                RequestWorkLoanDetailData.getInstance(MyLoanAty.this)
                        .requestLoanDetailData(loan.getOrderNo(), true, "");
            }
            break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Back to page 1. If the window has not yet had focus, no request is sent.
        resetPaging();
        if (windowFocused) {
            requestMyLoans();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // pageIndex only chooses append over replace; the request itself carries the stored
        // timestamp. For example, one pull-up from page 1 makes pageIndex 2, so the next
        // successful result is appended.
        pageIndex++;
        if (windowFocused) {
            requestMyLoans();
        }
    }

    @Override
    protected void finishNow() {
        // Base-class hook for closing the screen; like the title bar's left menu, it just finishes
        // the activity.
        finish();
    }
}
