package com.fensano.dianzhuan;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fensano.dianzhuan.EventMsg.HomeFragDiaMsgListBean;
import com.fensano.dianzhuan.EventMsg.UserinfoInitBean;
import com.fensano.dianzhuan.data.DataGetIdetifycode;
import com.fensano.dianzhuan.data.DataGetUserInfo;
import com.fensano.dianzhuan.data.DataGetmoney;
import com.fensano.dianzhuan.data.DataHomeSet;
import com.fensano.dianzhuan.db.DBOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DataCallsTest extends AppTestBase {

    public static class Catcher {
        HomeFragDiaMsgListBean remind;
        UserinfoInitBean info;
        @Subscribe public void on(HomeFragDiaMsgListBean b) { remind = b; }
        @Subscribe public void on(UserinfoInitBean b) { info = b; }
    }

    static Map<String, Object> params(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    @Test
    public void publicCallsReachTheirEndpointsAndPostFilledBeans() throws Exception {
        login("13800000001", "123456");
        Context c = RuntimeEnvironment.getApplication();
        Catcher catcher = new Catcher();
        EventBus.getDefault().register(catcher);
        new DataHomeSet(c).getHomedataSet(params());
        new DataHomeSet(c).saveconfirmDisciple(params());
        new DataGetUserInfo(c).getUserInfo(params());
        new DataGetIdetifycode(c).getCode(params("phone", "13700000003"));
        new DataHomeSet(c).dogetHomeDiamsg(params());
        new DataGetmoney(c).doinitUserinfoData(params());
        waitFor(() -> catcher.remind != null && catcher.info != null && "13700000003".equals(server.state.user("1").verPhone)
                && server.hits.containsAll(Arrays.asList("api/api/member/goods/getIndexImages", "php/redpacket/confirmDisciple", "api/api/member/getMemberInfo")));
        HomeFragDiaMsgListBean remind = catcher.remind;
        UserinfoInitBean info = catcher.info;
        assertEquals("今日提醒", remind.getServiceData().getList().get(0).getTitle());
        assertTrue(remind.getDataStr().contains("每天坚持阅读"));
        assertEquals("小明|35.60|13800000001", info.getServiceData().getNickname() + "|" + info.getServiceData().getMoney() + "|" + info.getServiceData().getPhone());
        new DataHomeSet(c).doreportReadDiamsg(params("id", remind.getServiceData().getList().get(0).getId()));
        waitFor(() -> server.state.user("1").reminderRead);
        EventBus.getDefault().unregister(catcher);

        SQLiteDatabase db = new DBOpenHelper(c).getWritableDatabase();
        db.execSQL("INSERT INTO share (shareappid) VALUES (?)", new Object[] {"7"});
        try (Cursor cur = db.rawQuery("SELECT shareid, shareappid FROM share WHERE shareappid = ?", new String[] {"7"})) {
            assertTrue(cur.moveToFirst());
            assertEquals(1, cur.getInt(0));
        }
        db.close();
    }
}
