package com.dornenex.puhui.models.home.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.GladlyStuLoan;
import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.bases.ui.view.NewTitlebar;
import com.dornenex.puhui.models.home.ui.dialog.ChoiceListDialog;
import com.dornenex.puhui.models.home.util.CommonUtils;
import com.dornenex.puhui.models.home.util.LocalDataUtil;

import java.util.List;

/**
 * 紧急联系人二（亲属）：关系、姓名、电话保存在GladlyStuLoan中（extra data："kinsfolk"为工薪流程，学生流程不传）
 */
public class EmergencyContactOneAty extends Activity implements View.OnClickListener, NewTitlebar.TitlebarListener,
        ChoiceListDialog.ItemSelectListener {

    private NewTitlebar titleBar;
    private TextView relationTxt;
    private EditText nameEt;
    private EditText phoneEt;
    private ChoiceListDialog selectDialog;
    /** Parents or spouse, for either flow. */
    private List<String> relations;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emergencycontact_layout);

        String dataType = getIntent().getStringExtra("data");
        relations = "kinsfolk".equals(dataType) ? LocalDataUtil.getColleagueRelations(dataType)
                : LocalDataUtil.getStudentRelations(dataType);
        titleBar = (NewTitlebar) findViewById(R.id.custom_emergencycontact_ntbar);
        titleBar.setNtBarListener(this);
        titleBar.setTitleText("亲属联系人");

        findViewById(R.id.contactRelationLLyt).setOnClickListener(this);
        findViewById(R.id.contactSaveBtn).setOnClickListener(this);
        relationTxt = (TextView) findViewById(R.id.contactRelationTxt);
        nameEt = (EditText) findViewById(R.id.contactNameEt);
        phoneEt = (EditText) findViewById(R.id.contactPhoneEt);

        GladlyStuLoan loan = MainApplication.getGladlyStuLoan();
        relationTxt.setText(loan.getParenRrelation());
        nameEt.setText(loan.getParentsName());
        phoneEt.setText(loan.getParentsPhone());
        // With a single possible relation there is nothing to choose, so it is filled in.
        if (TextUtils.isEmpty(relationTxt.getText()) && relations.size() == 1) {
            relationTxt.setText(relations.get(0));
        }

        selectDialog = new ChoiceListDialog(this);
        selectDialog.setItemSelectListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contactRelationLLyt:
                selectDialog.showItems(relations, R.id.contactRelationLLyt, "与本人关系");
                break;
            case R.id.contactSaveBtn:
                saveContact();
                break;
        }
    }

    @Override
    public void onItemSelected(String data, int viewId) {
        if (viewId == R.id.contactRelationLLyt) {
            relationTxt.setText(data);
        }
    }

    @Override
    public void onItemSelected(Object data, int viewId) {
    }

    /**
     * The relation is stored by its display name; step two sends its dictionary id.
     */
    private void saveContact() {
        String relation = String.valueOf(relationTxt.getText());
        String name = String.valueOf(nameEt.getText()).trim();
        String phone = String.valueOf(phoneEt.getText()).trim();
        if (TextUtils.isEmpty(relation)) {
            Toast.makeText(this, "请选择与本人关系", Toast.LENGTH_SHORT).show();
        } else if (!CommonUtils.isChineseName(name)) {
            Toast.makeText(this, "请输入联系人的真实姓名", Toast.LENGTH_SHORT).show();
        } else if (!CommonUtils.isPhoneNumber(phone)) {
            Toast.makeText(this, "请输入联系人的有效手机号码", Toast.LENGTH_SHORT).show();
        } else {
            GladlyStuLoan loan = MainApplication.getGladlyStuLoan();
            loan.setParenRrelation(relation);
            loan.setParentsName(name);
            loan.setParentsPhone(phone);
            MainApplication.saveGladlyStuLoan(loan);
            finish();
        }
    }

    @Override
    public void leftMenu() {
        finish();
    }
}
