/*
 * Lets the user pick an applicant row (one student row and three working rows), an amount on a
 * seek bar and a term from a grid, then start a loan. A row tap goes first through chooseIdentity,
 * which records the identity in the shared UserInfo, swaps the visible bar and term grid, and
 * resets loanTerm. settingIdentityBag then highlights the row and moves the bar to a preset, and
 * the bar's listener turns progress into the amount text as base + 500 × progress. Tapping
 * openLoanTxt opens the product detail screen straight away when there is no token; otherwise it
 * posts a user-guide request, and the response code and operType choose the next screen.
 */
package com.dornenex.puhui.models.home.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.bases.UserInfo;
import com.dornenex.puhui.bases.ui.fragment.BaseFragment;
import com.dornenex.puhui.bases.utils.MyToast;
import com.dornenex.puhui.bases.utils.SignMd5Util;
import com.dornenex.puhui.models.home.network.reqmodel.ReqAdvertiseModel;
import com.dornenex.puhui.models.home.network.reqmodel.ReqNewMessageNumModel;
import com.dornenex.puhui.models.home.network.reqmodel.ReqUserGuideModel;
import com.dornenex.puhui.models.home.network.resmodel.RespUserGuideDataModel;
import com.dornenex.puhui.models.home.network.resmodel.RespUserGuideModel;
import com.dornenex.puhui.models.home.ui.adapter.LoanTermAdapter;
import com.dornenex.puhui.models.home.ui.activity.NewProductDetailAty;
import com.dornenex.puhui.models.personalcenter.ui.activity.MyLoanAty;
import com.dornenex.puhui.models.personalcenter.ui.activity.RepaymentServiceAty;

/**
 * 首页,我要借钱页面
 */
