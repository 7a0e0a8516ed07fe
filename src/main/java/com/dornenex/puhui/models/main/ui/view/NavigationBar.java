/*
 * A bottom navigation bar with four tabs: home, personal center, more and make-money. The
 * constructor inflates the bar's layout into this view and makes each tab's container the click
 * target. onClick passes the tapped container's id to setHighLightIdx. That method asks
 * MainActivity.instance to switch modules, then gives the chosen tab its pressed icon and
 * highlight color and resets the other three. setHighLightIdx2 applies the same styling without
 * switching modules, so callers can keep the bar in step with a module change made elsewhere.
 */
package com.dornenex.puhui.models.main.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dornenex.puhui.R;
import com.dornenex.puhui.models.main.ui.activity.MainActivity;

public class NavigationBar extends RelativeLayout implements View.OnClickListener {

    private Context context;

    private LinearLayout navBarLayout;

    /**
     * Each tab is a container layout plus its icon and label; only the container gets the click
     * listener, so taps on the icon or label reach onClick through it.
     */
    private LinearLayout homeLayout;
    private ImageView homeIcon;
    private TextView homeText;


    private LinearLayout personalCenterLayout;
    private ImageView personalCenterIcon;
    private TextView personalCenterText;

    private LinearLayout moreLayout;
    private ImageView moreIcon;
    private TextView moreText;

    private LinearLayout makeMoneyLayout;
    private ImageView makeMoneyIcon;
    private TextView makeMoneyText;

    public NavigationBar(Context context) {
        this(context, null);
    }


    public NavigationBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors funnel here with null attributes and style 0, so every way of
     * building the bar runs the same inflation and view lookup.
     */
    public NavigationBar(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;

        final LayoutInflater inflater = LayoutInflater.from(context);

        // Passing this with attachToRoot true makes the inflated views children of this
        // RelativeLayout, which is why the findViewById calls below, searching this view's own
        // children, can find them; running the lookups before inflating would return null and fail
        // at the first setOnClickListener.
        inflater.inflate(R.layout.navigationbar_layout, this, true);

        navBarLayout = (LinearLayout) findViewById(R.id.nBar_lLyt);
        homeLayout = (LinearLayout) findViewById(R.id.homelLyt);
        // One shared listener serves all four tabs; onClick tells them apart by view id.
        homeLayout.setOnClickListener(this);
        homeIcon = (ImageView) findViewById(R.id.imgHomeIcon);
        homeText = (TextView) findViewById(R.id.txtHomeText);

        personalCenterLayout = (LinearLayout) findViewById(R.id.personalcenterlLyt);
        personalCenterLayout.setOnClickListener(this);
        personalCenterIcon = (ImageView) findViewById(R.id.imgpCenterIcon);
        personalCenterText = (TextView) findViewById(R.id.txtpCenterText);

        moreLayout = (LinearLayout) findViewById(R.id.morelLyt);
        moreLayout.setOnClickListener(this);
        moreIcon = (ImageView) findViewById(R.id.imgMoreIcon);
        moreText = (TextView) findViewById(R.id.txtMoreText);

        makeMoneyLayout = (LinearLayout) findViewById(R.id.makemoneyLyt);
        makeMoneyLayout.setOnClickListener(this);
        makeMoneyIcon = (ImageView) findViewById(R.id.imgMakeMoneyIcon);
        makeMoneyText = (TextView) findViewById(R.id.txtMakeMoneyText);
    }

    @Override
    public void onClick(View v) {
        // Each case forwards the clicked container's own id unchanged, so the ids setHighLightIdx
        // compares against must stay the same four; any other id matches no case and nothing
        // happens.
        switch (v.getId()) {
            case R.id.homelLyt: {
                setHighLightIdx(R.id.homelLyt);
                break;
            }
            case R.id.personalcenterlLyt: {
                setHighLightIdx(R.id.personalcenterlLyt);
                break;
            }
            case R.id.makemoneyLyt: {
                setHighLightIdx(R.id.makemoneyLyt);
                break;
            }
            case R.id.morelLyt: {
                setHighLightIdx(R.id.morelLyt);
                break;
            }
        }
    }

