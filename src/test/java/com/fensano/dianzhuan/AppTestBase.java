package com.fensano.dianzhuan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fensano.dianzhuan.uitils.SharePreferenceUtil;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.xutils.x;

import stubserver.StubServer;

/** Starts the server stand-in once per sandbox, points the app at it, and plays the host's part. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** Listens on the port that the build reserved and handed to the app as -Ddianzhuan.server. */
    protected static final StubServer server = StubServer.start();

    protected final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void resetHost() throws Exception {
        server.reset();
        java.lang.reflect.Field app = x.Ext.class.getDeclaredField("app");
        app.setAccessible(true);
        app.set(null, null);
        x.Ext.init(RuntimeEnvironment.getApplication());
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        java.lang.reflect.Field click = Class.forName("org.xutils.view.EventListenerManager$DynamicHandler").getDeclaredField("lastClickTime");
        click.setAccessible(true);
        click.set(null, 0L);
    }

    @org.junit.After
    public void closeActivities() {
        for (ActivityController<?> c : controllers) {
            try { c.pause().stop().destroy(); } catch (RuntimeException ignored) { }
        }
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(c);
        idle();
        return c.get();
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Starts the activity that the host was last asked to start, as the host would. */
    @SuppressWarnings("unchecked")
    protected Activity startNext() throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) return null;
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return start(cls, next);
    }

    /** Waits until the app asks the host to start an activity; returns that request. */
    protected static Intent started() {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The text the app handed to the share sheet, or null when it shared nothing. */
    protected static String shared() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : ((Intent) next.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds (HTTP replies arrive on it), at most 15 s. The condition is read
     * under the server's lock, so it never sees a request half handled.
     */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            synchronized (server) {
                if (done.getAsBoolean()) return;
            }
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        throw new AssertionError("timed out waiting");
    }

    /** Logs in as the seeded user through the app's own login module and storage. */
    protected void login(String phone, String password) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL(server.url() + "api/authorize").openConnection();
        con.setDoOutput(true);
        try (OutputStream os = con.getOutputStream()) {
            os.write(("phone=" + phone + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        }
        String body = new String(con.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        com.fensano.dianzhuan.EventMsg.LoginBean bean =
                com.fensano.dianzhuan.uitils.Tools.getInstance().getGson().fromJson(body, com.fensano.dianzhuan.EventMsg.LoginBean.class);
        com.fensano.dianzhuan.data.DataMsgLoginModule.saveLoginInfo(RuntimeEnvironment.getApplication(), bean, phone, password);
    }

    /** Taps a view as a user would: xUtils drops a click that comes within 300 ms of the last one. */
    protected static void tap(View v) throws InterruptedException {
        Thread.sleep(310);
        v.performClick();
        idle();
    }

    /** The host stops the front screen when the user moves on to another. */
    protected void leave() {
        controllers.get(controllers.size() - 1).pause().stop();
    }

    /** The tappable article row (lt_view) whose title contains the text, or null. */
    protected static View row(View root, String title) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(title)) {
            while (root != null && root.getId() != R.id.lt_view) root = root.getParent() instanceof View ? (View) root.getParent() : null;
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View r = row(((ViewGroup) root).getChildAt(i), title);
            if (r != null) return r;
        }
        return null;
    }

    protected static String pref(String key) {
        return SharePreferenceUtil.getSharedStringData(RuntimeEnvironment.getApplication(), key);
    }

    /** The texts a user sees in a view tree, in order. */
    protected static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v == null || v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            String t = ((TextView) v).getText().toString().trim();
            if (!t.isEmpty()) out.add(t);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
