/*
 * Wraps one private preferences file with typed getters and setters keyed by string. Each call
 * fetches the file again through the given context, so any context of the app reads and writes the
 * same values.
 */
package com.fensano.dianzhuan.uitils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储，文件名 dianzhuan
 */
public class SharePreferenceUtil {
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("dianzhuan", Context.MODE_PRIVATE);
    }

    public static String getSharedStringData(Context context, String key) {
        // A missing key reads as an empty string, the same as a saved empty value.
        return sp(context).getString(key, "");
    }

    public static void setSharedStringData(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getSharedBooleanData(Context context, String key) {
        // A missing key reads as false.
        return sp(context).getBoolean(key, false);
    }

    public static void setSharedBooleanData(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static int getSharedIntData(Context context, String key) {
        // A missing key reads as -1, so a stored -1 looks the same as an absent value.
        return sp(context).getInt(key, -1);
    }

    public static void setSharedIntData(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }
}
