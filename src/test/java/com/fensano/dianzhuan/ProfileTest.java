/*
 * Drives the profile screen. It shows the server's data, edits the nickname and a locally kept
 * address, binds and changes the withdrawal phone with a code, and replaces the avatar. The avatar
 * path picks a PNG from the gallery, crops it in CropImageActivity, uploads it, and shows and
 * stores its URL. open() and back() wait for and restore the profile so the server's replies show
 * in its views.
 */
package com.fensano.dianzhuan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.fensano.dianzhuan.ui.activitys.BindPhoneActivity;
import com.fensano.dianzhuan.ui.activitys.UserinfoActivity;
import com.soundcloud.android.crop.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

public class ProfileTest extends AppTestBase {

    private UserinfoActivity open(String phone, String pw) throws Exception {
        login(phone, pw);
        UserinfoActivity a = start(UserinfoActivity.class);
        // Ready once the withdrawal phone is filled, the avatar image has loaded and the loading
        // dialog is gone.
        waitFor(() -> a.tv_tixianphone.getText().length() > 0 && loaded(a) && !ShadowDialog.getLatestDialog().isShowing());
        return a;
    }

    /** The avatar shows an image xUtils loaded from the server (not its placeholder). */
    private static boolean loaded(UserinfoActivity a) {
        // The check is by class name, so only a drawable of that class counts as loaded.
        return a.iv_photoimage.getDrawable() != null && a.iv_photoimage.getDrawable().getClass().getSimpleName().equals("ReusableBitmapDrawable");
    }

    /** The host brings the profile back to the front after the screen it opened has closed. */
    private void back(ActivityController<?> c) {
        // Resume after restart makes the profile request its data again.
        c.pause().stop().restart().resume();
        idle();
    }

    private static void edit(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void profileShowsServerDataAndEditsNicknameAndAddress() throws Exception {
        UserinfoActivity a = open("13800000001", "123456");
        Object asked = shadowOf(a).getLastRequestedPermission();
        assertNotNull(asked);
        controllers.get(0).pause().resume();
        // The permission is asked once; resuming does not ask again.
        assertSame(asked, shadowOf(a).getLastRequestedPermission());
        waitFor(() -> a.tv_ncheng.getText().toString().equals("小明"));
        assertEquals(Arrays.asList("1", "13800000001", "13800000001", "xiaoming@example.com"), Arrays.asList(a.tv_id.getText().toString(),
                a.tv_loginphone.getText().toString(), a.tv_tixianphone.getText().toString(), a.tv_zhifubao.getText().toString()));
        tap(a.lt2);
        Activity e = startNext();
        assertEquals("小明", ((EditText) e.findViewById(R.id.et_nicheng)).getText().toString());
        // A nickname of a single space is refused, so blank input is trimmed before the empty
        // check.
        edit(e, R.id.et_nicheng, " ");
        tap(e.findViewById(R.id.bn_save));
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        edit(e, R.id.et_nicheng, "大明");
        tap(e.findViewById(R.id.bn_save));
        waitFor(e::isFinishing);
        assertEquals("大明", server.state.user("1").nickname);
        back(controllers.get(0));
        waitFor(() -> a.tv_ncheng.getText().toString().equals("大明"));

        tap(a.findViewById(R.id.lt6));
        Activity ad = startNext();
        edit(ad, R.id.et_name, "王小明");
        tap(ad.findViewById(R.id.bn_save));
        assertEquals("请填写完整的收货信息", ShadowToast.getTextOfLatestToast());
        edit(ad, R.id.et_phone, "13800000001");
        edit(ad, R.id.et_addr, "北京市朝阳区1号");
        tap(ad.findViewById(R.id.bn_save));
        // The address screen finishes with no wait for a reply, and a new instance shows the saved
        // address.
        assertTrue(ad.isFinishing());
        Activity again = start(ad.getClass());
        assertEquals("北京市朝阳区1号", ((EditText) again.findViewById(R.id.et_addr)).getText().toString());
    }

    /**
     * Shared by both binding steps: a wrong code must leave the bound phone unchanged, and the
     * right code must replace it.
     */
    private void bindPhone(UserinfoActivity a, State.User u, String phone, String title) throws Exception {
        tap(a.findViewById(R.id.lt3));
        BindPhoneActivity b = (BindPhoneActivity) startNext();
        assertTrue(texts(b.getWindow().getDecorView()).contains(title));
        String old = u.bangdingPhone;
        b.et_phone.setText(phone);
        tap(b.findViewById(R.id.bn_getcode));
        waitFor(() -> u.verCode != null && "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The wrong code is picked so it always differs from the code the server issued.
        b.et_code.setText(u.verCode.equals("000000") ? "111111" : "000000");
        tap(b.findViewById(R.id.bn_submit));
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(old, u.bangdingPhone);
        b.et_code.setText(u.verCode);
        tap(b.findViewById(R.id.bn_submit));
        waitFor(b::isFinishing);
        assertEquals(phone, u.bangdingPhone);
    }

    @Test
    public void bindAndChangeTheWithdrawalPhoneWithACode() throws Exception {
        UserinfoActivity a = open("13900000002", "654321");
        assertEquals("未绑定", a.tv_tixianphone.getText().toString());
        bindPhone(a, server.state.user("2"), "13700000007", "绑定手机号");
        back(controllers.get(0));
        waitFor(() -> a.tv_tixianphone.getText().toString().equals("13700000007"));
        // Once a phone is bound, the binding screen's title names it.
        bindPhone(a, server.state.user("2"), "13700000008", "当前绑定手机号：13700000007");
    }

    @Test
    public void avatarIsPickedCroppedUploadedShownAndStored() throws Exception {
        UserinfoActivity a = open("13800000001", "123456");
        tap(a.findViewById(R.id.lt1));
        // Item 1 of the avatar dialog starts an ACTION_PICK request.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity sa = shadowOf(a);
        ShadowActivity.IntentForResult pick = sa.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File img = new File(RuntimeEnvironment.getApplication().getFilesDir(), "gallery.png");
        try (FileOutputStream os = new FileOutputStream(img)) {
            // A real 400×300 PNG file is written so the crop screen has an image to decode.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        // Returning the file as the pick result makes the profile start the crop screen for that
        // image.
        sa.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));
        ShadowActivity.IntentForResult crop = sa.getNextStartedActivityForResult();
        CropImageActivity c = start(CropImageActivity.class, crop.intent);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the crop frame is ready
        tap(c.findViewById(com.soundcloud.android.crop.R.id.btn_done));
        waitFor(c::isFinishing);
        // Clearing the image means loaded() can only pass once the uploaded avatar has been shown.
        a.iv_photoimage.setImageDrawable(null);
        // The crop screen's result code and intent are handed back to the profile, which uploads
        // the cropped image.
        sa.receiveResult(crop.intent, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        State.User u = server.state.user("1");
        // The server stores the upload under a path starting with files/head1_.
        waitFor(() -> u.headPortraitUrl.startsWith("files/head1_") && loaded(a));
        assertEquals("上传成功！", ShadowToast.getTextOfLatestToast());
        // The stored preference holds the full URL, that is, the server address followed by the
        // stored path.
        assertEquals(server.url() + u.headPortraitUrl, pref("NAME_PERSONPHOTO"));
        assertTrue(server.state.files.get(u.headPortraitUrl).length > 0);
    }
}
