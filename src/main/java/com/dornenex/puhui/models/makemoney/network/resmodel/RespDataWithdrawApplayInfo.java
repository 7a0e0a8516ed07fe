/*
 * Data for a withdrawal form: whether a card is bound and a payment password set, the balance, the
 * tip and rule text, and the bank card list. The flags and balance are strings, so callers compare
 * or parse them themselves.
 */
package com.dornenex.puhui.models.makemoney.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

import java.util.List;

public class RespDataWithdrawApplayInfo extends ResponseModel {
    //是否绑定银行卡
    private String isBindCard;
    //余额
    private String balance;
    //是否设置交易密码
    private String isSetPayPwd;
    /**
     * The tip and rule are free text and stay null until set.
     */
    private String withdrawTip;
    private String withdrawRule;
    private List<RespDataWithdrawApplayBankInfo> bankCards;

    public String getWithdrawTip() {
        return withdrawTip;
    }

    public void setWithdrawTip(String withdrawTip) {
        this.withdrawTip = withdrawTip;
    }

    public String getWithdrawRule() {
        return withdrawRule;
    }

    public void setWithdrawRule(String withdrawRule) {
        this.withdrawRule = withdrawRule;
    }

    /**
     * Returns the flag as text; check for null before comparing, since nothing sets a default.
     */
    public String getIsBindCard() {
        return isBindCard;
    }

    public void setIsBindCard(String isBindCard) {
        this.isBindCard = isBindCard;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getIsSetPayPwd() {
        return isSetPayPwd;
    }

    public void setIsSetPayPwd(String isSetPayPwd) {
        this.isSetPayPwd = isSetPayPwd;
    }
    /**
     * Returns the stored list itself, so a caller's changes affect this object; null when never
     * set.
     */
    public List<RespDataWithdrawApplayBankInfo> getBankCards() {
        return bankCards;
    }

    public void setBankCards(List<RespDataWithdrawApplayBankInfo> bankCards) {
        this.bankCards = bankCards;
    }
}
