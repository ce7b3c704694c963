/*
 * Static helpers that show a short toast. The two methods differ only in taking a String or any
 * CharSequence.
 */
package com.fensano.dianzhuan.wiget;

import android.content.Context;
import android.widget.Toast;

public class WinToast {
    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void makeText(Context context, CharSequence msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
