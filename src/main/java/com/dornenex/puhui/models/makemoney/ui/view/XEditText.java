/*
 * Formats typed input into fixed-size groups joined by a separator. A TextWatcher calls format
 * after each edit. format strips out separators, regroups the characters by pattern, writes the
 * result back and puts the cursor after the same character it followed before. The formatting flag
 * stops that write-back from running format again, and nothing is formatted until setPattern has
 * been called.
 */
package com.dornenex.puhui.models.makemoney.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.dornenex.puhui.ResourceIds;

/**
 * 分段输入框：按 setPattern 给出的每段长度（如银行卡号 4,4,4,4,3）自动在段间插入分隔符（x_separator，默认空格），
 * 输入长度以各段之和为限. getText() 含分隔符.
 */
public class XEditText extends EditText {

    private String separator;
    private int[] pattern;
    private boolean formatting;

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.XEditText);
        separator = ta.getString(ResourceIds.Styleable.XEditText_x_separator);
        ta.recycle();
        if (separator == null) {
            separator = " ";
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                format(s);
            }
        });
    }

    /**
     * 设置每段的长度
     */
    public void setPattern(int[] pattern) {
        this.pattern = pattern;
        int total = 0;
        for (int length : pattern) {
            total += length;
        }
        // The length limit counts separators too: 4,4,4,4,3 with a one-character separator allows
        // 19 + 4 = 23 characters.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(total + (pattern.length - 1) * separator.length())});
        // Reformats any text already present under the new grouping.
        format(getText());
    }

    private void format(Editable s) {
        if (formatting || pattern == null) {
            return;
        }
        String text = s.toString();
        // A negative selection end means there is no cursor, and it is treated as a cursor at the
        // end.
        int cursor = getSelectionEnd() < 0 ? text.length() : getSelectionEnd();
        // 光标前的有效字符数，重排后光标仍落在同一字符之后
        int charsBeforeCursor = text.substring(0, Math.min(cursor, text.length())).replace(separator, "").length();
        // Separators are removed from the whole text, so one deleted or pasted in the wrong place
        // is simply regrouped.
        String chars = text.replace(separator, "");

        StringBuilder formatted = new StringBuilder();
        int newCursor = 0;
        int index = 0;
        // Characters beyond the sum of the group lengths are dropped, because the loop stops after
        // the last group.
        for (int group = 0; group < pattern.length && index < chars.length(); group++) {
            if (group > 0) {
                formatted.append(separator);
            }
            int end = Math.min(index + pattern[group], chars.length());
            for (; index < end; index++) {
                formatted.append(chars.charAt(index));
                // The cursor is set right after the character that came last before it. For
                // "12345" with the cursor at the end, charsBeforeCursor is 5, the result is "1234
                // 5" and the cursor goes to 6.
                if (index + 1 == charsBeforeCursor) {
                    newCursor = formatted.length();
                }
            }
        }
        // If the cursor was past every character that was kept, it goes to the end. If
        // charsBeforeCursor is 0, newCursor stays 0.
        if (charsBeforeCursor > index) {
            newCursor = formatted.length();
        }
        // Skips the write when nothing changed, which also avoids triggering afterTextChanged
        // again for no reason.
        if (!formatted.toString().equals(text)) {
            // Set before replace because replace fires afterTextChanged right away, which would
            // call format again.
            formatting = true;
            s.replace(0, s.length(), formatted);
            // Clamped to the text length so setSelection never gets an index past the end.
            setSelection(Math.min(newCursor, s.length()));
            formatting = false;
        }
    }
}
