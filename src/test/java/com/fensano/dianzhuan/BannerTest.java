/*
 * Tests the banner on MainActivity. With a picture set it shows, a tap selects a tab, and its
 * close button hides it. The JUMP_ADDRESS setting routes taps to a web page or to an activity
 * named after "android=", and a logged-out user is sent to login. An empty PIC_URL leaves the
 * banner hidden.
 */
package com.fensano.dianzhuan;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import com.fensano.dianzhuan.ui.MainHtmlActivity;
import com.fensano.dianzhuan.ui.activitys.IncomeRankActivity;
import com.fensano.dianzhuan.ui.login.LoginActivity;
import com.fensano.dianzhuan.ui.mainmodule.MainActivity;
import com.fensano.dianzhuan.uitils.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class BannerTest extends AppTestBase {

    /** Opens the main screen as the user left it and taps its banner; returns what the app asked to start. */
    Intent tapBanner() throws Exception {
        tap(start(MainActivity.class).findViewById(R.id.iv_redpkg));
        // The screen is stopped as the host would stop it after the app starts another, and only
        // then is the request collected.
        leave();
        return started();
    }

    @Test
    public void bannerFromLoginSettingsSelectsTabAndCloses() throws Exception {
        login("13800000001", "123456");
        MainActivity main = start(MainActivity.class);
        View banner = main.findViewById(R.id.ft_redpkg);
        assertEquals(View.VISIBLE, banner.getVisibility());
        tap(main.findViewById(R.id.iv_redpkg));
        // In this seeded state the tap moves the main screen to position 2 rather than starting
        // another screen.
        assertEquals(2, main.preposition);
        tap(main.findViewById(R.id.iv_close));
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void bannerRoutesAddressesAndAsksLoginWhenLoggedOut() throws Exception {
        String page = server.url() + "html/activity.html";
        server.state.settings.put("JUMP_ADDRESS", page);
        login("13800000001", "123456");
        Intent next = tapBanner();
        assertEquals(MainHtmlActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(page, next.getStringExtra("htmlurl"));

        // An "android=" value names an activity to start instead of a page to load.
        server.state.settings.put("JUMP_ADDRESS", "android=IncomeRankActivity");
        login("13800000001", "123456");
        assertEquals(IncomeRankActivity.class.getName(), tapBanner().getComponent().getClassName());

        // Blanking these three stored values leaves the user logged out, so the tap leads to
        // LoginActivity.
        for (String k : new String[] {"access_id", "phone", "password"}) SharePreferenceUtil.setSharedStringData(RuntimeEnvironment.getApplication(), k, "");
        assertEquals(LoginActivity.class.getName(), tapBanner().getComponent().getClassName());

        // With no picture URL the banner stays gone.
        server.state.settings.put("PIC_URL", "");
        login("13800000001", "123456");
        assertEquals(View.GONE, start(MainActivity.class).findViewById(R.id.ft_redpkg).getVisibility());
    }
}
