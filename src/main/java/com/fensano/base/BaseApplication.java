/*
 * On process start stores the application as a static context, calls x.Ext.init with it and sets
 * Utils.context; getContext returns null before onCreate runs.
 */
package com.fensano.base;

import android.app.Application;
import android.content.Context;

import com.fensano.dianzhuan.uitils.Utils;

import org.xutils.x;

public class BaseApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        x.Ext.init(this);
        Utils.context = this;
    }

    public static Context getContext() {
        return context;
    }
}
