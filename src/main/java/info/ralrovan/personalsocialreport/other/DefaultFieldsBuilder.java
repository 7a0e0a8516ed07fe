/*
 * Builds the fallback login form used when the configuration returns no fields. Four fixed entries
 * (idcard, name, account and password) are each inflated into a row, added to the activity's field
 * container and registered by key in its input map. Afterwards it clears the content text, hides
 * the note and closes the loading dialog.
 */
package info.ralrovan.personalsocialreport.other;

import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import info.ralrovan.personalsocialreport.R;
import info.ralrovan.personalsocialreport.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

final class DefaultFieldsBuilder implements Runnable {
    private ConfigCallback outer;

    DefaultFieldsBuilder(ConfigCallback outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        View view;
        EditText fieldView;
        // Each FormField here carries only a key and a label. The key becomes the lookup name in
        // the input map, and the label fills both the row title and the hint.
        List<FormField> accounts = new ArrayList<>();

        FormField f1 = new FormField();
        f1.key = "idcard";
        f1.label = "身份证";
        accounts.add(f1);

        FormField f2 = new FormField();
        f2.key = "name";
        f2.label = "姓名";
        accounts.add(f2);

        FormField f3 = new FormField();
        f3.key = "account";
        f3.label = "社保账号";
        accounts.add(f3);

        FormField f4 = new FormField();
        f4.key = "password";
        f4.label = "社保登陆密码";
        accounts.add(f4);

        for (FormField field : accounts) {
            view = LayoutInflater.from(outer.activity).inflate(R.layout.kc_psr_login_item, null);
            ((TextView) view.findViewById(R.id.kc_psr_txt_name)).setText(field.label);
            fieldView = (EditText) view.findViewById(R.id.kc_psr_edit_value);
            fieldView.setHint(field.label);
            // Only the password key gets hidden-text input, and the key match is exact and
            // case-sensitive.
            if (field.key.equals("password")) {
                fieldView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            MainActivity.getFieldContainer(outer.activity).addView(view);
            MainActivity.getInputFields(outer.activity).put(field.key, fieldView);
        }

        MainActivity.getContentView(outer.activity).setText("");
        MainActivity.getNoteView(outer.activity).setVisibility(View.GONE);
        // The loading dialog is closed here, after every row has been added.
        MainActivity.getLoadingDialog(outer.activity).cancel();
    }
}
