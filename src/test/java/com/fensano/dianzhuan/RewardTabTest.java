/*
 * Tests the reward tab (`Fragment3`) of MainActivity opened at position 2. The tab has a card for
 * the first reward and a two-row list of stages. `openTab` logs in, finds the fragment among the
 * attached ones and waits until both stage rows exist. `row(i, id)` then reads a view inside row
 * i. Tests change the server's user or stage data first to reach other states, then check the dot
 * on tab 1, the balance and the launched intents.
 */
package com.fensano.dianzhuan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.fensano.dianzhuan.fragments.Fragment3;
import com.fensano.dianzhuan.ui.mainmodule.MainActivity;

import java.math.BigDecimal;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class RewardTabTest extends AppTestBase {
    MainActivity main;
    Fragment3 tab;

    void openTab(String phone, String password) throws Exception {
        login(phone, password);
        main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("pos", 2));
        // The fragment is picked by type rather than by list position. If none matches, `tab`
        // stays null and the wait below throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof Fragment3) tab = (Fragment3) f;
        waitFor(() -> tab.lt_code_list.getChildCount() == 2);
    }

    View row(int i, int id) {
        return tab.lt_code_list.getChildAt(i).findViewById(id);
    }

    @Test
    public void firstRewardAndFinishedStageAreClaimed() throws Exception {
        openTab("13800000001", "123456");
        // The card shows a 1.00 reward, 3 invited and 2 pending, worth 2.00 in total, at 100%. The
        // dot on tab 1 is lit.
        assertEquals(Arrays.asList("奖励：", "1.00", "元", "累计收徒：", "3", "待领取：", "2", "已积累奖金2.00元", "立即领取", "100%"), texts(tab.lt_item));
        assertTrue(main.mTabLayout.isMsgShown(1));
        assertEquals(Arrays.asList("收徒达人(一)", "3", "/3", "立即领取", "100%"), Arrays.asList(texts(row(0, R.id.lt_item)).get(0),
                texts(row(0, R.id.tv_over_num)).get(0), texts(row(0, R.id.tv_all_num)).get(0), texts(row(0, R.id.tv_bn2)).get(0), texts(row(0, R.id.tv_progress2)).get(0)));
        assertEquals(Arrays.asList("/10", "立即收徒", "30%"), Arrays.asList(texts(row(1, R.id.tv_all_num)).get(0), texts(row(1, R.id.tv_bn2)).get(0), texts(row(1, R.id.tv_progress2)).get(0)));

        // The first tap claims 2.00. The second tap still reaches the server, finds nothing and
        // toasts, so the balance gets one credit only (37.60) and the dot goes out.
        tab.tv_bn1.performClick();
        tab.tv_bn1.performClick();
        assertEquals("领取成功，获得2.00元", started().getStringExtra("info"));
        waitFor(() -> "暂无可领取的奖励".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(new BigDecimal("37.60"), server.state.user("1").balance);
        assertFalse(main.mTabLayout.isMsgShown(1));
        // Pausing and resuming reloads the card, which now offers to invite more, with 0 pending
        // and 0%.
        controllers.get(0).pause().resume();
        waitFor(() -> "立即收徒".equals(tab.tv_bn1.getText().toString()));
        assertEquals(Arrays.asList("0", "0%"), Arrays.asList(tab.tv_overnum.getText().toString(), tab.tv_progress1.getText().toString()));

        // The finished first stage pays its own 2.00, raising the balance to 39.60.
        row(0, R.id.tv_bn2).performClick();
        assertEquals("领取成功，获得2.00元", started().getStringExtra("info"));
        assertEquals(new BigDecimal("39.60"), server.state.user("1").balance);
        // Tapping a row body opens its text. Tapping the card opens a screen carrying a button
        // link.
        row(0, R.id.lt_item).performClick();
        assertEquals("收满3个徒弟奖励2元", started().getStringExtra("content"));
        tap(tab.lt_item);
        assertEquals("android=IntentFragment2", started().getStringExtra("but_url"));
    }

    @Test
    public void finishedStageKeepsTheDotAfterAnUnfinishedOne() throws Exception {
        // With nothing pending on the card, the dot on tab 1 must still be lit by the finished
        // first stage, even though the second stage is unfinished.
        server.state.user("1").unclaimed = 0;
        openTab("13800000001", "123456");
        assertEquals("立即领取", texts(row(0, R.id.tv_bn2)).get(0));
        assertEquals("立即收徒", texts(row(1, R.id.tv_bn2)).get(0));
        assertTrue(main.mTabLayout.isMsgShown(1));
    }

    @Test
    public void newUserHasNothingToClaimAndRowsWithoutContentStayShut() throws Exception {
        // Blanking stage 2's content means tapping that row opens nothing. The second user has no
        // invites, so every progress reads 0% and neither claim button is clickable.
        server.state.stages.get(1).content = "";
        openTab("13900000002", "654321");
        assertEquals(Arrays.asList("0", "立即收徒", "0%", "", "0%", "0%"), Arrays.asList(tab.tv_overnum.getText().toString(), tab.tv_bn1.getText().toString(),
                tab.tv_progress1.getText().toString(), tab.tv_leiji1.getText().toString(), texts(row(0, R.id.tv_progress2)).get(0), texts(row(1, R.id.tv_progress2)).get(0)));
        assertFalse(tab.tv_bn1.isClickable() || ((View) row(0, R.id.tv_bn2)).isClickable());
        assertFalse(main.mTabLayout.isMsgShown(1));
        row(1, R.id.lt_item).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
