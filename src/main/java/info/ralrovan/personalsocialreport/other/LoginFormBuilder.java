/*
 * Builds the login form from the configured fields on the UI thread. Each field becomes a row in
 * the activity's field container and is registered by key in its input map. The vcode field gets a
 * row with an embedded web view, a progress bar and a refresh button for the verification-code
 * image, whose URL comes from the field's value. Other fields may be pre-filled from the accounts
 * saved for the current type, matched by position.
 */
package info.ralrovan.personalsocialreport.other;

import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import info.ralrovan.personalsocialreport.R;
import info.ralrovan.personalsocialreport.ui.MainActivity;
import info.ralrovan.personalsocialreport.utils.LOG;

import java.util.List;

final class LoginFormBuilder implements Runnable {
    /**
     * Configured fields in display order; their positions also index into the saved account
     * values.
     */
    private final List<FormField> accounts;
    ConfigCallback outer;

    LoginFormBuilder(ConfigCallback outer, List<FormField> fields) {
        this.outer = outer;
        this.accounts = fields;
    }

    @Override
    public final void run() {
        View view;
        EditText fieldView;
        // Saved values for the current type; when this is null or empty, no field is pre-filled
        // and the form is still built.
        List<String> accountList = MainActivity.getAccountsByType(outer.activity).get(MainActivity.getCurrentType(outer.activity));
        if (accountList == null || accountList.size() == 0) {
            LOG.e("accountList null!");
        }
        for (int i = 0; i < accounts.size(); i++) {
            FormField field = accounts.get(i);
            // The vcode row connects the activity's check-code web view, progress bar and URL to
            // this row's views; the image itself is not loaded here.
            if (field.key.equals("vcode")) {
                view = LayoutInflater.from(outer.activity).inflate(R.layout.kc_psr_vcode_item, null);
                ((TextView) view.findViewById(R.id.kc_psr_txt_name)).setText(field.label);
                fieldView = (EditText) view.findViewById(R.id.kc_psr_edit_value);
                fieldView.setHint(field.label);
                MainActivity.setCheckCodeWebView(outer.activity, (WebView) view.findViewById(R.id.kc_psr_web_checkCode));
                // Navigation and errors in the code image view go through CheckCodeWebViewClient,
                // which also toggles the activity's web loading indicator.
                MainActivity.getCheckCodeWebView(outer.activity).setWebViewClient(new CheckCodeWebViewClient(outer.activity, (byte) 0));
                MainActivity.getCheckCodeWebView(outer.activity).setVisibility(View.VISIBLE);
                MainActivity.setCheckCodeProgress(outer.activity, (ProgressBar) view.findViewById(R.id.kc_psr_checkCode_progressbar));
                MainActivity.setCheckCodeUrl(outer.activity, field.value);
                view.findViewById(R.id.kc_psr_btn_checkcode).setOnClickListener(new CheckCodeClickListener(this));
            } else {
                view = LayoutInflater.from(outer.activity).inflate(R.layout.kc_psr_login_item, null);
                ((TextView) view.findViewById(R.id.kc_psr_txt_name)).setText(field.label);
                fieldView = (EditText) view.findViewById(R.id.kc_psr_edit_value);
                fieldView.setHint(field.label);
                if (field.key.equals("password")) {
                    fieldView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Pre-fill uses the field's position i, not its key. With saved values [a, b] and
                // fields idcard, vcode, password, idcard gets a and password stays empty because
                // index 2 is out of range.
                if (accountList != null && accountList.size() > i) {
                    fieldView.setText(accountList.get(i));
                }
            }
            MainActivity.getFieldContainer(outer.activity).addView(view);
            // The vcode row's edit text is registered under its key like every other field.
            MainActivity.getInputFields(outer.activity).put(field.key, fieldView);
        }
    }
}
