/*
 * Builds a home screen: a pull-to-refresh scroll view holding an auto-advancing ad banner, a
 * message-count badge, and two tabs that swap a loan child fragment and a credit child fragment in
 * separate containers. onCreateView binds the views, registers two broadcast receivers, sends the
 * ad and message-count requests and shows the loan module. Responses come back through
 * onResponseSucceed and onResponseFailed, which fill the banner list, set the badge and end the
 * refresh animation. changeModule records the shown child in the static moduleIdx, and both
 * receivers registered on creation are unregistered in onDestroy.
 */
package com.dornenex.puhui.models.home.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.controllers.CachedNetService.RequestCall;
import com.solsato.BaseFramework.controllers.CachedNetService.RequestOptions;
import com.solsato.BaseFramework.controllers.CachedNetService.ResultHolder;
import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.common.util.crypto.CryptoConfig;
import com.solsato.BaseFramework.libraries.common.util.app.AppUtils;
import com.solsato.BaseFramework.libraries.common.util.network.NetworkTypes;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.AppConfig;
import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.bases.ui.fragment.BaseFragment;
import com.dornenex.puhui.bases.utils.MyToast;
import com.dornenex.puhui.bases.utils.SignMd5Util;
import com.dornenex.puhui.models.home.network.reqmodel.ReqAdvertiseModel;
import com.dornenex.puhui.models.home.network.reqmodel.ReqNewMessageNumModel;
import com.dornenex.puhui.models.home.network.reqmodel.ReqUserGuideModel;
import com.dornenex.puhui.models.home.network.resmodel.RespAdvertiseModel;
import com.dornenex.puhui.models.home.network.resmodel.RespDataAdvertiseModel;
import com.dornenex.puhui.models.home.network.resmodel.RespNewMessageNumModel;
import com.dornenex.puhui.models.home.refresh.HomeRefreshListener;
import com.dornenex.puhui.models.home.ui.activity.MessageAty;
import com.dornenex.puhui.models.home.ui.view.BannerItemView;
import com.dornenex.puhui.models.main.ui.activity.CommonWebViewAty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 双模驱动主页
 */
public class CreditHomeFragment extends BaseFragment implements View.OnClickListener, OnItemClickListener {

