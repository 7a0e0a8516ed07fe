/*
 * Edits the second emergency contact by reusing EmergencyContactOneAty and overriding its four
 * hooks to use the colleague fields of GladlyStuLoan. The colleague flag is set inside relations,
 * which the parent's onCreate calls before title, so the title always matches the list that was
 * chosen.
 */
package com.dornenex.puhui.models.home.ui.activity;

import com.dornenex.puhui.bases.GladlyStuLoan;
import com.dornenex.puhui.models.home.util.LocalDataUtil;

import java.util.List;

/**
 * 紧急联系人一（同学/同事）：关系、姓名、电话保存在GladlyStuLoan中（extra data："colleague"为工薪流程，学生流程不传）
 */
public class EmergencyContactTwoAty extends EmergencyContactOneAty {

    /**
     * Stays false until relations runs, and only title reads it.
     */
    private boolean colleague;

    /** Only the classmate relation for students, only the colleague relation for the work flow. */
    @Override
    protected List<String> relations(String dataType) {
        colleague = "colleague".equals(dataType);
        return colleague ? LocalDataUtil.getColleagueRelations("同事") : LocalDataUtil.getStudentRelations("同学");
    }

    @Override
    protected String title() {
        return colleague ? "同事联系人" : "同学联系人";
    }

    @Override
    protected void show(GladlyStuLoan loan) {
        relationTxt.setText(loan.getColleaguRrelation());
        nameEt.setText(loan.getColleagueName());
        phoneEt.setText(loan.getColleaguePhone());
    }

    @Override
    protected void store(GladlyStuLoan loan, String relation, String name, String phone) {
        loan.setColleaguRrelation(relation);
        loan.setColleagueName(name);
        loan.setColleaguePhone(phone);
    }
}
