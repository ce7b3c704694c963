/*
 * Robolectric tests of the password-change and feedback screens against the stub server. The
 * password test submits six bad inputs and waits for each one's toast. It then confirms the server
 * password is unchanged, changes it, and checks that the next login refuses the old password and
 * stores the new one. The feedback test checks that blank input is refused, then that trimmed text
 * with quotes, an ampersand and a percent sign reaches the server intact after sessions expire.
 */
package com.fensano.dianzhuan;

import static org.junit.Assert.*;

import com.fensano.dianzhuan.ui.activitys.ChangeUserPsdActivity;
import com.fensano.dianzhuan.ui.activitys.UpquestionActivity;
import com.fensano.dianzhuan.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestBase {

    @Test
    public void changePasswordRefusesMistakesThenTheNextLoginUsesIt() throws Exception {
        login("13800000001", "123456");
        ChangeUserPsdActivity a = start(ChangeUserPsdActivity.class);
        // Each row holds the old password, the new one, the repeat and the toast text expected for
        // that mistake.
        String[][] refused = {{"", "abcdef", "abcdef", "请输入旧密码"}, {"123456", " ", "abcdef", "请输入新密码"},
                {"123456", "abcdef", "", "请再次输入新密码"}, {"123456", "abc12", "abc12", "密码长度不能少于6位"},
                {"123456", "abcdef", "abcdeg", "两次密码不一致"}, {"111111", "abcdef", "abcdef", "原密码错误"}};
        for (String[] c : refused) {
            a.et_psd_old.setText(c[0]); a.et_psd_new1.setText(c[1]); a.et_psd_new2.setText(c[2]);
            tap(a.findViewById(R.id.submit));
            waitFor(() -> c[3].equals(ShadowToast.getTextOfLatestToast()));
        }
        assertEquals("123456", server.state.user("1").password);
        a.et_psd_old.setText("123456"); a.et_psd_new1.setText("abcdef"); a.et_psd_new2.setText("abcdef");
        tap(a.findViewById(R.id.submit));
        waitFor(a::isFinishing);
        assertEquals("abcdef|abcdef", server.state.user("1").password + "|" + pref("password"));

        // With sessions expired, the login below has to go to the server with the phone and
        // password typed in.
        server.expireSessions();
        LoginActivity l = start(LoginActivity.class);
        l.et_phone.setText("13800000001"); l.et_password.setText("123456");
        tap(l.findViewById(R.id.bn_login));
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        l.et_password.setText("abcdef");
        tap(l.findViewById(R.id.bn_login));
        waitFor(l::isFinishing);
        assertEquals("abcdef", pref("password"));
        assertFalse(pref("token").isEmpty());
    }

    @Test
    public void feedbackRefusesEmptyAndReachesTheServer() throws Exception {
        login("13800000001", "123456");
        UpquestionActivity a = start(UpquestionActivity.class);
        a.et_content.setText("   ");
        tap(a.findViewById(R.id.tv_submit));
        // This is asserted straight after the tap without waitFor, so blank input must be refused
        // before any request completes.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // Expiring sessions first checks that feedback still reaches the server afterwards.
        server.expireSessions();
        a.et_content.setText(" 提现多久到账？ \"ok\" & 100% ");
        tap(a.findViewById(R.id.tv_submit));
        waitFor(a::isFinishing);
        assertEquals(1, server.state.feedbacks.size());
        assertEquals("提现多久到账？ \"ok\" & 100%", server.state.feedbacks.get(0).get("feedback"));
        assertEquals("1", server.state.feedbacks.get(0).get("uid"));
    }
}
