/*
 * Holds the student education fields: degree, school, entrance date and graduation date. All are
 * kept as unparsed strings, and the setters store whatever they receive.
 */
package com.dornenex.puhui.models.home.network.reqmodel;

public class ReqStuStepEducationModel {
    private String degree;
    /**
     * The dates are text, so no date format is enforced and nothing checks that graduation comes
     * after entrance.
     */
    private String graduateDate;
    private String entranceDate;
    private String graduationSchool;

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public void setGraduateDate(String graduateDate) {
        this.graduateDate = graduateDate;
    }

    public void setEntranceDate(String entranceDate) {
        this.entranceDate = entranceDate;
    }

    public void setGraduationSchool(String graduationSchool) {
        this.graduationSchool = graduationSchool;
    }

    public String getDegree() {
        return degree;
    }

    public String getGraduateDate() {
        return graduateDate;
    }

    public String getEntranceDate() {
        return entranceDate;
    }

    public String getGraduationSchool() {
        return graduationSchool;
    }
}
