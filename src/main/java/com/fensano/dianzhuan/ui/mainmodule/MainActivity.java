/*
 * Hosts the four home tabs in a ViewPager bound to a SlidingTabLayout. The tab to show comes from
 * the "pos" extra at creation, from a new intent's "pos" on re-launch, or from a SelectHomeTabMsg
 * event. All three go through selectTab, which ignores out-of-range values and records the choice
 * in preposition. onCreate also starts an update check, and its UpdateBean reply is handed to
 * Update.
 */
package com.fensano.dianzhuan.ui.mainmodule;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.fensano.base.BaseFragmentActivity;
import com.fensano.dianzhuan.EventMsg.SelectHomeTabMsg;
import com.fensano.dianzhuan.EventMsg.UpdateBean;
import com.fensano.dianzhuan.R;
import com.fensano.dianzhuan.data.DataHomeSet;
import com.fensano.dianzhuan.fragments.Fragment3;
import com.fensano.dianzhuan.fragments.Fragment4;
import com.fensano.dianzhuan.fragments.FragmentSTu;
import com.fensano.dianzhuan.ui.mainmodule.makemoney.Fragment2;
import com.fensano.dianzhuan.wiget.Update;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;

/**
 * 主界面：赚钱、收徒、福利、我的
 */
public class MainActivity extends BaseFragmentActivity {
    @ViewInject(R.id.main_tablayout)
    public SlidingTabLayout mTabLayout;
    @ViewInject(R.id.main_viewpager)
    public ViewPager mViewPager;
    /**
     * Index of the last selected tab, kept current by selectTab and by swipes. A new intent
     * without "pos" reopens this tab.
     */
    public int preposition = 0;
    private final String[] mTitles = {"赚钱", "收徒", "福利", "我的"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mViewPager.setAdapter(new MainAdapter(getSupportFragmentManager()));
        // Keeps two pages on each side of the current one alive, so from tab 0, tabs 1 and 2 keep
        // their views while tab 3's may be released.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                preposition = position;
            }
        });
        mTabLayout.setViewPager(mViewPager);
        // Opens tab 0 when the intent has no "pos".
        selectTab(getIntent().getIntExtra("pos", 0));
        new DataHomeSet(this).dogetUpdateData(new HashMap<String, Object>());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this new intent instead of the first one.
        setIntent(intent);
        // Without "pos" the current tab is kept, so preposition 3 stays on the fourth tab.
        selectTab(intent.getIntExtra("pos", preposition));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectHomeTabMsg msg) {
        selectTab(msg.getSelectpos());
    }

    // A background check: Update shows its dialog for a must-update version, or for a newer one that the server asks to announce.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateBean bean) {
        new Update(this).checkUpdate(bean, true);
    }

    private void selectTab(int pos) {
        // A position of -1, or of 4 and above, is ignored and the current tab stays as it is.
        if (pos >= 0 && pos < mTitles.length) {
            mViewPager.setCurrentItem(pos);
            preposition = pos;
        }
    }

    /**
     * Supplies one fragment per tab and the tab strip titles from mTitles, using the same index
     * for both.
     */
    private class MainAdapter extends FragmentPagerAdapter {
        public MainAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gives Fragment2, 1 gives FragmentSTu, 2 gives Fragment3 and 3 gives
            // Fragment4; any other position also falls back to Fragment2.
            if (position == 1) {
                return FragmentSTu.newInstance();
            } else if (position == 2) {
                return Fragment3.newInstance();
            } else if (position == 3) {
                return Fragment4.newInstance();
            }
            return Fragment2.newInstance();
        }
    }
}
