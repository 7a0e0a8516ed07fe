/*
 * Runs the withdraw screen. On creation it asks WithdrawRequester for the user's withdraw info,
 * and onResponseSucceed fills in the bank card, balance hint and rules from the first card
 * returned. Typing an amount enables the commit button and keeps the input to at most two
 * decimals. A tap on commit checks the amount format, then either opens WithdrawPwdDialog or, when
 * no pay password is set, sends the user to ForgetSendMsgTradePwdAty. The dialog's password comes
 * back through onPasswordEntered, which submits the apply request, and a successful apply opens
 * the result screen.
 */
package com.dornenex.puhui.models.makemoney.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.solsato.BaseFramework.libraries.common.model.AccessResult;
import com.solsato.BaseFramework.libraries.common.model.RequestModel;
import com.solsato.BaseFramework.libraries.common.model.ResponseModel;
import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.ui.activity.BaseNetActivity;
import com.dornenex.puhui.bases.utils.MyToast;
import com.dornenex.puhui.models.main.network.reqmodel.ReqQueryVariable;
import com.dornenex.puhui.models.main.network.respmodel.RespQueryVariable;
import com.dornenex.puhui.models.makemoney.bankcard.WithdrawRequester;
import com.dornenex.puhui.models.makemoney.image.BitmapImageLoadingListener;
import com.dornenex.puhui.models.makemoney.network.reqmodel.ReqWithdrawApplay;
import com.dornenex.puhui.models.makemoney.network.reqmodel.ReqWithdrawApplayInfo;
import com.dornenex.puhui.models.makemoney.network.resmodel.RespDataWithdrawApplayBankInfo;
import com.dornenex.puhui.models.makemoney.network.resmodel.RespDataWithdrawApplayInfo;
import com.dornenex.puhui.models.makemoney.network.resmodel.RespWithdrawApplay;
import com.dornenex.puhui.models.makemoney.network.resmodel.RespWithdrawApplayInfo;
import com.dornenex.puhui.models.makemoney.ui.dialog.WithdrawInfoDialog;
import com.dornenex.puhui.models.makemoney.ui.dialog.WithdrawPwdDialog;
import com.dornenex.puhui.models.more.ui.activity.ForgetSendMsgTradePwdAty;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 提现点击
 */
public class WithdrawMoneyAty extends BaseNetActivity implements TextWatcher, View.OnClickListener, WithdrawRequester.WithdrawCallback, WithdrawPwdDialog.WithdrawPwdListener {

    @Bind(R.id.ll_content)
    LinearLayout llContent;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    @Bind(R.id.backlLyt)
    LinearLayout back;
    @Bind(R.id.ll_withdraw_record)
    LinearLayout withdrawRecord;
    @Bind(R.id.img_bank_logo)
    ImageView imgBank;
    @Bind(R.id.txt_bank_name)
    TextView bankName;
    @Bind(R.id.txt_bank_num)
    TextView bankNum;
    @Bind(R.id.et_withdraw_money)
    EditText etWithdrawMoney;
    @Bind(R.id.btn_commit)
    Button btnCommit;
    @Bind(R.id.withdrawrecordRLyt)
    RelativeLayout withdrawrecordRLyt;
    @Bind(R.id.txt_withdraw_prompt)
    TextView txtWithdrawPrompt;
    @Bind(R.id.rl_withdraw_info)
    RelativeLayout rlWithdrawInfo;

