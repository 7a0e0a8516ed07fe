/*
 * A two-button dialog that shows a message: OK calls the registered OnOkListener and then closes,
 * while Cancel only closes. Views are bound through ButterKnife in onCreate, so the fields stay
 * null until the dialog is first shown.
 */
package com.dornenex.puhui.bases.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dornenex.puhui.R;

public class CommonChooseDialog extends AlertDialog implements View.OnClickListener {
    @Bind(R.id.txt_msg_content)
    TextView txtContent;
    @Bind(R.id.btn_ok)
    Button btnOk;
    @Bind(R.id.btn_cancel)
    Button btnCancel;

    private String message;
    private OnOkListener listener;
    private Context context;

    /**
     * The message is held until onCreate puts it into txtContent; the protected one-argument
     * constructor leaves it null.
     */
    public CommonChooseDialog(Context context, String content) {
        this(context);
        this.context = context;
        this.message = content;
    }

    protected CommonChooseDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_choose_dialog);

        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        txtContent.setText(message);
    }

    @OnClick({R.id.btn_ok, R.id.btn_cancel})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // onOk is called with no null check, so setListener must be called before OK can
                // be pressed.
                listener.onOk();
                this.dismiss();
                break;
            case R.id.btn_cancel:
                this.dismiss();
                break;
        }
    }

    public void setListener(OnOkListener listener) {
        this.listener = listener;
    }

    public interface OnOkListener {
        void onOk();
    }
}
