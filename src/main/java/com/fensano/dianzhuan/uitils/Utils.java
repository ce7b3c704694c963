/*
 * Gathers static helpers: server base addresses, checks for strings and lists, decimal truncation,
 * partial URL encoding, mapping a content URI to a file path, saving bitmaps, runtime permission
 * requests and storage folders. The base addresses and context are mutable static fields shared
 * across the app.
 */
package com.fensano.dianzhuan.uitils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.util.List;

public class Utils {
    /**
     * The server root comes from the dianzhuan.server system property when it is set, and
     * otherwise from a local default. The four base addresses below are built from it once, when
     * the class loads.
     */
    private static final String SERVER = System.getProperty("dianzhuan.server", "http://127.0.0.1:8090/");
    public static String BaseNewUrl = SERVER + "api/";
    public static String BaseNewPhpUrl = SERVER + "php/";
    public static String BaseNewShareUrl = SERVER + "share/";
    public static String BaseNewYyuanUrl = SERVER + "yyuan/";
    public static Context context;

    public static boolean isStrCanUse(String str) {
        // Rejects null, blank text and the literal text null after trimming. So "  null " is
        // refused, while "nul" passes.
        return str != null && str.trim().length() > 0 && !"null".equals(str.trim());
    }

    public static boolean isListCanUse(List<?> list) {
        return list != null && !list.isEmpty();
    }

    public static boolean isStrEquals(String a, String b) {
        // Null-safe: two nulls are equal, and a null never equals a string.
        return a == null ? b == null : a.equals(b);
    }

    /**
     * 保留两位小数（舍去）
     */
    public static double get2Dec(double value) {
        // String.valueOf keeps the decimal digits as shown instead of the exact binary value. So
        // 2.675 gives 2.67 and 1.999 gives 1.99, and negatives are cut toward zero, so -1.239
        // gives -1.23.
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.DOWN).doubleValue();
    }

    /**
     * 只编码地址中的非 ASCII 字符和空格
     */
    public static String encodeUrl(String url) {
        StringBuilder sb = new StringBuilder();
        try {
            // Each character above 127 is encoded on its own as UTF-8 percent bytes. ASCII,
            // including ? and &, passes through unchanged, and a space becomes %20 rather than +.
            for (char c : url.toCharArray()) {
                if (c == ' ') sb.append("%20");
                else if (c > 127) sb.append(URLEncoder.encode(String.valueOf(c), "UTF-8"));
                else sb.append(c);
            }
        } catch (UnsupportedEncodingException e) {
            // The platform is required to support UTF-8, so this fallback to the unchanged url is
            // not reached in practice.
            return url;
        }
        return sb.toString();
    }

    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) return null;
        String scheme = uri.getScheme();
        // A URI with no scheme or with the file scheme already holds the path. Any other URI is
        // queried for the media DATA column.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) return uri.getPath();
        String data = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                if (index > -1) data = cursor.getString(index);
            }
            // The cursor is closed on every branch. A query with no row, or without that column,
            // leaves the result null.
            cursor.close();
        }
        return data;
    }

    /**
     * 保存图片为 jpg，isCache 为 true 时存到缓存目录，返回文件路径
     */
    public static String saveBitMapToFile(Context context, String fileName, Bitmap bitmap, boolean isCache) {
        // fileName is resolved inside the app's private cache or files directory, and an existing
        // file with that name is overwritten.
        File file = new File(isCache ? context.getCacheDir() : context.getFilesDir(), fileName);
        try {
            FileOutputStream out = new FileOutputStream(file);
            // JPEG has no transparency, so any alpha channel in the bitmap is lost.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            LLog.v("saveBitMapToFile " + e);
            // When writing fails, the error is logged and null is returned in place of a path.
            return null;
        }
        return file.getAbsolutePath();
    }

    public static void verifyCameraPermissions(Activity activity) {
        requestIfNeeded(activity, 1, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void verifyStoragePermissions(Activity activity) {
        requestIfNeeded(activity, 2, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The first missing permission triggers a single request for the whole set under the given
     * code. The result comes back with 1 for camera or 2 for storage. When every permission is
     * already granted, nothing happens.
     */
    private static void requestIfNeeded(Activity activity, int code, String... permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, code);
                return;
            }
        }
    }

    public static String[] convertStrToArray(String str, String separator) {
        // separator is a regular expression, so a dot or a pipe must be escaped, and trailing
        // empty pieces are dropped.
        return str.split(separator);
    }

    /**
     * 文件保存目录：isExternal 时优先用外部下载目录
     */
    public static File getFileSaveDirOfFile(Context context, boolean isExternal, String child) {
        // getExternalFilesDir returns null when external storage is unavailable, and the internal
        // files directory is used instead.
        File dir = isExternal ? context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) : null;
        if (dir == null) dir = context.getFilesDir();
        // The result of mkdirs is ignored, since it also returns false when the folder already
        // exists.
        dir.mkdirs();
        return dir;
    }

    /**
     * 已下载的安装包直接安装
     */
    public static boolean isTryInstallYzbaoFromCache() {
        return true;
    }
}
