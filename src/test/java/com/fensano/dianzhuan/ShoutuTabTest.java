/*
 * Tests the invite tab (`FragmentSTu`) of MainActivity opened at position 1. `openTab` logs in,
 * finds the fragment and waits until the total count is filled. `tiles` builds every grid tile
 * through the adapter and collects their texts. `open` clicks a tile or a view and then starts the
 * activity the app asked for. The first test walks each invite way in tile order, checking link,
 * message and clipboard. The others check tile order from server settings, and session renewal
 * filling both this tab and the reward tab.
 */
package com.fensano.dianzhuan;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.fensano.dianzhuan.fragments.Fragment3;
import com.fensano.dianzhuan.fragments.FragmentSTu;
import com.fensano.dianzhuan.ui.activitys.ShoutuActivity;
import com.fensano.dianzhuan.ui.mainmodule.MainActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ShoutuTabTest extends AppTestBase {
    FragmentSTu stu;

    FragmentSTu openTab() throws Exception {
        login("13800000001", "123456");
        MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("pos", 1));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof FragmentSTu) stu = (FragmentSTu) f;
        waitFor(() -> stu.tv_shoutu_all.getText().length() > 0);
        return stu;
    }

    List<String> tiles() {
        List<String> out = new ArrayList<>();
        // `getView` with a null convertView builds each tile fresh, so tiles that are not on
        // screen are included too.
        for (int i = 0; i < stu.gv_type.getAdapter().getCount(); i++) out.addAll(texts(stu.gv_type.getAdapter().getView(i, null, stu.gv_type)));
        return out;
    }

    /** Taps a tile (index >= 0) or a view of the tab, then starts what it asked for, as the host does. */
    Activity open(Object what) throws Exception {
        // `performItemClick` gets no view and id 0; only the position matters here.
        if (what instanceof Integer) stu.gv_type.performItemClick(null, (Integer) what, 0);
        else tap((View) what);
        // When the click launches nothing, this returns null, which the SMS test below asserts.
        return startNext();
    }

    static String clip() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the text of the first item of the primary clip.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void tabShowsCountsAndEveryInviteWayWorks() throws Exception {
        openTab();
        // `link` is the invite page for uid 1. `msg` is the promotion sentence followed by that
        // link, and is what the SMS and copy tiles must use.
        String link = server.url() + "html/invite.html?uid=1", msg = "我在用点赚读文章赚零花钱，快来一起吧：" + link;
        // Today 1, total 3, reward 2.00, commission 0.35.
        assertEquals(Arrays.asList("1", "3", "2.00", "0.35"), Arrays.asList(stu.tv_shoutu_today.getText().toString(), stu.tv_shoutu_all.getText().toString(),
                stu.tv_shoutu_jli.getText().toString(), stu.tv_shoutu_ticheng.getText().toString()));
        assertEquals(Arrays.asList("微信邀请", "QQ邀请", "软文推广", "二维码收徒", "短信邀请", "复制推广语"), tiles());
        assertEquals(Arrays.asList("1", "收徒攻略", "2", "奖励说明"), texts(stu.lt_listarticle));
        // The second article row opens a screen whose content is the reward rule.
        assertEquals("徒弟完成首次提现后发放奖励。", open(stu.lt_listarticle.getChildAt(1).findViewById(R.id.lt_item)).getIntent().getStringExtra("content"));

        Activity wx = open(0);
        assertEquals(link, wx.getIntent().getStringExtra("url"));
        // The first tile opens a screen carrying the link, and its share button hands out text
        // containing the link.
        tap(wx.findViewById(R.id.bn_share));
        assertTrue(shared().contains(link));
        // The second tile shares directly, without a new screen. A confirmDisciple request
        // follows.
        stu.gv_type.performItemClick(null, 1, 0);
        assertTrue(shared().contains(link));
        waitFor(() -> server.hits.contains("php/redpacket/confirmDisciple"));

        Activity rw = open(2);
        waitFor(() -> texts(rw.getWindow().getDecorView()).toString().contains(link));
        tap(rw.findViewById(R.id.bn_copy));
        // The copied text is a fixed headline, a newline, then the link.
        assertEquals("点点阅读赚零花钱\n" + link, clip());

        ShoutuActivity qr = (ShoutuActivity) open(3);
        waitFor(() -> qr.iv_qrcode.getDrawable() != null);
        // The shown bitmap's pixels are decoded with ZXing. PURE_BARCODE says the image holds only
        // the code, and the decoded text must equal the link exactly.
        Bitmap b = ((BitmapDrawable) qr.iv_qrcode.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        assertEquals(link, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px))),
                java.util.Map.of(com.google.zxing.DecodeHintType.PURE_BARCODE, true)).getText());

        Activity sms = open(4);
        tap(sms.findViewById(R.id.bn_send));
        // Sending with an empty phone field only toasts. With a number, it opens an smsto intent
        // whose body is `msg`.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) sms.findViewById(R.id.et_phone)).setText("13900000002");
        tap(sms.findViewById(R.id.bn_send));
        Intent send = started();
        assertEquals("smsto:13900000002", send.getDataString());
        assertEquals(msg, send.getStringExtra("sms_body"));

        Activity cp = open(5);
        waitFor(() -> texts(cp.getWindow().getDecorView()).contains(msg));
        tap(cp.findViewById(R.id.bn_copy));
        assertEquals(msg, clip());

        assertTrue(texts(open(stu.getView().findViewById(R.id.ll_reward_rules)).getWindow().getDecorView()).get(0).startsWith("好友通过你的邀请注册"));
        // Each entry holds a list view id, a text that must appear on the opened screen and a text
        // that must not. For example, lt_today shows 阿花 but not 小李.
        Object[][] lists = {{R.id.lt_today, "阿花", "小李"}, {R.id.lt_leiji, "小李", ""}, {R.id.lt_leiji_angli, "收徒奖励：大壮", "徒弟提成：小李"},
                {R.id.lt_leiji_tucheng, "徒弟提成：小李", "收徒奖励：阿花"}};
        for (Object[] l : lists) {
            Activity a = open(stu.getView().findViewById((Integer) l[0]));
            waitFor(() -> texts(a.getWindow().getDecorView()).contains(l[1]));
            assertFalse(texts(a.getWindow().getDecorView()).contains(l[2]));
        }
    }

    @Test
    public void tilesFollowServerOrderAndSmsWithoutMessageOnlyWarns() throws Exception {
        // The order " 5", "9", "1 ", "5" yields SMS, WeChat, SMS. The spaces are trimmed, 9 has no
        // tile and is dropped, and the repeated 5 is kept.
        server.state.settings.put("icon_tap_sort", Arrays.asList(" 5", "9", "1 ", "5"));
        // With an empty message_content, the SMS tile at position 2 opens nothing, only warns, and
        // sends no confirmDisciple.
        server.state.settings.put("message_content", "");
        openTab();
        assertEquals(Arrays.asList("短信邀请", "微信邀请", "短信邀请"), tiles());
        assertNull(open(2));
        assertEquals("获取短信内容错误，请稍后再试~", ShadowToast.getTextOfLatestToast());
        assertFalse(server.hits.contains("php/redpacket/confirmDisciple"));
    }

    @Test
    public void expiredSessionIsRenewedAndTheTabAndRewardCardFill() throws Exception {
        login("13800000001", "123456");
        server.expireSessions();
        MainActivity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("pos", 1));
        // A one-element array lets the lambda below read a value assigned inside the loop.
        Fragment3[] reward = {null};
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentSTu) stu = (FragmentSTu) f;
            if (f instanceof Fragment3) reward[0] = (Fragment3) f;
        }
        // The wait lasts until both tabs have loaded after the expired session was renewed.
        waitFor(() -> "3".equals(stu.tv_shoutu_all.getText().toString()) && "3".equals(reward[0].shoutu_num1.getText().toString()));
        assertEquals(Arrays.asList("1", "1.00", "2"), Arrays.asList(stu.tv_shoutu_today.getText().toString(), reward[0].tv_money1.getText().toString(),
                reward[0].tv_overnum.getText().toString()));
    }
}
