/*
 * Tests the update prompt. `info` copies the server's update map, overrides the version,
 * must-update list and tips flag, makes apkUrl absolute, and round-trips the result through the
 * app's Gson into an UpdateBean. `pgyer` builds a PyerUpdataBean from JSON the same way. `dialog`
 * idles and returns the latest dialog. `downloadAndInstall` taps download and checks four things:
 * the install intent, the file contents, the download count, and that a progress dialog was shown
 * and then closed.
 */
package com.fensano.dianzhuan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import com.fensano.dianzhuan.EventMsg.UpdateBean;
import com.fensano.dianzhuan.bean.PyerUpdataBean;
import com.fensano.dianzhuan.ui.activitys.DiaRuleActivity;
import com.fensano.dianzhuan.ui.mainmodule.MainActivity;
import com.fensano.dianzhuan.uitils.Tools;
import com.fensano.dianzhuan.wiget.MdowloadProgressDia;
import com.fensano.dianzhuan.wiget.Update;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class UpdateTest extends AppTestBase {
    Update update;

    /** The user has let the app write the downloaded package to storage. */
    @Before
    public void grantStorage() {
        // Storage is granted before each test, so downloads are not held up by a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The stand-in's update info as the app would receive it, for the given version and must-update list. */
    UpdateBean info(String version, String must, String tips) {
        // Copying the map keeps these edits out of `server.state`, so each `info` call starts from
        // the same values.
        Map<String, Object> u = new HashMap<>(server.state.update);
        u.put("nowVersionCode", version); u.put("mustUpdateVersion", must); u.put("isShowupdateTips", tips);
        // apkUrl is stored as a path on the server; prefixing `url()` makes it downloadable.
        u.put("apkUrl", server.url() + u.get("apkUrl"));
        return Tools.getInstance().getGson().fromJson(Tools.getInstance().getGson().toJson(u), UpdateBean.class);
    }

    PyerUpdataBean pgyer(int version, String url) {
        // The server's changeLog is spliced into the JSON text as is.
        return Tools.getInstance().getGson().fromJson("{\"data\":{\"versionCode\":" + version + ",\"releaseNote\":\"" + server.state.update.get("changeLog")
                + "\",\"downloadURL\":\"" + server.url() + url + "\"}}", PyerUpdataBean.class);
    }

    static Dialog dialog() {
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the dialog's download button and checks that the downloaded package is handed to the installer. */
    static void downloadAndInstall(Dialog d, int downloads) throws Exception {
        ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent install = started();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new String(Files.readAllBytes(Paths.get(install.getData().getPath()))).startsWith("PK stub apk"));
        // The apk path must have been fetched exactly `downloads` times in this test.
        assertEquals(downloads, server.hits.stream().filter("apk/app.apk"::equals).count());
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(x -> x instanceof MdowloadProgressDia && !x.isShowing()));
    }

    @Test
    public void mainScreenOffersANewerVersionToDownloadAndInstall() throws Exception {
        // Version 2 with tips on and no forced versions makes MainActivity offer an optional
        // update, with later and download buttons.
        server.state.update.put("nowVersionCode", "2");
        server.state.update.put("isShowupdateTips", "1");
        server.state.update.put("mustUpdateVersion", "");
        start(MainActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog d = dialog();
        assertEquals(Arrays.asList("版本更新", "1. 修复已知问题", "以后再说", "现在下载"), texts(d.getWindow().getDecorView()));
        downloadAndInstall(d, 1);
    }

    @Test
    public void forcedLatestOnceOnlyAndPgyerRules() throws Exception {
        update = new Update(start(DiaRuleActivity.class));
        // mustUpdateVersion "0,1" makes this prompt forced: a single download button, and the
        // dialog cannot be cancelled.
        update.checkUpdate(info("2", "0,1", "0"), true);
        Dialog d = dialog();
        assertEquals(Arrays.asList("版本更新", "修复已知问题", "下载"), texts(d.getWindow().getDecorView()));
        assertFalse(shadowOf(d).isCancelable());
        // With the flag false and version 1, the check shows the already-latest dialog.
        update.checkUpdate(info("1", "0", "1"), false);
        assertEquals(Arrays.asList("亲，当前版本已经是最新版本啦", "知道了"), texts(dialog().getWindow().getDecorView()));
        // Across the next five checks plus the version-1 pgyer check, only one new dialog may
        // appear. So at most one of the two identical tipOnce checks can prompt.
        int shown = ShadowDialog.getShownDialogs().size();
        update.checkUpdate(info("1", "0", "1"), true);
        UpdateBean tipOnce = info("2", "0", "1");
        update.checkUpdate(tipOnce, true);
        update.checkUpdate(tipOnce, true);
        update.checkUpdate(info("2", "0", "0"), true);
        update.checkPgyerUpdate(pgyer(1, "apk/app.apk"));
        dialog();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        // Version 2 from pgyer shows the change log with a download button, and the package is
        // downloaded exactly once.
        update.checkPgyerUpdate(pgyer(2, "apk/app.apk?pgyer"));
        d = dialog();
        assertEquals(Arrays.asList("版本更新", "1. 修复已知问题", "下载"), texts(d.getWindow().getDecorView()));
        downloadAndInstall(d, 1);
    }
}
