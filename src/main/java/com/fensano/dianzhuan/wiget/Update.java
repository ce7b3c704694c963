/*
 * Compares the installed app's versionCode with a code from the server and offers the newer APK to
 * the user. checkUpdate takes an UpdateBean and shows one of three dialogs: a forced update, an
 * optional update shown once, or an "up to date" notice. checkPgyerUpdate does the same with a
 * PyerUpdataBean and a plain AlertDialog. Accepting either offer opens the URL in a browser or
 * downloads the APK through xUtils into a cache file named from the URL's hash, then starts the
 * system installer. The download handle and the progress dialog are shared fields, so cancelling
 * the progress dialog can stop whichever download is running.
 */
package com.fensano.dianzhuan.wiget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Gravity;

import com.fensano.dianzhuan.EventMsg.UpdateBean;
import com.fensano.dianzhuan.bean.PyerUpdataBean;
import com.fensano.dianzhuan.uitils.LLog;
import com.fensano.dianzhuan.uitils.Utils;

import java.io.File;
import java.io.Serializable;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 描述 ：检查更新，和更新进度
 */
public class Update implements Serializable, MdowloadProgressDia.OnProgressCancel {
    public static final String NODE_ROOT = "oschina";
    public static final String UTF8 = "UTF-8";

    private int versionCode = 0;
    /**
     * Kept so the dialog button listener, which runs later, can read the URL, change log and
     * download mode of the bean passed to the last checkUpdate call.
     */
    private UpdateBean mappbean;

    //--HTTP Dowload---华丽的分割线------------------------------
    public static final String APP_DOWLOADMODE = "0";
    /**
     * Download modes are compared against getApkDownLoadMode(); any value other than
     * BROWSER_DOWLOADMODE takes the in-app download path.
     */
    public static final String BROWSER_DOWLOADMODE = "1";

    /**
     * Created lazily by the first onWaiting or onLoading callback and reused by later downloads;
     * it is registered so that cancelling it calls onProgressCancel.
     */
    private MdowloadProgressDia mdownloadDia = null;
    /**
     * Handle of the running xUtils request. It is set when a download starts and cleared when a
     * callback dismisses the showing progress dialog; onProgressCancel uses it to stop the
     * transfer.
     */
    private Callback.Cancelable mdownloadcancel = null;
    private Activity mactivity = null;

    /**
     * The activity hosts every dialog, resolves the package info and starts the browser and
     * installer intents.
     */
    public Update(Activity context) {
        mactivity = context;
    }


    /**
     * 检测更新版本
     * isbackcheck    是否为后台检测
     */
    public void checkUpdate(UpdateBean appbean, boolean isbackcheck) {

        // A missing bean or a null tips flag ends the check silently, with no dialog even when the
        // user started the check.
        if (appbean == null) return;

        if (null == appbean.getIsShowupdateTips()) return;
        mappbean = appbean;
        int mappVersion = getVersionCode();

        boolean ismustUpdate = false;
        boolean isShowupdate = false;

        //是否需要弹出dialog
        if (mappbean.getIsShowupdateTips().equals("1")) {
            isShowupdate = true;
        }

        // Only a strictly higher server code counts as new; equal codes fall through to the
        // up-to-date branch.
        if (mappbean.getNowVersionCode() > mappVersion)//有新版本的
        {
            if (Utils.isStrCanUse(mappbean.getMustUpdateVersion())) {
                //判断是否为强制更新，只有appbean的code小于bean中的code的时候需要判断，
                String[] muastupdateArray = Utils.convertStrToArray(mappbean.getMustUpdateVersion(), ",");
                // The must-update field is a comma-separated list of installed version codes that
                // are forced to update. For example, with "3,5", installed code 5 and server code
                // 7, the loop matches 5 and the dialog becomes non-cancelable. With installed code
                // 4 no entry matches and the optional path is used.
                if (null != muastupdateArray && muastupdateArray.length > 0) {
                    for (int i = 0; i < muastupdateArray.length; i++) {
                        if (Integer.valueOf(muastupdateArray[i]) == mappVersion) {
                            ismustUpdate = true;
                            break;
                        }
                    }
                }
            }
            //检测是否需要强制更新
            if (ismustUpdate)//必须更新
            {
                // A forced update ignores both the tips flag and the shown-once flag, so it
                // appears on every check, background or not.
                showupdateDialog(true);
            } else {
                // A check the user started (isbackcheck false) always shows the optional dialog. A
                // background check shows it only when the tips flag is "1" and the bean has not
                // yet recorded a showing.
                if ((isShowupdate && !mappbean.ishashowUpdateMsg()) || (!isbackcheck)) {
                    //只提示一次
                    showupdateDialog(false);
                    // Recording the showing on the bean means later background checks with the
                    // same bean object stay quiet.
                    mappbean.setIshashowUpdateMsg(true);
                }
            }
        } else {
            // The "up to date" notice appears only for checks the user started; background checks
            // show nothing.
            if (!isbackcheck)//提示是最新的版本
            {
                showNoneedupdateDialog();
            }
        }
    }


