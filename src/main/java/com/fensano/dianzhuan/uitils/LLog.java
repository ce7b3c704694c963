/*
 * Writes verbose messages under one fixed tag; String.valueOf prints a null message as the text
 * null.
 */
package com.fensano.dianzhuan.uitils;

import android.util.Log;

public class LLog {
    public static void v(String msg) {
        Log.v("dianzhuan", String.valueOf(msg));
    }
}
