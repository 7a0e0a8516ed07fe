package com.dornenex.puhui.models.home.network.reqmodel;

/**
 * One entry of ReqStuStepTwoBizDataModel.address; Gson turns it into the bizData JSON, so the
 * field names are the keys.
 */
public class ReqStuStepTwoAddressModel {

    private String province;
    private String city;
    private String district;
    private String street;
    private String type;

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setType(String type) {
        this.type = type;
    }
}
