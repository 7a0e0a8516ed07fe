/*
 * Holds the personal profile fields for the student first step, all as strings with plain
 * accessors. Age is kept as text rather than a number, and no setter validates or trims its input.
 */
package com.dornenex.puhui.models.home.network.reqmodel;

public class ReqStuStepProfileModel {
    /**
     * realname and userName are separate fields; neither is filled in from the other.
     */
    private String realname;
    private String haveCar;
    private String loanPurpose;
    private String age;
    /**
     * The ID card number is stored as given, with no check on its length or format.
     */
    private String idcard;
    private String userName;
    private String creditConditions;
    /**
     * The order number is carried next to the personal fields and is set through its own setter.
     */
    private String orderNo;
    private String propertyType;
    public void setPropertyType(String propertyType) {
		this.propertyType = propertyType;
	}

	public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setHaveCar(String haveCar) {
        this.haveCar = haveCar;
    }

    public void setLoanPurpose(String loanPurpose) {
        this.loanPurpose = loanPurpose;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setCreditConditions(String creditConditions) {
        this.creditConditions = creditConditions;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getPropertyType() {
		return propertyType;
	}

	public String getOrderNo() {
        return orderNo;
    }

    public String getHaveCar() {
        return haveCar;
    }

    public String getLoanPurpose() {
        return loanPurpose;
    }

    public String getAge() {
        return age;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getUserName() {
        return userName;
    }

    public String getCreditConditions() {
        return creditConditions;
    }

    public String getRealname() {
        return realname;
    }
}
