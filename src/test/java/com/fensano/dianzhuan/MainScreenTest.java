/*
 * Checks MainActivity's four tabs, including which one is selected from a pos extra and from
 * SelectHomeTabMsg posts on the EventBus. It also checks the 我的 tab, Fragment4. Logged out, its
 * withdraw row opens login. Logged in, it shows the balance after a resume and each row opens its
 * own screen.
 */
package com.fensano.dianzhuan;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.fensano.dianzhuan.EventMsg.SelectHomeTabMsg;
import com.fensano.dianzhuan.fragments.Fragment4;
import com.fensano.dianzhuan.ui.activitys.ChangeUserPsdActivity;
import com.fensano.dianzhuan.ui.activitys.GetMoneyActivity;
import com.fensano.dianzhuan.ui.activitys.UpquestionActivity;
import com.fensano.dianzhuan.ui.login.LoginActivity;
import com.fensano.dianzhuan.ui.mainmodule.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The main screen: its four tabs, tab selection by extra and message (the reward dot: RewardTabTest), and the 我的 tab. */
public class MainScreenTest extends AppTestBase {

    @Test
    public void tabsFollowPosAndMessage() throws Exception {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("pos", 2);
        MainActivity main = start(MainActivity.class, in);
        assertEquals("[赚钱, 收徒, 福利, 我的]", texts(main.mTabLayout).toString());
        assertEquals(2, main.preposition);
        assertEquals(2, main.mViewPager.getCurrentItem());
        SelectHomeTabMsg msg = new SelectHomeTabMsg();
        // Posting 3 selects the last tab; posting 4 afterwards is expected to leave tab 3
        // selected, not move past it.
        for (int pos : new int[] {3, 4}) {
            msg.setSelectpos(pos);
            EventBus.getDefault().post(msg);
            idle();
            assertEquals(3, main.preposition);
            assertEquals(3, main.mViewPager.getCurrentItem());
        }
    }

    @Test
    public void mineTabShowsBalanceAndOpensAccountScreens() throws Exception {
        MainActivity main = start(MainActivity.class);
        // Fragment4 is found among the manager's fragments after its tab has been selected once;
        // if none is found, tab stays null and the tap below throws.
        main.mTabLayout.setCurrentTab(3);
        idle();
        Fragment4 tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof Fragment4) tab = (Fragment4) f;
        tap(tab.getView().findViewById(R.id.tv_getmoney));
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());

        login("13800000001", "123456");
        server.expireSessions();
        // The session is expired and the screen is paused and resumed, so the balance comes from a
        // fresh login and request.
        controllers.get(0).pause().resume();
        TextView money = tab.tv_money;
        waitFor(() -> "35.60".equals(money.getText().toString()));
        // Parallel arrays: the row at each index must open the screen at the same index.
        int[] rows = {R.id.tv_getmoney, R.id.tv_changepsd, R.id.tv_upquestion};
        Class<?>[] screens = {GetMoneyActivity.class, ChangeUserPsdActivity.class, UpquestionActivity.class};
        for (int i = 0; i < rows.length; i++) {
            tap(tab.getView().findViewById(rows[i]));
            assertEquals(screens[i].getName(), started().getComponent().getClassName());
        }
    }
}
