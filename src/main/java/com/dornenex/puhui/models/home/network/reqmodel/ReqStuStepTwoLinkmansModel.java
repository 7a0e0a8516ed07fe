package com.dornenex.puhui.models.home.network.reqmodel;

/**
 * One entry of ReqStuStepTwoBizDataModel.linkmans; Gson turns it into the bizData JSON, so the
 * field names are the keys.
 */
public class ReqStuStepTwoLinkmansModel {

    private String name;
    private String phone;
    private String relation;
    private String position;
    private String workUnit;

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setWorkUnit(String workUnit) {
        this.workUnit = workUnit;
    }
}
