/*
 * Lets the user type a new trade password twice in grid inputs and submits its SHA-512 digest
 * through PayPasswordRequester. A non-empty extra_entries extra marks entry from a withdrawal
 * flow. It changes the title, and once the password is set it immediately requests the withdrawal
 * with the bank id and amount extras; otherwise a successful set just closes the screen. Every
 * text change in either grid recomputes pwdValid, which both colors the next button and gates
 * onClick. Replies for both requests arrive in onResponseSucceed and are told apart by request
 * model type.
 */
package com.dornenex.puhui.models.more.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.solsato.BaseFramework.libraries.common.util.app.AppUtils;
import com.jungly.gridpasswordview.GridPasswordView;
import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.newwork.reqmodel.BaseResponseModel;
import com.dornenex.puhui.bases.ui.activity.BaseNetActivity;
import com.dornenex.puhui.bases.ui.view.NewTitlebar;
import com.dornenex.puhui.bases.utils.CiphersUtil;
import com.dornenex.puhui.bases.utils.MyToast;
import com.dornenex.puhui.models.makemoney.bankcard.PayPasswordRequester;
import com.dornenex.puhui.models.makemoney.bankcard.WithdrawRequester;
import com.dornenex.puhui.models.makemoney.network.reqmodel.ReqSetPayPwd;
import com.dornenex.puhui.models.makemoney.network.reqmodel.ReqWithdrawApplay;
import com.dornenex.puhui.models.makemoney.network.resmodel.RespWithdrawApplay;
import com.dornenex.puhui.models.makemoney.ui.activity.WithDrawResulAty;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：忘记密码-->重置交易密码
 */
public class ForgetResetTradePwdAty extends BaseNetActivity implements View.OnClickListener, GridPasswordView.OnPasswordChangedListener, NewTitlebar.TitlebarListener, PayPasswordRequester.PayPasswordCallback, WithdrawRequester.WithdrawCallback {
    private NewTitlebar titlebar;

