/*
 * String callback: onSuccess passes the body to successEnd, errors are logged and toasted,
 * cancellation does nothing, and onFinished closes the loading dialog of the page linked by
 * HttpDataRequest.
 */
package com.fensano.base;

import com.fensano.dianzhuan.uitils.LLog;
import com.fensano.dianzhuan.wiget.WinToast;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 请求回调：成功时交给 successEnd
 */
public abstract class BaseRequestCallBack implements Callback.CommonCallback<String> {
    /** 发请求的页面：请求结束时关掉它的加载框 */
    BaseActivity mloadingPage;

    public abstract void successEnd(String result);

    @Override
    public void onSuccess(String result) {
        successEnd(result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        LLog.v("request error: " + ex);
        WinToast.toast(x.app(), "网络连接失败，请检查网络");
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
        // mloadingPage stays null unless the request was built with a BaseActivity context, and
        // then nothing is dismissed.
        if (mloadingPage != null) mloadingPage.onLoadComplete();
    }
}
