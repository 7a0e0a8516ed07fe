/*
 * Sets a new trade password after the identity check. The user types it into two grid inputs, and
 * the next button only acts once both are filled to the length recorded when a grid last finished
 * and the two entries match. The SHA-512 digest of the new password goes to PayPasswordRequester's
 * shared instance, with this activity registered as its callback. Both grids share this activity
 * as their change listener, so allFilled and the button colour are recomputed from both inputs on
 * every change.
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
import com.dornenex.puhui.models.makemoney.network.reqmodel.ReqSetPayPwd;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class RememberUpdateTradePwdAty extends BaseNetActivity implements View.OnClickListener, GridPasswordView.OnPasswordChangedListener, NewTitlebar.TitlebarListener, PayPasswordRequester.PayPasswordCallback {
    private NewTitlebar titleBar;
    private GridPasswordView newPwdInput, confirmPwdInput;

    private Button nextButton;

    private boolean allFilled;// 是否所有密码框都已填写

    /**
     * Zero until a grid reports a finished entry, and allPwdInputsFilled treats zero as not
     * filled, so neither grid counts as complete before then.
     */
    private int pwdLength;// 密码框位数，输入完成时记录

    private List<GridPasswordView> pwdInputs;// 交易密码输入框集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rememberupdatetradepwdaty_layout);

        titleBar = (NewTitlebar) findViewById(R.id.custom_updatetradepwd_ntbar);
        titleBar.setTitleText("修改交易密码");
        titleBar.setNtBarListener(this);

        this.newPwdInput = (GridPasswordView) findViewById(R.id.new_gpv_tradecustomUi);
        newPwdInput.setOnPasswordChangedListener(this);

        this.confirmPwdInput = (GridPasswordView) findViewById(R.id.confirm_gpv_tradecustomUi);
        confirmPwdInput.setOnPasswordChangedListener(this);

        nextButton = (Button) findViewById(R.id.nextBtn);
        nextButton.setOnClickListener(this);

        // Must run after both findViewById calls, since the list takes the current field values;
        // built earlier it would hold nulls.
        pwdInputs = buildPwdInputList();

        // 设置回调
        PayPasswordRequester.getInstance(this).setListener(this);

    }

    private List<GridPasswordView> buildPwdInputList() {
        List<GridPasswordView> list = new ArrayList<GridPasswordView>();
        list.add(newPwdInput);
        list.add(confirmPwdInput);
        return list;
    }


    /**
     * The text argument is ignored; both grids are rechecked, so typing in one can leave the
     * button grey because the other is short.
     */
    @Override
    public void onTextChanged(String s) {
        allFilled = allPwdInputsFilled(pwdInputs);
        if (allFilled) {
            nextButton.setBackgroundResource(R.drawable.btn_bg_orange);
        } else {
            nextButton.setBackgroundResource(R.drawable.btn_bg_gray);
        }
    }

    @Override
    public void onInputFinish(String s) {
        // Recording the length before rechecking lets the finished grid set the target: with
        // 6-digit grids, finishing the new password gives pwdLength 6, and a confirm grid holding
        // 3 digits fails the 3 < 6 test, leaving the button grey.
        pwdLength = s.length();
        onTextChanged(s);
    }

    @Override
    public void onResponseSucceed(RequestModel reqModel, ResponseModel respModel, boolean isJson) {
        super.onResponseSucceed(reqModel, respModel, isJson);
        if (reqModel instanceof ReqSetPayPwd) {
            BaseResponseModel model = (BaseResponseModel) respModel;
            if ("0000".equals(model.getCode())) {
                MyToast.getInstance(this).show(model.getMsg(), Toast.LENGTH_LONG);
            } else if ("1002".equals(model.getCode())) {
                Intent intent = new Intent("com.dornenex.puhui.exitaccountreceiver");
                sendBroadcast(intent);
                MyToast.getInstance(this).show(model.getMsg(), Toast.LENGTH_LONG);
            } else {
                MyToast.getInstance(this).show(model.getMsg(), Toast.LENGTH_LONG);
            }
        }
        // Runs for every successful response, whatever its type or code, so the screen closes
        // after showing the message even when the server returns a code other than "0000".
        finish();
    }

    @Override
    public void onResponseFailed(RequestModel reqModel, AccessResult result) {
        super.onResponseFailed(reqModel, result);
        if (getResources().getString(R.string.Error_No_NetData).equals(result.getContent())) {
            MyToast.getInstance(this).show(getResources().getString(R.string.Error_No_Net), Toast.LENGTH_SHORT);
        } else {
            MyToast.getInstance(this).show((String) result.getContent(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void leftMenu() {
        AppUtils.hideKeyboard(this);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nextBtn:
                // Clicks while allFilled is false do nothing and show no message.
                if (allFilled) {// 密码验证
                    if (TextUtils.isEmpty(newPwdInput.getPassWord()) || TextUtils.isEmpty(confirmPwdInput.getPassWord())) {
                        MyToast.getInstance(this).show("请输入有效的交易密码", Toast.LENGTH_LONG);
                    } else if (!newPwdInput.getPassWord().equals(confirmPwdInput.getPassWord())) {
                        MyToast.getInstance(this).show("请检查新密码和确认密码是否一致", Toast.LENGTH_LONG);
                    } else {
                        try {
                            // Only the new grid's text is hashed; the match test above makes the
                            // confirm grid hold the same value. A missing SHA-512 algorithm prints
                            // a stack trace and sends nothing.
                            PayPasswordRequester.getInstance(this).requestSetPayPassword(CiphersUtil.digestString(newPwdInput.getPassWord(), "SHA-512"));
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
    }

    /**
     * A grid passes only if pwdLength is set and its text is at least that long; the loop returns
     * false at the first failing grid and true for an empty list.
     */
    private boolean allPwdInputsFilled(List<GridPasswordView> list) {
        for (GridPasswordView pwdInput : list) {
            if (pwdLength == 0 || TextUtils.isEmpty(pwdInput.getPassWord()) || pwdInput.getPassWord().length() < pwdLength) {
                return false;
            }
        }

        return true;
    }

    @Override
    protected void finishNow() {
        finish();
    }
}