    /**
     * Set only when commit opens the password dialog. onPasswordEntered and the failed-apply
     * branch both dismiss it.
     */
    private WithdrawPwdDialog confirmDialog;
    private DisplayImageOptions bankLogoOptions;
    /**
     * bankId comes from the first bank card in the info response. amount is the trimmed input
     * captured on each text change, and it is what the apply request and goToPwdVerify send.
     */
    private String bankId, amount;
    /**
     * Filled from the info response. isSetPayPwd chooses between the password dialog and the
     * password setup screen.
     */
    private String isSetPayPwd, isBindCard;
    private String withdrawTip;
    /**
     * isSetPayPwd is compared against trueValue when commit is tapped.
     */
    private final String trueValue = "1", falseValue = "0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdraw_money_layout);
        // The activity is registered as listener before the info request is issued.
        WithdrawRequester.getInstance(this).setListener(this);
        WithdrawRequester.getInstance(this).requestWithdrawInfo();
        // Fills the @Bind fields through the generated binder. The findViewById call below and the
        // response handlers rely on these views.
        ButterKnife.bind(this);
        // This text view sits inside withdrawrecordRLyt and is not among the @OnClick ids, so it
        // is wired by hand and lands in onClick's R.id.withdrawrecord case.
        TextView withdrawrecord = (TextView) withdrawrecordRLyt.findViewById(R.id.withdrawrecord);
        withdrawrecord.setOnClickListener(this);
        // Bank logos fall back to the default drawable when loading fails, are cached in memory
        // and on disk, and decode as RGB_565 at 2 bytes per pixel.
        bankLogoOptions = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.defualt_bank_logo).cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

    }

    @Override
    @OnClick({R.id.backlLyt, R.id.ll_withdraw_record, R.id.rl_withdraw_info, R.id.btn_commit})
    public void onClick(View v) {
        // Both record entries open WithdrawDetailedAty. The tip dialog shows whatever withdrawTip
        // last held, which is null if no response has set it yet.
        switch (v.getId()) {
            case R.id.backlLyt:
                finish();
                break;
            case R.id.ll_withdraw_record:
                startActivity(new Intent(this, WithdrawDetailedAty.class));
                break;
            case R.id.withdrawrecord:
                startActivity(new Intent(this, WithdrawDetailedAty.class));
                break;
            case R.id.rl_withdraw_info:
                new WithdrawInfoDialog(this, withdrawTip).show();
                break;
            case R.id.btn_commit:
                // canCommit becomes true once the field has held non-empty text.
                if (canCommit) {
                    // Accepts digits with an optional point and one or two decimals. "12", "12.5"
                    // and "0.05" pass, while "12.", ".5" and "1.234" fail and show the error
                    // toast.
                    Pattern pattern = Pattern.compile("^[0-9]+(\\.[0-9]{1,2})?$");
                    String inputAmount = etWithdrawMoney.getText().toString().trim();
                    Matcher matcher = pattern.matcher(inputAmount);
                    if (matcher.matches()) {
                        if (trueValue.equals(isSetPayPwd)) {
                            BigDecimal b = new BigDecimal(inputAmount);
                            // Rounds half-up to two places for the dialog's display, so "12.5"
                            // becomes "12.50". The apply request later sends the amount field
                            // instead.
                            String s = b.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
                            confirmDialog = new WithdrawPwdDialog(this, s, bankId);
                            confirmDialog.setListener(this);
                            confirmDialog.show();
                        } else {
                            // Any value other than "1", including null before the info response
                            // arrives, goes to the password setup route.
                            goToPwdVerify();
                        }
                    } else {
                        MyToast.getInstance(this).show("您输入的金额有误", Toast.LENGTH_SHORT);
                    }
                }
                break;

            default:
                break;
        }

    }

    private void goToPwdVerify() {
        // Passes the pending bank id and amount to the password screen with the entry marker
        // "withdraw". It then finishes this screen, so going back does not return here.
        Intent intent = new Intent(this, ForgetSendMsgTradePwdAty.class);
        intent.putExtra("extra_bank_id", bankId);
        intent.putExtra("extra_amount", amount);
        intent.putExtra("extra_entries", "withdraw");
        startActivity(intent);
        this.finish();
    }

    @Override
    public void onResponseSucceed(RequestModel requestModel,
                                  ResponseModel responseModel, boolean isLocalCache) {
        // Each request type gets its own branch, and each branch casts the response to its
        // matching response class.
        if (requestModel instanceof ReqWithdrawApplayInfo) {
            // 对请求到的提现信息数据进行处理。
            RespWithdrawApplayInfo response = (RespWithdrawApplayInfo) responseModel;
            if ("0000".equals(response.getCode())) {
                RespDataWithdrawApplayInfo data = response.getData();
                // Only the first card is used. With a null or empty list, the content layout is
                // not made visible and llEmpty is not hidden.
                if (data.getBankCards() != null && data.getBankCards().size() > 0) {
                    RespDataWithdrawApplayBankInfo bankCard = data.getBankCards().get(0);
                    isBindCard = data.getIsBindCard();
                    isSetPayPwd = data.getIsSetPayPwd();
                    bankName.setText(bankCard.getOpenBank());
                    // A card number of 1234 is shown as 尾号1234储蓄卡.
                    bankNum.setText("尾号" + bankCard.getCardNo() + "储蓄卡");
                    etWithdrawMoney.setHint("可提现金额：" + data.getBalance() + "元");
                    txtWithdrawPrompt.setText(data.getWithdrawRule());
                    withdrawTip = data.getWithdrawTip();
                    // 加载银行图标
                    ImageLoader.getInstance().loadImage(bankCard.getDfBkUrl(), bankLogoOptions,
                            new BitmapImageLoadingListener(imgBank));
                    bankId = bankCard.getId();
                    llContent.setVisibility(View.VISIBLE);
                    llEmpty.setVisibility(View.GONE);
                }

            } else {
                if ("1002".equals(response.getCode())) {
                    // Code 1002 broadcasts the exit-account action before the server message is
                    // toasted.
                    sendBroadcast(new Intent("com.dornenex.puhui.exitaccountreceiver"));
                }
                MyToast.getInstance(this).show(response.getMsg(), Toast.LENGTH_LONG);
            }

        } else if (requestModel instanceof ReqWithdrawApplay) {
            // 对提现结果的数据进行展示。
            RespWithdrawApplay response = (RespWithdrawApplay) responseModel;
            if ("0000".equals(response.getCode())) {
                // On success the response data goes to WithDrawResulAty as an extra, and this
                // screen closes.
                Intent intent = new Intent(this, WithDrawResulAty.class);
                intent.putExtra("extra_withdraw_info", response.getData());
                startActivity(intent);
                this.finish();
            } else {
                if ("1002".equals(response.getCode())) {
                    sendBroadcast(new Intent("com.dornenex.puhui.exitaccountreceiver"));
                }
                MyToast.getInstance(this).show(response.getMsg(), Toast.LENGTH_LONG);
                // A failed apply toasts the server message and dismisses the password dialog.
                confirmDialog.dismiss();
            }
        } else if (requestModel instanceof ReqQueryVariable) {
            // 对参数的数据进行展示。
            RespQueryVariable response = (RespQueryVariable) responseModel;
            if ("0000".equals(response.getCode())) {
                // Overwrites the tip from the info response, so the tip dialog shows whichever of
                // the two responses was handled last.
                withdrawTip = response.getData().getValue();
            } else {
                if ("1002".equals(response.getCode())) {
                    sendBroadcast(new Intent("com.dornenex.puhui.exitaccountreceiver"));
                }
                MyToast.getInstance(this).show(response.getMsg(), Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void onResponseFailed(RequestModel requestModel,
                                 AccessResult accessResult) {
        // 错误的统一处理。
        if (getResources().getString(R.string.Error_No_NetData).equals(
                accessResult.getContent())) {
            // 没有网络
            MyToast.getInstance(this).show(
                    getResources().getString(R.string.Error_No_Net),
                    Toast.LENGTH_SHORT);
        } else {
            MyToast.getInstance(this).show((String) accessResult.getContent(),
                    Toast.LENGTH_SHORT);
        }
    }

    /**
     * Empty. Edits reach afterTextChanged through the binder's onTextChanged forwarding.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Gates the commit action. afterTextChanged sets it to true.
     */
    private boolean canCommit = false;

    @Override
    @OnTextChanged(R.id.et_withdraw_money)
    public void afterTextChanged(Editable s) {
        // Empty input only switches the button to the grey background.
        if (s.length() == 0) {
            // 让按钮不可用
            btnCommit.setBackgroundResource(R.drawable.btn_bg_gray);
        } else {
            // 金额处理
            int pointIndex = 0;
            amount = s.toString().trim();
            // indexOf returns -1 when there is no point, so pointIndex is 0 and the decimal check
            // is skipped. A leading point gives 1 and is skipped as well.
            pointIndex = amount.indexOf(".") + 1;
            if (pointIndex > 1) {
                // Counts the characters after the point. For "12.345", pointIndex is 3 and 6-3=3 >
                // 2, so the last character is dropped to give "12.34". setText fires the watcher
                // again, which then finds exactly two decimals.
                if ((s.length() - pointIndex) > 2) {
                    MyToast.getInstance(this).show("提取金额只能输入两位小数", Toast.LENGTH_SHORT);
                    amount = amount.substring(0, amount.length() - 1);
                    etWithdrawMoney.setText(amount);
                } else {
                    // Keeps the cursor at the end of the text.
                    etWithdrawMoney.setSelection(amount.length());
                }
            }
            // 让按钮可用
            btnCommit.setBackgroundResource(R.drawable.btn_bg_orange);
            // Any non-empty text enables commit. The format check happens later, when commit is
            // tapped.
            canCommit = true;
        }
    }

    @Override
    public void onPasswordEntered(String password) {
        // Sends the stored bankId and amount together with the password typed into the dialog,
        // then closes the dialog.
        WithdrawRequester.getInstance(this).requestWithdrawApply(bankId, amount, password);
        confirmDialog.dismiss();
    }

    @Override
    public void onForgetPwd() {
        // Forgetting the password takes the same route as having none set.
        goToPwdVerify();
    }

    @Override
    protected void finishNow() {
        this.finish();
    }

}