    /**
     * Action of the broadcast that changeModuleCreditReceiver listens for; its int extra picks the
     * module to show.
     */
    public static final String ACTION_CHANGE_MODULE_CREDIT = "com.dornenex.puhui.ACTION_CHANGE_MODULE_CREDIT";
    /**
     * These indexes serve as switch cases and, through String.valueOf, as the fragment tags "0"
     * and "1" used to find existing children again.
     */
    public static final int LOANINDEX = 0;
    public static final int CREDITINDEX = 1;
    /**
     * Cached child fragments; when they are null, changeModule refills them from the child
     * FragmentManager by tag, for example after the fragment is recreated.
     */
    private Fragment loanFragment;
    private Fragment creditFragment;
    /**
     * Index of the child currently shown, where -1 means none, so the first hideCurFragment call
     * hides nothing. Because it is static, every instance shares it and it keeps its value after
     * this one is destroyed.
     */
    public static int moduleIdx = -1;
    @Bind(R.id.messageLLyt)
    LinearLayout messageLLyt;
    @Bind(R.id.messageNumTxt)
    TextView messageNumTxt;
    @Bind(R.id.refreshableLLyt)
    PullToRefreshScrollView refreshableLLyt;
    @Bind(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @Bind(R.id.newloanFLyt)
    FrameLayout newloanFLyt;
    @Bind(R.id.imgWhiteloan)
    ImageView imgWhiteloan;
    @Bind(R.id.txtWhiteloan)
    TextView txtWhiteloan;
    @Bind(R.id.creditFLyt)
    FrameLayout creditFLyt;
    @Bind(R.id.imgWhitecredit)
    ImageView imgWhitecredit;
    @Bind(R.id.txtWhitecredit)
    TextView txtWhitecredit;
    /**
     * Most recent ad response, stored before its code is checked; onItemClick reads link URLs from
     * it by banner position.
     */
    RespAdvertiseModel respAdvertiseModel;
    /**
     * Image URLs the banner displays, in indexNo order; this is set to the
     * AppConfig.pendingRequests list itself, so clearing or refilling it changes that list.
     */
    ArrayList<String> networkImages;
    private HomeRefreshListener homeRefreshListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.credithomefragment_layout, container, false);
        // Must run before any bound field is used below; it also puts debouncing click listeners
        // on the three clickable containers.
        ButterKnife.bind(this, rootView);
        IntentFilter changeModuleFilter = new IntentFilter(ACTION_CHANGE_MODULE_CREDIT);
        // Registered on the activity, so it keeps receiving while the fragment is hidden; each
        // registration here is matched by an unregister in onDestroy.
        getActivity().registerReceiver(changeModuleCreditReceiver, changeModuleFilter);
        IntentFilter connectivityFilter = new IntentFilter();
        connectivityFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(connectivityReceiver, connectivityFilter);
        // The arguments (true, false) apply the labels to the pull-from-start header only.
        ILoadingLayout layoutProxy = refreshableLLyt.getLoadingLayoutProxy(true, false);
        layoutProxy.setPullLabel(getString(R.string.pulldown_label));
        layoutProxy.setReleaseLabel(getString(R.string.release_label));
        layoutProxy.setRefreshingLabel(getString(R.string.refreshing_label));
        // A pull reloads the ads, the message count and the listener's data; the spinner stops
        // through onRefreshComplete in the ad success handler or in the failure handler.
        refreshableLLyt.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                requestData();
            }
        });
        // Replaces the debouncing listener the binder put on messageLLyt, so message clicks reach
        // onClick without debouncing.
        messageLLyt.setOnClickListener(this);
        requestData();
        // requestData only sends requests, and the list is filled when the ad response arrives.
        networkImages = AppConfig.pendingRequests;
        convenientBanner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator() {   //初始化轮播
            @Override
            public Object createHolder() {   //虚方法，用来创建显示样式
                return createItemView();
            }

            public BannerItemView createItemView() {
                return new BannerItemView();
            }
        }, networkImages)  //自定义显示ui，网络链接资源数组
                .setPageIndicator(new int[]{R.drawable.home_repting_round_normal, R.drawable.home_repting_round_pressed})  //分页指示器样式
                .setOnItemClickListener(this)
                .setOnTouchListener(new View.OnTouchListener() {
                    // On press, the banner asks its parents, including the pull-to-refresh scroll
                    // view, not to intercept touches, so horizontal swipes stay with the banner;
                    // release or cancel hands interception back. Returning false leaves the event
                    // to the banner's own handling.
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int eventAction = event.getAction();
                        switch (eventAction) {
                            case MotionEvent.ACTION_DOWN:
                                convenientBanner.requestDisallowInterceptTouchEvent(true);
                                break;
                            case MotionEvent.ACTION_CANCEL:
                            case MotionEvent.ACTION_UP:
                                convenientBanner.requestDisallowInterceptTouchEvent(false);
                                break;
                            default:
                                break;
                        }
                        return false;
                    }
                });
        // Page 0 is selected only when the shared list already holds images; with an empty list
        // the call is skipped.
        if (AppConfig.pendingRequests.size() > 0) {
            convenientBanner.setcurrentitem(0);
        }
        // changeModule(0) shows the loan fragment. jumpLoanOrCredit(0) then runs changeModule(0)
        // again, which hides it and, unless its isBeDestoryed flag is set, shows it again in the
        // same transaction, and also colours the loan tab as active.
        changeModule(0);
        jumpLoanOrCredit(0);
        return rootView;
    }

    /**
     * Each call builds one transaction that hides the child at the old moduleIdx, shows or creates
     * the child for idx, and then records idx. For example, with moduleIdx 0 and idx 1, it hides
     * the loan fragment and, if no usable credit fragment exists, creates one tagged "1" in
     * creditHomeFLLyt. An idx other than 0 or 1 hides the current child, shows nothing, and still
     * sets moduleIdx.
     */
    public void changeModule(int idx) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (loanFragment == null) {
            loanFragment = fragmentManager.findFragmentByTag(String.valueOf(LOANINDEX));
        }
        if (creditFragment == null) {
            creditFragment = fragmentManager.findFragmentByTag(String.valueOf(CREDITINDEX));
        }
        hideCurFragment(fragmentTransaction, moduleIdx);
        switch (idx) {
            case LOANINDEX:   //借款
                // A new child is made when none is cached or found by tag, or when the existing
                // one reports isBeDestoryed; replace puts it in loanHomeFLLyt under tag "0".
                if (loanFragment == null || ((LoanFragmentNew) loanFragment).isBeDestoryed) {
                    loanFragment = new LoanFragmentNew();
                    fragmentTransaction.replace(R.id.loanHomeFLLyt, loanFragment, String.valueOf(LOANINDEX));

                } else {
                    fragmentTransaction.show(loanFragment);
                }
                break;
            case CREDITINDEX://授信
                if (creditFragment == null || ((CreditFragmentNew) creditFragment).isBeDestoryed) {
                    creditFragment = new CreditFragmentNew();
                    fragmentTransaction.replace(R.id.creditHomeFLLyt, creditFragment, String.valueOf(CREDITINDEX));

                } else {
                    fragmentTransaction.show(creditFragment);
                }
                break;
        }
        // commitAllowingStateLoss does not throw when the activity state is already saved, but the
        // change can then be lost on restore. The commit is scheduled, not run at once.
        fragmentTransaction.commitAllowingStateLoss();
        // Set only after the transaction is built, so hideCurFragment above sees the previous
        // index.
        moduleIdx = idx;
    }

    /**
     * -1 or any other unmatched index hides nothing.
     */
    private void hideCurFragment(FragmentTransaction fragmentTransaction, int idx) {
        switch (idx) {
            case LOANINDEX:   //借款
                if (loanFragment != null) {
                    fragmentTransaction.hide(loanFragment);
                }
                break;
            case CREDITINDEX:  //授信
                if (creditFragment != null) {
                    fragmentTransaction.hide(creditFragment);
                }
                break;
        }
    }

    private BroadcastReceiver changeModuleCreditReceiver = new BroadcastReceiver() {   //切换模块的广播接收器
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra defaults to CREDITINDEX. Only the child fragment changes here; the
            // tab icons and colours set by jumpLoanOrCredit stay as they were.
            int idx = intent.getIntExtra(getString(R.string.data), CREDITINDEX);
            changeModule(idx);
        }
    };

    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {  //网络连接的广播接收器
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any type other than "unknown" counts as connected, so each connectivity broadcast
            // with a network reloads the ads but not the message count.
            String type = NetworkTypes.getNetworkType(context);
            if (!"unknown".equals(type)) {  //广播中如果有网络连接，则进行数据请求
                requestAdvertiseData();
            }
        }
    };

    @Override
    public void onResume() {
        // Pages advance every 3000 ms while the fragment is resumed; onPause stops the turning.
        super.onResume();
        //开始自动翻页
        convenientBanner.startTurning(3000L);
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止自动翻页
        convenientBanner.stopTurning();
    }


    public void requestAdvertiseData() {  //获取广告信息
        setHideRequestDialog(true);
        RequestOptions options = new RequestOptions();
        options.setMode(RequestOptions.MODE_LOCAL);
        options.setConf(CryptoConfig.create(0));
        options.setTimes(new int[]{-1, 8000});
        // All fields are set before signing, because getSing computes the sign from the model's
        // current values, so a field set after the signing step would not be covered.
        ReqAdvertiseModel requestModel = new ReqAdvertiseModel();
        requestModel.setAdvertiseType("HOME_PAGE");
        requestModel.setSignType("md5");
        requestModel.setUserName(MainApplication.getUserInfo().getUserName());
        // Uses the first element of the array that getAppVersion returns for the given package
        // name.
        requestModel.setAppVersion(AppUtils.getAppVersion(getActivity(), "com.dornenex.puhui")[0]);
        requestModel.setDeviceSource("ANDROID");
        // If signing throws, the trace is printed and the request is still sent with the sign left
        // unset.
        try {
            requestModel.setSign(SignMd5Util.getSing(ReqAdvertiseModel.class, requestModel));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The reply is parsed as RespAdvertiseModel and arrives in onResponseSucceed or
        // onResponseFailed, which recognise it by the request model's class.
        sendRequest(RequestCall.create(getString(R.string.Url_Server) + getString(R.string.Home_GetAdvertiseByType), requestModel, options), ResultHolder.create(RespAdvertiseModel.class, null, null));
    }

    /**
     * Follows the same signing flow as requestAdvertiseData, plus the user token; it runs on
     * create, on pull-to-refresh and whenever the fragment is shown again.
     */
    private void requestNewMessageNum() {
        setHideRequestDialog(true);
        RequestOptions options = new RequestOptions();
        options.setMode(RequestOptions.MODE_LOCAL);
        options.setConf(CryptoConfig.create(0));
        options.setTimes(new int[]{-1, 8000});
        ReqNewMessageNumModel requestModel = new ReqNewMessageNumModel();
        requestModel.setToken(MainApplication.getUserInfo().getToken());
        requestModel.setUserName(MainApplication.getUserInfo().getUserName());
        requestModel.setSignType("md5");
        requestModel.setAppVersion(AppUtils.getAppVersion(getActivity(), "com.dornenex.puhui")[0]);
        requestModel.setDeviceSource("ANDROID");
        try {
            requestModel.setSign(SignMd5Util.getSing(ReqNewMessageNumModel.class, requestModel));
        } catch (Exception e) {
            e.printStackTrace();

        }
        sendRequest(RequestCall.create(getString(R.string.Url_Server) + getString(R.string.Home_NewMessageNum), requestModel, options),
                ResultHolder.create(RespNewMessageNumModel.class, null, null));
    }


    @Override
    public void onResponseSucceed(RequestModel requestModel, ResponseModel responseModel, boolean changed) {   //处理请求到的数据
        super.onResponseSucceed(requestModel, responseModel, changed);
        // Both response handlers dispatch on the request model's class, so each request type needs
        // its own model class.
        if (requestModel instanceof ReqNewMessageNumModel) {  //消息
            RespNewMessageNumModel respNewMessageNum = (RespNewMessageNumModel) responseModel;
            if ("0000".equals(respNewMessageNum.getCode())) {
                // A count of "0", an empty count or no count hides the badge, as does a code other
                // than "0000".
                if (!TextUtils.isEmpty(respNewMessageNum.getData()) && !"0".equals(String.valueOf(respNewMessageNum.getData()))) {
                    messageNumTxt.setVisibility(View.VISIBLE);
                    messageNumTxt.setText(String.valueOf(respNewMessageNum.getData()));
                } else {
                    messageNumTxt.setVisibility(View.GONE);
                }
            } else {
                messageNumTxt.setVisibility(View.GONE);
            }

        }
        if (requestModel instanceof ReqAdvertiseModel) {  //轮播广告
            respAdvertiseModel = (RespAdvertiseModel) responseModel;

            // With any other code, the banner keeps its previous images.
            if ("0000".equals(respAdvertiseModel.getCode())) {
                // The list is cleared and the banner notified before refilling, so a success with
                // empty data leaves an empty banner.
                if (networkImages != null) {
                    networkImages.clear();
                    convenientBanner.notifyDataSetChanged();
                }
                if (respAdvertiseModel.getData() != null && respAdvertiseModel.getData().size() != 0) {
                    // getData() is cast, not copied, so sorting list_bannerData also reorders
                    // respAdvertiseModel's data, and onItemClick's position lines up with the
                    // displayed image.
                    ArrayList<RespDataAdvertiseModel> list_bannerData = (ArrayList<RespDataAdvertiseModel>) respAdvertiseModel.getData();

                    //重新排序
                    Collections.sort(list_bannerData, new Comparator<RespDataAdvertiseModel>() {
                        @Override
                        public int compare(RespDataAdvertiseModel respData, RespDataAdvertiseModel t1) {
                            return respData.getIndexNo().compareTo(t1.getIndexNo());
                        }
                    });
                    for (int i = 0; i < list_bannerData.size(); i++) {
                        networkImages.add(list_bannerData.get(i).getImagesUrl());
                    }
                    if (networkImages.size() != 0) {
                        convenientBanner.notifyDataSetChanged();
                    }
                    // The cache receives the list already sorted.
                    MainApplication.instance.saveBannerCache(list_bannerData);

                }
            }
            // Ends the pull-to-refresh animation for any ad response, whatever its code;
            // message-count responses do not end it.
            refreshableLLyt.onRefreshComplete();  //PullToRefreshScrollView加载完成
        }

    }

    @Override
    public void onResponseFailed(RequestModel requestModel, AccessResult accessResult) {
        // Only the three home request types show a toast, and other failures show nothing here.
        super.onResponseFailed(requestModel, accessResult);
        //弹出错误信息提示
        if (requestModel instanceof ReqUserGuideModel || requestModel instanceof ReqAdvertiseModel || requestModel instanceof ReqNewMessageNumModel) {
            // Content equal to the Error_No_NetData string is shown as the Error_No_Net message
            // instead; any other content is cast to String and shown as is.
            if (getResources().getString(R.string.Error_No_NetData).equals(accessResult.getContent())) {
                MyToast.getInstance(getActivity()).show(getResources().getString(R.string.Error_No_Net), Toast.LENGTH_SHORT);
            } else {
                MyToast.getInstance(getActivity()).show((String) accessResult.getContent(), Toast.LENGTH_SHORT);
            }
        }
        // Runs for every failure, so a failed message-count request also stops the refresh
        // animation.
        refreshableLLyt.onRefreshComplete();
    }

    /**
     * Both this annotation and the binder wire newloanFLyt, creditFLyt and messageLLyt to this
     * method; onCreateView later replaces messageLLyt's listener.
     */
    @OnClick({R.id.newloanFLyt, R.id.creditFLyt, R.id.messageLLyt})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.newloanFLyt:
                jumpLoanOrCredit(0);
                break;
            case R.id.creditFLyt:
                jumpLoanOrCredit(1);
                break;
            case R.id.messageLLyt:
                // The badge is hidden when the message page opens, and onHiddenChanged requests
                // the count again when this fragment is shown.
                if (messageNumTxt.getVisibility() == View.VISIBLE) {
                    messageNumTxt.setVisibility(View.GONE);
                }
                startNewPage(MessageAty.class);
                break;
        }
    }

    @Override
    public void onItemClick(int position) {  //打开当前点击位置的广告链接
        // Without a network, a long toast shows and nothing opens; with no ad response yet, the
        // click is ignored.
        String type = NetworkTypes.getNetworkType(getActivity());
        if ("unknown".equals(type)) {
            MyToast.getInstance(getActivity()).show(getResources().getString(R.string.Error_No_Net), Toast.LENGTH_LONG);
        } else {
            if (respAdvertiseModel == null || respAdvertiseModel.getData() == null) {
                return;
            } else {
                Intent intent = new Intent(getActivity(), CommonWebViewAty.class);
                // position indexes the sorted data, matching the banner order; the web page gets
                // the link under "web_url" and a true "is_share" flag.
                intent.putExtra("web_url", respAdvertiseModel.getData().get(position).getLinkUrl());
                intent.putExtra("is_share", true);
                getActivity().startActivity(intent);
            }
        }
    }

    /**
     * Index 0 shows the loan module and 1 shows the credit module; the chosen tab's icon and text
     * are coloured and the other's text is greyed with #929292. Any other value does nothing.
     */
    private void jumpLoanOrCredit(int idx) {   //根据序号跳转到借款或者授信
        switch (idx) {
            case 0: //跳转到借款
                changeModule(0);
                imgWhiteloan.setImageResource(R.drawable.credit_home_loan);
                txtWhiteloan.setTextColor(Color.parseColor("#e85f72"));
                imgWhitecredit.setImageResource(R.drawable.credit_home_credit_defualt);
                txtWhitecredit.setTextColor(Color.parseColor("#929292"));
                break;
            case 1:
                changeModule(1);
                imgWhitecredit.setImageResource(R.drawable.credit_home_credit);
                txtWhitecredit.setTextColor(Color.parseColor("#3C85FF"));
                imgWhiteloan.setImageResource(R.drawable.credit_home_loan_defualt);
                txtWhiteloan.setTextColor(Color.parseColor("#929292"));
                break;
            default:
                break;
        }
    }

    /**
     * The ad and message-count requests are sent back to back, and then the listener, if one is
     * set, is told to refresh.
     */
    private void requestData() {
        requestAdvertiseData();  //获取banner广告
        requestNewMessageNum();  //消息
        if (homeRefreshListener != null) {
            homeRefreshListener.homeRefreshData();  //home刷新数据
        }
    }

    private void startNewPage(Class clazz) {
        Intent intent = new Intent(getActivity(), clazz);
        getActivity().startActivity(intent);
    }

    /**
     * The first requestData in onCreateView notifies the listener only if it was set before that
     * point.
     */
    public void setHomeRefreshListener(HomeRefreshListener homeRefreshListener) {  //设置刷新监听
        this.homeRefreshListener = homeRefreshListener;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {   //当当前的fragment展示或者隐藏会调用此方法
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // On becoming visible, the scroll view jumps to the top and the badge count is
            // requested again; the banner is not reloaded.
            refreshableLLyt.getRefreshableView().fullScroll(ScrollView.FOCUS_UP);
            requestNewMessageNum();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that is not registered throws, so these calls must stay paired
        // with the registrations in onCreateView.
        getActivity().unregisterReceiver(changeModuleCreditReceiver);
        getActivity().unregisterReceiver(connectivityReceiver);
    }
}
