/*
 * Calls three data classes directly rather than through a screen, and checks two things: that the
 * server recorded the expected endpoints, and that the UserinfoInitBean posted on the default
 * EventBus carries the logged-in user's fields. It then upgrades the local database and checks
 * that a new share row gets a generated id.
 */
package com.fensano.dianzhuan;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fensano.dianzhuan.EventMsg.UserinfoInitBean;
import com.fensano.dianzhuan.data.DataGetUserInfo;
import com.fensano.dianzhuan.data.DataGetmoney;
import com.fensano.dianzhuan.data.DataHomeSet;
import com.fensano.dianzhuan.db.DBOpenHelper;

import java.util.Arrays;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Public calls no screen makes (the reminder, confirmDisciple and getCode calls run in ReminderTest, ShoutuTabTest, AlipayTest). */
public class DataCallsTest extends AppTestBase {
    /**
     * Set by on() when the bean is posted on the bus, and read by the waitFor condition, so it
     * stays null until a response has been delivered.
     */
    UserinfoInitBean info;

    @Subscribe
    public void on(UserinfoInitBean b) { info = b; }

    @Test
    public void publicCallsReachTheirEndpointsAndPostFilledBeans() throws Exception {
        login("13800000001", "123456");
        Context c = RuntimeEnvironment.getApplication();
        // Registering must happen before the calls start, or a quick reply could post the bean
        // before any subscriber exists.
        EventBus.getDefault().register(this);
        new DataHomeSet(c).getHomedataSet(new HashMap<>());
        new DataGetUserInfo(c).getUserInfo(new HashMap<>());
        new DataGetmoney(c).doinitUserinfoData(new HashMap<>());
        // The calls answer asynchronously, so the check waits for both the bean and the two
        // recorded endpoint hits; the doinitUserinfoData endpoint is not among the awaited hits.
        waitFor(() -> info != null && server.hits.containsAll(Arrays.asList("api/api/member/goods/getIndexImages", "api/api/member/getMemberInfo")));
        assertEquals("小明|35.60|13800000001", info.getServiceData().getNickname() + "|" + info.getServiceData().getMoney() + "|" + info.getServiceData().getPhone());

        SQLiteDatabase db = new DBOpenHelper(c).getWritableDatabase();
        // The upgrade from version 1 to 2 runs on the writable database, so the share table has
        // the layout the insert below needs.
        new DBOpenHelper(c).onUpgrade(db, 1, 2);
        db.execSQL("INSERT INTO share (shareappid) VALUES (?)", new Object[] {"7"});
        try (Cursor cur = db.rawQuery("SELECT shareid, shareappid FROM share WHERE shareappid = ?", new String[] {"7"})) {
            assertTrue(cur.moveToFirst());
            // The insert names only shareappid; the test expects shareid to come back as 1, which
            // means the column is generated and the table holds no earlier row.
            assertEquals(1, cur.getInt(0));
        }
        db.close();
    }
}