    /**
     * Uses the same version comparison as checkUpdate, but has no forced updates and no shown-once
     * flag: any higher code in getData() opens a dialog built from the release note.
     */
    public void checkPgyerUpdate(final PyerUpdataBean apppgyerbean) {
        if (null == apppgyerbean) return;
        int mappVersion = getVersionCode();

        if (apppgyerbean.getData().getVersionCode() > mappVersion)//有新版本的
        {
            Utils.verifyStoragePermissions(mactivity);
            AlertDialog.Builder builder = new AlertDialog.Builder(mactivity);
            builder.setMessage(apppgyerbean.getData().getReleaseNote());
            String updateStr = "下载";
            builder.setTitle("版本更新");
            builder.setPositiveButton(updateStr, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The cache name is the download URL's String.hashCode plus ".apk", so the
                    // same URL always maps to the same file and a second tap can reuse it; the
                    // hash may be negative, giving names such as "-1234.apk".
                    String apk_path = Utils.getFileSaveDirOfFile(mactivity, true, null).getAbsolutePath() + "/" + apppgyerbean.getData().getDownloadURL().hashCode() + ".apk";
                    File apk_file = new File(apk_path);
                    // A cached file is installed directly only when
                    // Utils.isTryInstallYzbaoFromCache() also agrees; otherwise it is downloaded
                    // again to the same path.
                    if (apk_file.exists() && apk_file.isFile() && Utils.isTryInstallYzbaoFromCache()) {
                        installPkg(apk_path);
                    } else {
                        RequestParams params = new RequestParams(apppgyerbean.getData().getDownloadURL());
                        // With auto-resume on and auto-rename off, a partial file at apk_path can
                        // be continued and the result keeps exactly this name, which the cache
                        // check above depends on.
                        params.setAutoResume(true);//设置是否在下载是自动断点续传
                        params.setAutoRename(false);
                        params.setSaveFilePath(apk_path);
                        // Lets cancel() from onProgressCancel stop the request promptly.
                        params.setCancelFast(true);
                        // Each terminal callback dismisses the progress dialog if it is showing
                        // and drops the handle, so onProgressCancel has nothing stale to cancel.
                        mdownloadcancel = x.http().get(params,
                                new Callback.ProgressCallback<File>() {
                                    @Override
                                    public void onSuccess(File result) {
                                        if (null != mdownloadDia && mdownloadDia.isShowing()) {
                                            mdownloadDia.dismiss();
                                            mdownloadcancel = null;
                                        }
                                        LLog.v("total" + result.getName() + "-------------------------------" + result.getPath());
                                        // Hands the downloaded file straight to the installer.
                                        installPkg(result.getPath());
                                    }

                                    @Override
                                    public void onError(Throwable ex, boolean isOnCallback) {
                                        if (null != mdownloadDia && mdownloadDia.isShowing()) {
                                            mdownloadDia.dismiss();
                                            mdownloadcancel = null;
                                        }
                                        WinToast.toast(mactivity, "下载失败");
                                    }

                                    @Override
                                    public void onCancelled(Callback.CancelledException cex) {
                                        if (null != mdownloadDia && mdownloadDia.isShowing()) {
                                            mdownloadDia.dismiss();
                                            mdownloadcancel = null;
                                        }
                                        WinToast.toast(mactivity, "已取消下载");

                                    }

                                    @Override
                                    public void onFinished() {
                                        // xUtils calls onFinished after success, error or cancel,
                                        // so this repeats the cleanup for whichever path left the
                                        // dialog open.
                                        if (null != mdownloadDia && mdownloadDia.isShowing()) {
                                            mdownloadDia.dismiss();
                                            mdownloadcancel = null;
                                        }
                                    }

                                    @Override
                                    public void onWaiting() {
                                        if (null == mdownloadDia) {
                                            mdownloadDia = new MdowloadProgressDia(mactivity);
                                            mdownloadDia.setMprogressCancel(Update.this);
                                        }
                                        // Before sizes are known, the bar gets a fixed placeholder
                                        // maximum and zero progress; onLoading replaces both.
                                        mdownloadDia.setMax(4000);
                                        mdownloadDia.setProgress(0);
                                        if (!mdownloadDia.isShowing()) {
                                            mdownloadDia.show();
                                        }
                                    }

                                    @Override
                                    public void onStarted() {

                                    }

                                    @Override
                                    public void onLoading(long total, long current, boolean isDownloading) {
                                        LLog.v("total" + current + "-------------------------------" + total);
                                        if (null == mdownloadDia) {
                                            mdownloadDia = new MdowloadProgressDia(mactivity);
                                            mdownloadDia.setMprogressCancel(Update.this);
                                        }
                                        // Byte counts are scaled to KiB so they fit the int
                                        // progress range. For example, total 5,242,880 and current
                                        // 1,048,576 give a maximum of 5120 and progress of 1024.
                                        mdownloadDia.setMax((int) (total / 1024));
                                        mdownloadDia.setProgress((int) (current / 1024));
                                        if (!mdownloadDia.isShowing()) {
                                            mdownloadDia.show();
                                        }
                                    }
                                });

                    }
                }
            });
            // Only a positive button is set, so the offer is dismissed through the builder's
            // default cancel behaviour.
            builder.create().show();
        }
    }

    /**
     * 显示更新dialog
     */
    private void showupdateDialog(boolean ismustUpdate) {
        Utils.verifyStoragePermissions(mactivity);
        // The factory flag follows ismustUpdate. A forced update also gets setCancelable(false)
        // and no negative button, leaving download as the only choice.
        DiaFragCommon mdia = DiaFragCommon.GetFragmetDiacommon(ismustUpdate);
        mdia.setContentGravty(Gravity.LEFT);
        mdia.setdiaTitleMsg("版本更新");
        String updateStr = "现在下载";
        if (ismustUpdate) {
            mdia.setConetnMsg(mappbean.getMustUpdateLog());
            mdia.setCancelable(false);
            updateStr = "下载";
        } else {
            mdia.setConetnMsg(mappbean.getChangeLog());
            mdia.setCancelable(true);
            mdia.setBtnnegTitle("以后再说");
        }

        mdia.setBtnpositiveTitle(updateStr);
        mdia.setMdiaPoslistner(new DiaFragCommon.DialogPosClickListener() {
            @Override
            public void doPositiveClick() {
                // Browser mode hands the APK URL to any activity that can view it; there is no
                // progress dialog or install step in this path.
                if (mappbean.getApkDownLoadMode().equals(BROWSER_DOWLOADMODE))//使用系统浏览器下载
                {
                    Uri uri = Uri.parse(mappbean.getApkUrl());
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    mactivity.startActivity(it);
                } else {
                    // Uses the same hash-named cache path as the Pgyer flow, keyed on getApkUrl().
                    String apk_path = Utils.getFileSaveDirOfFile(mactivity, true, null).getAbsolutePath() + "/" + mappbean.getApkUrl().hashCode() + ".apk";
                    File apk_file = new File(apk_path);
                    if (apk_file.exists() && apk_file.isFile() && Utils.isTryInstallYzbaoFromCache()) {
                        installPkg(apk_path);
                    } else {
                        try {
                            // deleteOnExit only registers removal for when the JVM exits; the file
                            // stays in place, so the request below may still resume into it.
                            apk_file.deleteOnExit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        RequestParams params = new RequestParams(mappbean.getApkUrl());
                        params.setAutoResume(true);//设置是否在下载是自动断点续传
                        params.setAutoRename(false);
                        params.setSaveFilePath(apk_path);
                        params.setCancelFast(true);
                        // The callbacks mirror those in checkPgyerUpdate and share the same dialog
                        // and handle fields.
                        mdownloadcancel = x.http().get(params,
                                new Callback.ProgressCallback<File>() {
                                    @Override
                                    public void onSuccess(File result) {
                                        if (null != mdownloadDia && mdownloadDia.isShowing()) {
                                            mdownloadDia.dismiss();
                                            mdownloadcancel = null;
                                        }
                                        LLog.v("total" + result.getName() + "-------------------------------" + result.getPath());
                                        installPkg(result.getPath());
                                    }

                                    @Override
                                    public void onError(Throwable ex, boolean isOnCallback) {
                                        if (null != mdownloadDia && mdownloadDia.isShowing()) {
                                            mdownloadDia.dismiss();
                                            mdownloadcancel = null;
                                        }
                                        WinToast.toast(mactivity, "下载失败");
                                    }

                                    @Override
                                    public void onCancelled(Callback.CancelledException cex) {
                                        if (null != mdownloadDia && mdownloadDia.isShowing()) {
                                            mdownloadDia.dismiss();
                                            mdownloadcancel = null;
                                        }
                                        WinToast.toast(mactivity, "已取消下载");

                                    }

                                    @Override
                                    public void onFinished() {
                                        if (null != mdownloadDia && mdownloadDia.isShowing()) {
                                            mdownloadDia.dismiss();
                                            mdownloadcancel = null;
                                        }
                                    }

                                    @Override
                                    public void onWaiting() {
                                        if (null == mdownloadDia) {
                                            mdownloadDia = new MdowloadProgressDia(mactivity);
                                            mdownloadDia.setMprogressCancel(Update.this);
                                        }
                                        // Uses the same placeholder maximum as the Pgyer flow
                                        // until real sizes arrive.
                                        mdownloadDia.setMax(4000);
                                        mdownloadDia.setProgress(0);
                                        if (!mdownloadDia.isShowing()) {
                                            mdownloadDia.show();
                                        }
                                    }

                                    @Override
                                    public void onStarted() {
                                    }

                                    @Override
                                    public void onLoading(long total, long current, boolean isDownloading) {
                                        LLog.v("total" + current + "-------------------------------" + total);
                                        if (null == mdownloadDia) {
                                            mdownloadDia = new MdowloadProgressDia(mactivity);
                                            mdownloadDia.setMprogressCancel(Update.this);
                                        }
                                        // Scales byte counts to KiB, as in checkPgyerUpdate.
                                        mdownloadDia.setMax((int) (total / 1024));
                                        mdownloadDia.setProgress((int) (current / 1024));
                                        if (!mdownloadDia.isShowing()) {
                                            mdownloadDia.show();
                                        }
                                    }
                                });

                    }
                }
            }
        });
        // Shown through the activity's framework FragmentManager with the tag "showupdateDialog",
        // which showNoneedupdateDialog also uses.
        mdia.show(mactivity.getFragmentManager(), "showupdateDialog");
    }

    private void installPkg(String mpath) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse("file://" + mpath),
                    "application/vnd.android.package-archive");
            mactivity.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 显示不需要更新的Dialog
     */
    private void showNoneedupdateDialog() {
        // No positive click listener is set here, unlike showupdateDialog, so neither button
        // starts a download.
        DiaFragCommon mdia = DiaFragCommon.GetFragmetDiacommon(true);
        String updateStr = "知道了";
        mdia.setConetnMsg("亲，当前版本已经是最新版本啦");
        mdia.setCancelable(true);
        mdia.setBtnnegTitle("以后再说");
        mdia.setBtnpositiveTitle(updateStr);
        mdia.show(mactivity.getFragmentManager(), "showupdateDialog");
    }

    /**
     * 获取版本号名称
     *
     * @return
     */
    public String getVersionName() {

        // Both version getters dereference the result of getPackageInfo, which is null when the
        // lookup throws.
        return getPackageInfo(mactivity).versionName;

    }

    /**
     * 获取版本号
     *
     * @return
     */
    public int getVersionCode() {

        return getPackageInfo(mactivity).versionCode;

    }

    /**
     * Looks up this app's own package. GET_CONFIGURATIONS is passed, but this class reads only
     * versionName and versionCode; errors are printed and yield null.
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;

        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }

    @Override
    public void onProgressCancel() {
        // Registered as the progress dialog's cancel listener. Cancelling the request makes xUtils
        // report onCancelled, which dismisses the dialog and shows the cancel toast.
        if (null != mdownloadcancel)//进度框取消时，同时取消下载
        {
            // The isCancelled check skips a second cancel of a request that has already stopped.
            if (!mdownloadcancel.isCancelled()) {
                mdownloadcancel.cancel();
            }
        }
    }


}
