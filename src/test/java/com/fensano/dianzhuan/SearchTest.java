/*
 * Opens search from the money tab's home fragment and runs four searches in turn: an empty keyword
 * that is refused with a toast, a keyword padded with spaces that lists matches, a tap on a result
 * that opens its detail, and a keyword with no hits.
 */
package com.fensano.dianzhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fensano.dianzhuan.ui.activitys.MakemoneyDetailActivity;
import com.fensano.dianzhuan.ui.mainmodule.makemoney.Fragment2;
import com.fensano.dianzhuan.ui.searchui.SearchActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Search from the 赚钱 tab: matches listed, a row opens the detail, an empty keyword refused. */
public class SearchTest extends AppTestBase {

    @Test
    public void keywordListsMatchesAndOpensDetailEmptyKeywordRefused() throws Exception {
        Fragment2 f = ChannelTest.home(this);
        tap(f.getView().findViewById(R.id.lt_serch));
        SearchActivity s = (SearchActivity) startNext();
        // Searching with the field untouched must only toast; `idle` lets the toast post.
        tap(s.findViewById(R.id.bn_search));
        idle();
        assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
        // The spaces around the keyword must not stop it from matching both 电影 titles.
        s.et_keyword.setText(" 电影 ");
        tap(s.findViewById(R.id.bn_search));
        waitFor(() -> s.rv_search.getAdapter().getItemCount() > 0);
        // Idling after the count check lets the RecyclerView lay out its rows before `texts` reads
        // them.
        idle();
        String rows = texts(s.rv_search).toString();
        assertTrue(rows, rows.contains("周末电影票房出炉") && rows.contains("老电影修复版上映") && !rows.contains("音乐节"));
        // Position 1 is the second match. Its id "5" and title are passed on in the detail intent.
        s.rv_search.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.lt_view).performClick();
        Intent next = started();
        assertEquals(MakemoneyDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5", next.getStringExtra("id"));
        assertEquals("老电影修复版上映", next.getStringExtra("title"));
        s.et_keyword.setText("火星");
        tap(s.findViewById(R.id.bn_search));
        // A keyword with no hits empties the list, rather than keeping the old rows, and toasts.
        waitFor(() -> s.rv_search.getAdapter().getItemCount() == 0);
        assertEquals("没有找到相关文章", ShadowToast.getTextOfLatestToast());
    }
}