public class LoanFragment extends BaseFragment implements View.OnClickListener, LoanTermAdapter.LoanTermListener {
    @Bind(R.id.workLLyt)
    LinearLayout workLLyt;
    @Bind(R.id.workRb)
    RadioButton workRb;
    @Bind(R.id.stuLLyt)
    LinearLayout stuLLyt;
    @Bind(R.id.stuRb)
    RadioButton stuRb;
    @Bind(R.id.companyLLyt)
    LinearLayout companyLLyt;
    @Bind(R.id.companyRb)
    RadioButton companyRb;
    @Bind(R.id.householdLLyt)
    LinearLayout householdLLyt;
    @Bind(R.id.houseRb)
    RadioButton houseRb;
    @Bind(R.id.hopeLoadMoney)
    TextView hopeloanMoney;
    @Bind(R.id.home_loanSBbar_Payroll)
    SeekBar loanSBbar;
    @Bind(R.id.home_loanSBbar_Stu)
    SeekBar loanSBbarStu;
    @Bind(R.id.gdvloanTerm)
    GridView gdvLoanTerm;
    /**
     * Replaced by a new adapter each time the identity changes, with this fragment registered as
     * its term listener.
     */
    LoanTermAdapter loanTermGridViewAdapter;
    /**
     * Term passed to the product detail screen: chooseIdentity sets it to the identity default,
     * and the grid callback overwrites it with the picked label minus its last two characters.
     */
    String loanTerm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.loanfragment_layout, container, false);
        // Binding must happen before the seek bar setup below, since every view field is null
        // until then.
        ButterKnife.bind(this, view);
        // Student bar covers 1500 to 8000 (max 13 × 500 + 1500); starting at 7 shows 1500 + 3500 =
        // 5000.
        loanSBbarStu.setMax(13);
        loanSBbarStu.setProgress(7);
        loanSBbarStu.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs on every progress change, including setProgress calls made in code, so the
                // amount text follows preset moves as well as drags.
                settingLoanMoneyStyle(1500, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Working bar covers 3000 to 30000 (max 54 × 500 + 3000); starting at 34 shows 3000 +
        // 17000 = 20000.
        loanSBbar.setMax(54);
        loanSBbar.setProgress(34);
        loanSBbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                settingLoanMoneyStyle(3000, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Any stored identity other than "Student", including null, is handled as Payroll, and
        // chooseIdentity saves it back in that form.
        chooseIdentity(MainApplication.getUserInfo().getIdentity());
        // Highlights the row for the stored identity and presets its bar. If that changes the
        // progress, that bar's listener rewrites the amount text.
        settingIdentityBag("Student".equals(MainApplication.getUserInfo().getIdentity()) ? R.id.stuLLyt : R.id.workLLyt);
        return view;
    }

    /**
     * 请求我要借钱信息
     */
    private void reqesutUserGuide() {
        setHideRequestDialog(true);
        RequestOptions options = new RequestOptions();
        options.setMode(RequestOptions.MODE_LOCAL);
        options.setConf(CryptoConfig.create(0));// 加密设置
        options.setTimes(new int[]{-1, 8000});// 设置请求和超时
        ReqUserGuideModel requestModel = new ReqUserGuideModel();
        requestModel.setAppId("888888");
        requestModel.setUserName(MainApplication.getUserInfo().getUserName());
        requestModel.setToken(MainApplication.getUserInfo().getToken());
        requestModel.setSignType("md5");
        // Only the first element of the version array is sent.
        String[] temp = AppUtils.getAppVersion(getActivity(), "com.dornenex.puhui");
        requestModel.setAppVersion(temp[0]);
        requestModel.setDeviceSource("ANDROID");
        // The product number follows the stored identity, which chooseIdentity keeps in step with
        // the last row tapped.
        if ("Student".equals(MainApplication.getUserInfo().getIdentity())) { // 学生
            requestModel.setProductNo("WLD_00000001_001");
        } else { // 非学生
            requestModel.setProductNo("WLD_00000001_002");
        }
        try {
            // The sign is computed after the other fields are filled in; if signing throws, the
            // trace is printed and the request is still sent without a sign.
            String sign = SignMd5Util.getSing(ReqUserGuideModel.class, requestModel);
            requestModel.setSign(sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result comes back through onResponseSucceed or onResponseFailed, which recognise it
        // by its request model type.
        sendRequest(
                RequestCall.create(getString(R.string.Url_Server) + getString(R.string.Home_UserGuide), requestModel,
                        options),
                ResultHolder.create(RespUserGuideModel.class, null, null));
    }


    /**
     * 我要借钱网络请求回调
     */
    @Override
    public void onResponseSucceed(RequestModel req, ResponseModel resp, boolean fromCache) {
        super.onResponseSucceed(req, resp, fromCache);
        // Only user-guide responses are handled here; everything else is left to the base class
        // call above.
        if (req instanceof ReqUserGuideModel) {
            RespUserGuideModel response = (RespUserGuideModel) resp;
            // data is read before the code is checked, and on "0000" it is used without a null
            // check.
            RespUserGuideDataModel data = response.getData();
            if ("0000".equals(response.getCode())) {
                // These are separate ifs rather than else-if, but each compares against a
                // different string, so at most one screen opens; "MyLoanRedirect" and "MyLoanSign"
                // both open MyLoanAty.
                if ("Nothing".equals(data.getOperType())) {//Nothing , 无操作,跳转至产品详情页面
                    startNewProductDetailAty();
                }
                if ("MyLoanRedirect".equals(data.getOperType())) {//MyLoanRedirect , 我的借款页面
                    startNewPage(MyLoanAty.class);
                }
                if ("MyRepayRedirect".equals(data.getOperType())) {//MyRepayRedirect , 我的还款页面
                    startNewPage(RepaymentServiceAty.class);
                }
                if ("MyLoanSign".equals(data.getOperType())) {//MyLoanSign , 跳转我的借款页面
                    startNewPage(MyLoanAty.class);
                }
                // An empty operStep shows operMsg as a long toast, on top of any screen already
                // opened above.
                if (TextUtils.isEmpty(data.getOperStep())) {
                    MyToast.getInstance(getActivity()).show(data.getOperMsg(), Toast.LENGTH_LONG);
                }
            } else {
                // When data is present its operMsg is shown; otherwise code "1002" also broadcasts
                // the exit-account action before the top-level msg is shown.
                if (response != null && response.getData() != null) {
                    MyToast.getInstance(getActivity()).show(response.getData().getOperMsg(), Toast.LENGTH_LONG);
                } else {
                    if ("1002".equals(response.getCode())) {
                        Intent intent5 = new Intent("com.dornenex.puhui.exitaccountreceiver");
                        getActivity().sendBroadcast(intent5);
                    }
                    MyToast.getInstance(getActivity()).show(response.getMsg(), Toast.LENGTH_LONG);
                }
            }
        }
    }

    /**
     * 我要借钱网络请求失败回调
     */
    @Override
    public void onResponseFailed(RequestModel req, AccessResult result) {
        super.onResponseFailed(req, result);
        // The same failure toast serves the user-guide, advertise and new-message-count requests.
        if (req instanceof ReqUserGuideModel || req instanceof ReqAdvertiseModel || req instanceof ReqNewMessageNumModel) {
            // A result whose content equals the Error_No_NetData string is replaced by the
            // Error_No_Net message; any other content is cast to String and shown as it is.
            if (getResources().getString(R.string.Error_No_NetData).equals(result.getContent())) {
                MyToast.getInstance(getActivity()).show(getResources().getString(R.string.Error_No_Net),
                        Toast.LENGTH_SHORT);
            } else {
                MyToast.getInstance(getActivity()).show(((String) result.getContent()), Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void loanTerm(String loanTerm) {
        // Removes the label's last two characters, e.g. "12ab" gives "12"; a two-character label
        // gives an empty term, which startNewProductDetailAty replaces with the identity default,
        // and a shorter label makes substring throw.
        this.loanTerm = loanTerm.substring(0, loanTerm.length() - 2);
    }

    @OnClick({R.id.workLLyt, R.id.stuLLyt, R.id.companyLLyt, R.id.householdLLyt, R.id.openLoanTxt})
    @Override
    public void onClick(View v) {
        // Company and household rows record Payroll just like the work row and differ only in the
        // bar preset set by settingIdentityBag.
        switch (v.getId()) {
            case R.id.workLLyt:
                // chooseIdentity runs first: it writes the text from the current progress and
                // resets the grid; settingIdentityBag then moves the bar, whose listener rewrites
                // the text for the new position.
                chooseIdentity("Payroll");
                settingIdentityBag(R.id.workLLyt);
                break;
            case R.id.stuLLyt:
                chooseIdentity("Student");
                settingIdentityBag(R.id.stuLLyt);
                break;
            case R.id.companyLLyt:
                chooseIdentity("Payroll");
                settingIdentityBag(R.id.companyLLyt);
                break;
            case R.id.householdLLyt:
                chooseIdentity("Payroll");
                settingIdentityBag(R.id.householdLLyt);
                break;
            case R.id.openLoanTxt:
                // Without a network, nothing is opened or requested and only the toast appears.
                if ("unknown".equals(NetworkTypes.getNetworkType(getActivity()))) { // 判断是否有网
                    MyToast.getInstance(getActivity()).show(getResources().getString(R.string.Error_No_Net),
                            Toast.LENGTH_LONG);
                    return;
                }
                if (TextUtils.isEmpty(MainApplication.getUserInfo().getToken())) { // token 为空,未登录
                    // A missing token skips the request and opens the product detail screen with
                    // the current term and amount.
                    startNewProductDetailAty();
                } else { // token 不为空,已登录
                    reqesutUserGuide();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 跳转新界面
     */
    private void startNewPage(Class aty) {
        Intent loanIntent = new Intent(getActivity(), aty);
        getActivity().startActivity(loanIntent);
    }

    /**
     * 跳转新产品页面详情
     */
    private void startNewProductDetailAty() {
        Intent loanIntent = new Intent(getActivity(), NewProductDetailAty.class);
        // An empty term falls back to "6" for Payroll and "1" for any other identity, the same
        // defaults that chooseIdentity sets.
        if (TextUtils.isEmpty(loanTerm)) {
            if ("Payroll".equals(MainApplication.getUserInfo().getIdentity())) {
                loanIntent.putExtra("loanTerm", "6");
            } else {
                loanIntent.putExtra("loanTerm", "1");
            }
        } else {
            loanIntent.putExtra("loanTerm", loanTerm);
        }
        // The amount is sent as the displayed text, unit included, e.g. "20000  元", not as a
        // number.
        loanIntent.putExtra(getString(R.string.data), String.valueOf(hopeloanMoney.getText()));//期望借款金额
        startActivity(loanIntent);
    }

    /**
     * 选择学生还是白领
     */
    private void chooseIdentity(String identity) {
        // The shared UserInfo is changed in place and then saved, so reqesutUserGuide and
        // startNewProductDetailAty read the new identity.
        UserInfo userModel = MainApplication.getUserInfo();
        if ("Student".equals(identity)) {// 学生
            userModel.setIdentity("Student");
            settingLoanMoneyStyle(1500, loanSBbarStu.getProgress());
            settingSeekBarByIdentity(View.GONE, View.VISIBLE);
            // A new grid is built with 7 terms for students and 3 for Payroll, and loanTerm is
            // reset so that a term picked under the other identity is not carried over.
            settingLoanTermByIdentity(7);
            loanTerm = "1";
        } else {// 白领
            userModel.setIdentity("Payroll");
            settingLoanMoneyStyle(3000, loanSBbar.getProgress());
            settingSeekBarByIdentity(View.VISIBLE, View.GONE);
            settingLoanTermByIdentity(3);
            loanTerm = "6";
        }
        MainApplication.saveUserInfo(userModel);
    }

    /**
     * 根据身份显示对应的拖动条
     */
    private void settingSeekBarByIdentity(int visibleOne, int visibleTwo) {
        loanSBbar.setVisibility(visibleOne);
        loanSBbarStu.setVisibility(visibleTwo);
    }

    /**
     * 拖动条移动后的设置期望借款金额的样式
     */
    private void settingLoanMoneyStyle(int base, int curProgress) {
        // Example: base 3000 and progress 44 give 3000 + 22000 = 25000, shown as "25000  元" with
        // two spaces before the unit.
        String loanMoney = String.valueOf((base + 500 * curProgress) + "  元");
        settingSpannable(loanMoney);
    }

    /**
     * 设置spanable
     */
    private void settingSpannable(String loanMoney) {
        SpannableString sp = new SpannableString(loanMoney);
        // Only the last character, the unit, is drawn at 13dp in gray; the digits and spaces keep
        // the TextView's own style.
        sp.setSpan(new AbsoluteSizeSpan(13, true), loanMoney.length() - 1, loanMoney.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#929292")), loanMoney.length() - 1, loanMoney.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hopeloanMoney.setText(sp);
    }

    /**
     * 设置贷款期数
     */
    private void settingLoanTermByIdentity(int length) {
        loanTermGridViewAdapter = new LoanTermAdapter(getActivity(), gdvLoanTerm, length);
        gdvLoanTerm.setAdapter(loanTermGridViewAdapter);
        loanTermGridViewAdapter.setLoanTermListener(this);
    }

    /**
     * 点击后设置身份背景
     */
    private void settingIdentityBag(int id) {
        // The chosen row gets a light gray background and dark text, and the other three go white
        // with gray text. Bar presets are 34 (20000) for work, 7 (5000) for student, 54 (30000,
        // the maximum) for company and 44 (25000) for household. The amount text is rewritten only
        // when the preset differs from the current progress, and an unknown id changes nothing.
        switch (id) {
            case R.id.workLLyt:
                loanSBbar.setProgress(34);
                workLLyt.setBackgroundColor(Color.parseColor("#eeeeee"));
                workRb.setTextColor(Color.parseColor("#333333"));

                stuLLyt.setBackgroundColor(Color.parseColor("#ffffff"));
                stuRb.setTextColor(Color.parseColor("#929292"));

                companyLLyt.setBackgroundColor(Color.parseColor("#ffffff"));
                companyRb.setTextColor(Color.parseColor("#929292"));

                householdLLyt.setBackgroundColor(Color.parseColor("#ffffff"));
                houseRb.setTextColor(Color.parseColor("#929292"));
                break;
            case R.id.stuLLyt:
                loanSBbarStu.setProgress(7);
                stuLLyt.setBackgroundColor(Color.parseColor("#eeeeee"));
                stuRb.setTextColor(Color.parseColor("#333333"));

                workLLyt.setBackgroundColor(Color.parseColor("#ffffff"));
                workRb.setTextColor(Color.parseColor("#929292"));

                companyLLyt.setBackgroundColor(Color.parseColor("#ffffff"));
                companyRb.setTextColor(Color.parseColor("#929292"));

                householdLLyt.setBackgroundColor(Color.parseColor("#ffffff"));
                houseRb.setTextColor(Color.parseColor("#929292"));
                break;
            case R.id.companyLLyt:
                loanSBbar.setProgress(54);
                companyLLyt.setBackgroundColor(Color.parseColor("#eeeeee"));
                companyRb.setTextColor(Color.parseColor("#333333"));

                stuLLyt.setBackgroundColor(Color.parseColor("#ffffff"));
                stuRb.setTextColor(Color.parseColor("#929292"));

                workLLyt.setBackgroundColor(Color.parseColor("#ffffff"));
                workRb.setTextColor(Color.parseColor("#929292"));

                householdLLyt.setBackgroundColor(Color.parseColor("#ffffff"));
                houseRb.setTextColor(Color.parseColor("#929292"));
                break;
            case R.id.householdLLyt:
                loanSBbar.setProgress(44);
                householdLLyt.setBackgroundColor(Color.parseColor("#eeeeee"));
                houseRb.setTextColor(Color.parseColor("#333333"));

                companyLLyt.setBackgroundColor(Color.parseColor("#ffffff"));
                companyRb.setTextColor(Color.parseColor("#929292"));

                stuLLyt.setBackgroundColor(Color.parseColor("#ffffff"));
                stuRb.setTextColor(Color.parseColor("#929292"));

                workLLyt.setBackgroundColor(Color.parseColor("#ffffff"));
                workRb.setTextColor(Color.parseColor("#929292"));
                break;
            default:
                break;
        }
    }
}