    // 只更新高亮状态，不切换模块
    public void setHighLightIdx2(int idx) {

        // Every branch sets all four icon/label pairs, not just the chosen one, so the result does
        // not depend on which tab was highlighted before.
        if (R.id.homelLyt == idx) {

            homeIcon.setImageResource(R.drawable.navigationbar_home_pressed);
            // The color strings are parsed on each call; the pressed tab always gets this first
            // string and the others the second, and both methods repeat them, so a color change
            // must be made in every branch of both.
            homeText.setTextColor(Color.parseColor("#E82B4B"));

            personalCenterIcon.setImageResource(R.drawable.navigationbar_personal_normal);
            personalCenterText.setTextColor(Color.parseColor("#A2A2A2"));

            moreIcon.setImageResource(R.drawable.navigationbar_more_normal);
            moreText.setTextColor(Color.parseColor("#A2A2A2"));

            makeMoneyIcon.setImageResource(R.drawable.navigationbar_makemoney_normal);
            makeMoneyText.setTextColor(Color.parseColor("#A2A2A2"));
        } else if (R.id.personalcenterlLyt == idx) {
            personalCenterIcon.setImageResource(R.drawable.navigationbar_personal_pressed);
            personalCenterText.setTextColor(Color.parseColor("#E82B4B"));

            homeIcon.setImageResource(R.drawable.navigationbar_home_normal);
            homeText.setTextColor(Color.parseColor("#A2A2A2"));

            moreIcon.setImageResource(R.drawable.navigationbar_more_normal);
            moreText.setTextColor(Color.parseColor("#A2A2A2"));

            makeMoneyIcon.setImageResource(R.drawable.navigationbar_makemoney_normal);
            makeMoneyText.setTextColor(Color.parseColor("#A2A2A2"));
        } else if (R.id.morelLyt == idx) {
            moreIcon.setImageResource(R.drawable.navigationbar_more_pressed);
            moreText.setTextColor(Color.parseColor("#E82B4B"));

            personalCenterIcon.setImageResource(R.drawable.navigationbar_personal_normal);
            personalCenterText.setTextColor(Color.parseColor("#A2A2A2"));

            homeIcon.setImageResource(R.drawable.navigationbar_home_normal);
            homeText.setTextColor(Color.parseColor("#A2A2A2"));

            makeMoneyIcon.setImageResource(R.drawable.navigationbar_makemoney_normal);
            makeMoneyText.setTextColor(Color.parseColor("#A2A2A2"));
        } else if (R.id.makemoneyLyt == idx) {
            makeMoneyIcon.setImageResource(R.drawable.navigationbar_makemoney_pressed);
            makeMoneyText.setTextColor(Color.parseColor("#E82B4B"));

            homeIcon.setImageResource(R.drawable.navigationbar_home_normal);
            homeText.setTextColor(Color.parseColor("#A2A2A2"));

            personalCenterIcon.setImageResource(R.drawable.navigationbar_personal_normal);
            personalCenterText.setTextColor(Color.parseColor("#A2A2A2"));

            moreIcon.setImageResource(R.drawable.navigationbar_more_normal);
            moreText.setTextColor(Color.parseColor("#A2A2A2"));
        }

    }

    /**
     * Same styling as setHighLightIdx2, preceded by a module switch through the static
     * MainActivity.instance, which must already be set or this call throws before any tab is
     * restyled.
     */
    public void setHighLightIdx(int idx) {

        if (R.id.homelLyt == idx) {
            // Module numbers are fixed per tab: home 0, personal center 1, more 2, make-money 3;
            // changing them here changes which module each tab opens.
            MainActivity.instance.changeModule(0);

            homeIcon.setImageResource(R.drawable.navigationbar_home_pressed);
            homeText.setTextColor(Color.parseColor("#E82B4B"));

            personalCenterIcon.setImageResource(R.drawable.navigationbar_personal_normal);
            personalCenterText.setTextColor(Color.parseColor("#A2A2A2"));

            moreIcon.setImageResource(R.drawable.navigationbar_more_normal);
            moreText.setTextColor(Color.parseColor("#A2A2A2"));

            makeMoneyIcon.setImageResource(R.drawable.navigationbar_makemoney_normal);
            makeMoneyText.setTextColor(Color.parseColor("#A2A2A2"));
        } else if (R.id.personalcenterlLyt == idx) {
            MainActivity.instance.changeModule(1);

            personalCenterIcon.setImageResource(R.drawable.navigationbar_personal_pressed);
            personalCenterText.setTextColor(Color.parseColor("#E82B4B"));

            homeIcon.setImageResource(R.drawable.navigationbar_home_normal);
            homeText.setTextColor(Color.parseColor("#A2A2A2"));

            moreIcon.setImageResource(R.drawable.navigationbar_more_normal);
            moreText.setTextColor(Color.parseColor("#A2A2A2"));

            makeMoneyIcon.setImageResource(R.drawable.navigationbar_makemoney_normal);
            makeMoneyText.setTextColor(Color.parseColor("#A2A2A2"));
        } else if (R.id.morelLyt == idx) {
            // The module switch runs before the restyle, so the bar updates only if changeModule
            // returns normally.
            MainActivity.instance.changeModule(2);

            moreIcon.setImageResource(R.drawable.navigationbar_more_pressed);
            moreText.setTextColor(Color.parseColor("#E82B4B"));

            personalCenterIcon.setImageResource(R.drawable.navigationbar_personal_normal);
            personalCenterText.setTextColor(Color.parseColor("#A2A2A2"));

            homeIcon.setImageResource(R.drawable.navigationbar_home_normal);
            homeText.setTextColor(Color.parseColor("#A2A2A2"));

            makeMoneyIcon.setImageResource(R.drawable.navigationbar_makemoney_normal);
            makeMoneyText.setTextColor(Color.parseColor("#A2A2A2"));
        } else if (R.id.makemoneyLyt == idx) {
            MainActivity.instance.changeModule(3);

            makeMoneyIcon.setImageResource(R.drawable.navigationbar_makemoney_pressed);
            makeMoneyText.setTextColor(Color.parseColor("#E82B4B"));

            homeIcon.setImageResource(R.drawable.navigationbar_home_normal);
            homeText.setTextColor(Color.parseColor("#A2A2A2"));

            personalCenterIcon.setImageResource(R.drawable.navigationbar_personal_normal);
            personalCenterText.setTextColor(Color.parseColor("#A2A2A2"));

            moreIcon.setImageResource(R.drawable.navigationbar_more_normal);
            moreText.setTextColor(Color.parseColor("#A2A2A2"));
        }

    }

}
