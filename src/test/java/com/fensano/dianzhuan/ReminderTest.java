/*
 * An expired session makes the reminder dialog log in again, show the unread reminder and report
 * it as read to the server. A second open then finds nothing unread and finishes with an empty
 * title. `shown` waits for either outcome: a filled title or the activity finishing.
 */
package com.fensano.dianzhuan;

import static org.junit.Assert.*;

import com.fensano.dianzhuan.ui.activitys.HtmlDiaActivity;

import java.util.Arrays;

import org.junit.Test;

public class ReminderTest extends AppTestBase {

    HtmlDiaActivity shown() {
        HtmlDiaActivity a = start(HtmlDiaActivity.class);
        waitFor(() -> a.tv_diatitle.getText().length() > 0 || a.isFinishing());
        return a;
    }

    @Test
    public void unreadReminderIsShownAfterReloginReportedAndNotShownAgain() throws Exception {
        login("13800000001", "123456");
        String token = pref("token");
        // Expiring sessions forces the dialog's request to renew the token. The `assertNotEquals`
        // on the stored token then proves the renewal happened.
        server.expireSessions();
        HtmlDiaActivity a = shown();
        assertEquals(Arrays.asList("提醒", "今日提醒", "每天坚持阅读，收益更多！", "知道了"), texts(a.getWindow().getDecorView()));
        assertNotEquals(token, pref("token"));
        waitFor(() -> server.state.user("1").reminderRead);
        tap(a.findViewById(R.id.bn_diaok));
        assertTrue(a.isFinishing());
        // The first screen is destroyed and dropped from `controllers` before `b` starts, so `b`
        // is a new instance that asks the server again.
        controllers.remove(0).pause().stop().destroy();
        HtmlDiaActivity b = shown();
        assertTrue(b.isFinishing());
        assertEquals("", b.tv_diatitle.getText().toString());
    }
}
