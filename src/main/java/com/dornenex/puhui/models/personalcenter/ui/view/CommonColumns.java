/*
 * Builds a reusable row made of an optional left icon, a middle text, a right text and a right
 * icon, filled from XML attributes. The attributes are read by position from
 * ResourceIds.Styleable.commonColumns. Positions 0 to 3 must match that array's order: left icon,
 * right icon, middle text, right text. Two methods let callers hide either icon after
 * construction.
 */
package com.dornenex.puhui.models.personalcenter.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornenex.puhui.R;
import com.dornenex.puhui.ResourceIds;

public class CommonColumns extends RelativeLayout {
    private ImageView leftIcon, rightIcon;
    private TextView middleText, rightText;
    private LinearLayout leftIconLayout, contentLayout;

    public CommonColumns(Context context) {
        this(context, null);
    }

    public CommonColumns(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonColumns(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.common_columns_layout, this, true);
        // With attrs null, as from the one-argument constructor, no values are found, so both
        // icons keep the layout's images and both texts get null.
        TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.commonColumns);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        leftIconLayout = (LinearLayout) findViewById(R.id.leftIconLLyt);
        leftIcon = (ImageView) findViewById(R.id.imgLeftIcon);
        // A missing drawable attribute yields null, in which case the image from the layout is
        // kept.
        Drawable left = ta.getDrawable(0);
        if (left != null) {
            leftIcon.setImageDrawable(left);
        }
        rightIcon = (ImageView) findViewById(R.id.imgRightIcon);
        Drawable right = ta.getDrawable(1);
        if(right != null){
            rightIcon.setImageDrawable(right);
        }
        middleText = (TextView) findViewById(R.id.txtMiddentContent);
        middleText.setText(ta.getString(2));
        rightText = (TextView) findViewById(R.id.txtRightContent);
        rightText.setText(ta.getString(3));
        // Recycling has to come after the last read, because the array can't be used once
        // recycled.
        ta.recycle();
    }

    /**
     * 隐藏左侧显示图片
     */
    public void hideLeftIcon(boolean isHide) {
        if (isHide) {
            leftIconLayout.setVisibility(View.GONE);
            // Removing the icon block leaves the text against the edge, so a 15dp left padding is
            // set instead; at a density of 2.0 that is 30 pixels. Passing false changes nothing
            // and does not undo an earlier hide.
            contentLayout.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()), 0, 0, 0);
        }
    }

    /**
     * 隐藏右侧显示图片
     */
    public void hideRightIcon(boolean isHide){
        if(isHide){
            // Only the image itself is removed; unlike hideLeftIcon no padding changes, and
            // passing false does nothing.
            rightIcon.setVisibility(View.GONE);

        }
    }
}
