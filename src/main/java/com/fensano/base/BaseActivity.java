/*
 * Base screen: onCreate stores this activity in mcontext and toasts a warning when
 * isShownetworkstate is true and NetworkUtil reports no connection. setContentView calls
 * x.view().inject(this) once the layout is set. onStart and onStop register and unregister the
 * activity on the default EventBus, so events arrive only while it is started. onLoading and
 * onLoadComplete share one lazily built progress dialog, which BaseRequestCallBack.onFinished
 * closes.
 */
package com.fensano.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.fensano.dianzhuan.R;
import com.fensano.dianzhuan.uitils.NetworkUtil;
import com.fensano.dianzhuan.wiget.WinToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.x;

import java.lang.reflect.Method;

public class BaseActivity extends FragmentActivity {
    protected Activity mcontext;
    protected boolean isShownetworkstate = true;
    private ProgressDialog mloadingDia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mcontext = this;
        if (isShownetworkstate && !NetworkUtil.isConnectedOrConnecting(this)) {
            WinToast.toast(this, "无网络连接，请检查网络设置");
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        x.view().inject(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registers only when a class below BaseActivity declares an @Subscribe method, since
        // EventBus refuses objects without subscriber methods; isRegistered skips an object
        // already registered.
        if (hasSubscribe(getClass(), BaseActivity.class) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    /**
     * 类（到 top 为止）是否有 @Subscribe 方法
     */
    static boolean hasSubscribe(Class<?> c, Class<?> top) {
        // Walks from c up the superclass chain, stopping before top or at null; getDeclaredMethods
        // sees each class's own methods only. E.g. B extends A extends BaseActivity, @Subscribe
        // only in A: B finds none, A returns true. Passing top itself returns false.
        for (; c != null && c != top; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscribe.class)) return true;
            }
        }
        return false;
    }

    /**
     * 标题栏：标题文字，返回键关闭页面
     */
    public void setTitleWithBack(String title) {
        ((TextView) findViewById(R.id.tv_common_title)).setText(title);
        findViewById(R.id.iv_common_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void onLoading() {
        if (mloadingDia == null) {
            mloadingDia = new ProgressDialog(this);
            mloadingDia.setMessage("加载中...");
            mloadingDia.setCanceledOnTouchOutside(false);
        }
        // Skips show while already showing or finishing; the single dialog isn't counted per
        // request, so any onLoadComplete closes it.
        if (!mloadingDia.isShowing() && !isFinishing()) mloadingDia.show();
    }

    public void onLoadComplete() {
        if (mloadingDia != null && mloadingDia.isShowing()) mloadingDia.dismiss();
    }

    public void baseStartActivity(Intent intent) {
        startActivity(intent);
    }
}
