/*
 * Starts MainHtmlActivity with different extras and checks what its ProgressWebView shows. Content
 * pages show inline HTML and route their button by a but_url value. Fixed htmltype values load set
 * URLs, and each asset URL is checked to name a real asset. Goods pages either show text or load a
 * calculation page. For those, pageFinished swaps in a WebView that records the javascript: URLs
 * the screen sends once loading ends, so the rows and figures can be compared.
 */
package com.fensano.dianzhuan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.fensano.dianzhuan.ui.MainHtmlActivity;
import com.fensano.dianzhuan.ui.activitys.ShoucangActivity;
import com.fensano.dianzhuan.ui.mainmodule.MainActivity;
import com.fensano.dianzhuan.ui.view.ProgressWebView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class HtmlPageTest extends AppTestBase {

    /**
     * Extras come as key/value pairs: an Integer value is put as an int extra and any other value
     * as a String; an odd count runs past the array end.
     */
    MainHtmlActivity page(Object... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MainHtmlActivity.class);
        for (int k = 0; k < extras.length; k += 2) {
            if (extras[k + 1] instanceof Integer) i.putExtra((String) extras[k], (int) extras[k + 1]);
            else i.putExtra((String) extras[k], (String) extras[k + 1]);
        }
        return start(MainHtmlActivity.class, i);
    }

    static WebView web(MainHtmlActivity a) {
        return a.m_progresswebview.getmWebView();
    }

    static String shown(MainHtmlActivity a) {
        // Returns the HTML last given to loadDataWithBaseURL, or "" when nothing was loaded that
        // way, so contains() can be used without a null check.
        return shadowOf(web(a)).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(web(a)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void contentPageShowsTextAndItsButtonRoutes() throws Exception {
        // htmltype 10 is the content page: the body comes from "content", and the button's label
        // and target from but_name and but_url.
        MainHtmlActivity a = page("htmltype", 10, "content", "<p>每收一个徒弟奖励1元</p>", "but_url", "android=IntentFragment2", "but_name", "去收徒");
        assertTrue(shown(a).contains("每收一个徒弟奖励1元"));
        assertEquals("去收徒", ((TextView) a.findViewById(R.id.tv_canyu)).getText().toString());
        tap(a.lt_canyu);
        Intent next = started();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // "android=IntentFragment2" is routed to MainActivity with pos 1, and the content page
        // finishes itself.
        assertEquals(1, next.getIntExtra("pos", -1));
        assertTrue(a.isFinishing());
        leave();

        MainHtmlActivity b = page("htmltype", 10, "content", "<p>活动</p>", "but_url", "android=ShoucangActivity", "but_name", "看收藏");
        tap(b.lt_canyu);
        assertEquals(ShoucangActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void fixedPagesLoadPagesThatExist() throws Exception {
        login("13800000001", "123456");
        // Each case is an extra key, its value, and the URL the web view is expected to load.
        Object[][] cases = {{"htmltype", 2, server.url() + "html/contact.html"}, {"htmltype", 5, "file:///android_asset/about_yyuan.html"},
                {"htmltype", 6, "file:///android_asset/duobao_faq.html?"}, {"htmltype", 9, "file:///android_asset/regpkg_rule.html?"},
                {"htmlurl", server.url() + "html/invite.html", server.url() + "html/invite.html"}};
        for (Object[] c : cases) {
            String url = shadowOf(web(page(c[0], c[1]))).getLastLoadedUrl();
            leave();
            assertEquals(c[2], url);
            if (url.startsWith("file:///android_asset/")) RuntimeEnvironment.getApplication().getAssets().open(url.substring(22).replace("?", "")).close();
        }
        // Only the ending is checked for htmltype 3.
        assertTrue(shadowOf(web(page("htmltype", 3))).getLastLoadedUrl().endsWith("privacyAgreement.html"));
    }

    @Test
    public void goodsPagesShowTextAndDrawRowsAndNumbers() throws Exception {
        // htmltype 8 looks up a goods code; an unknown code such as G9 gives the goods-not-found
        // toast.
        MainHtmlActivity text = page("htmltype", 8, "yyuan_goodCd", "G1");
        waitFor(() -> shown(text).contains("一元夺宝：充电宝一台"));
        leave();
        page("htmltype", 8, "yyuan_goodCd", "G9");
        waitFor(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
        leave();

        // A quote and a tag in a buyer's nickname check that the rows sent to the page are
        // HTML-escaped, here as &#39; and &lt;b&gt;.
        server.state.goods.get(0).buys.get(1).put("nickname", "阿'<b>花");
        MainHtmlActivity a = page("htmltype", 7, "goodsNo", "1001");
        waitFor(() -> "file:///android_asset/yiyuan_cal.html?".equals(shadowOf(web(a)).getLastLoadedUrl()));
        List<String> js = pageFinished(a);
        // The first script fills the table; the expected rows run in order from the anonymous
        // buyer through the escaped nickname to the last buyer.
        assertTrue(js.get(0), js.get(0).matches("javascript:initlistdata\\('<tr.*匿名用户.*阿&#39;&lt;b&gt;花.*小明.*'\\)"));
        assertEquals("javascript:initviewdata('587704131','100','(第20240510期)','10000032','（最后夺宝时间：2024-05-10 20:00:00）')", js.get(1));
        leave();

        // An end time in the future adds onpublish=true to the URL and replaces the winning number
        // with the pending text.
        server.state.goods.get(0).endtime = "2099-01-01 00:00:00";
        MainHtmlActivity b = page("htmltype", 7, "goodsNo", "1001");
        waitFor(() -> "file:///android_asset/yiyuan_cal.html?onpublish=true".equals(shadowOf(web(b)).getLastLoadedUrl()));
        assertTrue(pageFinished(b).get(1).startsWith("javascript:initviewdata('587704131','正在揭晓....',''"));
    }

    /** The host finishes loading the page; returns the scripts the screen then runs in it. */
    static List<String> pageFinished(MainHtmlActivity a) throws Exception {
        WebView loaded = web(a);
        List<String> js = new ArrayList<>();
        // The private mWebView is replaced through reflection, so loadUrl calls made after
        // onPageFinished are recorded instead of run; this relies on the screen reaching the web
        // view through getmWebView.
        Field f = ProgressWebView.class.getDeclaredField("mWebView");
        f.setAccessible(true);
        f.set(a.m_progresswebview, new WebView(a) {
            @Override
            public void loadUrl(String url) {
                js.add(url);
            }
        });
        // The client set on the original web view is called with that view and its last URL, as
        // the host would do when loading ends.
        shadowOf(loaded).getWebViewClient().onPageFinished(loaded, shadowOf(loaded).getLastLoadedUrl());
        return js;
    }
}
