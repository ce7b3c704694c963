/*
 * Drives the article detail screen end to end. The first test opens a detail from the home list
 * and checks title, date, price, body and liked rows. It then toggles the collect state against
 * the server, flips the liked list with refresh, and opens a second detail from a liked row. The
 * second test opens an article the server lacks, expands the body with see-all, and checks that
 * collecting while logged out asks for login without changing the server's collections.
 */
package com.fensano.dianzhuan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.fensano.dianzhuan.ui.activitys.MakemoneyDetailActivity;
import com.fensano.dianzhuan.ui.login.LoginActivity;
import com.fensano.dianzhuan.ui.mainmodule.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class DetailTest extends AppTestBase {

    @Test
    public void listRowOpensDetailThatCollectsAndOpensLikedRows() throws Exception {
        login("13800000001", "123456");
        View main = start(MainActivity.class).getWindow().getDecorView();
        // The list loads asynchronously, so the row is awaited before it is tapped.
        waitFor(() -> row(main, "周末电影票房出炉") != null);
        tap(row(main, "周末电影票房出炉"));
        // The tap asks for the detail activity; the current screen is left and startNext then
        // brings up the activity it requested.
        leave();
        MakemoneyDetailActivity d = (MakemoneyDetailActivity) startNext();
        // Five liked rows and a body loaded through loadDataWithBaseURL mark the end of both
        // requests; either alone can finish first.
        waitFor(() -> d.lt_like_content.getChildCount() == 5 && shadowOf(d.web_view).getLastLoadDataWithBaseURL() != null);
        assertEquals("周末电影票房出炉", d.tv_top_title1.getText().toString());
        assertEquals("2024-05-10", d.tv_time.getText().toString());
        assertEquals("单价：0.10元", d.tv_price.getText().toString());
        assertTrue(shadowOf(d.web_view).getLastLoadDataWithBaseURL().data.contains("本周末全国电影总票房突破五亿元"));
        // With the body loaded, the see-all button stays hidden; compare the missing-article case,
        // where it is visible.
        assertEquals(View.GONE, d.bn_seeall.getVisibility());
        assertNotNull(row(d.lt_like_content, "理财入门十问十答"));

        tap(d.iv_right);
        // Each tap on iv_right flips the collect state; the label and the server's collections for
        // user 1 must change together, first to contain article 1 and then to lose it.
        waitFor(() -> d.tv_sctxt.getText().toString().equals("已收藏"));
        assertTrue(server.state.user("1").collections.contains("1"));
        tap(d.iv_right);
        waitFor(() -> d.tv_sctxt.getText().toString().equals("收藏"));
        assertFalse(server.state.user("1").collections.contains("1"));

        View refresh = d.findViewById(R.id.rl_like_refresh);
        tap(refresh);
        // Refresh alternates the liked list: the first tap gives a single row, the second brings
        // back the five rows.
        waitFor(() -> d.lt_like_content.getChildCount() == 1);
        assertNotNull(row(d.lt_like_content, "夏季养生小常识"));
        tap(refresh);
        waitFor(() -> d.lt_like_content.getChildCount() == 5);

        tap(row(d.lt_like_content, "理财入门十问十答"));
        leave();
        // A liked row opens another detail screen with its own price and body, shown here as 0.50
        // instead of 0.10.
        MakemoneyDetailActivity d2 = (MakemoneyDetailActivity) startNext();
        waitFor(() -> shadowOf(d2.web_view).getLastLoadDataWithBaseURL() != null);
        assertEquals("单价：0.50元", d2.tv_price.getText().toString());
        assertTrue(shadowOf(d2.web_view).getLastLoadDataWithBaseURL().data.contains("理财先存应急金"));
    }

    @Test
    public void missingArticleWarnsSeeAllExpandsAndCollectAsksLogin() throws Exception {
        // Id 99 is not on the server, so only the intent's title and price are known when the
        // screen starts.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MakemoneyDetailActivity.class)
                .putExtra("id", "99").putExtra("title", "已删除的文章").putExtra("price", "0.10").putExtra("type_id", "1");
        MakemoneyDetailActivity d = start(MakemoneyDetailActivity.class, i);
        // The screen warns with the not-found toast yet still loads the five liked rows; no body
        // is loaded.
        waitFor(() -> "文章不存在".equals(ShadowToast.getTextOfLatestToast()) && d.lt_like_content.getChildCount() == 5);
        assertNull(shadowOf(d.web_view).getLastLoadDataWithBaseURL());
        assertEquals(View.VISIBLE, d.bn_seeall.getVisibility());
        tap(d.bn_seeall);
        assertEquals(View.GONE, d.bn_seeall.getVisibility());
        // see-all hides itself and gives the web container the full parent height.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, d.ft_webview.getLayoutParams().height);

        tap(d.iv_right);
        AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("登录才可以赚钱哦", shadowOf(dlg).getMessage().toString());
        // Collecting while logged out shows the login dialog; its positive button opens
        // LoginActivity.
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(startNext() instanceof LoginActivity);
        // User 1's server collections are unchanged at article 3 alone, so the logged-out tap sent
        // nothing.
        assertEquals("[3]", server.state.user("1").collections.toString());
    }
}
