/*
 * Full-screen prompt; tapping its one registered view calls MainApplication.setIdentityClicked and
 * then closes the dialog.
 */
package com.dornenex.puhui.models.home.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.MainApplication;

public class IdentityChooseDialog extends AlertDialog implements View.OnClickListener{

    private Context context;

    /**
     * Only this constructor stores the context, which onCreate uses to inflate the layout.
     */
    public IdentityChooseDialog(Context context) {
        this(context,0);
        this.context = context;
    }

    public IdentityChooseDialog(Context context,int themeId) {
        super(context,themeId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(context).inflate(R.layout.prompt_choose_identity_dialog, null));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);

        findViewById(R.id.selectidentity).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The same handler runs for any view it is registered on; only the selectidentity view is.
        MainApplication.setIdentityClicked();
        dismiss();
    }
}
