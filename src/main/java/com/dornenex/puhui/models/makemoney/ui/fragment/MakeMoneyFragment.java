/*
 * Shows the earnings screen: withdrawable balance, reward counts and amounts for two levels, user
 * counts per level, and bank-card binding status. setUp refreshes the screen in three cases: on
 * resume, when the fragment becomes visible again, and when the setup broadcast arrives. If the
 * user is logged in, setUp asks RewardBalanceRequester for reward info and balance; otherwise it
 * fills the fields with zeros. Results arrive in onResponseSucceed, which fills the text views and
 * keeps the reward info that later clicks read. Each response code is handled the same way: "0000"
 * means success, "1002" broadcasts the exit-account intent, and any other code shows the server
 * message. Clicks first check the network, then usually the login, and then open an activity, a
 * dialog, or a web page looked up through VariableQuery.
 */
package com.dornenex.puhui.models.makemoney.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.common.util.network.NetworkTypes;
import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.bases.ui.dialog.OkConfirmDialog;
import com.dornenex.puhui.bases.ui.fragment.BaseFragment;
import com.dornenex.puhui.bases.utils.MyToast;
import com.dornenex.puhui.models.home.ui.dialog.ShareDialog;
import com.dornenex.puhui.models.main.network.reqmodel.ReqQueryVariable;
import com.dornenex.puhui.models.main.network.respmodel.RespDataQueryVariable;
import com.dornenex.puhui.models.main.network.respmodel.RespQueryVariable;
import com.dornenex.puhui.models.main.ui.activity.CommonWebViewAty;
import com.dornenex.puhui.models.main.variable.VariableQuery;
import com.dornenex.puhui.models.makemoney.bankcard.BankCardManager;
import com.dornenex.puhui.models.makemoney.bankcard.RewardBalanceRequester;
import com.dornenex.puhui.models.makemoney.network.reqmodel.ReqGetAccountBlance;
import com.dornenex.puhui.models.makemoney.network.reqmodel.ReqRewardInfo;
import com.dornenex.puhui.models.makemoney.network.resmodel.RespAccountBlance;
import com.dornenex.puhui.models.makemoney.network.resmodel.RespDataAccountBlance;
import com.dornenex.puhui.models.makemoney.network.resmodel.RespDataRewardInfo;
import com.dornenex.puhui.models.makemoney.network.resmodel.RespRewardInfo;
import com.dornenex.puhui.models.makemoney.ui.activity.BindBankCardAty;
import com.dornenex.puhui.models.makemoney.ui.activity.MyBankCardAty;
import com.dornenex.puhui.models.makemoney.ui.activity.RewardInfoAty;
import com.dornenex.puhui.models.makemoney.ui.activity.WithdrawMoneyAty;
import com.dornenex.puhui.models.makemoney.ui.dialog.PromptMoneyDialog;
import com.dornenex.puhui.models.personalcenter.ui.activity.LoginAty;
import com.dornenex.puhui.models.personalcenter.ui.view.CommonColumns;

/**
 * Serves as the click, dialog-OK, variable-query and reward/balance callback for this screen, so
 * results of several request kinds meet in the same response methods.
 */
public class MakeMoneyFragment extends BaseFragment implements View.OnClickListener, OkConfirmDialog.OnOkClickListener, VariableQuery.VariableCallback, BankCardManager.ResultListener, RewardBalanceRequester.RewardCallback {
    /**
     * Bundle key that tells BindBankCardAty why it was opened: "withdraw" from the balance row,
     * "normal" from the bank row.
     */
    public static final String BIND_BANK_CARD_TYPE = "bind_bank_card_type";
    /**
     * The annotated view fields are assigned when ButterKnife.bind runs in onCreateView and are
     * cleared by the binder's unbind.
     */
    @Bind(R.id.ll_get_balance)
    LinearLayout getBalance;//可提现金额
    @Bind(R.id.txt_account_balance)
    TextView txtAccountBalance;
    @Bind(R.id.one_level_count)
    TextView txtOneLevelCount;
    @Bind(R.id.one_level_amount)
    TextView txtOneLevelAmount;
    @Bind(R.id.two_level_amount)
    TextView txtTwoLevelAmount;
    @Bind(R.id.two_level_count)
    TextView txtTwoLevelCount;
    @Bind(R.id.btn_make_money)
    Button makeMoney;
    @Bind(R.id.rl_one_level_info)
    RelativeLayout rlOneLevelInfo;
    @Bind(R.id.rl_two_level_info)
    RelativeLayout rlTwoLevelInfo;

