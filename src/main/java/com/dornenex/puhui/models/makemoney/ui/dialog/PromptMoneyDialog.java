/*
 * Full-screen prompt dialog whose single clickable view closes it and then calls
 * MainApplication.setMoneyClicked.
 */
package com.dornenex.puhui.models.makemoney.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.MainApplication;

public class PromptMoneyDialog extends AlertDialog implements View.OnClickListener {

    public PromptMoneyDialog(Context context) {
        // A theme id of 0 makes AlertDialog fall back to the context's default alert dialog theme.
        this(context,0);
    }

    protected PromptMoneyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prompt_click_money_dialog);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        findViewById(R.id.click_money).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismisses first and then records the click; both happen on every tap of the click_money
        // view.
        this.dismiss();
        MainApplication.setMoneyClicked();
    }
}
