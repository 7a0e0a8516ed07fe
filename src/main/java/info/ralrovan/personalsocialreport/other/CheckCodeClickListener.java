package info.ralrovan.personalsocialreport.other;

import android.view.View;

import info.ralrovan.personalsocialreport.ui.MainActivity;

/**
 * The check-code refresh button: loads a new code into the check-code WebView.
 */
final class CheckCodeClickListener implements View.OnClickListener {
    private LoginFormBuilder outer;

    CheckCodeClickListener(LoginFormBuilder outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View v) {
        MainActivity.loadCheckCode(outer.outer.activity);
    }
}
