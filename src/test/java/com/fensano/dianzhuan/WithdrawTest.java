/*
 * Exercises the withdrawal screen, its record list and the holiday calendar under Robolectric,
 * against a `server` whose state each test seeds first and reads afterwards. `open` stores the
 * cash switch, logs in and starts `GetMoneyActivity`. It then waits until the balance text has
 * left "0" and the amount grid holds the expected number of cells. `submit` picks a grid cell by
 * position and taps the submit button. `dialog` waits for a showing `AlertDialog` with an exact
 * message. Each test checks both sides: toasts, dialogs, visibility and started intents on screen,
 * and users, balances and transaction lists on the server.
 */
package com.fensano.dianzhuan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fensano.dianzhuan.ui.activitys.BindPhoneActivity;
import com.fensano.dianzhuan.ui.activitys.ChangeNewalipayActivity;
import com.fensano.dianzhuan.ui.activitys.GetMoneyActivity;
import com.fensano.dianzhuan.ui.activitys.PoscashRecordActivity;
import com.fensano.dianzhuan.uitils.ChineseCalendar;
import com.fensano.dianzhuan.uitils.Tools;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

public class WithdrawTest extends AppTestBase {

    private GetMoneyActivity open(String phone, String pw, String cashSwitch, int amounts) throws Exception {
        // The switch is stored before the screen starts because the tests read its effect at
        // startup. "0" gives six Alipay amounts, "1" two phone top-up amounts, "3" both choices,
        // and "2" a closed-withdrawal dialog.
        server.state.settings.put("cash_switch", cashSwitch);
        login(phone, pw);
        GetMoneyActivity a = start(GetMoneyActivity.class);
        // Waiting on both the balance and the grid size makes later clicks and text checks see the
        // server's data rather than the initial layout.
        waitFor(() -> !a.tv_money.getText().toString().equals("0") && a.gridview.getAdapter() != null && a.gridview.getAdapter().getCount() == amounts);
        return a;
    }

    private static void submit(GetMoneyActivity a, int amount) throws Exception {
        // Positions follow display order, so with the six Alipay amounts position 1 is "20元" and
        // position 5 is "200元".
        shadowOf(a.gridview).performItemClick(amount);
        tap(a.findViewById(R.id.btn_submit));
    }

