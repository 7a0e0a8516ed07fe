/*
 * Describes one loan product: its number, name, description, logo and detail paths, a default
 * amount, period and rate, start and end bounds for each, amount and period increasing values, and
 * date units for period and rate. Every value is a string with one setter and one getter, so
 * bounds and defaults are neither parsed nor checked against each other.
 */
package com.dornenex.puhui.models.home.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * Nothing here checks that defaultAmount lies between amountStart and amountEnd; values like start
 * 1000, end 5000 and default 6000 are stored as given, so any range check belongs to the caller.
 */
public class RespDataProductInfo extends ResponseModel { private String productNo; private String productName; private String productDesc; private String logoPath; private String detailPath; private String defaultAmount; private String defaultPeriod; private String defaultRate; private String amountIncreasing; private String periodIncreasing; private String amountStart; private String amountEnd; private String periodStart; private String periodEnd; private String rateStart; private String rateEnd; private String periodDateUnit; private String rateDateUnit; public void setProductNo(String productNo) {
    this.productNo = productNo;
}

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    public void setDetailPath(String detailPath) {
        this.detailPath = detailPath;
    }

    public void setDefaultAmount(String defaultAmount) {
        this.defaultAmount = defaultAmount;
    }

    public void setDefaultPeriod(String defaultPeriod) {
        this.defaultPeriod = defaultPeriod;
    }

    public void setDefaultRate(String defaultRate) {
        this.defaultRate = defaultRate;
    }

    /**
     * amountIncreasing and periodIncreasing are text like the bounds; read as a step, start 1000,
     * end 5000 and 500 give nine values, 1000, 1500 up to 5000, once the caller parses them.
     */
    public void setAmountIncreasing(String amountIncreasing) {
        this.amountIncreasing = amountIncreasing;
    }

    public void setPeriodIncreasing(String periodIncreasing) {
        this.periodIncreasing = periodIncreasing;
    }

    public void setAmountStart(String amountStart) {
        this.amountStart = amountStart;
    }

    public void setAmountEnd(String amountEnd) {
        this.amountEnd = amountEnd;
    }

    public void setPeriodStart(String periodStart) {
        this.periodStart = periodStart;
    }

    public void setPeriodEnd(String periodEnd) {
        this.periodEnd = periodEnd;
    }

    public void setRateStart(String rateStart) {
        this.rateStart = rateStart;
    }

    public void setRateEnd(String rateEnd) {
        this.rateEnd = rateEnd;
    }

    /**
     * periodDateUnit and rateDateUnit are separate fields, so a period and a rate may carry
     * different units; nothing here converts between them.
     */
    public void setPeriodDateUnit(String periodDateUnit) {
        this.periodDateUnit = periodDateUnit;
    }

    public void setRateDateUnit(String rateDateUnit) {
        this.rateDateUnit = rateDateUnit;
    }

    /**
     * Each getter returns null for a value that was never set, so passing it straight to
     * Integer.parseInt would throw a NumberFormatException.
     */
    public String getProductNo() {
        return productNo;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public String getDetailPath() {
        return detailPath;
    }

    public String getDefaultAmount() {
        return defaultAmount;
    }

    public String getDefaultPeriod() {
        return defaultPeriod;
    }

    public String getDefaultRate() {
        return defaultRate;
    }

    public String getAmountIncreasing() {
        return amountIncreasing;
    }

    public String getPeriodIncreasing() {
        return periodIncreasing;
    }

    public String getAmountStart() {
        return amountStart;
    }

    public String getAmountEnd() {
        return amountEnd;
    }

    public String getPeriodStart() {
        return periodStart;
    }

    public String getPeriodEnd() {
        return periodEnd;
    }

    public String getRateStart() {
        return rateStart;
    }

    public String getRateEnd() {
        return rateEnd;
    }

    public String getPeriodDateUnit() {
        return periodDateUnit;
    }

    public String getRateDateUnit() {
        return rateDateUnit;
    }
}
