package com.fensano.dianzhuan;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.fensano.dianzhuan.EventMsg.SelectHomeTabMsg;
import com.fensano.dianzhuan.ui.mainmodule.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The main screen: its three tabs, tab selection by extra and message (the reward dot: RewardTabTest). */
public class MainScreenTest extends AppTestBase {

    @Test
    public void tabsFollowPosAndMessage() throws Exception {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("pos", 2);
        MainActivity main = start(MainActivity.class, in);
        assertEquals("[赚钱, 收徒, 福利]", texts(main.mTabLayout).toString());
        assertEquals(2, main.preposition);
        assertEquals(2, main.mViewPager.getCurrentItem());
        SelectHomeTabMsg msg = new SelectHomeTabMsg();
        for (int pos : new int[] {1, 3}) {
            msg.setSelectpos(pos);
            EventBus.getDefault().post(msg);
            idle();
            assertEquals(1, main.preposition);
            assertEquals(1, main.mViewPager.getCurrentItem());
        }
    }
}