    private static AlertDialog dialog(String message) {
        // The message must match exactly, so an earlier dialog such as the holiday tip can't
        // satisfy the wait.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void withdrawToAlipay() throws Exception {
        String day = Tools.getData();
        GetMoneyActivity a = open("13800000001", "123456", "0", 6);
        boolean tip = false;
        // The tip is looked up by title among every dialog shown so far, because later dialogs may
        // have replaced it as the latest.
        for (android.app.Dialog d : ShadowAlertDialog.getShownDialogs()) tip |= "温馨提示".equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()));
        ChineseCalendar cal = new ChineseCalendar();
        assertTrue(tip == cal.isHoliday(day) || tip == cal.isHoliday(Tools.getData())); // today's rule, also across midnight
        List<String> shown = texts(a.getWindow().getDecorView());
        assertEquals("35.60", a.tv_money.getText().toString());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("10元", "20元", "30元", "50元", "100元", "200元")));
        // Cell 5 is 200元, more than the 35.60 balance, so only a toast appears and no record is
        // created.
        submit(a, 5);
        assertEquals("提现金额大于余额", ShadowToast.getTextOfLatestToast());
        submit(a, 1);
        // Cell 1 is 20元, and 35.60 − 20 = 15.60. compareTo ignores scale, so 15.6 and 15.60 both
        // match.
        waitFor(() -> server.state.user("1").balance.compareTo(new BigDecimal("15.60")) == 0);
        // The new withdrawal sits at index 0. The count of 3 shows user 1 began with two records.
        State.Tx t = server.state.user("1").txList.get(0);
        assertEquals("20|0|0", t.money + "|" + t.txtype + "|" + t.state);
        assertEquals(3, server.state.user("1").txList.size());
        dialog("提现申请成功，请等待支付").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(a.isFinishing());
        // The right-hand title button still works on a finishing activity and opens the record
        // list.
        a.findViewById(R.id.tv_righttitle).performClick();
        assertEquals(PoscashRecordActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void phoneTopUpUsesThePhoneGrid() throws Exception {
        // A balance of exactly 100 lets the second phone cell, 100元, bring it to zero, which the
        // wait below relies on.
        server.state.user("1").balance = new BigDecimal("100");
        GetMoneyActivity a = open("13800000001", "123456", "1", 2);
        List<String> shown = texts(a.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("50元", "100元")) && !shown.contains("10元"));
        assertEquals(View.GONE, a.findViewById(R.id.alipay).getVisibility());
        submit(a, 1);
        waitFor(() -> server.state.user("1").balance.signum() == 0);
        assertEquals("1", server.state.user("1").txList.get(0).txtype);
        dialog("充值申请成功，请等待支付");
    }

    @Test
    public void alipayAndPhoneSwitchTheGrid() throws Exception {
        GetMoneyActivity a = open("13800000001", "123456", "3", 6);
        // With switch "3" the phone grid shows two cells at once, while the return to six Alipay
        // cells is awaited rather than asserted.
        tap(a.findViewById(R.id.phonepay));
        assertEquals(2, a.gridview.getAdapter().getCount());
        assertEquals(View.GONE, a.findViewById(R.id.zhifubao).getVisibility());
        tap(a.findViewById(R.id.alipay));
        waitFor(() -> a.gridview.getAdapter().getCount() == 6);
        assertEquals(View.VISIBLE, a.findViewById(R.id.zhifubao).getVisibility());
    }

    @Test
    public void unboundAccountsAndClosedWithdrawal() throws Exception {
        GetMoneyActivity a = open("13900000002", "654321", "0", 6);
        // User 2 has no Alipay account, so submitting only raises the binding dialog; the empty
        // transaction list checked later confirms nothing was recorded.
        submit(a, 0);
        dialog("亲，您还没有绑定支付宝，请先去完善信息哦").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent in = started();
        assertEquals(ChangeNewalipayActivity.class.getName(), in.getComponent().getClassName());
        // The binding screen receives its button label through the "submit" extra.
        assertEquals("保 存", in.getStringExtra("submit"));
        assertTrue(a.isFinishing());

        GetMoneyActivity b = open("13900000002", "654321", "1", 2);
        submit(b, 0);
        dialog("亲，您还没有绑定手机号，请先去完善信息哦").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        in = started();
        assertEquals(BindPhoneActivity.class.getName(), in.getComponent().getClassName());
        // bindType 1 tells the phone-binding screen what it is binding for; the default 0 would
        // fail this check.
        assertEquals(1, in.getIntExtra("bindType", 0));
        assertTrue(server.state.user("2").txList.isEmpty());

        server.state.settings.put("cash_switch", "2");
        // No wait is needed here, since with switch "2" the screen hides its content and shows
        // only the closed dialog.
        GetMoneyActivity c = start(GetMoneyActivity.class);
        AlertDialog closed = dialog("当前暂不能提现，请稍后再试");
        assertEquals(View.GONE, c.myScrollView.getVisibility());
        closed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(c.isFinishing());
    }

    @Test
    public void holidaysAreSundaysAndChinesePublicHolidays() {
        ChineseCalendar cal = new ChineseCalendar();
        // Sunday, New Year, Labour Day, National Day, Qingming, New Year's Eve, Spring Festival, Dragon Boat, Mid-Autumn
        for (String d : new String[] {"2024-05-12", "2024-01-01", "2024-05-01", "2024-10-03", "2024-04-04", "2024-02-09",
                "2024-02-12", "2026-02-17", "2024-06-10", "2025-10-06"}) assertTrue(d, cal.isHoliday(d));
        // Most of these fall on the day right after a listed holiday, so they pin where each
        // holiday ends. 2024-05-10 is an ordinary Friday.
        for (String d : new String[] {"2024-05-10", "2024-10-04", "2024-04-05", "2024-02-13", "2024-06-11", "2025-10-07"})
            assertFalse(d, cal.isHoliday(d));
    }

    @Test
    public void recordsShowEachStateAndCancelRefunds() throws Exception {
        login("13800000001", "123456");
        State.User u = server.state.user("1");
        String[] states = {"0", "4", "1", "1", "2"}; // 7 records: more than one page of the stand-in
        for (int i = 0; i < states.length; i++) {
            State.Tx t = new State.Tx();
            // Every seeded row is a 50 phone top-up, with ids "50" to "54", differing only in
            // state.
            t.id = "5" + i; t.txtype = "1"; t.money = "50"; t.time = "2024-05-09 10:00:00"; t.state = states[i]; t.excuse = "";
            u.txList.add(t);
        }
        PoscashRecordActivity a = start(PoscashRecordActivity.class);
        RecyclerView rv = a.rv_poscash;
        // Seven is the five seeded rows plus the two records user 1 already holds.
        waitFor(() -> rv.getAdapter().getItemCount() == 7);
        idle();
        List<String> shown = texts(rv);
        assertEquals(Arrays.asList("支付宝", "20元", "2024-05-08 09:30:00", "支付失败", "支付宝账号与姓名不符", "取消提现"), shown.subList(0, 6));
        assertEquals(Arrays.asList("已支付", "手机充值", "审核中", "已取消提现"), Arrays.asList(shown.get(9), shown.get(10), shown.get(13), shown.get(17)));
        // Scrolling first gives row 6 a bound view holder; findViewHolderForAdapterPosition
        // returns null for rows that are not laid out.
        rv.scrollToPosition(6);
        idle();
        tap(rv.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.tv_qxtxian));
        waitFor(() -> rv.findViewHolderForAdapterPosition(6) != null && texts(rv.findViewHolderForAdapterPosition(6).itemView).contains("已取消提现"));
        // Cancelling refunds the row's 50 onto 35.60, giving 85.60. setScale(2) is needed because
        // BigDecimal.equals also compares scale.
        assertEquals(new BigDecimal("85.60"), u.balance.setScale(2));
        assertEquals("已取消提现", ShadowToast.getTextOfLatestToast());
        // contains matches whole strings, so this checks that the cancel button's own label is
        // gone while "已取消提现" stays.
        assertFalse(texts(rv.findViewHolderForAdapterPosition(6).itemView).contains("取消提现"));
    }
}
