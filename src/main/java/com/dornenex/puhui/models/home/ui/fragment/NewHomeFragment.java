package com.dornenex.puhui.models.home.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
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
import com.solsato.BaseFramework.libraries.common.util.app.AppUtils;
import com.solsato.BaseFramework.libraries.common.util.crypto.CryptoConfig;
import com.solsato.BaseFramework.libraries.common.util.network.NetworkTypes;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.AppConfig;
import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.bases.UserInfo;
import com.dornenex.puhui.bases.ui.fragment.BaseFragment;
import com.dornenex.puhui.bases.utils.MyToast;
import com.dornenex.puhui.bases.utils.SignMd5Util;
import com.dornenex.puhui.models.home.network.reqmodel.ReqAdvertiseModel;
import com.dornenex.puhui.models.home.network.reqmodel.ReqNewMessageNumModel;
import com.dornenex.puhui.models.home.network.reqmodel.ReqUserGuideModel;
import com.dornenex.puhui.models.home.network.resmodel.RespAdvertiseModel;
import com.dornenex.puhui.models.home.network.resmodel.RespDataAdvertiseModel;
import com.dornenex.puhui.models.home.network.resmodel.RespNewMessageNumModel;
import com.dornenex.puhui.models.home.network.resmodel.RespUserGuideDataModel;
import com.dornenex.puhui.models.home.network.resmodel.RespUserGuideModel;
import com.dornenex.puhui.models.home.ui.adapter.LoanTermAdapter;
import com.dornenex.puhui.models.home.ui.activity.MessageAty;
import com.dornenex.puhui.models.home.ui.activity.NewProductDetailAty;
import com.dornenex.puhui.models.home.ui.dialog.IdentityChooseDialog;
import com.dornenex.puhui.models.home.ui.view.BannerItemView;
import com.dornenex.puhui.models.home.ui.view.RefreshableLinearLayout;
import com.dornenex.puhui.models.main.ui.activity.CommonWebViewAty;
import com.dornenex.puhui.models.personalcenter.ui.activity.MyLoanAty;
import com.dornenex.puhui.models.personalcenter.ui.activity.RepaymentServiceAty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 首页
 */
