/*
 * Drives the article list pages under Fragment2's channel tabs against the stub server. It covers
 * paging on scroll, a failed page load, pull to refresh with its tip bar, the 推荐 rank header and
 * an empty channel. open selects a tab and waits for its page, shown reads the visible texts, and
 * pull synthesises a drag. Item counts are written as articles plus one extra adapter row.
 */
package com.fensano.dianzhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fensano.dianzhuan.ui.activitys.ArticleRankActivity;
import com.fensano.dianzhuan.ui.mainmodule.makemoney.Fragment2;
import com.fensano.dianzhuan.ui.mainmodule.makemoney.ListFragment;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

/** The article lists under the channels: pages, pull to refresh and its tip, the 推荐 rank header, an empty channel. */
public class ArticleListTest extends AppTestBase {

    /**
     * Pages are found by the tag FragmentPagerAdapter gives them, "android:switcher:<pager
     * id>:<position>". The method then waits until the page's list exists and shows the expected
     * text.
     */
    private static ListFragment open(Fragment2 f, int i, String text) {
        f.tabLayout.setCurrentTab(i);
        idle();
        ListFragment p = (ListFragment) f.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + i);
        waitFor(() -> p.rv_final != null && shown(p).contains(text));
        return p;
    }

    /**
     * Idles first so pending layout and adapter updates appear in the texts.
     */
    private static String shown(ListFragment p) {
        idle();
        return texts(p.getView()).toString();
    }

    /** Scrolls to the top and pulls the list down. */
    private static void pull(ListFragment p) {
        // Scrolling far up first puts the list at its top, so the drag below counts as a pull
        // rather than a scroll.
        p.rv_final.scrollBy(0, -100000);
        long t = SystemClock.uptimeMillis();
        // Presses at y 10, moves to 100 and then 300, and releases at 300, which is a 290 pixel
        // downward drag at x 50 sharing one down time.
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}})
            p.ptr_rv_layout.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), e[0], 50, e[1], 0));
    }

    @Test
    public void channelListPagesRefreshesAndShowsEmpty() throws Exception {
        State.Type empty = new State.Type();
        empty.id = 5;
        empty.name = "体育";
        server.state.types.add(empty);
        Fragment2 f = ChannelTest.home(this);
        ChannelTest.tabs(f, 6);
        ListFragment p = open(f, 1, "周末电影票房出炉");
        // The first page holds five articles plus the extra row.
        assertEquals(5 + 1, p.rv_final.getAdapter().getItemCount());
        ChannelTest.rows(f, 0);
        java.util.List<State.Article> all = server.state.articles;
        // With the article list nulled, the next page request fails and the app shows its busy
        // toast.
        server.state.articles = null;
        p.rv_final.scrollBy(0, 100000);
        waitFor(() -> "服务器繁忙，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        server.state.articles = all;
        // Scrolling back a little and down again triggers the next-page load once more after the
        // failure.
        p.rv_final.scrollBy(0, -100);
        p.rv_final.scrollBy(0, 100000);
        waitFor(() -> shown(p).contains("演唱会现场直击"));
        // The retried page added one article, making six.
        assertEquals(6 + 1, p.rv_final.getAdapter().getItemCount());
        pull(p);
        // A pull with no new articles shows the tip bar, and the list drops back to its first page
        // of five.
        waitFor(() -> f.lt_freshtips.getVisibility() == View.VISIBLE);
        assertEquals(5 + 1, p.rv_final.getAdapter().getItemCount());
        // After 2.1 s of looper time the tip bar is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(View.GONE, f.lt_freshtips.getVisibility());
        State.Article a = new State.Article();
        a.aid = "50"; a.type = "1"; a.title = "新片定档"; a.pv = "1"; a.type_pp = "0.10"; a.pic = "img/a50.png"; a.day = "2024-05-11 08:00:00"; a.top = "0";
        // With a new article at the front, the refresh shows it and the tip bar stays hidden.
        server.state.articles.add(0, a);
        pull(p);
        waitFor(() -> shown(p).contains("新片定档"));
        assertEquals(View.GONE, f.lt_freshtips.getVisibility());
        // Tab 5 is the added 体育 channel, which has no articles, so only the empty placeholder
        // shows.
        assertEquals("[暂无数据]", shown(open(f, 5, "暂无数据")));
    }

    @Test
    public void recommendListHasRankHeaderOpeningTheRanks() throws Exception {
        Fragment2 f = ChannelTest.home(this);
        ChannelTest.tabs(f, 5);
        ListFragment p = open(f, 0, "周末电影票房出炉");
        // The header's three rank buttons come first, and the first page holds one article but not
        // another.
        assertTrue(shown(p), shown(p).startsWith("[日榜, 周榜, 月榜, ") && shown(p).contains("新款手机续航实测") && !shown(p).contains("明星公益"));
        p.rv_final.scrollBy(0, 100000);
        waitFor(() -> shown(p).contains("夏季养生小常识"));
        pull(p);
        waitFor(() -> f.lt_freshtips.getVisibility() == View.VISIBLE);
        // The week button requests the rank screen with typeid "-1" and type 1, and the rank
        // screen then lists the 推荐 week ranking.
        p.rv_final.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.week_rank_btn).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals("-1", next.getStringExtra("typeid"));
        assertEquals(1, next.getIntExtra("type", -1));
        ArticleRankActivity rank = (ArticleRankActivity) startNext();
        waitFor(() -> texts(rank.getWindow().getDecorView()).toString().startsWith("[推荐周榜, 删除, 理财入门十问十答, 3300"));
    }
}
