package com.fensano.dianzhuan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.fensano.dianzhuan.ui.StartUpActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: the host's part only. Starts the server stand-in and StartUpActivity,
 * starts the activity it asks for, and prints what that screen shows. Not a test (surefire's default
 * name patterns leave it out); run with -Dtest=AppLauncher.
 */
public class AppLauncher extends AppTestBase {
    @Test
    public void launch() throws Exception {
        System.out.println("server stand-in: " + server.url());
        Activity first = start(StartUpActivity.class);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity screen = startNext();
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) { idle(); Thread.sleep(20); }
        System.out.println("== " + first.getClass().getSimpleName() + " started " + screen.getClass().getSimpleName());
        for (String t : texts(screen.getWindow().getDecorView())) System.out.println("  " + t);
    }
}
