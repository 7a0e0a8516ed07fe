/*
 * Stand-in for GridPasswordView (com.jungly.gridpasswordview; no registry serves the library): a
 * row of cells over one input field. Each typed character fills the next cell with a mask, every
 * change reports the whole password to the listener, and reaching the full length (6 unless
 * gpvPasswordLength says otherwise) also reports the input as finished.
 * Attributes: ResourceIds.Styleable.gridPasswordView.
 */
package com.jungly.gridpasswordview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornenex.puhui.ResourceIds;

/**
 * Draws passwordLength cells, split by divider lines, inside a bordered row and lays a
 * transparent, cursorless EditText over them, so typing goes to that one field. Its length filter
 * caps input at passwordLength. After each change, afterTextChanged repaints every cell: the typed
 * character for passwordType 2, the mask for other types, and blank past the end. It then reports
 * to the listener.
 */
public class GridPasswordView extends FrameLayout {

    public interface OnPasswordChangedListener {
        /** Called on every change with the whole password so far. */
        void onTextChanged(String psw);

        /** Called when the password reaches its full length. */
        void onInputFinish(String psw);
    }

    private static final int TYPE_TEXT_VISIBLE_PASSWORD = 2;

    private final int passwordLength;
    private final String passwordTransformation;
    private final boolean showPlainText;
    private final TextView[] cells;
    private final EditText inputView;
    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.gridPasswordView);
        int textColor = a.getColor(ResourceIds.Styleable.gridPasswordView_gpvTextColor, Color.BLACK);
        int textSize = a.getDimensionPixelSize(ResourceIds.Styleable.gridPasswordView_gpvTextSize, Math.round(16 * density));
        int lineColor = a.getColor(ResourceIds.Styleable.gridPasswordView_gpvLineColor, Color.LTGRAY);
        int gridColor = a.getColor(ResourceIds.Styleable.gridPasswordView_gpvGridColor, Color.WHITE);
        int lineWidth = a.getDimensionPixelSize(ResourceIds.Styleable.gridPasswordView_gpvLineWidth, Math.max(1, Math.round(density)));
        passwordLength = a.getInt(ResourceIds.Styleable.gridPasswordView_gpvPasswordLength, 6);
        String transformation = a.getString(ResourceIds.Styleable.gridPasswordView_gpvPasswordTransformation);
        passwordTransformation = transformation != null ? transformation : "\u25CF";
        int passwordType = a.getInt(ResourceIds.Styleable.gridPasswordView_gpvPasswordType, 0);
        a.recycle();
        showPlainText = passwordType == TYPE_TEXT_VISIBLE_PASSWORD;

        LinearLayout grid = new LinearLayout(context);
        grid.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable border = new GradientDrawable();
        border.setColor(gridColor);
        border.setStroke(lineWidth, lineColor);
        grid.setBackgroundDrawable(border);
        grid.setPadding(lineWidth, lineWidth, lineWidth, lineWidth);
        cells = new TextView[passwordLength];
        for (int i = 0; i < passwordLength; i++) {
            if (i > 0) {
                View divider = new View(context);
                divider.setBackgroundColor(lineColor);
                grid.addView(divider, new LinearLayout.LayoutParams(lineWidth, LayoutParams.MATCH_PARENT));
            }
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(textColor);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            cells[i] = cell;
            grid.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        inputView = new EditText(context);
        inputView.setBackgroundDrawable(null);
        inputView.setTextColor(Color.TRANSPARENT);
        inputView.setCursorVisible(false);
        inputView.setLongClickable(false);
        inputView.setInputType(inputTypeOf(passwordType));
        inputView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(passwordLength) });
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String psw = s.toString();
                for (int i = 0; i < passwordLength; i++) {
                    cells[i].setText(i < psw.length() ? (showPlainText ? String.valueOf(psw.charAt(i)) : passwordTransformation) : "");
                }
                if (listener != null) {
                    listener.onTextChanged(psw);
                    // This fires on every change that leaves the input full, and never on a change
                    // that leaves it shorter.
                    if (psw.length() == passwordLength) {
                        listener.onInputFinish(psw);
                    }
                }
            }
        });
        addView(inputView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Types 1, 2 and 3 give text password variants, and any other value gives a numeric password.
     */
    private static int inputTypeOf(int passwordType) {
        switch (passwordType) {
            case 1:
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            case 2:
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
            case 3:
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD;
            default:
                return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
        }
    }

    /** The password typed so far. */
    public String getPassWord() {
        return inputView.getText().toString();
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }
}
