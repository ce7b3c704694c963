/*
 * Holds a parameter map and callback; doHttpPost builds a form body for the url and hands it to
 * XHttpUtils, which adds login fields and posts.
 */
package com.fensano.base;

import android.content.Context;

import org.xutils.http.RequestParams;

import java.util.Map;

/**
 * 表单 POST：参数表加登录信息
 */
public class HttpDataRequest {
    private Map<String, Object> mparams;
    private BaseRequestCallBack mcallBack;

    public HttpDataRequest(Context context, Map<String, Object> params, BaseRequestCallBack callBack) {
        mparams = params;
        mcallBack = callBack;
        // Linking lets onFinished dismiss this activity's loading dialog; other contexts leave the
        // link null.
        if (context instanceof BaseActivity) callBack.mloadingPage = (BaseActivity) context;
    }

    public void doHttpPost(String url) {
        RequestParams params = new RequestParams(url);
        for (Map.Entry<String, Object> e : mparams.entrySet()) {
            // Null values become empty strings; others go through String.valueOf, e.g. 3 becomes
            // "3".
            params.addBodyParameter(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
        }
        XHttpUtils.getInstance().doHttpPost(params, mcallBack);
    }
}
