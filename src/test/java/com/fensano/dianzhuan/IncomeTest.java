/*
 * Checks the income screens and each DataIncome call. The state screen is started with each type
 * extra and its list titles are compared. The rank screen is checked first for today, then for
 * totals after a user's total changes. Nine EventBus subscribers record, per bean class, how many
 * rows came back. callAll fires all nine DataIncome calls and waits for one bean of each class,
 * once for a user with data and once for a new user.
 */
package com.fensano.dianzhuan;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.ListAdapter;

import com.fensano.dianzhuan.EventMsg.*;
import com.fensano.dianzhuan.data.DataIncome;
import com.fensano.dianzhuan.ui.activitys.IncomeRankActivity;
import com.fensano.dianzhuan.ui.activitys.IncomeStateActivity;

import java.util.*;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class IncomeTest extends AppTestBase {

    /**
     * Each adapter item is a Map; the value under key is read with toString, so a missing key
     * throws a NullPointerException.
     */
    private static List<String> rows(ListAdapter ad, String key) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < ad.getCount(); i++) out.add(((Map<?, ?>) ad.getItem(i)).get(key).toString());
        return out;
    }

    @Test
    public void incomeStateShowsRewardsCommissionsOrAll() throws Exception {
        login("13800000001", "123456");
        server.expireSessions();
        // Each case is the type extra, where null means no extra, followed by the titles expected
        // in order.
        String[][] cases = {{"1", "收徒奖励：阿花", "收徒奖励：大壮"}, {"0", "徒弟提成：小李"},
                {null, "收徒奖励：阿花", "收徒奖励：大壮", "徒弟提成：小李", "阅读文章：周末电影票房出炉", "分享文章：理财入门十问十答",
                        "每日签到", "红包", "五一活动奖励"}}; // all: more rows than one page of the stand-in
        for (String[] c : cases) {
            Intent in = new Intent(RuntimeEnvironment.getApplication(), IncomeStateActivity.class);
            if (c[0] != null) in.putExtra("type", c[0]);
            IncomeStateActivity a = start(IncomeStateActivity.class, in);
            waitFor(() -> a.lv_income.getAdapter().getCount() > 0);
            // The expected titles are the case without its first element.
            assertEquals(Arrays.asList(c).subList(1, c.length), rows(a.lv_income.getAdapter(), "title"));
        }
    }

    @Test
    public void rankShowsTodayThenTotal() throws Exception {
        IncomeRankActivity r = start(IncomeRankActivity.class);
        // The rank list opens on today's figures; two users are expected.
        waitFor(() -> r.lv_rank.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("1. 小明", "2. 新用户"), rows(r.lv_rank.getAdapter(), "title"));
        assertEquals(Arrays.asList("1.20元", "0.00元"), rows(r.lv_rank.getAdapter(), "money"));
        server.state.user("2").total = new java.math.BigDecimal("500");
        // After user 2's total is raised to 500, the total tab ranks that user first: 500.00
        // against 128.50.
        r.findViewById(R.id.rb_total).performClick();
        waitFor(() -> rows(r.lv_rank.getAdapter(), "money").equals(Arrays.asList("500.00元", "128.50元")));
        assertEquals(Arrays.asList("1. 新用户", "2. 小明"), rows(r.lv_rank.getAdapter(), "title"));
    }

    /**
     * Keyed by bean class simple name, so the TreeMap prints in alphabetical order; each value is
     * the row count, or -1 when isDataNormal is false.
     */
    final Map<String, Integer> got = new TreeMap<>();
    private void put(BaseBean<?> b, List<?> l) { got.put(b.getClass().getSimpleName(), b.isDataNormal() ? l.size() : -1); }
    @Subscribe public void on(Income1typeBean b) { put(b, b.getServiceData().getList()); }
    @Subscribe public void on(IncomefwenlistBean b) { put(b, b.getServiceData().getList()); }
    @Subscribe public void on(IncomesignlistBean b) { put(b, b.getServiceData().getList()); }
    @Subscribe public void on(IncomeRedpkgListBean b) { put(b, b.getServiceData().getList()); }
    @Subscribe public void on(IncometxianlistBean b) { put(b, b.getServiceData().getList()); }
    @Subscribe public void on(IncomehdonglistBean b) { put(b, b.getServiceData().getList()); }
    @Subscribe public void on(IncomeStjliListBean b) { put(b, b.getServiceData().getList()); }
    @Subscribe public void on(IncomeRankTxianBean b) { put(b, b.getServiceData().getList()); }
    @Subscribe public void on(IncomeDetailBean b) { put(b, b.getServiceData().getList()); }

    /**
     * Clears got, starts all nine calls and waits for nine distinct bean classes; if two calls
     * posted the same class the count would stay at eight and the wait would not end. A copy is
     * returned so later posts cannot change the result.
     */
    private Map<String, Integer> callAll() {
        got.clear();
        DataIncome d = new DataIncome(RuntimeEnvironment.getApplication());
        d.gettypeIncomeData(new HashMap<>()); d.getfwIncomeData(new HashMap<>()); d.getsignIncomeData(new HashMap<>());
        d.getRedpkgIncomeData(new HashMap<>()); d.gettdtxIncomeData(new HashMap<>()); d.gethdIncomeData(new HashMap<>());
        d.getsTutxIncomeData(new HashMap<>()); d.gethdIncomeTixian(new HashMap<>()); d.getIncomeDetailData(new HashMap<>(), -1);
        waitFor(() -> got.size() == 9);
        return new TreeMap<>(got);
    }

    @Test
    public void eachDataIncomeCallAnswersTheUsersOwnRows() throws Exception {
        EventBus.getDefault().register(this);
        login("13800000001", "123456");
        // The expected counts below are taken with the first withdrawal dated today.
        server.state.user("1").txList.get(0).time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); // withdrawn today
        Map<String, Integer> first = callAll();
        assertEquals("{Income1typeBean=8, IncomeDetailBean=8, IncomeRankTxianBean=1, IncomeRedpkgListBean=1, IncomeStjliListBean=3, "
                + "IncomefwenlistBean=2, IncomehdonglistBean=1, IncomesignlistBean=1, IncometxianlistBean=1}", first.toString());
        login("13900000002", "654321");
        // The second user's calls all come back normal and empty: 0 rows, never -1.
        for (int n : callAll().values()) assertEquals(0, n);
    }
}
