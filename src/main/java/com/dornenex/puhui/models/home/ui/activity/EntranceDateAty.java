/*
 * Lets a student pick an entrance year and a graduation year from list dialogs and stores both in
 * the shared GladlyStuLoan. Each row opens ChoiceListDialog with a range built from the current
 * year at the moment of the tap. The choice comes back through onItemSelected, keyed by the row's
 * view id, and only fills that row's text. Nothing is stored until the confirm button passes the
 * checks in saveDates.
 */
package com.dornenex.puhui.models.home.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.GladlyStuLoan;
import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.bases.ui.view.NewTitlebar;
import com.dornenex.puhui.models.home.ui.dialog.ChoiceListDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 在校时间：选择入学年份和毕业年份，保存在GladlyStuLoan中（第一步页面onResume时显示）
 */
public class EntranceDateAty extends Activity implements View.OnClickListener, NewTitlebar.TitlebarListener,
        ChoiceListDialog.ItemSelectListener {

    /** 可选的年份跨度：入学为今年及之前6年，毕业为今年及之后6年 */
    private static final int YEAR_SPAN = 6;

    private NewTitlebar titleBar;
    private TextView entranceDateTxt;
    private TextView graduateDateTxt;
    private ChoiceListDialog selectDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.entrancedateaty_layout);

        titleBar = (NewTitlebar) findViewById(R.id.custom_entrancedate_ntbar);
        titleBar.setNtBarListener(this);
        titleBar.setTitleText("在校时间");

        findViewById(R.id.entranceDateLLyt).setOnClickListener(this);
        findViewById(R.id.graduateDateLLyt).setOnClickListener(this);
        findViewById(R.id.entranceDateOkBtn).setOnClickListener(this);
        entranceDateTxt = (TextView) findViewById(R.id.entranceDateTxt);
        graduateDateTxt = (TextView) findViewById(R.id.graduateDateTxt);

        // Previously saved years are shown again so the user can confirm without picking anew.
        GladlyStuLoan loan = MainApplication.getGladlyStuLoan();
        entranceDateTxt.setText(loan.getEntranceDate());
        graduateDateTxt.setText(loan.getGraduateDate());

        selectDialog = new ChoiceListDialog(this);
        selectDialog.setItemSelectListener(this);
    }

    @Override
    public void onClick(View v) {
        // The year is read on every click. For a current year Y, entrance offers Y-6 through Y and
        // graduation offers Y through Y+6, seven entries each, and the two lists share only Y.
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        switch (v.getId()) {
            case R.id.entranceDateLLyt:
                selectDialog.showItems(years(thisYear - YEAR_SPAN, thisYear), R.id.entranceDateLLyt, "入学年份");
                break;
            case R.id.graduateDateLLyt:
                selectDialog.showItems(years(thisYear, thisYear + YEAR_SPAN), R.id.graduateDateLLyt, "毕业年份");
                break;
            case R.id.entranceDateOkBtn:
                saveDates();
                break;
        }
    }

    /**
     * Both ends are inclusive, so years(10, 12) yields "10", "11" and "12"; a start above the end
     * yields an empty list.
     */
    private List<String> years(int from, int to) {
        List<String> years = new ArrayList<String>();
        for (int year = from; year <= to; year++) {
            years.add(String.valueOf(year));
        }
        return years;
    }

    @Override
    public void onItemSelected(String data, int viewId) {
        switch (viewId) {
            case R.id.entranceDateLLyt:
                entranceDateTxt.setText(data);
                break;
            case R.id.graduateDateLLyt:
                graduateDateTxt.setText(data);
                break;
        }
    }

    @Override
    public void onItemSelected(Object data, int viewId) {
    }

    /**
     * Both years are stored as plain year strings: the confirm page subtracts them as integers.
     */
    private void saveDates() {
        String entrance = String.valueOf(entranceDateTxt.getText());
        String graduate = String.valueOf(graduateDateTxt.getText());
        if (TextUtils.isEmpty(entrance)) {
            Toast.makeText(this, "请选择入学年份", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(graduate)) {
            Toast.makeText(this, "请选择毕业年份", Toast.LENGTH_SHORT).show();
        } else if (Integer.parseInt(graduate) <= Integer.parseInt(entrance)) {
            Toast.makeText(this, "毕业年份须晚于入学年份", Toast.LENGTH_SHORT).show();
        } else {
            // Both years are written and saved together, and only after all three checks have
            // passed.
            GladlyStuLoan loan = MainApplication.getGladlyStuLoan();
            loan.setEntranceDate(entrance);
            loan.setGraduateDate(graduate);
            MainApplication.saveGladlyStuLoan(loan);
            finish();
        }
    }

    @Override
    public void leftMenu() {
        finish();
    }
}
