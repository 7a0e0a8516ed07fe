/*
 * Builder-style wrapper around a Dialog: builder() inflates the layout, hides every part and
 * creates the dialog, and then the setters show and fill only the parts that are used. show()
 * chooses button backgrounds from the buttons that ended up visible. builder() must run before any
 * setter, because every setter uses the views and the dialog that it creates.
 */
package com.sensetime.stlivenesslibrary.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensetime.stlivenesslibrary.R;

/**
 * Alert dialog with a title, a message and up to two buttons. A button click runs its listener
 * and closes the dialog.
 */
public class MyAlertDialog {

    private final Context context;
    /**
     * Null until builder() runs; isShowing relies on that.
     */
    private Dialog dialog;
    private TextView txt_title;
    private TextView txt_msg;
    private Button btn_neg;
    private Button btn_pos;
    private ImageView img_line;

    public MyAlertDialog(Context context) {
        this.context = context;
    }

    public MyAlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.linkface_view_alertdialog, null);
        LinearLayout lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        // Every part starts GONE, so a part whose setter is never called takes no space.
        txt_title.setVisibility(View.GONE);
        txt_msg = (TextView) view.findViewById(R.id.txt_msg);
        txt_msg.setVisibility(View.GONE);
        btn_neg = (Button) view.findViewById(R.id.btn_neg);
        btn_neg.setVisibility(View.GONE);
        btn_pos = (Button) view.findViewById(R.id.btn_pos);
        btn_pos.setVisibility(View.GONE);
        img_line = (ImageView) view.findViewById(R.id.img_line);
        img_line.setVisibility(View.GONE);

        // 对话框宽度为屏幕宽度的 85%
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // Example: a screen 1080 px wide gives a dialog 918 px wide, and its height wraps the
        // content.
        dialog.setContentView(lLayout_bg, new ViewGroup.LayoutParams(
                (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public MyAlertDialog setTitle(String title) {
        txt_title.setText(title);
        txt_title.setVisibility(View.VISIBLE);
        return this;
    }

    public MyAlertDialog setMsg(String msg) {
        txt_msg.setText(msg);
        txt_msg.setVisibility(View.VISIBLE);
        return this;
    }

    public MyAlertDialog setCancelable(boolean cancel) {
        // With false, neither the back key nor a touch outside closes the dialog.
        dialog.setCancelable(cancel);
        return this;
    }

    public MyAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        showButton(btn_pos, text, listener);
        return this;
    }

    public MyAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        showButton(btn_neg, text, listener);
        return this;
    }

    /**
     * Calling a setter again replaces the button's text and its click handler.
     */
    private void showButton(Button button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed, and then the button only closes the dialog.
                if (listener != null) {
                    listener.onClick(v);
                }
                // The listener runs first, while the dialog is still on screen.
                dialog.dismiss();
            }
        });
    }

    /**
     * Two buttons get the left and right selectors plus the divider between them, a single button
     * gets the single selector, and with no buttons nothing changes.
     */
    private void setLayout() {
        boolean showPosBtn = btn_pos.getVisibility() == View.VISIBLE;
        boolean showNegBtn = btn_neg.getVisibility() == View.VISIBLE;
        if (showPosBtn && showNegBtn) {
            btn_pos.setBackgroundResource(R.drawable.linkface_alertdialog_right_selector);
            btn_neg.setBackgroundResource(R.drawable.linkface_alertdialog_left_selector);
            img_line.setVisibility(View.VISIBLE);
        } else if (showPosBtn) {
            btn_pos.setBackgroundResource(R.drawable.linkface_alertdialog_single_selector);
        } else if (showNegBtn) {
            btn_neg.setBackgroundResource(R.drawable.linkface_alertdialog_single_selector);
        }
    }

    public void show() {
        // Backgrounds are chosen here, just before showing, so the order of the setter calls does
        // not matter.
        setLayout();
        dialog.show();
    }

    public boolean isShowing() {
        // Returns false, with no exception, when builder() was never called.
        return dialog != null && dialog.isShowing();
    }
}
