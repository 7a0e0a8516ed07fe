/*
 * Edits one emergency contact kept in the shared GladlyStuLoan: a relation chosen from a list, a
 * name and a phone number. The class works as a template, where relations, title, show and store
 * choose the list and the loan fields, and EmergencyContactTwoAty overrides them to edit the other
 * contact with the same layout and checks. onCreate calls relations before title, so a subclass
 * may set state in relations that title reads. saveContact checks the three inputs in order, shows
 * only the first failure, and writes and saves the loan only when all three pass.
 */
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
    protected TextView relationTxt;
    protected EditText nameEt;
    protected EditText phoneEt;
    private ChoiceListDialog selectDialog;
    private List<String> relations;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emergencycontact_layout);

        // The extra chooses the relation list: "kinsfolk" here and "colleague" in the subclass
        // select the work lists, while a missing extra selects the student lists.
        relations = relations(getIntent().getStringExtra("data"));
        titleBar = (NewTitlebar) findViewById(R.id.custom_emergencycontact_ntbar);
        titleBar.setNtBarListener(this);
        titleBar.setTitleText(title());

        findViewById(R.id.contactRelationLLyt).setOnClickListener(this);
        findViewById(R.id.contactSaveBtn).setOnClickListener(this);
        relationTxt = (TextView) findViewById(R.id.contactRelationTxt);
        nameEt = (EditText) findViewById(R.id.contactNameEt);
        phoneEt = (EditText) findViewById(R.id.contactPhoneEt);

        // The stored contact is shown first, so the single-relation fill below only applies when
        // no relation was saved before.
        show(MainApplication.getGladlyStuLoan());
        // With a single possible relation there is nothing to choose, so it is filled in.
        if (TextUtils.isEmpty(relationTxt.getText()) && relations.size() == 1) {
            relationTxt.setText(relations.get(0));
        }

        // The dialog answers through onItemSelected with the view id given to showItems, which is
        // how the relation row's choice is recognised.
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
        // The relation text comes from the list, the stored loan or the auto-fill, so it is used
        // as is, while the typed name and phone are trimmed before they are checked and stored.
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
            // The loan is fetched again at save time instead of reusing the one read in onCreate,
            // and only the three fields written by store change on it.
            GladlyStuLoan loan = MainApplication.getGladlyStuLoan();
            store(loan, relation, name, phone);
            MainApplication.saveGladlyStuLoan(loan);
            finish();
        }
    }

    /** Parents or spouse, for either flow. */
    protected List<String> relations(String dataType) {
        return "kinsfolk".equals(dataType) ? LocalDataUtil.getColleagueRelations(dataType)
                : LocalDataUtil.getStudentRelations(dataType);
    }

    /**
     * Read once in onCreate, after relations has run.
     */
    protected String title() {
        return "亲属联系人";
    }

    /**
     * Fills the inputs from the parent contact fields of the loan; the subclass reads the
     * colleague fields instead.
     */
    protected void show(GladlyStuLoan loan) {
        relationTxt.setText(loan.getParenRrelation());
        nameEt.setText(loan.getParentsName());
        phoneEt.setText(loan.getParentsPhone());
    }

    /**
     * Must write the same fields that show reads, or reopening the screen would not show what was
     * saved.
     */
    protected void store(GladlyStuLoan loan, String relation, String name, String phone) {
        loan.setParenRrelation(relation);
        loan.setParentsName(name);
        loan.setParentsPhone(phone);
    }

    @Override
    public void leftMenu() {
        finish();
    }
}
