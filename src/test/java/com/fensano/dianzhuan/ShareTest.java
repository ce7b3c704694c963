/*
 * Tests sharing an article. From a list row on MainActivity, the shared text is the title followed
 * by the server's share link, and the server records one share carrying the article and user ids.
 * From the detail screen, the share icon asks to log in when there is no session, shows a dialog
 * instead of sharing when the stored SHAREMODE is empty, and shares only after logging in again.
 */
package com.fensano.dianzhuan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.fensano.dianzhuan.ui.activitys.MakemoneyDetailActivity;
import com.fensano.dianzhuan.ui.mainmodule.MainActivity;
import com.fensano.dianzhuan.uitils.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ShareTest extends AppTestBase {

    @Test
    public void listRowSharesTheArticleLinkAndRecordsTheShare() throws Exception {
        login("13800000001", "123456");
        View main = start(MainActivity.class).getWindow().getDecorView();
        // The row is looked up by title, so the wait ends once the article list has loaded.
        waitFor(() -> row(main, "周末电影票房出炉") != null);
        tap(row(main, "周末电影票房出炉").findViewById(R.id.bn_share2));
        String text = shared();
        // The link must be built on the server's own base url, with aid 1.
        assertTrue(text, text.startsWith("周末电影票房出炉") && text.endsWith(server.url() + "share/article?aid=1"));
        waitFor(() -> server.state.shares.size() == 1);
        assertEquals("1", server.state.shares.get(0).get("aid"));
        // access_id is "1", the id of the logged-in user.
        assertEquals("1", server.state.shares.get(0).get("access_id"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailShareAsksLoginWithoutSessionOrShareMode() throws Exception {
        // No one is logged in yet, so the share tap must raise the login prompt and share nothing.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MakemoneyDetailActivity.class)
                .putExtra("id", "9").putExtra("title", "理财入门十问十答").putExtra("istop", "0").putExtra("type_id", "3");
        MakemoneyDetailActivity d = start(MakemoneyDetailActivity.class, i);
        View share = d.findViewById(R.id.iv_f1menu);
        tap(share);
        assertEquals("登录才可以赚钱哦", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shared());

        login("13800000001", "123456");
        // SHAREMODE is emptied after login. The reset clears the login prompt, so the
        // `assertNotNull` below sees only a dialog raised by this tap.
        SharePreferenceUtil.setSharedStringData(RuntimeEnvironment.getApplication(), "SHAREMODE", "");
        ShadowAlertDialog.reset();
        tap(share);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shared());

        // Logging in again lets the next tap share aid 9 and record it on the server.
        login("13800000001", "123456");
        tap(share);
        assertTrue(shared().endsWith("share/article?aid=9"));
        waitFor(() -> server.state.shares.size() == 1);
        assertEquals("9", server.state.shares.get(0).get("aid"));
    }
}
