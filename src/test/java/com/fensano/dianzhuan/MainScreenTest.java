package com.fensano.dianzhuan;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.fensano.dianzhuan.EventMsg.SelectHomeTabMsg;
import com.fensano.dianzhuan.ui.mainmodule.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The main screen: its three tabs, tab selection by extra and message, the 收徒 tab's reward dot. */
public class MainScreenTest extends AppTestBase {

    @Test
    public void tabsFollowPosAndMessageAndRewardDotShowsAndHides() throws Exception {
        login("13800000001", "123456");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("pos", 2);
        MainActivity main = start(MainActivity.class, in);
        assertEquals("[赚钱, 收徒, 福利]", texts(main.mTabLayout).toString());
        assertEquals(2, main.preposition);
        assertEquals(2, main.mViewPager.getCurrentItem());
        waitFor(() -> main.mTabLayout.isMsgShown(1));
        tap(main.findViewById(R.id.tv_bn1));
        waitFor(() -> !main.mTabLayout.isMsgShown(1));
        assertEquals(0, server.state.user("1").unclaimed);
        SelectHomeTabMsg msg = new SelectHomeTabMsg();
        msg.setSelectpos(1);
        EventBus.getDefault().post(msg);
        idle();
        assertEquals(1, main.preposition);
        assertEquals(1, main.mViewPager.getCurrentItem());
        msg.setSelectpos(3);
        EventBus.getDefault().post(msg);
        idle();
        assertEquals(1, main.preposition);
        assertEquals(1, main.mViewPager.getCurrentItem());
    }
}
