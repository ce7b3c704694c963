/*
 * Parses an authorisation result map. resultStatus is copied directly, and the result string is
 * split on '&' into key=value pairs, from which only result_code and auth_code are kept.
 */
package com.fensano.dianzhuan.alipay;

import java.util.Map;

/**
 * 支付宝授权结果：resultStatus，以及 result 中的 result_code、auth_code
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        resultStatus = rawResult.get("resultStatus");
        for (String kv : rawResult.get("result").split("&")) {
            int i = kv.indexOf('=');
            // Pairs without '=' are skipped. Only the first '=' splits a pair, so a value may
            // itself contain '='.
            if (i < 0) continue;
            String k = kv.substring(0, i), v = kv.substring(i + 1);
            // With removeBrackets, a value wrapped in double quotes such as "abc" becomes abc; a
            // lone quote mark, of length 1, is left as is.
            if (removeBrackets && v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) v = v.substring(1, v.length() - 1);
            if (k.equals("result_code")) resultCode = v;
            else if (k.equals("auth_code")) authCode = v;
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
