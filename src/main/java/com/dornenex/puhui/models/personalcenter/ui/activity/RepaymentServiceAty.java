/*
 * Shows the signed-in user's repayments in a pull-to-refresh list and opens a detail screen for a
 * tapped entry. A pull down clears the timestamp, sets pageNo to 1 and calls requestRepayments. A
 * pull up increments pageNo and calls the same method. Each request carries the last server
 * timestamp when one is held. onResponseSucceed then uses pageNo to either replace or append rows
 * in repayments, the list the adapter draws from. Failures and responses to this request end the
 * refresh spinner. The first load comes from a refresh started 300 ms after the views are built.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.solsato.BaseFramework.controllers.CachedNetService.RequestOptions;
import com.solsato.BaseFramework.controllers.CachedNetService.RequestCall;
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
import com.dornenex.puhui.models.personalcenter.network.reqmodel.ReqRepaymentModel;
import com.dornenex.puhui.models.personalcenter.network.resmodel.RespDataRepaymentModel;
import com.dornenex.puhui.models.personalcenter.network.resmodel.RespRepaymentModel;
import com.dornenex.puhui.models.personalcenter.ui.adapter.RepaymentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 还款服务页面
 *
 */
public class RepaymentServiceAty extends BaseNetActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, NewTitlebar.TitlebarListener {

    private NewTitlebar titlebar;
    private PullToRefreshListView pullListView;
    private RepaymentAdapter adapter;
    private List<RespDataRepaymentModel> repayments; //我的还款集合
    /**
     * Starts at 0 and is never sent to the server; onResponseSucceed only checks whether it equals
     * 1, to choose between replacing and appending rows.
     */
    private int pageNo;//页码
    /**
     * An empty value means no timestamp is sent. It is cleared by a pull down and set only from
     * responses that returned rows, so a pull up always sends the timestamp of the last non-empty
     * page.
     */
    private String timestamp = ""; //服务器返回的时间戳

