/*
 * Tests the channel tabs on the 赚钱 page (Fragment2). It checks how the server's channel types
 * merge with the orders saved under ATICLE1 and ATICLE2, and the high-price mark on rows. It also
 * checks that the notice and share guide close, that lists come back after leaving the tab, and
 * that the DragRecycleTypeActivity editor works. home, tabs and rows are shared with
 * ArticleListTest. restart destroys the newest screen and writes the saved orders, so the next
 * home call reads them. drag synthesises a long press and a ten-step move.
 */
package com.fensano.dianzhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.fensano.dianzhuan.ui.mainmodule.MainActivity;
import com.fensano.dianzhuan.ui.mainmodule.makemoney.Fragment2;
import com.fensano.dianzhuan.ui.mainmodule.makemoney.ListFragment;
import com.fensano.dianzhuan.ui.recycletyle.DragRecycleTypeActivity;
import com.fensano.dianzhuan.uitils.SharePreferenceUtil;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubserver.State;

/** Channels on the 赚钱 tab: the server's types merged with the saved order, and the channel editor. */
public class ChannelTest extends AppTestBase {

    /**
     * Starts a new MainActivity and returns the Fragment2 among its attached fragments, failing if
     * there is none.
     */
    static Fragment2 home(AppTestBase t) {
        MainActivity main = t.start(MainActivity.class);
        for (Object f : main.getSupportFragmentManager().getFragments()) if (f instanceof Fragment2) return (Fragment2) f;
        throw new AssertionError("no Fragment2");
    }

    /**
     * Waits until the tab strip shows exactly n texts, then returns them in order.
     */
    static String tabs(Fragment2 f, int n) {
        waitFor(() -> texts(f.tabLayout).size() == n);
        return texts(f.tabLayout).toString();
    }