public class NewHomeFragment extends BaseFragment implements View.OnClickListener, OnItemClickListener,
        LoanTermAdapter.LoanTermListener {

    /**
     * All bound fields are set in onCreateView and nulled by the view binder's unbind, so they are
     * valid only while the view exists.
     */
    @Bind(R.id.homeScrollView) ScrollView homeSv;
    @Bind(R.id.refreshableLLyt) RefreshableLinearLayout refreshableLLyt;
    @Bind(R.id.messageLLyt) LinearLayout messageLLyt;
    @Bind(R.id.messageNumTxt) TextView messageNumTxt;

    @Bind(R.id.imgWhitestu) ImageView stuIdentityImg;
    @Bind(R.id.txtWhitestu) TextView stuIdentityTxt;
    @Bind(R.id.imgWhitecollar) ImageView wcIdentityImg;
    @Bind(R.id.txtWhitecollar) TextView wcIdentityTxt;

    @Bind(R.id.hopeLoadMoney) TextView hopeloanMoney;
    @Bind(R.id.home_loanSBbar_Payroll) SeekBar loanSBbar;
    @Bind(R.id.home_loanSBbar_Stu) SeekBar loanSBbarStu;
    @Bind(R.id.gdvloanTerm) GridView gdvLoanTerm;

    @Bind(R.id.convenientBanner) ConvenientBanner convenientBanner;

    LoanTermAdapter loanTermGridViewAdapter;

    /**
     * This is the same list object as AppConfig.pendingRequests and is handed to the banner, so
     * changing its contents in place changes what the banner shows.
     */
    ArrayList<String> networkImages;

    // 页面轮播广告数据
    RespAdvertiseModel respAdvertiseModel;
    /**
     * Loan term chosen in the grid with its last two characters removed. It is reset to "1" or "3"
     * whenever the identity changes.
     */
    String loanTerm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.newhomefragment_layout, container, false);
        ButterKnife.bind(this, view);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Unregistered in onDestroy, not when the view is destroyed. CONNECTIVITY_ACTION is a
        // sticky broadcast, so the receiver also fires right after registering, and the ads can be
        // requested twice at start.
        getActivity().registerReceiver(connectivityReceiver, intentFilter);
        if (!MainApplication.isIdentityChosen()) {
            new IdentityChooseDialog(getActivity()).show();
        }
        ILoadingLayout startLabels = refreshableLLyt.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel(getString(R.string.pulldown_label));// 刚下拉时，显示的提示
        startLabels.setReleaseLabel(getString(R.string.release_label));// 下拉到一定距离时，显示的提示
        startLabels.setRefreshingLabel(getString(R.string.refreshing_label));// 刷新时

        refreshableLLyt.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<LinearLayout>() {
            @Override
            public void onRefresh(PullToRefreshBase<LinearLayout> refreshView) {
                // 滚动到顶部
                homeSv.fullScroll(ScrollView.FOCUS_UP);
                // Scroll to the top first so the refresh header is visible while the requests run.
                requestData();
            }
        });

        // Student range: 1500 + progress * 500 yuan. Progress 0..13 gives 1500..8000, and the
        // default 7 shows 5000.
        loanSBbarStu.setMax(13);
        // The progress is set before the listener is attached, so this does not render the amount.
        // chooseIdentity below does that.
        loanSBbarStu.setProgress(7);
        loanSBbarStu.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                settingLoanMoneyStyle(1500, progress);
            }
        });

        // Payroll range: 3000 + progress * 500 yuan. Progress 0..54 gives 3000..30000, and the
        // default 26 shows 16000.
        loanSBbar.setMax(54);
        loanSBbar.setProgress(26);
        loanSBbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                settingLoanMoneyStyle(3000, progress);

            }
        });

        // Must run after both seek bars are set up, because it reads their progress to draw the
        // amount. Any identity other than "Student", including none, selects Payroll.
        chooseIdentity(MainApplication.getUserInfo().getIdentity());

        // This replaces the debouncing listener the view binder set on this view, so message
        // clicks reach onClick without debouncing.
        messageLLyt.setOnClickListener(this);

        requestData();
        networkImages = AppConfig.pendingRequests;
        convenientBanner.setPages(new CBViewHolderCreator<BannerItemView>() {

            @Override
            public BannerItemView createHolder() {
                return new BannerItemView();
            }

        }, networkImages)
                .setPageIndicator(new int[]{R.drawable.home_repting_round_normal, R.drawable.home_repting_round_pressed})
                .setOnItemClickListener(this);
        // While a finger is down, parents such as the scroll view may not steal the gesture, so
        // horizontal swipes stay with the banner. Returning false still lets the banner handle the
        // event.
        convenientBanner.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        convenientBanner.requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        convenientBanner.requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });


        // Cached banner images exist, so start from the first page.
        if (AppConfig.pendingRequests.size() > 0) { // 有缓存
            convenientBanner.setcurrentitem(0);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-paging every 3000 ms runs only between resume and pause.
        convenientBanner.startTurning(3000);
    }

    @Override
    public void onPause() {
        super.onPause();
        convenientBanner.stopTurning();
    }

    /**
     * 获取广告
     */
    public void requestAdvertiseData() {
        setHideRequestDialog(true);
        RequestOptions options = new RequestOptions();
        options.setMode(RequestOptions.MODE_LOCAL);
        options.setConf(CryptoConfig.create(0));
        options.setTimes(new int[]{-1, 8 * 1000});

        ReqAdvertiseModel reqAdvertiseModel = new ReqAdvertiseModel();
        reqAdvertiseModel.setAdvertiseType("HOME_PAGE");
        reqAdvertiseModel.setSignType("md5");
        reqAdvertiseModel.setUserName(MainApplication.getUserInfo().getUserName());
        reqAdvertiseModel.setAppVersion(AppUtils.getAppVersion(getActivity(), "com.dornenex.puhui")[0]);
        reqAdvertiseModel.setDeviceSource("ANDROID");
        // If signing throws, the request is still sent without a sign.
        try {
            // The sign is computed over the model, so all other fields must be set before this
            // call.
            reqAdvertiseModel.setSign(SignMd5Util.getSing(ReqAdvertiseModel.class, reqAdvertiseModel));
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendRequest(RequestCall.create(getString(R.string.Url_Server)
                        + getString(R.string.Home_GetAdvertiseByType), reqAdvertiseModel, options),
                ResultHolder.create(RespAdvertiseModel.class, null, null));
    }

    /**
     * 获取消息数量
     */
    private void requestNewMessageNum() {
        setHideRequestDialog(true);
        /* 构造请求选项实例 */
        RequestOptions options = new RequestOptions();
        options.setMode(RequestOptions.MODE_LOCAL);
        options.setConf(CryptoConfig.create(0));
        options.setTimes(new int[]{-1, 8 * 1000});

        ReqNewMessageNumModel req = new ReqNewMessageNumModel();
        req.setToken(MainApplication.getUserInfo().getToken());
        req.setUserName(MainApplication.getUserInfo().getUserName());
        req.setSignType("md5");
        req.setAppVersion(AppUtils.getAppVersion(getActivity(), "com.dornenex.puhui")[0]);
        req.setDeviceSource("ANDROID");
        try {
            req.setSign(SignMd5Util.getSing(ReqNewMessageNumModel.class, req));
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendRequest(RequestCall.create(
                getString(R.string.Url_Server) + getString(R.string.Home_NewMessageNum), req, options),
                ResultHolder.create(RespNewMessageNumModel.class, null, null));
    }

    /**
     * 申请借款
     */
    private void reqesutUserGuide() {
        setHideRequestDialog(true);
        /* 构造请求选项实例 */
        RequestOptions options = new RequestOptions();
        options.setMode(RequestOptions.MODE_LOCAL);
        options.setConf(CryptoConfig.create(0));
        options.setTimes(new int[]{-1, 8 * 1000});

        ReqUserGuideModel reqUserGuideModel = new ReqUserGuideModel();
        reqUserGuideModel.setAppId("YOUR_APP_ID");
        reqUserGuideModel.setUserName(MainApplication.getUserInfo().getUserName());
        reqUserGuideModel.setToken(MainApplication.getUserInfo().getToken());
        reqUserGuideModel.setSignType("md5");
        reqUserGuideModel.setAppVersion(AppUtils.getAppVersion(getActivity(), "com.dornenex.puhui")[0]);
        reqUserGuideModel.setDeviceSource("ANDROID");
        // Every identity other than "Student" gets the second product number.
        if ("Student".equals(MainApplication.getUserInfo().getIdentity())) {
            reqUserGuideModel.setProductNo("WLD_00000001_001");
        } else {
            reqUserGuideModel.setProductNo("WLD_00000001_002");
        }
        try {
            reqUserGuideModel.setSign(SignMd5Util.getSing(ReqUserGuideModel.class, reqUserGuideModel));
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendRequest(RequestCall.create(getString(R.string.Url_Server) + getString(R.string.Home_UserGuide),
                reqUserGuideModel, options), ResultHolder.create(RespUserGuideModel.class, null, null));
    }

    @Override
    public void onResponseSucceed(RequestModel requestModel, ResponseModel responseModel, boolean fromCache) {
        super.onResponseSucceed(requestModel, responseModel, fromCache);
        if (requestModel instanceof ReqNewMessageNumModel) {
            RespNewMessageNumModel messageNumModel = (RespNewMessageNumModel) responseModel;
            if ("0000".equals(messageNumModel.getCode())) {
                // A count of "0", or no count, hides the badge.
                if (!TextUtils.isEmpty(messageNumModel.getData()) && !"0".equals(String.valueOf(messageNumModel.getData()))) {
                    messageNumTxt.setVisibility(View.VISIBLE);
                    messageNumTxt.setText(String.valueOf(messageNumModel.getData()));
                } else {
                    messageNumTxt.setVisibility(View.GONE);
                }
            } else {
                messageNumTxt.setVisibility(View.GONE);
            }
        }
        if (requestModel instanceof ReqUserGuideModel) {
            RespUserGuideModel userGuideModel = (RespUserGuideModel) responseModel;
            // The data is read before the code is checked. The success branch runs only when the
            // data is present.
            RespUserGuideDataModel guideDataModel = userGuideModel.getData();
            if ("0000".equals(userGuideModel.getCode()) && guideDataModel != null) {
                // These checks are not exclusive. Each matching type opens its page, and an empty
                // operStep additionally shows operMsg.
                if ("Nothing".equals(guideDataModel.getOperType())) {// 无需导航跳转,直接进入产品详情页
                    startNewProductDetailAty();
                }
                if ("MyLoanRedirect".equals(guideDataModel.getOperType())) {
                    startNewPage(MyLoanAty.class);
                }
                if ("MyRepayRedirect".equals(guideDataModel.getOperType())) {
                    startNewPage(RepaymentServiceAty.class);
                }
                if ("MyLoanSign".equals(guideDataModel.getOperType())) {
                    startNewPage(MyLoanAty.class);
                }
                if (TextUtils.isEmpty(guideDataModel.getOperStep())) {
                    MyToast.getInstance(getActivity()).show(guideDataModel.getOperMsg(), Toast.LENGTH_LONG);
                }
            } else {
                // On failure, a message in the data wins. Only without data is code "1002"
                // checked, which broadcasts the exit-account action before showing the top-level
                // msg.
                if (userGuideModel != null && userGuideModel.getData() != null) {
                    MyToast.getInstance(getActivity()).show(
                            userGuideModel.getData().getOperMsg(), Toast.LENGTH_LONG);
                } else {
                    if ("1002".equals(userGuideModel.getCode())) {
                        getActivity().sendBroadcast(new Intent("com.dornenex.puhui.exitaccountreceiver"));
                    }
                    MyToast.getInstance(getActivity()).show(userGuideModel.getMsg(), Toast.LENGTH_LONG);
                }
            }
        }
        if (requestModel instanceof ReqAdvertiseModel) {
            respAdvertiseModel = (RespAdvertiseModel) responseModel;
            if ("0000".equals(respAdvertiseModel.getCode())) {
                if (networkImages != null) {
                    // Cleared in place because the banner holds this same list.
                    networkImages.clear();
                    convenientBanner.notifyDataSetChanged();
                }
                if (respAdvertiseModel.getData() != null) {
                    if (respAdvertiseModel.getData().size() != 0) {
                        ArrayList<RespDataAdvertiseModel> advertiseModels = (ArrayList<RespDataAdvertiseModel>) respAdvertiseModel
                                .getData();
                        // Sorted in place by indexNo, ascending, so the response data and the
                        // banner images share the same order. onItemClick depends on this to map a
                        // banner position to a link.
                        Collections.sort(advertiseModels, new Comparator<RespDataAdvertiseModel>() {
                            @Override
                            public int compare(RespDataAdvertiseModel lhs, RespDataAdvertiseModel rhs) {
                                return compareByIndexNo(lhs, rhs);
                            }

                            public int compareByIndexNo(RespDataAdvertiseModel lhs, RespDataAdvertiseModel rhs) {
                                return lhs.getIndexNo().compareTo(rhs.getIndexNo());
                            }
                        });
                        for (int i = 0; i < advertiseModels.size(); i++) {
                            networkImages.add(advertiseModels.get(i).getImagesUrl());
                        }
                        // With no images the banner is not notified again.
                        if (networkImages.size() != 0) {
                            convenientBanner.notifyDataSetChanged();
                        }
                        MainApplication.instance.saveBannerCache(advertiseModels);
                    }
                }
            }
            // Pull-to-refresh ends when the ad response arrives, whatever its code. The
            // message-count response does not end it.
            refreshableLLyt.onRefreshComplete();
        }
    }

    @Override
    public void onResponseFailed(RequestModel requestModel, AccessResult result) {
        super.onResponseFailed(requestModel, result);
        if (requestModel instanceof ReqUserGuideModel || requestModel instanceof ReqAdvertiseModel
                || requestModel instanceof ReqNewMessageNumModel) {
            // The no-data error content is replaced with the plain no-network text. Any other
            // content is shown as it is and must be a String.
            if (getResources().getString(R.string.Error_No_NetData).equals(result.getContent())) {
                MyToast.getInstance(getActivity()).show(getResources().getString(R.string.Error_No_Net), Toast.LENGTH_SHORT);
            } else {
                MyToast.getInstance(getActivity()).show((String) result.getContent(), Toast.LENGTH_SHORT);
            }
        }
        // Runs for every failed request, not only the three handled above.
        refreshableLLyt.onRefreshComplete();
    }

    @Override
    @OnClick({R.id.openLoanTxt, R.id.messageLLyt, R.id.stuIdentityFLyt, R.id.whitecollarIdentityFLyt})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.openLoanTxt:
                if ("unknown".equals(NetworkTypes.getNetworkType(getActivity()))) {
                    MyToast.getInstance(getActivity()).show(getResources().getString(R.string.Error_No_Net),
                            Toast.LENGTH_LONG);
                } else {
                    // Without a token, the product detail opens directly. With a token, the server
                    // decides the next page in onResponseSucceed.
                    if (TextUtils.isEmpty(MainApplication.getUserInfo().getToken())) {
                        startNewProductDetailAty();
                    } else {
                        reqesutUserGuide();
                    }
                }
                break;
            case R.id.messageLLyt:
                // The badge is hidden locally when messages are opened. It reappears only when a
                // later count request returns a nonzero count.
                if (messageNumTxt.getVisibility() == View.VISIBLE) {
                    messageNumTxt.setVisibility(View.GONE);
                }
                startNewPage(MessageAty.class);
                break;
            case R.id.stuIdentityFLyt:
                chooseIdentity("Student");
                break;
            case R.id.whitecollarIdentityFLyt:
                chooseIdentity("Payroll");
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        if ("unknown".equals(NetworkTypes.getNetworkType(getActivity()))) {
            MyToast.getInstance(getActivity()).show(getResources().getString(R.string.Error_No_Net),
                    Toast.LENGTH_LONG);
        } else {
            if (respAdvertiseModel != null && respAdvertiseModel.getData() != null) {
                // 广告页
                Intent advertiseIntent = new Intent(getActivity(), CommonWebViewAty.class);
                // The position indexes the sorted response data. This matches the banner only
                // while that list keeps the order set in onResponseSucceed.
                advertiseIntent.putExtra("web_url", respAdvertiseModel.getData().get(position)
                        .getLinkUrl());
                advertiseIntent.putExtra("is_share", true);
                getActivity().startActivity(advertiseIntent);
            }
        }
    }

    @Override
    public void loanTerm(String loanTerm) {
        // Removes the last two characters of the adapter's label. Input shorter than two
        // characters throws.
        this.loanTerm = loanTerm.substring(0, (loanTerm.length() - 2));

    }


    /**
     * 跳转到产品详情页
     */
    private void startNewProductDetailAty() {
        Intent intent = new Intent(getActivity(), NewProductDetailAty.class);
        // With no grid choice, Payroll defaults to 6 terms and any other identity to 1.
        if (TextUtils.isEmpty(loanTerm)) {
            if ("Payroll".equals(MainApplication.getUserInfo().getIdentity())) {
                intent.putExtra("loanTerm", "6");//  工薪贷默认是6期
            } else {
                intent.putExtra("loanTerm", "1");
            }
        } else {
            intent.putExtra("loanTerm", loanTerm);
        }
        // Passes the displayed text, suffix included, such as "16000  元", not a bare number.
        intent.putExtra(getString(R.string.data), String.valueOf(hopeloanMoney.getText()));
        startActivity(intent);
    }

    private void requestData() {
        requestAdvertiseData();
        requestNewMessageNum();
    }

    /**
     * 选择身份
     */
    private void chooseIdentity(String identityType) {
        // Updates the shared user info and saves it, so the identity persists beyond this screen.
        UserInfo userInfo = MainApplication.getUserInfo();
        if ("Student".equals(identityType)) {
            userInfo.setIdentity("Student");
            settingClickIdentityStyle(R.drawable.whitestu_pressed, "#e85f71", R.drawable.whitecollar_normal,
                    "#ababab");
            settingLoanMoneyStyle(1500, loanSBbarStu.getProgress());
            // The values are View.VISIBLE (0) and View.GONE (8). Students see only the student
            // bar.
            settingSeekBarByIdentity(8, 0);
            settingLoanTermByIdentity(7);
            loanTerm = "1";
        } else {
            userInfo.setIdentity("Payroll");
            settingClickIdentityStyle(R.drawable.whitestu, "#ababab", R.drawable.whitecollar, "#e85f71");
            settingLoanMoneyStyle(3000, loanSBbar.getProgress());
            // Payroll sees only the payroll bar.
            settingSeekBarByIdentity(0, 8);
            settingLoanTermByIdentity(3);
            loanTerm = "6";
        }
        MainApplication.saveUserInfo(userInfo);
    }

    private void settingClickIdentityStyle(int idStu, String stuTextColor, int idWhiteCol, String wcTextColor) {
        stuIdentityImg.setImageResource(idStu);
        stuIdentityTxt.setTextColor(Color.parseColor(stuTextColor));
        wcIdentityImg.setImageResource(idWhiteCol);
        wcIdentityTxt.setTextColor(Color.parseColor(wcTextColor));
    }

    /**
     * 学生和工薪族，对应拖动条不同
     */
    private void settingSeekBarByIdentity(int visibilityWhiteCol, int visibilityStuWhite) {
        loanSBbar.setVisibility(visibilityWhiteCol);
        loanSBbarStu.setVisibility(visibilityStuWhite);
    }

    private void settingLoanTermByIdentity(int loanTermCount) {
        // A new adapter is built on every identity change, which drops any previous grid
        // selection.
        loanTermGridViewAdapter = new LoanTermAdapter(getActivity(), gdvLoanTerm, loanTermCount);
        gdvLoanTerm.setAdapter(loanTermGridViewAdapter);
        loanTermGridViewAdapter.setLoanTermListener(this);
    }

    private void settingLoanMoneyStyle(int idMin, int progress) {
        int idMax = idMin + progress * 500;
        String splash = "  元";
        // Example: 1500 and 4 give "3500  元".
        settingSpannable(String.valueOf(idMax) + splash);
    }

    private void settingSpannable(String text) {
        SpannableString spannableString = new SpannableString(text);
        // 设置字体大小
        spannableString.setSpan(new AbsoluteSizeSpan(13, true), text.length() - 1, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#929292")), text.length() - 1, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hopeloanMoney.setText(spannableString);
    }

    /**
     * 跳转页面
     */
    private void startNewPage(Class<?> clazz) {
        Intent intent = new Intent(getActivity(), clazz);
        getActivity().startActivity(intent);
    }

    /**
     * Called when the hidden state (as returned by {@link #isHidden()} of the fragment has changed. Fragments start out
     * not hidden; this will be called whenever the fragment changes state from that.
     *
     * @param hidden True if the fragment is now hidden, false if it is not visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again, only the message count is refreshed, not the ads.
        if (!hidden) {
            homeSv.fullScroll(ScrollView.FOCUS_UP);
            requestNewMessageNum();
        }
    }

    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Ads are reloaded whenever connectivity changes to any known network type.
            if (!"unknown".equals(NetworkTypes.getNetworkType(context))) {
                requestAdvertiseData();
            }

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreateView. Unregistering twice, or without
        // registering, throws.
        getActivity().unregisterReceiver(connectivityReceiver);
    }
}
