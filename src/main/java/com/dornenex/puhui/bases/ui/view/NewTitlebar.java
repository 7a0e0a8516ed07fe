/*
 * Inflates its layout into itself, looks up the three text views, and then applies the
 * titlebar_Style attributes one at a time. Most are applied only when present, so the layout's own
 * values otherwise stay. The right menu's icon and text are each hidden unless their hide flag is
 * set to false, and the menu is GONE when both stay hidden. Clicks on the left menu reach the
 * TitlebarListener only after setNtBarListener has been called.
 */
package com.dornenex.puhui.bases.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornenex.puhui.R;
import com.dornenex.puhui.ResourceIds;

/**
 * 通用标题栏：左侧返回菜单、居中标题、右侧菜单与分享图标（R.id.socialImg，默认隐藏）. <br>
 * 样式取自 ResourceIds.Styleable.titlebar_Style；点击左侧菜单回调 {@link TitlebarListener#leftMenu()}.
 */
public class NewTitlebar extends RelativeLayout implements View.OnClickListener {

    private TextView leftMenu;
    private TextView titleText;
    private TextView rightMenu;
    private TitlebarListener listener;

    public NewTitlebar(Context context) {
        this(context, null);
    }

    public NewTitlebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the inflated views become part of this bar and the findViewById
        // calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.new_titlebar_layout, this, true);
        // A background given in XML, which the superclass constructor has already applied, takes
        // priority over this default colour.
        if (getBackground() == null) {
            setBackgroundResource(R.color.ntbar_background);
        }
        leftMenu = (TextView) findViewById(R.id.ntbar_left_menu);
        titleText = (TextView) findViewById(R.id.ntbar_title);
        rightMenu = (TextView) findViewById(R.id.ntbar_right_menu);
        // Only the left menu gets a click listener. The title and the right menu have no click
        // handling in this class.
        leftMenu.setOnClickListener(this);

        TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.titlebar_Style);
        Drawable leftDrawable = ta.getDrawable(ResourceIds.Styleable.titlebar_Style_leftMenuDrawable);
        if (leftDrawable != null) {
            leftMenu.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
        }
        // The margin is written straight into the view's existing layout params during
        // construction, before the first layout pass.
        if (ta.hasValue(ResourceIds.Styleable.titlebar_Style_leftMenuLeftMargin)) {
            ((MarginLayoutParams) leftMenu.getLayoutParams()).leftMargin =
                    ta.getDimensionPixelSize(ResourceIds.Styleable.titlebar_Style_leftMenuLeftMargin, 0);
        }
        if (ta.hasValue(ResourceIds.Styleable.titlebar_Style_middelContentTextSize)) {
            // The size is read in pixels and applied with COMPLEX_UNIT_PX, so an attribute given
            // as 16sp is not scaled a second time.
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    ta.getDimensionPixelSize(ResourceIds.Styleable.titlebar_Style_middelContentTextSize, 0));
        }
        if (ta.hasValue(ResourceIds.Styleable.titlebar_Style_middleContentTextColor)) {
            titleText.setTextColor(ta.getColor(ResourceIds.Styleable.titlebar_Style_middleContentTextColor, 0));
        }
        // 右侧菜单：图标与文字各自默认隐藏，任一显示时菜单可见
        boolean showRightIcon = !ta.getBoolean(ResourceIds.Styleable.titlebar_Style_rightMenuIsHide, true);
        // Both hide flags default to true, so an unstyled bar shows neither icon nor text. For
        // example, setting only rightMenuIsHide to false shows the icon alone.
        boolean showRightText = !ta.getBoolean(ResourceIds.Styleable.titlebar_Style_RightMenuTextIsHide, true);
        if (showRightIcon) {
            // If the drawable attribute is missing, getDrawable returns null and the icon slot
            // stays empty even though the menu becomes visible.
            rightMenu.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ta.getDrawable(ResourceIds.Styleable.titlebar_Style_RightMenuDrawable), null);
        }
        if (showRightText) {
            rightMenu.setText(ta.getString(ResourceIds.Styleable.titlebar_Style_RightMenuText));
            // The text colour and size are applied only when the text is shown.
            if (ta.hasValue(ResourceIds.Styleable.titlebar_Style_RightMenuTextColor)) {
                rightMenu.setTextColor(ta.getColor(ResourceIds.Styleable.titlebar_Style_RightMenuTextColor, 0));
            }
            if (ta.hasValue(ResourceIds.Styleable.titlebar_Style_RightMenuTextSize)) {
                rightMenu.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        ta.getDimensionPixelSize(ResourceIds.Styleable.titlebar_Style_RightMenuTextSize, 0));
            }
        }
        // The right margin is applied whether or not the menu ends up visible.
        if (ta.hasValue(ResourceIds.Styleable.titlebar_Style_rightMenuRightMargin)) {
            ((MarginLayoutParams) rightMenu.getLayoutParams()).rightMargin =
                    ta.getDimensionPixelSize(ResourceIds.Styleable.titlebar_Style_rightMenuRightMargin, 0);
        }
        rightMenu.setVisibility(showRightIcon || showRightText ? View.VISIBLE : View.GONE);
        // Recycled after the last read, because a recycled TypedArray must not be read again.
        ta.recycle();
    }

    /**
     * 设置标题
     */
    public void setTitleText(String title) {
        titleText.setText(title);
    }

    public void setNtBarListener(TitlebarListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive before setNtBarListener, or while the listener is null, are dropped.
        if (v.getId() == R.id.ntbar_left_menu && listener != null) {
            listener.leftMenu();
        }
    }

    /**
     * 标题栏点击回调
     */
    public interface TitlebarListener {
        /** 点击左侧菜单（返回） */
        void leftMenu();
    }
}
