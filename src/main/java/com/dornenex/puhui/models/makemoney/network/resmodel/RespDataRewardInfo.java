/*
 * Holds first- and second-level market figures: user counts, registration counts and fund totals.
 * Every field is kept as a string with plain getters and setters, and nothing is parsed or
 * checked.
 */
package com.dornenex.puhui.models.makemoney.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

public class RespDataRewardInfo extends ResponseModel {
    //一级市场数量
    private String oneUserCount;
    //二级市场数量
    private String twoUserCount;
    //一级市场资金总数
    private String oneLevelAmount;
    //一级市场注册个数
    private String oneLevelCount;
    //二级市场资金总数
    private String twoLevelAmount;
    //二级市场注册个数
    private String twoLevelCount;
    /**
     * Every getter here returns null until its setter runs, because no field has a default, unlike
     * the int counters in the paging models.
     */
    public String getOneUserCount() {
        return oneUserCount;
    }

    public void setOneUserCount(String oneUserCount) {
        this.oneUserCount = oneUserCount;
    }

    public String getTwoUserCount() {
        return twoUserCount;
    }

    public void setTwoUserCount(String twoUserCount) {
        this.twoUserCount = twoUserCount;
    }
    public String getOneLevelCount() {
        return oneLevelCount;
    }

    public void setOneLevelCount(String oneLevelCount) {
        this.oneLevelCount = oneLevelCount;
    }

    /**
     * Amounts are strings, so adding the two levels needs parsing first: "12.50" + "3"
     * concatenates to "12.503" instead of giving 15.5.
     */
    public String getOneLevelAmount() {
        return oneLevelAmount;
    }

    public void setOneLevelAmount(String oneLevelAmount) {
        this.oneLevelAmount = oneLevelAmount;
    }

    public String getTwoLevelCount() {
        return twoLevelCount;
    }

    public void setTwoLevelCount(String twoLevelCount) {
        this.twoLevelCount = twoLevelCount;
    }

    public String getTwoLevelAmount() {
        return twoLevelAmount;
    }

    public void setTwoLevelAmount(String twoLevelAmount) {
        this.twoLevelAmount = twoLevelAmount;
    }
}
