/*
 * Tests the Alipay account screens. They cover saving a name and account with local validation,
 * and changing a bound account through a phone verification code on BindAlipayActivity. They also
 * cover the one-key bind button's checks. The screen's mode comes from the "submit" extra, which
 * also becomes the submit button's label. Before typing, the tests wait for the latest dialog to
 * stop showing.
 */
package com.fensano.dianzhuan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.EditText;

import com.fensano.dianzhuan.ui.activitys.BindAlipayActivity;
import com.fensano.dianzhuan.ui.activitys.ChangeNewalipayActivity;

import java.io.FileNotFoundException;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

public class AlipayTest extends AppTestBase {

    /**
     * Starts ChangeNewalipayActivity with the given "submit" extra. The tests below use "保 存" for
     * the save flow and "修改" for the change flow.
     */
    private ChangeNewalipayActivity open(String submit) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ChangeNewalipayActivity.class).putExtra("submit", submit);
        return start(ChangeNewalipayActivity.class, in);
    }

    /**
     * Reads text by view id; EditText fields work too because EditText extends TextView.
     */
    private static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    private static void fill(Activity a, String name, String account) {
        ((EditText) a.findViewById(R.id.et_name)).setText(name);
        ((EditText) a.findViewById(R.id.et_zfbao)).setText(account);
    }

    @Test
    public void saveChecksNameAndAccountThenSaves() throws Exception {
        login("13900000002", "654321");
        ChangeNewalipayActivity a = open("保 存");
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        State.User u = server.state.user("2");
        // Each row holds a name, an account and the expected toast. Each is asserted right after
        // the tap, so these checks run before any request.
        String[][] refused = {{"", "a@b.com", "姓名不能为空"}, {"王五", " ", "支付宝不能为空"}, {"王五!", "a@b.com", "姓名只能由中文、字母、空格或数字组成"}};
        for (String[] c : refused) {
            fill(a, c[0], c[1]);
            tap(a.findViewById(R.id.submit));
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // A name mixing Chinese, a space, Latin letters and a digit must pass the character rule.
        fill(a, "王 Wu5", "wangwu@example.com");
        tap(a.findViewById(R.id.submit));
        waitFor(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("王 Wu5|wangwu@example.com", u.realname + "|" + u.alipay);
    }

    @Test
    public void changeGoesThroughThePhoneCode() throws Exception {
        login("13800000001", "123456");
        ChangeNewalipayActivity a = open("修改");
        // User 1 is seeded with a bound account, and the fields fill only once the server reply
        // arrives.
        waitFor(() -> text(a, R.id.et_zfbao).equals("xiaoming@example.com"));
        assertEquals("王小明", text(a, R.id.et_name));
        assertEquals("已绑定支付宝账号：小明", text(a, R.id.ali_nickname));
        tap(a.findViewById(R.id.submit));
        BindAlipayActivity b = (BindAlipayActivity) startNext();
        assertEquals("13800000001", b.tv_phone.getText().toString());
        // Tapping next before entering a code is refused with the code prompt.
        tap(b.findViewById(R.id.bn_next));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        tap(b.findViewById(R.id.bn_getcode));
        State.User u = server.state.user("1");
        // The stub server records the code it issued, so the test reads it back from the state.
        waitFor(() -> u.verCode != null);
        b.et_code.setText(u.verCode);
        tap(b.findViewById(R.id.bn_next));
        ChangeNewalipayActivity c = (ChangeNewalipayActivity) startNext();
        // The code is passed on to the next screen as an extra, and that screen opens in save mode
        // with an empty name.
        assertEquals(u.verCode, c.getIntent().getStringExtra("code"));
        assertEquals("保 存", text(c, R.id.submit));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", text(c, R.id.et_name));
        fill(c, "王大明", "daming@example.com");
        tap(c.findViewById(R.id.submit));
        waitFor(c::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("王大明|daming@example.com", u.realname + "|" + u.alipay);
        // Besides the server, the new name and account are also written to preferences.
        assertEquals("王大明|daming@example.com", pref("name_zhifubao") + "|" + pref("number_zhifubao"));
    }

    @Test
    public void oneKeyBindStopsAtItsChecksAndShipsNoKey() throws Exception {
        login("13900000002", "654321");
        ChangeNewalipayActivity a = open("保 存");
        tap(a.findViewById(R.id.onekey_bind));
        // Without the Alipay package installed, the first tap stops at an install prompt.
        assertEquals("您没有安装支付宝请先安装", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        // Registering a package under that name gets past the install check, so the next tap
        // reaches the configuration check.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
        tap(a.findViewById(R.id.onekey_bind));
        assertEquals("需要配置PARTNER |APP_ID| RSA_PRIVATE| TARGET_ID", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // No key material is shipped: the two key constants concatenate to an empty string and the
        // private key asset does not exist.
        assertEquals("", ChangeNewalipayActivity.RSA2_PRIVATE + ChangeNewalipayActivity.RSA_PRIVATE);
        assertThrows(FileNotFoundException.class, () -> a.getAssets().open("rsa_private_key.txt"));
    }
}
