/*
 * Tests app start through StartUpActivity. `startUpNext` starts it, waits until it asks for a next
 * activity and then starts that one. With channel data, startup opens MainActivity at position 0.
 * With no channels, an unreadable reply or no server, it opens EmptyLoading with the matching
 * message. Retry there restarts startup, which then reaches MainActivity.
 */
package com.fensano.dianzhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.fensano.dianzhuan.ui.StartUpActivity;
import com.fensano.dianzhuan.ui.activitys.EmptyLoading;
import com.fensano.dianzhuan.ui.mainmodule.MainActivity;
import com.fensano.dianzhuan.uitils.Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartUpTest extends AppTestBase {

    @Test
    public void startOpensMainWithTabsChannelsAndArticles() throws Exception {
        Activity main = startUpNext();
        assertTrue(main instanceof MainActivity);
        View screen = main.getWindow().getDecorView();
        waitFor(() -> texts(screen).toString().contains("周末电影票房出炉") && texts(screen).contains("收徒达人(一)"));
        String shown = texts(screen).toString();
        // Tab names, channel names and article titles must all appear somewhere in the screen
        // text.
        for (String s : new String[] {"赚钱", "收徒", "福利", "我的", "推荐", "娱乐", "科技", "高价区", "生活", "新款手机续航实测"}) assertTrue(s + " in " + shown, shown.contains(s));
        assertEquals(0, ((MainActivity) main).preposition);
    }

    private Activity startUpNext() throws Exception {
        start(StartUpActivity.class);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return startNext();
    }

    @Test
    public void noChannelsShowsEmptyLoadingAndRetryStartsOver() throws Exception {
        // Clearing `types` leaves the startup request with no channels.
        server.state.types.clear();
        Activity empty = startUpNext();
        assertTrue(empty instanceof EmptyLoading);
        assertTrue(texts(empty.getWindow().getDecorView()).contains("暂无数据，请稍后重试"));
        // Resetting the server restores the channels before retrying, so the second startup
        // reaches MainActivity.
        server.reset();
        tap(empty.findViewById(R.id.bn_retry));
        assertTrue(empty.isFinishing());
        assertTrue(startNext() instanceof StartUpActivity);
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
    }

    /** A reply that is not JSON counts as no data; no reply at all as no network. */
    @Test
    public void unreadableReplyOrServerNotRunningShowsEmptyLoading() throws Exception {
        String url = Utils.BaseNewUrl;
        // Binding port 0 picks a free port. Closing the socket before use leaves that port with
        // nothing listening, so the connection fails.
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        // The html/ base returns a reply that is not JSON.
        String[][] cases = {{server.url() + "html/", "暂无数据，请稍后重试"}, {"http://127.0.0.1:" + closed.getLocalPort() + "/api/", "无网络连接，请检查网络设置"}};
        closed.close();
        try {
            for (String[] c : cases) {
                Utils.BaseNewUrl = c[0];
                Activity empty = startUpNext();
                assertTrue(empty instanceof EmptyLoading);
                assertTrue(texts(empty.getWindow().getDecorView()).contains(c[1]));
            }
        } finally {
            // BaseNewUrl is a static field, so it is restored even when an assertion fails.
            Utils.BaseNewUrl = url;
        }
    }
}