    private GridPasswordView newPwdView;
    private GridPasswordView confirmPwdView;
    /**
     * Fixed two-item list, new grid then confirm grid, that allFilled walks on every change.
     */
    private List<GridPasswordView> pwdViews;
    /**
     * Recomputed on each keystroke. While it is false, onClick ignores the tap and shows no
     * message.
     */
    private boolean pwdValid;
    /**
     * Starts at 0, which keeps pwdValid false until some grid completes input.
     */
    private int pwdLength;// 密码框位数，输入完成时记录
    private Button nextButton;
    private boolean isSetTradePwd = false;//是否从提现进入，设置密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgetresettradepwdaty_layout);
        // Any non-empty value switches to set-password mode; the value itself is not read.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("extra_entries"))){
            isSetTradePwd = true;
        }
        titlebar = (NewTitlebar) findViewById(R.id.custom_updatetradepwd_ntbar);
        if(isSetTradePwd){
            titlebar.setTitleText("设置交易密码");
        }else{
            titlebar.setTitleText("重置交易密码");
        }
        titlebar.setNtBarListener(this);

        newPwdView = (GridPasswordView) findViewById(R.id.new_gpv_tradecustomUi);
        newPwdView.setOnPasswordChangedListener(this);

        confirmPwdView = (GridPasswordView) findViewById(R.id.confirm_gpv_tradecustomUi);
        confirmPwdView.setOnPasswordChangedListener(this);

        nextButton = (Button) findViewById(R.id.nextBtn);
        nextButton.setOnClickListener(this);

        pwdViews = buildPwdViewList();
        // Registers this activity as listener on the instances returned by getInstance for both
        // requesters, before any request can be sent.
        PayPasswordRequester.getInstance(this).setListener(this);
        WithdrawRequester.getInstance(this).setListener(this);
    }

    private List<GridPasswordView> buildPwdViewList() {
        List<GridPasswordView> viewList = new ArrayList<GridPasswordView>();
        viewList.add(newPwdView);
        viewList.add(confirmPwdView);
        return viewList;
    }

    @Override
    public void onTextChanged(String psw) {
        //设置确定按钮状态
        pwdValid = allFilled(pwdViews);
        if (pwdValid) {
            nextButton.setBackgroundResource(R.drawable.btn_bg_orange);
        } else {
            nextButton.setBackgroundResource(R.drawable.btn_bg_gray);
        }
    }

    @Override
    public void onInputFinish(String psw) {
        // Records the length of the grid that just completed. Both grids report here, so the
        // latest one to finish sets the required length for both.
        pwdLength = psw.length();
        onTextChanged(psw);
    }

    @Override
    public void leftMenu() {
        AppUtils.hideKeyboard(ForgetResetTradePwdAty.this);
        finish();
    }

    @Override
    protected void finishNow() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nextBtn:
                // Both grids must be full length, non-empty and identical before the request goes
                // out. Each failing check shows its own long message and stops.
                if (pwdValid) {
                    if(TextUtils.isEmpty(newPwdView.getPassWord()) || TextUtils.isEmpty(newPwdView.getPassWord())){
                        MyToast.getInstance(this).show("请输入有效的交易密码", Toast.LENGTH_LONG);
                        break;
                    }
                    if (!newPwdView.getPassWord().equals(confirmPwdView.getPassWord())) {
                        MyToast.getInstance(this).show("请检查新密码和确认密码是否一致", Toast.LENGTH_LONG);
                        break;
                    }
                    //交易密码做SHA-512摘要
                    try {
                        // Only the digest is sent to set the password. If SHA-512 is not
                        // available, the trace is printed and no request is made.
                        PayPasswordRequester.getInstance(this).requestSetPayPassword(CiphersUtil.digestString(newPwdView.getPassWord(), "SHA-512"));
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default: {
            }
        }
    }

    @Override
    public void onResponseSucceed(RequestModel requestModel, ResponseModel responseModel, boolean fromCache) {
        super.onResponseSucceed(requestModel, responseModel, fromCache);
        // Replies are matched by request model type, so the set-password and withdrawal replies
        // share this handler.
        if(requestModel instanceof ReqSetPayPwd){
            BaseResponseModel model = (BaseResponseModel) responseModel;
            if ("0000".equals(model.getCode())) {
                if(isSetTradePwd){
                    //从提现进入设置交易密码，设置完成后直接请求提现申请接口
                    String bankId = getIntent().getStringExtra("extra_bank_id");
                    String amount = getIntent().getStringExtra("extra_amount");
                    // The withdrawal call receives the password as typed in the new grid, not its
                    // digest. Its reply comes back in the ReqWithdrawApplay branch below.
                    WithdrawRequester.getInstance(this).requestWithdrawApply(bankId, amount, newPwdView.getPassWord());
                }else{
                    //其他进入返回上一界面
                    this.finish();
                }
            } else {
                //用户登录失效
                if ("1002".equals(model.getCode())) {
                    sendBroadcast(new Intent("com.dornenex.puhui.exitaccountreceiver"));
                }
                MyToast.getInstance(this).show(model.getMsg(), Toast.LENGTH_LONG);
            }
        }else if(requestModel instanceof ReqWithdrawApplay){
            // On 0000 the reply data goes to the result screen as extra_withdraw_info. On any
            // other code the message is shown and this screen closes as well, after broadcasting
            // exit-account for 1002.
            RespWithdrawApplay model = (RespWithdrawApplay) responseModel;
            if ("0000".equals(model.getCode())) {
                Intent intent = new Intent(ForgetResetTradePwdAty.this, WithDrawResulAty.class);
                intent.putExtra("extra_withdraw_info", model.getData());
                startActivity(intent);
                this.finish();
            } else {
                //用户登录失效
                if("1002".equals(model.getCode())){
                    sendBroadcast(new Intent("com.dornenex.puhui.exitaccountreceiver"));
                }
                MyToast.getInstance(this).show(model.getMsg(), Toast.LENGTH_LONG);
                this.finish();
            }
        }
    }

    @Override
    public void onResponseFailed(RequestModel requestModel, AccessResult result) {
        super.onResponseFailed(requestModel, result);
        // Same message choice as in FeedBackAty, but shown as a short toast and without closing
        // the screen.
        if (getResources().getString(R.string.Error_No_NetData).equals(result.getContent())) {
            MyToast.getInstance(this).show(getResources().getString(R.string.Error_No_Net), Toast.LENGTH_SHORT);
        } else {
            MyToast.getInstance(this).show((String) result.getContent(), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Returns false if no grid has completed yet, or if any grid is empty or shorter than the
     * recorded length. For example, with pwdLength 6, grids holding 123456 and 123 give false, and
     * the result turns true once the second grid also holds six digits.
     */
    private boolean allFilled(List<GridPasswordView> pswViews) {
        for (GridPasswordView pswView : pswViews) {
            if (pwdLength == 0 || TextUtils.isEmpty(pswView.getPassWord()) || pswView.getPassWord().length() < pwdLength) {
                return false;
            }
        }
        return true;
    }
}
