/*
 * Shows a swipeable intro with one full image per page and then leads on to MainActivity. onCreate
 * binds the buttons and fills a ViewPager from IMG_IDS through a nested adapter that inflates
 * every page view up front. Page changes show the close button only on the last page. Either
 * button opens MainActivity, records through MainApplication that the intro was shown, and
 * finishes this activity.
 */
package com.dornenex.puhui.models.welcome.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dornenex.puhui.R;
import com.dornenex.puhui.bases.MainApplication;
import com.dornenex.puhui.models.main.ui.activity.MainActivity;

import java.util.ArrayList;

public class IntroAty extends Activity implements ViewPager.OnPageChangeListener {

    /**
     * Page images in display order: the array length sets the page count, and the last index
     * decides where closeBtn appears.
     */
    private static final int[] IMG_IDS = {R.drawable.intro_loan_01, R.drawable.intro_credit_02, R.drawable.intro_makemoney_03};

    @Bind(R.id.closeBtn)
    Button closeBtn;
    @Bind(R.id.jumpBtn)
    Button jumpBtn;

    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intro_layout);
        // Must run after setContentView so closeBtn and jumpBtn resolve against the intro layout,
        // because the click listeners below dereference them.
        ButterKnife.bind(this);
        viewPager = (ViewPager) ButterKnife.findById(this, R.id.introViewPager);
        viewPager.setAdapter(new IntroPagerAdapter(IntroAty.this));
        // onPageSelected is not called for the first page, so closeBtn keeps its layout visibility
        // until the user swipes.
        viewPager.setOnPageChangeListener(this);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(IntroAty.this, MainActivity.class));
                // WelcomeNewAty checks this flag, so later launches skip the intro, and finish()
                // keeps Back from MainActivity from returning here.
                MainApplication.setIntroShown(true);
                finish();
            }
        });

        jumpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(IntroAty.this, MainActivity.class));
                MainApplication.setIntroShown(true);
                finish();
            }
        });

    }

    /**
     * Static, so it holds no reference to the activity. All page views are inflated once in the
     * constructor and kept for the adapter's lifetime.
     */
    private static class IntroPagerAdapter extends PagerAdapter {

        private ArrayList<View> views = new ArrayList<View>();

        private IntroPagerAdapter(Context context) {
            LayoutInflater inflater = LayoutInflater.from(context);
            for (int id : IMG_IDS) {
                // Inflated without a parent because instantiateItem attaches each view to the
                // pager later.
                View itemView = inflater.inflate(R.layout.intro_item, null);
                ((ImageView) itemView.findViewById(R.id.imageView)).setImageResource(id);
                views.add(itemView);
            }
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // The prebuilt view is itself the page key, which isViewFromObject matches by
            // identity.
            View itemView = views.get(position);
            ((ViewPager) container).addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return views.size();
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // With three images the last index is 2, so only the third page shows closeBtn; every
        // other page hides it with GONE.
        if (position == IMG_IDS.length - 1) {
            closeBtn.setVisibility(View.VISIBLE);
        } else {
            closeBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
