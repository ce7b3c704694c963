/*
 * Checks the notice list: a busy error, then a refresh with read dots, and a tap that marks a
 * message read on the server and opens its detail page. The list is opened again at the end to
 * confirm the read state comes back from the server.
 */
package com.fensano.dianzhuan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fensano.dianzhuan.ui.MainHtmlActivity;
import com.fensano.dianzhuan.ui.activitys.HomeNoticeActivity;
import com.fensano.dianzhuan.ui.view.ProgressWebView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

public class MessagesTest extends AppTestBase {

    /**
     * Reads the unread dot of the holder at pos; it throws if that position has no laid-out
     * holder, so callers idle first.
     */
    private static int dot(RecyclerView rv, int pos) {
        return rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.view_dot).getVisibility();
    }

    @Test
    public void tapMarksReadAndOpensTheDetail() throws Exception {
        login("13800000001", "123456");
        server.expireSessions();
        List<State.Msg> messages = server.state.messages;
        // With no message list the server answers busy, and the screen shows that toast.
        server.state.messages = null;
        HomeNoticeActivity a = start(HomeNoticeActivity.class);
        waitFor(() -> "服务器繁忙，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        server.state.messages = messages;
        // With the messages restored, autoRefresh loads them again through the pull-to-refresh
        // layout.
        a.ptr_rv_layout.autoRefresh();
        RecyclerView rv = a.rv_final;
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        idle();
        List<String> shown = texts(rv);
        // Texts alternate title and time, newest first.
        assertEquals(Arrays.asList("提现到账通知", "2024-05-02 10:05:00", "五一活动公告", "2024-04-30 09:00:00"), shown);
        assertEquals(View.VISIBLE, dot(rv, 1));
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        // Tapping the unread row hides its dot at once and opens MainHtmlActivity with htmltype 4.
        assertEquals(View.INVISIBLE, dot(rv, 1));
        MainHtmlActivity d = (MainHtmlActivity) startNext();
        assertEquals(4, d.getIntent().getIntExtra("htmltype", 0));
        ProgressWebView web = d.findViewById(R.id.m_progresswebview);
        waitFor(() -> shadowOf(web.getmWebView()).getLastLoadDataWithBaseURL() != null);
        assertEquals(Arrays.asList("消息详情", "五一活动公告", "2024-04-30 09:00:00"), texts(d.getWindow().getDecorView()));
        assertTrue(shadowOf(web.getmWebView()).getLastLoadDataWithBaseURL().data.contains("五一期间阅读收益翻倍。"));
        // Only message 2, the tapped one, is recorded as read for user 1.
        assertEquals(java.util.Collections.singleton("2"), server.state.user("1").readMsgs);

        HomeNoticeActivity again = start(HomeNoticeActivity.class);
        waitFor(() -> again.rv_final.getAdapter().getItemCount() == 2);
        idle();
        // On reopening, the first row is still unread and the second stays read.
        assertEquals(Arrays.asList(View.VISIBLE, View.INVISIBLE), Arrays.asList(dot(again.rv_final, 0), dot(again.rv_final, 1)));
    }
}
