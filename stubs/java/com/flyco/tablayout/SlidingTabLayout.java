// Stand-in for FlycoTabLayout's SlidingTabLayout: a scrollable row of page-title tabs over a ViewPager, with a red dot per tab.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SlidingTabLayout extends HorizontalScrollView {
    private final LinearLayout strip;
    private ViewPager pager;
    private int current;
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            current = position;
            updateTabs();
        }
    };

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        // This stub only passes the AttributeSet on, so XML styling attributes have no effect
        // here, unlike the library, which reads them for colours and sizes.
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager vp) {
        if (pager != null) pager.removeOnPageChangeListener(pageListener);
        pager = vp;
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        strip.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            RelativeLayout tab = new RelativeLayout(getContext());
            TextView title = new TextView(getContext());
            title.setId(1);
            title.setText(adapter.getPageTitle(i));
            title.setTextSize(15);
            title.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(-2, -2);
            tlp.addRule(RelativeLayout.CENTER_IN_PARENT);
            tab.addView(title, tlp);
            View dot = new View(getContext());
            GradientDrawable bg = new GradientDrawable();
            bg.setShape(GradientDrawable.OVAL);
            bg.setColor(0xFFFD481F);
            dot.setBackground(bg);
            dot.setVisibility(GONE);
            RelativeLayout.LayoutParams dlp = new RelativeLayout.LayoutParams(dp(8), dp(8));
            dlp.addRule(RelativeLayout.RIGHT_OF, 1);
            dlp.addRule(RelativeLayout.ALIGN_TOP, 1);
            tab.addView(dot, dlp);
            tab.setPadding(dp(12), 0, dp(12), 0);
            final int pos = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(pos);
                }
            });
            strip.addView(tab, new LinearLayout.LayoutParams(-2, -1));
        }
        current = pager.getCurrentItem();
        updateTabs();
    }

    public void setCurrentTab(int position) {
        current = position;
        if (pager != null) pager.setCurrentItem(position);
        updateTabs();
    }

    public TextView getTitleView(int position) {
        return (TextView) ((ViewGroup) strip.getChildAt(position)).getChildAt(0);
    }

    public void showDot(int position) {
        if (position < strip.getChildCount()) dot(position).setVisibility(VISIBLE);
    }

    public void hideMsg(int position) {
        if (position < strip.getChildCount()) dot(position).setVisibility(GONE);
    }

    public boolean isMsgShown(int position) {
        return position < strip.getChildCount() && dot(position).getVisibility() == VISIBLE;
    }

    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        if (position >= strip.getChildCount()) return;
        View dot = dot(position);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) dot.getLayoutParams();
        lp.leftMargin = dp(leftPadding);
        lp.topMargin = -dp(bottomPadding);
        dot.setLayoutParams(lp);
    }

    private View dot(int position) {
        return ((ViewGroup) strip.getChildAt(position)).getChildAt(1);
    }

    /**
     * This stub marks the selected tab only by a fixed title colour, whereas the library also
     * draws an indicator under the selected tab.
     */
    private void updateTabs() {
        for (int i = 0; i < strip.getChildCount(); i++) {
            getTitleView(i).setTextColor(i == current ? 0xFFFD481F : 0xFF666666);
        }
        post(new Runnable() {
            @Override
            public void run() {
                View tab = strip.getChildAt(current);
                if (tab != null) smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        });
    }

    private int dp(float v) {
        return Math.round(v * getResources().getDisplayMetrics().density);
    }
}