    @Bind(R.id.mybank)
    CommonColumns columnsMyBank;
    @Bind(R.id.txtRightContent)
    TextView txtRightContent;
    @Bind(R.id.why_)
    CommonColumns columnsWhy;
    @Bind(R.id.how_)
    CommonColumns columnsHow;
    @Bind(R.id.txt_one_user_count)
    TextView txtOneUserCount;
    @Bind(R.id.txt_two_user_count)
    TextView txtTwoUserCount;

    /**
     * Shown when a tapped reward level has a count of zero; its OK button calls clickOk.
     */
    private OkConfirmDialog commonConfirmDialog1;
    /**
     * Starts as an empty object and is replaced by each successful reward response; the level-row
     * clicks read it to choose between the dialog and the detail screen.
     */
    private RespDataRewardInfo mRewardInfo;
    /**
     * Registered in onCreateView and unregistered in onDestroy.
     */
    private SetUpBroadcastReceiver setUpBroadcastReceiver;
    /**
     * Created only when the first-visit prompt is due and null otherwise, which is why
     * onHiddenChanged null-checks it.
     */
    private PromptMoneyDialog clickMoneyDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.makemoneyfragment_layout, container, false);
        ButterKnife.bind(this, view);

        // Gives the click handler a non-null object before the first reward response has arrived.
        mRewardInfo = new RespDataRewardInfo();

        //首次赚钱页面提示框
        if(!MainApplication.isMoneyClicked()){
            clickMoneyDialog = new PromptMoneyDialog(getActivity());
            clickMoneyDialog.show();
        }

        commonConfirmDialog1 = new OkConfirmDialog(getActivity(), getString(R.string.make_money_prompt));
        commonConfirmDialog1.setListener(this);

        // Routes VariableQuery results for the why and how rows back to this fragment's callbacks.
        VariableQuery.getInstance(getActivity()).setListener(this);

        //注册广播接收者
        if (setUpBroadcastReceiver != null) {
            getActivity().unregisterReceiver(setUpBroadcastReceiver);
        }
        setUpBroadcastReceiver = new SetUpBroadcastReceiver();
        // The action string here must match the one checked in onReceive and the one used by
        // whoever sends the refresh.
        IntentFilter intentFilter = new IntentFilter("com.dornenex.puhui.makemoney.setup");
        getActivity().registerReceiver(setUpBroadcastReceiver, intentFilter);
        return view;
    }

    /**
     * Inner, not static, so that a received broadcast can call the fragment's setUp directly.
     */
    public class SetUpBroadcastReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.dornenex.puhui.makemoney.setup".equals(intent.getAction())){
                setUp();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads balance, rewards and card status each time the fragment resumes, so values
        // changed on other screens appear when the user returns.
        setUp();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (setUpBroadcastReceiver != null) {
            getActivity().unregisterReceiver(setUpBroadcastReceiver);
        }
    }

    /**
     * The view binder also attaches listeners that call this method, so each listed id reaches
     * here; the switch separates them by view id.
     */
    @OnClick({R.id.ll_get_balance, R.id.rl_one_level_info, R.id.rl_two_level_info, R.id.mybank,
            R.id.why_, R.id.how_, R.id.btn_make_money})
    @Override
    public void onClick(View view) {
        // A network type of "unknown" is treated as offline, and every action is blocked with a
        // toast.
        if ("unknown".equals(NetworkTypes.getNetworkType(getActivity()))) {
            MyToast.getInstance(getActivity()).show(R.string.NetworkError, Toast.LENGTH_SHORT);
        } else {
            switch (view.getId()) {
                case R.id.ll_get_balance://点击可提现金额
                    // isLigin returns false and opens the login screen when the user is logged
                    // out, so nothing below it runs.
                    if (isLigin()) {
                        // A non-empty binding flag means a card is bound, which leads to
                        // withdrawal; otherwise the bind-card screen opens with type "withdraw".
                        if(!TextUtils.isEmpty(MainApplication.getUserInfo().getIsBindingBankCard())){
                            startActivity(new Intent(getActivity(), WithdrawMoneyAty.class));
                        }else{
                            Intent i = new Intent(getActivity(), BindBankCardAty.class);
                            Bundle bundle = new Bundle();
                            bundle.putString(BIND_BANK_CARD_TYPE, "withdraw");
                            i.putExtras(bundle);
                            startActivity(i);
                        }
                    }
                    break;
                case R.id.rl_one_level_info:
                    if (isLigin()) {
                        // The dialog appears only when the count parses to exactly zero: "0" or
                        // "0.00" shows it, while "3" opens RewardInfoAty with level "one". An
                        // empty count, as on the initial empty object, skips straight to the
                        // detail screen.
                        if (mRewardInfo != null
                                && !TextUtils.isEmpty(mRewardInfo.getOneLevelCount())
                                && Double.valueOf(mRewardInfo.getOneLevelCount()) == 0)
                            commonConfirmDialog1.show();
                        else {
                            Intent intent = new Intent(getActivity(), RewardInfoAty.class);
                            intent.putExtra("level", "one");
                            startActivity(intent);
                        }
                    }
                    break;
                case R.id.rl_two_level_info:
                    if (isLigin()) {
                        //两层为零的时候不允许点击
                        if (mRewardInfo != null && !TextUtils.isEmpty(mRewardInfo.getTwoLevelCount()) && Double.valueOf(mRewardInfo.getTwoLevelCount()) == 0)
                            commonConfirmDialog1.show();
                        else {
                            Intent intent = new Intent(getActivity(), RewardInfoAty.class);
                            intent.putExtra("level", "two");
                            startActivity(intent);
                        }
                    }
                    break;
                case R.id.mybank: //绑定理财账户
                    if (isLigin()) {
                        // A bound card opens the card list; otherwise the bind-card screen opens
                        // with type "normal".
                        if(!TextUtils.isEmpty(MainApplication.getUserInfo().getIsBindingBankCard())){
                            startActivity(new Intent(getActivity(), MyBankCardAty.class));
                        }else{
                            Intent i = new Intent(getActivity(), BindBankCardAty.class);
                            Bundle bundle = new Bundle();
                            bundle.putString(BIND_BANK_CARD_TYPE, "normal");
                            i.putExtras(bundle);
                            startActivity(i);
                        }
                    }
                    break;
                case R.id.why_:// 为什么要收徒弟
                    // The why and how rows need no login; the looked-up value comes back in
                    // onResponseSucceed and opens as a web page.
                    VariableQuery.getInstance(getActivity()).queryVariable("apprentice_why");
                    break;
                case R.id.how_://如何收徒
                    VariableQuery.getInstance(getActivity()).queryVariable("apprentice_more");

                    break;

                case R.id.btn_make_money:
                    if (isLigin()) {
                        // The share dialog carries the user's own share URL, so it sits behind the
                        // login check.
                        new ShareDialog(getActivity(), getString(R.string.social_share_make_money),
                                MainApplication.getUserInfo().getShareUrl(), getString(R.string.social_share_make_money)).show();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 处理余额、奖励信息和变量查询的请求结果
     */
    @Override
    public void onResponseSucceed(RequestModel reqModel, ResponseModel response, boolean isFromCache) {
        // Responses can arrive after the fragment has been detached, when getActivity and the
        // views are no longer usable, so they are dropped then.
        if (!isAdded()) {
            return;
        }
        // The request type tells which of the three queries this response answers.
        if (reqModel instanceof ReqGetAccountBlance) {
            RespAccountBlance resAccountBlance = (RespAccountBlance) response;
            if ("0000".equals(resAccountBlance.getCode())) {
                RespDataAccountBlance data = resAccountBlance.getData();
                txtAccountBalance.setText(data.getBalance());
            }else if ("1002".equals(resAccountBlance.getCode())){
                // Code "1002" leaves the displayed values unchanged and only broadcasts the
                // exit-account intent for a receiver elsewhere in the app.
                getActivity().sendBroadcast(new Intent("com.dornenex.puhui.exitaccountreceiver"));
            }else {
                MyToast.getInstance(getActivity()).show(resAccountBlance.getMsg(), Toast.LENGTH_LONG);

            }
        } else if (reqModel instanceof ReqRewardInfo) {
            RespRewardInfo respRewardInfo = (RespRewardInfo) response;
            if ("0000".equals(respRewardInfo.getCode())) {
                RespDataRewardInfo data = respRewardInfo.getData();
                // Stored before the text is set, so later level-row clicks use these counts.
                mRewardInfo = data;
                txtOneLevelCount.setText(data.getOneLevelCount());
                txtOneLevelAmount.setText(data.getOneLevelAmount());
                txtTwoLevelCount.setText(data.getTwoLevelCount());
                txtTwoLevelAmount.setText(data.getTwoLevelAmount());
                // The "人" suffix is appended to the raw value; for example, 5 becomes "5人", which
                // matches the "0人" used when logged out.
                txtOneUserCount.setText(data.getOneUserCount()+"人");
                txtTwoUserCount.setText(data.getTwoUserCount()+"人");
            }else if ("1002".equals(respRewardInfo.getCode())){
                getActivity().sendBroadcast(new Intent("com.dornenex.puhui.exitaccountreceiver"));
            }else {
                MyToast.getInstance(getActivity()).show(respRewardInfo.getMsg(), Toast.LENGTH_LONG);

            }
        } else if (reqModel instanceof ReqQueryVariable) {
                RespQueryVariable respQueryVariable = (RespQueryVariable) response;
                if ("0000".equals(respQueryVariable.getCode())){
                    RespDataQueryVariable data = respQueryVariable.getData();

                    // The returned value is passed unchanged as the page address for the web view
                    // screen.
                    Intent it = new Intent(getActivity(),CommonWebViewAty.class);
                    it.putExtra("web_url",data.getValue());
                    startActivity(it);
                }else {
                    // Unlike the other two branches, "1002" here both broadcasts the exit intent
                    // and still shows the message.
                    if ("1002".equals(respQueryVariable.getCode())){
                        getActivity().sendBroadcast(new Intent("com.dornenex.puhui.exitaccountreceiver"));
                    }
                    // The literal 1 is the value of Toast.LENGTH_LONG, so this toast lasts as long
                    // as the others.
                    MyToast.getInstance(getActivity()).show(respQueryVariable.getMsg(),1);
                }
        }
    }

    @Override
    public void onResponseFailed(RequestModel reqModel, AccessResult result) {
        if (isAdded()) {
            // A failure whose content equals the no-data string is replaced by the no-network
            // message; any other content is shown as text.
            if (getResources().getString(R.string.Error_No_NetData).equals(result.getContent())) {
                MyToast.getInstance(getActivity()).show(R.string.Error_No_Net, Toast.LENGTH_LONG);
            } else {
                MyToast.getInstance(getActivity()).show((String) result.getContent(), Toast.LENGTH_LONG);
            }
        }
    }



    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible, an open first-visit prompt is dismissed and no
        // refresh is done; otherwise setUp runs if the fragment is still attached.
        if (!hidden) {
            if(clickMoneyDialog != null && clickMoneyDialog.isShowing()){
                clickMoneyDialog.dismiss();
            } else {
                if (isAdded()) {
                    setUp();
                }
            }
        }
    }

    /**
     * Used as a gate by the click cases: it opens the login screen as a side effect and returns
     * false when the user is logged out.
     */
    public boolean isLigin() {
        if (!MainApplication.isLoggedIn()) {
            startActivity(new Intent(getActivity(), LoginAty.class));
            return false;
        }
        return true;
    }

    /**
     * 初始化数据
     */
    private void setUp() {


        if (MainApplication.isLoggedIn()) {
            // The listener is set again before each pair of requests, so both results come back to
            // this fragment.
            RewardBalanceRequester.getInstance(getActivity()).setListener(this);
            RewardBalanceRequester.getInstance(getActivity()).requestRewardInfo();
            RewardBalanceRequester.getInstance(getActivity()).requestAccountBalance();
        } else {
           // Logged-out users get zero values instead of a request.
           set0();
        }


        // Card status is refreshed whether or not the user is logged in: an empty binding flag
        // shows "未绑定" in red, and a bound card shows no text.
        if(TextUtils.isEmpty(MainApplication.getUserInfo().getIsBindingBankCard())){
            txtRightContent.setText("未绑定");
            txtRightContent.setTextColor(getResources().getColor(R.color.c_eb2a4a));
        }else{
            txtRightContent.setText("");
        }
    }


    /**
     * Fills the fields a logged-out user sees with zero values, for example "0.00" for the balance
     * and "0人" for both user counts.
     */
    private void set0() {
        txtAccountBalance.setText("0.00");
        txtOneLevelCount.setText("0");
        txtOneLevelAmount.setText("0.00");
        txtTwoLevelCount.setText("0");
        txtTwoLevelAmount.setText("0.00");
        txtOneUserCount.setText("0人");
        txtTwoUserCount.setText("0人");
    }


    /**
     * Zero-fills the balance and level fields like set0, leaves the user counts as they are, and
     * marks the card as unbound in red.
     */
    private void unLoginSetUp() {
        txtAccountBalance.setText("0.00");
        txtOneLevelCount.setText("0");
        txtOneLevelAmount.setText("0.00");
        txtTwoLevelCount.setText("0");
        txtTwoLevelAmount.setText("0.00");

        txtRightContent.setText("未绑定");
        txtRightContent.setTextColor(getResources().getColor(R.color.c_eb2a4a));
    }


    @Override
    public void clickOk() {
        new ShareDialog(getActivity(), getString(R.string.social_share_make_money),
                MainApplication.getUserInfo().getShareUrl(), getString(R.string.social_share_make_money)).show();
    }
}
