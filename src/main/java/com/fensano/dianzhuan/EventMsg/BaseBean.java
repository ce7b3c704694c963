/*
 * Common response envelope: code selects normal or session-timeout results, warn holds the
 * message, and serviceData the typed payload.
 */
package com.fensano.dianzhuan.EventMsg;

import android.content.Context;

import com.fensano.dianzhuan.wiget.WinToast;

public class BaseBean<T> {
    String code;
    String warn;
    T serviceData;

    /**
     * With the literal as receiver, a null code gives false instead of throwing.
     */
    public boolean isDataNormal() { return "0".equals(code); }
    public boolean isLoginSessionTimeOutError() { return "9".equals(code); }
    public void dealErrorMsg(Context context) {
        if (warn != null && warn.length() > 0) WinToast.toast(context, warn);
    }
    public String getWarnFormate() { return warn == null ? "" : warn; }
    public T getServiceData() { return serviceData; }
}
