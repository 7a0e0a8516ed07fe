package com.dornenex.puhui.models.home.network.reqmodel;

/**
 * Education part of ReqWorkStepOneBizDataModel; Gson turns it into the bizData JSON, so the field
 * names are the keys.
 */
public class ReqWorkStepOneEducationModel {

    private String degree;
    private String graduationSchool;

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public void setGraduationSchool(String graduationSchool) {
        this.graduationSchool = graduationSchool;
    }
}
