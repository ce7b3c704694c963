/*
 * Robolectric tests of the red-packet screens, run against the server's in-memory state after
 * logging in. Each test edits `server.state`, starts an activity, waits for the network-driven UI,
 * and then checks three things: what the screen shows, which intents the app launched, and the
 * balance the server recorded. `hits` counts requests per path, so a test can assert that a grab
 * or a refresh reached the server exactly as many times as expected.
 */
package com.fensano.dianzhuan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fensano.dianzhuan.ui.activitys.DiaHuodongActivity;
import com.fensano.dianzhuan.ui.activitys.DiaRedpkgActivity;
import com.fensano.dianzhuan.ui.activitys.GrabRedpkgListActivity;
import com.fensano.dianzhuan.ui.activitys.NewRedpkgActivity;
import com.fensano.dianzhuan.ui.mainmodule.MainActivity;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

public class RedpkgTest extends AppTestBase {

    /**
     * Counts the recorded requests whose path equals `path` exactly, so a query string or a
     * different prefix does not count.
     */
    static long hits(String path) {
        return server.hits.stream().filter(path::equals).count();
    }

    /** Row i as the list's own adapter draws it. */
    static View row(RecyclerView rv, int i) {
        // Creating and binding a fresh holder, instead of reading `rv`'s children, lets a row be
        // checked even when it is not laid out or is off screen. The view type comes from the
        // adapter, so each position gets its own layout.
        RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(i));
        rv.getAdapter().bindViewHolder(h, i);
        return h.itemView;
    }

    @Test
    public void groupPacketsPageAndGrabOnce() throws Exception {
        login("13800000001", "123456");
        // Group "3" is at index 2. Four sub-packets are appended to its list; for example, i=4
        // gives id "34" with intro 红包4.
        List<State.Sub> subs = server.state.redpkgs.get(2).list;
        for (int i = 4; i <= 7; i++) {
            State.Sub s = new State.Sub();
            s.id = "3" + i; s.name = "群主"; s.intro = "红包" + i; s.time = "2024-05-11 12:00:00"; s.money = "0.10";
            subs.add(s);
        }
        GrabRedpkgListActivity a = start(GrabRedpkgListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GrabRedpkgListActivity.class).putExtra("id", "3").putExtra("title", "读者福利群"));
        // The list screen first launches an info screen stating the grab-once rule, before any row
        // is checked.
        Intent warn = started();
        assertEquals("每个红包每人只能抢一次，抢到的钱直接存入余额", warn.getStringExtra("info"));
        RecyclerView rv = a.rv_final;
        // The first load puts 红包5 at row 0 and shows the default greeting at row 4. A pull refresh
        // later brings 红包7 to the top.
        assertEquals(Arrays.asList("群主", "红包5", "2024-05-11 12:00:00", "抢"), texts(row(rv, 0)));
        assertEquals("恭喜发财", texts(row(rv, 4)).get(1));
        // Renaming group index 2 to id "30" leaves the requested id "3" unknown, so this refresh
        // must end in the not-found toast. Restoring the id lets the next refresh succeed.
        server.state.redpkgs.get(2).id = "30";
        a.ptr_rv_layout.autoRefresh();
        waitFor(() -> "红包群不存在".equals(ShadowToast.getTextOfLatestToast()));
        server.state.redpkgs.get(2).id = "3";
        a.ptr_rv_layout.autoRefresh();
        waitFor(() -> "红包7".equals(texts(row(rv, 0)).get(1)));
        assertEquals("红包5", texts(row(rv, 2)).get(1));
        tap(a.findViewById(R.id.refresh_btn));
        // The initial load plus two pull refreshes make this button tap the fourth groupList
        // request. It brings the list back to 红包5 on top, and no refresh may launch a screen.
        waitFor(() -> hits("php/redpacket/groupList") == 4 && "红包5".equals(texts(row(rv, 0)).get(1)));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        View grab = row(rv, 0).findViewById(R.id.bn_grab);
        // Two quick clicks must send only one groupClick request and credit 0.10 once, taking the
        // balance to 35.70.
        grab.performClick();
        grab.performClick();
        assertEquals("恭喜您获得0.10元红包", started().getStringExtra("info"));
        assertEquals(1, hits("php/redpacket/groupClick"));
        assertEquals(new BigDecimal("35.70"), server.state.user("1").balance);
        // Advancing the main looper by 1600 ms moves past any post-click delay, so the third click
        // is a real second attempt. The server refuses it and the balance stays 35.70.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        grab.performClick();
        waitFor(() -> "您已经领取过这个红包了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(new BigDecimal("35.70"), server.state.user("1").balance);
    }

    @Test
    public void redPacketListGrabsLimitedOpensGroupAndClaimsNoviceOnce() throws Exception {
        login("13800000001", "123456");
        DiaHuodongActivity list = start(DiaHuodongActivity.class);
        // Three children means the list has loaded. The index-based clicks below rely on the
        // order: novice, limited-time, then group.
        waitFor(() -> list.rv_redpkg.getChildCount() == 3);
        assertEquals(Arrays.asList("红包活动", "新手红包", "注册即可领取", "领取", "限时红包", "每天20点开抢", "领取", "读者福利群", "群里的红包先到先得", "进入"),
                texts(list.getWindow().getDecorView()));
        // The limited-time entry's button credits 0.30 and announces it in an info screen.
        list.rv_redpkg.getChildAt(1).findViewById(R.id.sign_btn).performClick();
        assertEquals("恭喜您获得0.30元红包", started().getStringExtra("info"));
        list.rv_redpkg.getChildAt(2).findViewById(R.id.item_wrapper).performClick();
        Intent group = started();
        assertEquals(Arrays.asList(GrabRedpkgListActivity.class.getName(), "3", "读者福利群"),
                Arrays.asList(group.getComponent().getClassName(), group.getStringExtra("id"), group.getStringExtra("title")));

        // Tapping the novice entry asks for NewRedpkgActivity. The list is paused and stopped as
        // if it went to the background, and then the requested screen is started by hand.
        list.rv_redpkg.getChildAt(0).findViewById(R.id.item_wrapper).performClick();
        controllers.get(0).pause().stop();
        Activity novice = startNext();
        // The novice screen claims the packet, finishes itself and asks for the result dialog. Its
        // 0.50, together with the earlier 0.30, brings the balance to 36.40.
        waitFor(novice::isFinishing);
        Activity dia = startNext();
        assertEquals(Arrays.asList("恭喜您获得0.50元红包，邀请好友还能得更多奖励", "去收徒"), texts(dia.getWindow().getDecorView()));
        assertEquals(new BigDecimal("36.40"), server.state.user("1").balance);
        tap(dia.findViewById(R.id.bn_button));
        Intent home = started();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The dialog's button opens MainActivity at tab position 1.
        assertEquals(1, home.getIntExtra("pos", -1));

        // A second visit to the novice screen finishes with the already-claimed toast, launches
        // nothing and leaves the balance unchanged.
        Activity again = start(NewRedpkgActivity.class);
        waitFor(again::isFinishing);
        assertEquals("您已经领取过这个红包了", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(new BigDecimal("36.40"), server.state.user("1").balance);
    }
}
