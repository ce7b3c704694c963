/*
 * Checks the favourites list and its swipe-to-delete rows. The swipe helper drags a row's
 * SwipeLayout open with synthetic touch events. One test removes favourites one by one until the
 * empty view shows, after an expired session. One checks that a recycled list row bound to a
 * favourite still swipes open. The last checks that a delete the server refuses leaves the row in
 * place.
 */
package com.fensano.dianzhuan;

import static org.junit.Assert.*;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import android.support.v7.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.fensano.dianzhuan.ui.activitys.ShoucangActivity;
import com.fensano.dianzhuan.ui.mainmodule.makemoney.Fragment2;
import com.fensano.dianzhuan.ui.mainmodule.makemoney.ListFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FavouritesTest extends AppTestBase {

    /** Drags the row's surface leftwards with the finger and lets go. */
    static SwipeLayout swipe(View row) {
        // Each list row is the surface child of a SwipeLayout, so the layout is its direct parent.
        SwipeLayout s = (SwipeLayout) row.getParent();
        long t = SystemClock.uptimeMillis();
        // The drag starts 10 px inside the right edge, at half the height, so the whole drag stays
        // on the row.
        float x = s.getWidth() - 10, y = s.getHeight() / 2f;
        s.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 10 ms apart, each 25 px further left, add up to a 250 px drag, enough for the
        // layout to treat it as an open swipe.
        for (int i = 1; i <= 10; i++) s.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 25, y, 0));
        // The finger lifts at 120 ms, 250 px left of the start; idle then lets the open animation
        // settle before isOpen is read.
        s.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - 250, y, 0));
        idle();
        return s;
    }

    @Test
    public void swipedFavouritesAreDeletedOnTheServerUntilNoneAreLeft() throws Exception {
        login("13800000001", "123456");
        // An extra id 9 is put into the collections, and the session is expired so the screen must
        // log in again before the list loads.
        server.state.user("1").collections.add("9");
        server.expireSessions();
        ShoucangActivity a = start(ShoucangActivity.class);
        View screen = a.getWindow().getDecorView();
        waitFor(() -> row(screen, "理财入门十问十答") != null && row(screen, "综艺节目新一季开播") != null);
        assertEquals(View.GONE, a.tv_nodata.getVisibility());

        SwipeLayout s = swipe(row(screen, "理财入门十问十答"));
        assertTrue(s.isOpen());
        s.findViewById(R.id.delete).performClick();
        waitFor(() -> row(screen, "理财入门十问十答") == null);
        // After the first delete the server list is expected to hold only article 3.
        assertEquals("[3]", server.state.user("1").collections.toString());
        assertNotNull(row(screen, "综艺节目新一季开播"));

        swipe(row(screen, "综艺节目新一季开播")).findViewById(R.id.delete).performClick();
        // Deleting the last row leaves the list empty, which shows tv_nodata.
        waitFor(() -> a.tv_nodata.getVisibility() == View.VISIBLE);
        assertTrue(server.state.user("1").collections.isEmpty());
    }

    @Test
    public void aRecycledRowSwipesOpenWhenItShowsAFavourite() throws Exception {
        login("13800000001", "123456");
        Fragment2 f = ChannelTest.home(this);
        ChannelTest.tabs(f, 5);
        f.tabLayout.setCurrentTab(1);
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<index>"; index 1 is
        // the second tab's ListFragment.
        RecyclerView rv = ((ListFragment) f.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":1")).rv_final;
        waitFor(() -> row(rv, "综艺节目新一季开播") != null);
        // Scrolling far down and back to the top makes the list reuse view holders.
        rv.scrollBy(0, 100000);
        waitFor(() -> row(rv, "演唱会现场直击") != null);
        rv.scrollToPosition(0);
        idle();
        RecyclerView.ViewHolder plain = rv.findContainingViewHolder(row(rv, "周末电影票房出炉"));
        // Binding the plain row's holder at the favourite row's position reproduces a recycled
        // holder now showing a favourite.
        rv.getAdapter().bindViewHolder(plain, rv.findContainingViewHolder(row(rv, "综艺节目新一季开播")).getAdapterPosition());
        assertTrue(swipe(row(plain.itemView, "综艺节目新一季开播")).isOpen());
    }

    @Test
    public void refusedDeleteKeepsTheRow() throws Exception {
        login("13800000001", "123456");
        ShoucangActivity a = start(ShoucangActivity.class);
        View screen = a.getWindow().getDecorView();
        waitFor(() -> row(screen, "综艺节目新一季开播") != null);
        // Article 3 is removed from the server, so the delete request is refused with the
        // not-found toast.
        server.state.articles.remove(server.state.article("3"));
        swipe(row(screen, "综艺节目新一季开播")).findViewById(R.id.delete).performClick();
        waitFor(() -> "文章不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(row(screen, "综艺节目新一季开播"));
        // The refused delete keeps the row, and the empty view stays hidden.
        assertEquals(View.GONE, a.tv_nodata.getVisibility());
    }
}