    /**
     * Bound to the main looper so the delayed runnable below touches the list view on the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.repayment_service_layout);
        initData();
        initViews();
    }

    private void initViews() {
        initTitlebar();
        pullListView = (PullToRefreshListView) findViewById(R.id.list_my_repaying);
        pullListView.setOnItemClickListener(this);
        pullListView.setOnRefreshListener(this);
        // The adapter is given this same list instance, and later code mutates it in place and
        // calls notifyDataSetChanged, so the field must not be reassigned.
        repayments = new ArrayList<RespDataRepaymentModel>();
        adapter = new RepaymentAdapter(this, repayments);
        pullListView.setAdapter(adapter);
        /*延迟触发自动刷新*/
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Nothing else calls requestRepayments at startup, so this delayed refresh,
                // through the refresh listener registered above, is what loads the first page.
                pullListView.setRefreshing(true);//自动请求数据
            }
        }, 300);
        // The placeholder is added to the list's parent, centred and filling it, then registered
        // as the empty view, so it shows whenever repayments holds no rows.
        View noinformation = LayoutInflater.from(this).inflate(R.layout.noinformation_layout, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        noinformation.setLayoutParams(params);
        ((ViewGroup) pullListView.getParent()).addView(noinformation);
        pullListView.setEmptyView(noinformation);
    }

    private void initData() {
    }

    private void initTitlebar() {
        titlebar = (NewTitlebar) findViewById(R.id.custom_ntbar);
        titlebar.setNtBarListener(this);
        titlebar.setTitleText("还款服务");
    }

    /**
     * 请求我的还款列表
     */
    private void requestRepayments() {
        setHideRequestDialog(false);
        RequestOptions mRequestOptions = new RequestOptions();
        mRequestOptions.setMode(RequestOptions.MODE_LOCAL);//设置网络请求模式
        mRequestOptions.setConf(CryptoConfig.create(0));//设置网络请求加密配置
        mRequestOptions.setTimes(new int[]{-1, 8000});//设置网络请求超时
        //请求传入参数model
        ReqRepaymentModel reqModel = new ReqRepaymentModel();
        reqModel.setSignType("md5");
        reqModel.setToken(MainApplication.getUserInfo().getToken());
        reqModel.setUserName(MainApplication.getUserInfo().getUserName());
        reqModel.setDeviceSource("ANDROID");
        reqModel.setAppVersion(AppUtils.getAppVersion(this, "com.dornenex.puhui")[0]);
        // Left out when empty, so the first request after a pull down goes without a timestamp.
        if (!TextUtils.isEmpty(timestamp)) {
            reqModel.setTimestamp(timestamp);
        }
        try {
            // The sign is computed from the filled model, so it must follow every other setter; if
            // it throws, the trace is printed and the request is still sent without a sign set
            // here.
            reqModel.setSign(SignMd5Util.getSing(ReqRepaymentModel.class, reqModel));
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.sendRequest(RequestCall.create(getString(R.string.Url_Server) + getString(R.string.PersonCenter_Repayment),
                reqModel, mRequestOptions), ResultHolder.create(RespRepaymentModel.class, null, null));
    }

    @Override
    public void onResponseSucceed(RequestModel reqModel, ResponseModel resModel, boolean isFromCache) {
        super.onResponseSucceed(reqModel, resModel, isFromCache);
        // Responses are matched to their request by the type of the request model.
        if (reqModel instanceof ReqRepaymentModel) {
            RespRepaymentModel response = (RespRepaymentModel) resModel;
            if ("0000".equals(response.getCode())) {
                List<RespDataRepaymentModel> list = response.getData();
                // When a pull down returns zero rows, the old rows stay on screen and timestamp
                // stays at the empty value the pull down set.
                if (pageNo == 1) {//表示第一次请求或向下滑动的刷新请求
                    if (list.size() != 0) {
                        repayments.clear();
                        repayments.addAll(list);
                        adapter.notifyDataSetChanged();
                        timestamp = response.getTimestamp();//请求成功并且有值才获取服务器的时间戳
                    }
                } else {//上拉加载
                    // pageNo is not rolled back after an empty page. For example, if page 2 is
                    // empty, pageNo stays 2, and the next pull up makes it 3, which still appends.
                    if (list.size() == 0) {
                        Toast.makeText(this, "没有更多记录了", Toast.LENGTH_SHORT).show();
                    } else {
                        repayments.addAll(list);
                        adapter.notifyDataSetChanged();
                        timestamp = response.getTimestamp();//请求成功并且有值才获取服务器的时间戳
                    }
                }
            } else if ("1002".equals(response.getCode())) {//需登录异常
                // Only a broadcast with this action is sent; the list is left unchanged and no
                // message is shown for this code.
                Intent exitReceiver = new Intent("com.dornenex.puhui.exitaccountreceiver");
                sendBroadcast(exitReceiver);
            } else {
                Toast.makeText(this, response.getMsg(), Toast.LENGTH_SHORT).show();
            }
            // Reached for every response code, so the refresh header is always dismissed once this
            // request answers.
            pullListView.onRefreshComplete();
        }
    }

    @Override
    public void onResponseFailed(RequestModel reqModel, AccessResult errorResult) {
        super.onResponseFailed(reqModel, errorResult);
        // When the failure content equals the Error_No_NetData string, the Error_No_Net text is
        // shown in its place; otherwise the content is cast to String and shown as it is.
        if (getResources().getString(R.string.Error_No_NetData).equals(errorResult.getContent())) {
            Toast.makeText(this, getResources().getString(R.string.Error_No_Net), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, (String) errorResult.getContent(), Toast.LENGTH_LONG).show();
        }
        pullListView.onRefreshComplete();
    }

    @Override
    protected void finishNow() {
        finish();
    }

    @Override
    public void leftMenu() {
        // Pressing the title bar's left button closes this screen.
        finish();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        timestamp = ""; //清空时间戳
        pageNo = 1;
        requestRepayments();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageNo++;
        requestRepayments();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The click position is shifted down by one before indexing, so position 1 maps to the
        // first record in repayments.
        RespDataRepaymentModel model = repayments.get(position - 1);
        Intent intent = new Intent(this, RepaymentServiceDetailAty.class);
        // Read back by RepaymentServiceDetailAty.initData under the same key.
        intent.putExtra("orderNo", model.getOrderNo());
        startActivity(intent);
    }
}
