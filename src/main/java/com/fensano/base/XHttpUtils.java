/*
 * Shared, lazily created instance; doHttpPost adds access_id and token read from shared
 * preferences and posts the params with the given callback.
 */
package com.fensano.base;

import com.fensano.dianzhuan.uitils.SharePreferenceUtil;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * POST 请求，附带登录信息 access_id 和 token
 */
public class XHttpUtils {
    private static XHttpUtils instance;

    /**
     * Synchronized so two threads can't each create an instance.
     */
    public static synchronized XHttpUtils getInstance() {
        if (instance == null) instance = new XHttpUtils();
        return instance;
    }

    public void doHttpPost(RequestParams params, BaseRequestCallBack callBack) {
        // Added to every post, after the caller's own parameters.
        params.addBodyParameter("access_id", SharePreferenceUtil.getSharedStringData(x.app(), "access_id"));
        params.addBodyParameter("token", SharePreferenceUtil.getSharedStringData(x.app(), "token"));
        x.http().post(params, callBack);
    }
}
