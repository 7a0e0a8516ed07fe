/*
 * Describes one address of a loan's contact info through getters only.
 */
package com.dornenex.puhui.models.home.network.resmodel;

import com.solsato.BaseFramework.libraries.common.model.ResponseModel;

/**
 * One address of loanContactInfo; the detail names its kind addressType.
 */
public class RespLoanContactInfoAdressModel extends ResponseModel {

    /**
     * The request side names this kind type, so copying into ReqStuStepTwoAddressModel means
     * passing addressType to setType.
     */
    private String addressType;
    private String province;
    private String city;
    private String district;
    private String street;

    public String getAddressType() {
        return addressType;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }
}
