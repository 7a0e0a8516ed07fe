/*
 * Loan application screen. onCreateView binds the views and sets up two seek bars whose progress
 * is shown as an amount in hopeloanMoney. chooseIdentity then fixes the identity as Payroll, so
 * only the payroll bar shows, and it builds the term grid. The grid's adapter reports a chosen
 * term through loanTerm. A tap on openLoanTxt first checks the network. With no stored token it
 * opens the product detail screen directly; otherwise it asks the server for a user guide, whose
 * operType picks the next screen. The product detail screen receives the amount text and loanTerm
 * as extras.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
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
import com.dornenex.puhui.models.home.ui.adapter.LoanTermAdapter.LoanTermListener;
import com.dornenex.puhui.models.home.ui.activity.NewProductDetailAty;
import com.dornenex.puhui.models.personalcenter.ui.activity.MyLoanAty;
import com.dornenex.puhui.models.personalcenter.ui.activity.RepaymentServiceAty;

/**
 * 申请贷款
 */

public class LoanFragmentNew extends BaseFragment implements OnClickListener, LoanTermListener {
    @Bind(R.id.hopeLoadMoney)
    TextView hopeloanMoney;
    @Bind(R.id.home_loanSBbar_Payroll)
    SeekBar loanSBbar;
    @Bind(R.id.home_loanSBbar_Stu)
    SeekBar loanSBbarStu;
    @Bind(R.id.gdvloanTerm)
    GridView gdvLoanTerm;
    LoanTermAdapter loanTermGridViewAdapter;
    /**
     * Term from the grid with its last two characters removed; chooseIdentity starts it at 6, and
     * it is sent to product detail.
     */
    String loanTerm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.loanfragmentnew_layout, container, false);
        ButterKnife.bind(this, view);
        // The student bar steps by 500 from 1500: progress 0 gives 1500, the start value 7 gives
        // 1500 + 3500 = 5000, and the maximum 13 gives 8000.
        loanSBbarStu.setMax(13);
        loanSBbarStu.setProgress(7);
        loanSBbarStu.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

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
        // The payroll bar steps by 500 from 3000: the start value 34 gives 3000 + 17000 = 20000,
        // and the maximum 54 gives 30000.
        loanSBbar.setMax(54);
        loanSBbar.setProgress(34);
        loanSBbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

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
        // This runs after both listeners are set. The setProgress calls above ran before any
        // listener was attached, so the first amount text is written here from the payroll bar.
        chooseIdentity();
        return view;
    }

    /**
     * 请求用户引导
     */
    private void reqesutUserGuide() {

        setHideRequestDialog(true);
        RequestOptions ops = new RequestOptions();
        ops.setMode(RequestOptions.MODE_LOCAL);
        ops.setConf(CryptoConfig.create(0));
        ops.setTimes(new int[]{-1, 8000});
        ReqUserGuideModel userGuideModel = new ReqUserGuideModel();
        userGuideModel.setAppId("888888");
        userGuideModel.setUserName(MainApplication.getUserInfo().getUserName());
        userGuideModel.setToken(MainApplication.getUserInfo().getToken());
        userGuideModel.setSignType("md5");
        userGuideModel.setAppVersion(AppUtils.getAppVersion(getActivity(), "com.dornenex.puhui")[0]);
        userGuideModel.setDeviceSource("ANDROID");
        // The product number depends on the stored identity: Student selects the first number, and
        // any other value, null included, selects the second.
        if ("Student".equals(MainApplication.getUserInfo().getIdentity())) {
            userGuideModel.setProductNo("WLD_00000001_001");
        } else {
            userGuideModel.setProductNo("WLD_00000001_002");
        }
        // The sign is computed last, over the fully filled model. If signing throws, the trace is
        // printed and the request is still sent without a sign.
        try {
            userGuideModel.setSign(SignMd5Util.getSing(ReqUserGuideModel.class, userGuideModel));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        sendRequest(
                RequestCall.create(getString(R.string.Url_Server) + getString(R.string.Home_UserGuide), userGuideModel,
                        ops), ResultHolder.create(RespUserGuideModel.class, null, null));
    }

    @Override
    public void onResponseSucceed(RequestModel requestModel, ResponseModel responseModel, boolean fromDB) {
        super.onResponseSucceed(requestModel, responseModel, fromDB);
        // Only user-guide replies are handled here; replies to other request types get the base
        // class handling alone.
        if (requestModel instanceof ReqUserGuideModel) {
            RespUserGuideModel model = (RespUserGuideModel) responseModel;
            RespUserGuideDataModel userGuideModel = model.getData();
            // On code 0000 the operType picks the screen: Nothing opens product detail,
            // MyLoanRedirect and MyLoanSign open MyLoanAty, and MyRepayRedirect opens the
            // repayment service screen. The checks are separate ifs, but any one value matches at
            // most one of them.
            if ("0000".equals(model.getCode())) {
                if ("Nothing".equals(userGuideModel.getOperType())) {
                    startNewProductDetailAty();
                }
                if ("MyLoanRedirect".equals(userGuideModel.getOperType())) {
                    startNewPage(MyLoanAty.class);
                }
                if ("MyRepayRedirect".equals(userGuideModel.getOperType())) {
                    startNewPage(RepaymentServiceAty.class);
                }
                if ("MyLoanSign".equals(userGuideModel.getOperType())) {
                    startNewPage(MyLoanAty.class);
                }
                // Apart from the operType, an empty or null operStep shows operMsg as a long
                // toast.
                if (TextUtils.isEmpty(userGuideModel.getOperStep())) {
                    MyToast.getInstance(getActivity()).show(userGuideModel.getOperMsg(), Toast.LENGTH_LONG);
                }
            } else {
                // On any other code, operMsg from the data body is preferred. The top-level msg is
                // shown only when there is no data, and in that case code 1002 also broadcasts the
                // exit-account action first.
                if (model != null && model.getData() != null) {
                    MyToast.getInstance(getActivity()).show(model.getData().getOperMsg(), Toast.LENGTH_LONG);
                } else {
                    if ("1002".equals(model.getCode())) {
                        Intent i = new Intent("com.dornenex.puhui.exitaccountreceiver");
                        getActivity().sendBroadcast(i);
                    }
                    MyToast.getInstance(getActivity()).show(model.getMsg(), Toast.LENGTH_LONG);
                }
            }

        }
    }

    @Override
    public void onResponseFailed(RequestModel requestModel, AccessResult errorResult) {
        super.onResponseFailed(requestModel, errorResult);
        // Failures of user-guide, advertise and new-message-count requests show a short toast.
        // When the content equals the no-net-data string, the generic no-network text is shown
        // instead of the raw content.
        if (requestModel instanceof ReqUserGuideModel || requestModel instanceof ReqAdvertiseModel
                || requestModel instanceof ReqNewMessageNumModel) {
            if (getResources().getString(R.string.Error_No_NetData).equals(errorResult.getContent())) {
                MyToast.getInstance(getActivity()).show(getResources().getString(R.string.Error_No_Net),
                        Toast.LENGTH_SHORT);
            } else {
                // The content is cast to String here, so for this branch it has to be one.
                MyToast.getInstance(getActivity()).show((String) errorResult.getContent(), Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void loanTerm(String loanterm) {
        // Keeps all but the last two characters of the adapter's term text, so the text needs at
        // least two characters or substring throws.
        loanTerm = loanterm.substring(0, loanterm.length() - 2);
    }

    @Override
    @OnClick(R.id.openLoanTxt)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.openLoanTxt:
                // A network type of unknown counts as offline and stops the flow. With a network,
                // an empty or null token skips the server and goes straight to product detail.
                // Otherwise the user-guide reply decides the screen.
                if ("unknown".equals(NetworkTypes.getNetworkType(getActivity()))) {
                    MyToast.getInstance(getActivity()).show(getResources().getString(R.string.Error_No_Net),
                            Toast.LENGTH_LONG);
                } else {
                    if (TextUtils.isEmpty(MainApplication.getUserInfo().getToken())) {
                        startNewProductDetailAty();
                    } else {
                        reqesutUserGuide();
                    }

                }
                break;
        }
    }

    private void startNewPage(Class<?> clazz) {
        Intent intent = new Intent(getActivity(), clazz);
        getActivity().startActivity(intent);
    }

    private void startNewProductDetailAty() {
        Intent intent = new Intent(getActivity(), NewProductDetailAty.class);
        // An empty or null loanTerm falls back to 6, the same value chooseIdentity sets.
        if (TextUtils.isEmpty(loanTerm)) {
            intent.putExtra("loanTerm", "6");
        } else {
            intent.putExtra("loanTerm", loanTerm);
        }
        // The amount goes as the displayed text, unit suffix included. It is turned into a String
        // by concatenation and stored under the key named by the data string resource.
        intent.putExtra(getString(R.string.data), hopeloanMoney.getText() + "");
        startActivity(intent);
    }

    /**
     * 选择身份
     */
    private void chooseIdentity() {
        // The identity is always set to Payroll and saved. So the payroll bar is shown, the
        // student bar is hidden, the grid is built with value 3, and the default term is reset to
        // 6.
        UserInfo info = MainApplication.getUserInfo();
        info.setIdentity("Payroll");
        // Uses the payroll base 3000 with the bar's current progress; after setProgress(34) in
        // onCreateView this shows 20000.
        settingLoanMoneyStyle(3000, loanSBbar.getProgress());
        settingSeekBarByIdentity(View.VISIBLE, View.GONE);
        settingLoanTermByIdentity(3);
        loanTerm = "6";
        MainApplication.saveUserInfo(info);
    }

    /**
     * 设置seekbar显示还是隐藏
     *
     * @param payroll
     * @param stu
     */
    private void settingSeekBarByIdentity(int payroll, int stu) {
        loanSBbar.setVisibility(payroll);
        loanSBbarStu.setVisibility(stu);
    }

    /**
     * 根据不同角色设置贷款期限
     */
    private void settingLoanTermByIdentity(int value) {
        // Each call builds a new adapter that replaces the grid's old one. Registering this
        // fragment as its listener sends term choices to loanTerm.
        loanTermGridViewAdapter = new LoanTermAdapter(getActivity(), gdvLoanTerm, value);
        gdvLoanTerm.setAdapter(loanTermGridViewAdapter);
        loanTermGridViewAdapter.setLoanTermListener(this);
    }

    /**
     * 设置金额字体大小跟颜色
     */
    private void settingLoanMoneyStyle(int value, int progress) {
        // The amount is value + progress × 500 followed by two spaces and the unit. For example,
        // 3000 with progress 34 gives "20000  元".
        String loanMoney = String.valueOf((value + progress * 500)) + "  元";
        settingSpannable(loanMoney);
    }

    private void settingSpannable(String str) {
        SpannableString ss = new SpannableString(str);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(13, true);
        // Both spans cover only the last character, the unit, making it 13dp and grey, while the
        // number keeps the TextView's own style.
        ss.setSpan(ass, str.length() - 1, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan fcsRed = new ForegroundColorSpan(Color.parseColor("#929292"));
        ss.setSpan(fcsRed, str.length() - 1, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hopeloanMoney.setText(ss);
    }

}