    /** The list page at channel position i, as the user sees it once its rows arrived. */
    static String rows(Fragment2 f, int i) {
        ListFragment p = (ListFragment) f.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + i);
        // More than one item means real rows have arrived, not just the single extra row.
        waitFor(() -> p.rv_final != null && p.rv_final.getAdapter().getItemCount() > 1);
        return texts(p.getView()).toString();
    }

    private void restart(String a1, String a2) {
        // The controller is taken out of the list so closeActivities does not try to destroy it a
        // second time.
        controllers.remove(controllers.size() - 1).pause().stop().destroy();
        // Both values are JSON arrays of id and name: ATICLE1 holds the shown order and ATICLE2
        // the hidden channels.
        SharePreferenceUtil.setSharedStringData(RuntimeEnvironment.getApplication(), "ATICLE1", a1);
        SharePreferenceUtil.setSharedStringData(RuntimeEnvironment.getApplication(), "ATICLE2", a2);
    }

    @Test
    public void channelsMergeWithSavedOrderAndMarkHighPriceRows() throws Exception {
        Fragment2 f = home(this);
        // With nothing saved, the tabs follow the server's order.
        assertEquals("[推荐, 娱乐, 科技, 高价区, 生活]", tabs(f, 5));
        f.tabLayout.setCurrentTab(3);
        assertTrue(rows(f, 3).contains("理财入门十问十答"));
        TextView row = (TextView) ((ListFragment) f.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":3"))
                .rv_final.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name);
        // The high-price row's title carries one ImageSpan within its first six characters.
        assertEquals(1, ((Spanned) row.getText()).getSpans(0, 6, ImageSpan.class).length);
        // The notice bar and share guide are forced visible so their close taps can be checked.
        // Closing the guide also stores isshareshowtips as true.
        f.lt_notice.setVisibility(View.VISIBLE);
        tap(f.getView().findViewById(R.id.iv_noticeclose));
        assertEquals(View.GONE, f.lt_notice.getVisibility());
        f.userguideshare.setVisibility(View.VISIBLE);
        tap(f.userguideshare);
        assertEquals(View.GONE, f.userguideshare.getVisibility());
        assertTrue(SharePreferenceUtil.getSharedBooleanData(RuntimeEnvironment.getApplication(), "isshareshowtips"));

        String mine = "[{\"id\":-1,\"name\":\"推荐\"},{\"id\":4,\"name\":\"生活\"},{\"id\":1,\"name\":\"娱乐\"}]";
        String hidden = "[{\"id\":2,\"name\":\"科技\"},{\"id\":3,\"name\":\"高价区\"}]";
        restart(mine, hidden);
        // While the server's types are the same, the saved order wins: 生活 comes before 娱乐 and the
        // hidden channels stay off.
        assertEquals("[推荐, 生活, 娱乐]", tabs(home(this), 3));
        State.Type added = new State.Type();
        added.id = 5;
        added.name = "体育";
        server.state.types.add(added);
        restart(mine, hidden);
        // With a type the saved lists lack, the tabs return to the server's order with 体育 at the
        // end.
        assertEquals("[推荐, 娱乐, 科技, 高价区, 生活, 体育]", tabs(home(this), 6));
        // The higher index is removed first so the lower one still points at the intended entry:
        // index 4 is 体育, then index 3 is 生活.
        server.state.types.remove(4);
        server.state.types.remove(3);
        restart(mine, hidden);
        // With 生活 gone from the server, the tabs follow the server's remaining types and ATICLE2
        // is rewritten as an empty list.
        assertEquals("[推荐, 娱乐, 科技, 高价区]", tabs(home(this), 4));
        assertEquals("[]", pref("ATICLE2"));
    }

    @Test
    public void channelListsShowAgainAfterTheUserComesBackFromTheLastTab() throws Exception {
        Fragment2 f = home(this);
        tabs(f, 5);
        waitFor(() -> texts(f.getView()).toString().contains("新款手机续航实测"));
        MainActivity main = (MainActivity) f.getActivity();
        // Leaving for main page 3 and coming back to 0 must rebuild the tabs and show rows again.
        main.mViewPager.setCurrentItem(3, false);
        idle();
        main.mViewPager.setCurrentItem(0, false);
        assertEquals("[推荐, 娱乐, 科技, 高价区, 生活]", tabs(f, 5));
        waitFor(() -> texts(f.getView()).toString().contains("新款手机续航实测"));
    }

    @Test
    public void editorMovesAndReordersChannelsAndKeepsOpenOne() throws Exception {
        Fragment2 f = home(this);
        tabs(f, 5);
        f.tabLayout.setCurrentTab(1);
        assertTrue(rows(f, 1).contains("周末电影票房出炉"));
        f.tabLayout.setCurrentTab(2);
        tap(f.getView().findViewById(R.id.arrowdown));
        // Robolectric only records the start-for-result, so the test starts the editor itself with
        // that intent.
        ShadowActivity.IntentForResult req = shadowOf(f.getActivity()).getNextStartedActivityForResult();
        DragRecycleTypeActivity ed = start(DragRecycleTypeActivity.class, req.intent);
        assertEquals("[推荐, 娱乐, 科技, 高价区, 生活]", texts(ed.rv_shown).toString());
        // Tapping positions 0 then 1 leaves 推荐 in place and moves 娱乐 to the hidden list. The shown
        // list becomes 推荐, 科技, 高价区, 生活.
        ed.rv_shown.findViewHolderForAdapterPosition(0).itemView.performClick();
        ed.rv_shown.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        // Dragging 生活 past 高价区 swaps them. Dragging 科技 onto 推荐 changes nothing, so 推荐 stays first.
        drag(ed.rv_shown, 3, 2);
        drag(ed.rv_shown, 1, 0);
        assertEquals("[推荐, 科技, 生活, 高价区]", texts(ed.rv_shown).toString());
        assertEquals("[娱乐]", texts(ed.rv_hidden).toString());
        ed.onBackPressed();
        // Delivers the editor's result to the main screen as the host would after back.
        shadowOf(f.getActivity()).receiveResult(req.intent, Activity.RESULT_OK, null);
        assertEquals("[推荐, 科技, 生活, 高价区]", tabs(f, 4));
        // The open channel 科技 stays selected and now sits at position 1.
        assertEquals(1, f.view_pager.getCurrentItem());
        // Position 1 now shows 科技's list in place of 娱乐's.
        waitFor(() -> !rows(f, 1).contains("周末电影票房出炉"));
        assertTrue(rows(f, 1).contains("新款手机续航实测"));
    }

    @Test
    public void dragAcrossRowsSavesTheShownOrder() throws Exception {
        State.Type added = new State.Type();
        added.id = 5;
        added.name = "体育";
        server.state.types.add(added);
        Fragment2 f = home(this);
        tabs(f, 6);
        tap(f.getView().findViewById(R.id.arrowdown));
        DragRecycleTypeActivity ed = start(DragRecycleTypeActivity.class, shadowOf(f.getActivity()).getNextStartedActivityForResult().intent);
        // The drag crosses grid rows, and 体育 lands at position 2.
        drag(ed.rv_shown, 5, 2);
        assertEquals("[推荐, 娱乐, 体育, 科技, 高价区, 生活]", texts(ed.rv_shown).toString());
        ed.onBackPressed();
        // Pressing back alone saves the new shown order to ATICLE1.
        assertTrue(pref("ATICLE1").matches(".*推荐.*娱乐.*体育.*科技.*高价区.*生活.*"));
    }

    /** Long-presses the channel at position from and drags it past the neighbour at position to (or, partway up, into the row above). */
    private static void drag(RecyclerView rv, int from, int to) {
        View a = rv.findViewHolderForAdapterPosition(from).itemView, b = rv.findViewHolderForAdapterPosition(to).itemView;
        float ax = a.getLeft() + a.getWidth() / 2f, ay = a.getTop() + a.getHeight() / 2f;
        // The target overshoots b sideways by half the gap and covers only 60% of the vertical
        // gap, so a cross-row drag stops partway up. For example, a at left 300 and b at left 100
        // give an x shift of -300.
        float bx = a.getLeft() + (b.getLeft() - a.getLeft()) * 1.5f + a.getWidth() / 2f, by = ay + (b.getTop() - a.getTop()) * 0.6f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, ax, ay, 0));
        // Holding past the long-press timeout starts the drag before any move arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        // Ten moves, each followed by 50 ms of looper time, let the list swap items as the finger
        // passes them.
        for (int i = 1; i <= 10; i++) {
            rv.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, ax + (bx - ax) * i / 10, ay + (by - ay) * i / 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, bx, by, 0));
        // The final 500 ms let the drop settle before callers read the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
