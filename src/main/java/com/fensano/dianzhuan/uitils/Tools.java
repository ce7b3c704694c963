/*
 * Collects app-wide helpers: one shared Gson held by a lazily created singleton, routing of link
 * strings to screens, HTML wrapping for web views, date formatting and parsing, an installed-app
 * check, a login prompt and a converter from text to escape sequences. Only the Gson members need
 * the instance; the rest are static.
 */
package com.fensano.dianzhuan.uitils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.fensano.dianzhuan.ui.MainHtmlActivity;
import com.fensano.dianzhuan.ui.activitys.DiaHuodongActivity;
import com.fensano.dianzhuan.ui.activitys.HomeNoticeActivity;
import com.fensano.dianzhuan.ui.activitys.HtmlDiaActivity;
import com.fensano.dianzhuan.ui.activitys.IncomeRankActivity;
import com.fensano.dianzhuan.ui.activitys.IncomeStateActivity;
import com.fensano.dianzhuan.ui.activitys.ShoucangActivity;
import com.fensano.dianzhuan.ui.activitys.ShoutuActivity;
import com.fensano.dianzhuan.ui.activitys.UserinfoActivity;
import com.fensano.dianzhuan.ui.login.LoginActivity;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Tools {
    private static Tools instance;
    private final Gson gson = new Gson();

    public static synchronized Tools getInstance() {
        // The method is synchronized, so two first calls on different threads cannot create two
        // instances with two Gson objects.
        if (instance == null) instance = new Tools();
        return instance;
    }

    public Gson getGson() {
        return gson;
    }

    public String toJson(Object obj) {
        return gson.toJson(obj);
    }

    /**
     * 网页地址打开详情页，界面名（如 ShoucangActivity，同首页横幅）打开该界面，其它返回 null
     */
    public static Intent GetHtmlToActItent(Context context, String url) {
        // null yields null, and so does a non-http string that names none of the listed screens,
        // so callers must check the result before starting it.
        if (url == null) return null;
        if (!url.startsWith("http")) {
            for (Class<?> c : new Class<?>[]{IncomeStateActivity.class, HomeNoticeActivity.class, ShoutuActivity.class, DiaHuodongActivity.class,
                    ShoucangActivity.class, IncomeRankActivity.class, HtmlDiaActivity.class, UserinfoActivity.class}) {
                // Matching is by substring, so any string that contains a listed screen's simple
                // name opens that screen. When several names occur, the first class in this order
                // wins.
                if (url.contains(c.getSimpleName())) return new Intent(context, c);
            }
            return null;
        }
        // Any string starting with http, which also covers https, opens the in-app web page and
        // passes the address as the htmlurl extra.
        Intent intent = new Intent(context, MainHtmlActivity.class);
        intent.putExtra("htmlurl", url);
        return intent;
    }

    public static String getHtmlData(String body) {
        // The viewport fixes the page width to the device and turns off zoom. Images shrink to the
        // page width and keep their aspect ratio.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width:100%;height:auto;}</style></head><body>" + body + "</body></html>";
    }

    /**
     * 今天的日期 yyyy-MM-dd
     */
    public static String getData() {
        // Each call builds its own SimpleDateFormat, so calls on different threads share no
        // formatter state. The device's default time zone applies.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    public static String formatTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    public static Date ConverToDate(String str) throws ParseException {
        // Parses only the leading yyyy-MM-dd part and throws ParseException when the start does
        // not match. SearchActivity pairs it with formatTime to reduce a day string to its date.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(str);
    }

    /**
     * yyyy-MM-dd HH:mm:ss 转为毫秒时间戳
     */
    public static long timeStrToSecond(String str) throws ParseException {
        // The result is milliseconds since the epoch, read in the device's time zone, so adding
        // one second to the input adds 1000 to the result.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(str).getTime();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flag 0 asks only for basic package info, and NameNotFoundException means the package
            // is not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 只含中文、字母、数字和空格
     */
    public static boolean isCommonStrWithSpace(String str) {
        // The class covers the common CJK block, ASCII letters, digits and plain spaces. An empty
        // string fails because + needs at least one character, and tabs or punctuation fail too.
        return str != null && str.matches("[\\u4e00-\\u9fa5a-zA-Z0-9 ]+");
    }

    public static void showLoginDia(final Context context, String title, String msg) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton("去登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button acts, by opening LoginActivity; the cancel
                        // button just dismisses. The context must be able to host an AlertDialog.
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                }).setNegativeButton("取消", null).show();
    }

    public static String string2Unicode(String str) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            // Each UTF-16 unit becomes a backslash, the letter u and four lowercase hex digits.
            // The letter A gives 0041 after the prefix, and a surrogate pair gives two escapes.
            sb.append(String.format("\\u%04x", (int) str.charAt(i)));
        }
        return sb.toString();
    }
}
