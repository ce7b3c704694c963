/*
 * Covers logging in and recovering a session. The first test reaches LoginActivity from the login
 * dialog that a share tap raises while logged out. It then rejects an empty phone and a wrong
 * password, and checks each value a successful login stores in preferences. The second test
 * expires the session and cycles the main screen; the list reloads with the server's changed title
 * and a new token is stored.
 */
package com.fensano.dianzhuan;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.fensano.dianzhuan.ui.login.LoginActivity;
import com.fensano.dianzhuan.ui.mainmodule.MainActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

    /**
     * Fills both fields and taps the login button; results arrive as toasts and preference values.
     */
    static void submit(LoginActivity l, String phone, String password) throws InterruptedException {
        ((EditText) l.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) l.findViewById(R.id.et_password)).setText(password);
        tap(l.findViewById(R.id.bn_login));
    }

    @Test
    public void loginDialogOpensLoginThatRefusesWrongPasswordAndStoresSession() throws Exception {
        View main = start(MainActivity.class).getWindow().getDecorView();
        waitFor(() -> row(main, "周末电影票房出炉") != null);
        // Sharing while logged out shows the login dialog; its positive button starts
        // LoginActivity.
        tap(row(main, "周末电影票房出炉").findViewById(R.id.bn_share2));
        AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        leave();
        LoginActivity l = (LoginActivity) startNext();

        submit(l, "", "123456");
        // The empty phone is rejected at once, with no wait, so it is checked before any request.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        submit(l, "13800000001", "111111");
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(l.isFinishing());
        // A refused login stores no access_id.
        assertEquals("", pref("access_id"));

        submit(l, "13800000001", "123456");
        waitFor(l::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", pref("access_id"));
        assertFalse(pref("token").isEmpty());
        assertEquals("1", pref("SHAREMODE"));
        assertEquals(server.url() + "img/banner.png", pref("PIC_URL"));
        assertEquals("android=IntentFragment3", pref("JUMP_ADDRESS"));
        assertEquals(server.url() + "html/contact.html", pref("CONNECTUS"));
        assertEquals("13800000001", pref("phone"));
        assertEquals("123456", pref("password"));
    }

    @Test
    public void expiredSessionLogsInAgainRepeatsTheRequestAndReloadsLists() throws Exception {
        login("13800000001", "123456");
        View main = start(MainActivity.class).getWindow().getDecorView();
        // The main activity was the first one started, so its controller is at index 0.
        ActivityController<?> mc = controllers.get(0);
        waitFor(() -> row(main, "周末电影票房出炉") != null);
        String token = pref("token");
        server.state.article("1").title = "周末电影票房再创新高";
        server.expireSessions();
        // Going through stop and restart makes the screen reload its list; the expired session
        // forces a new login, and the request is then repeated.
        mc.pause().stop().restart().start().resume();
        waitFor(() -> row(main, "周末电影票房再创新高") != null);
        assertNotEquals(token, pref("token"));
    }
}
