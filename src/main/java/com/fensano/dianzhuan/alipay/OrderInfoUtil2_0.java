/*
 * Builds the parameter map for an account auth request and turns it into two strings: a
 * URL-encoded query from buildOrderParam and a "sign=..." value from getSign. Both strings go
 * through join, which sorts the keys, so the signed text and the query list the parameters in the
 * same order.
 */
package com.fensano.dianzhuan.alipay;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 支付宝授权参数的拼接和签名
 */
public class OrderInfoUtil2_0 {

    public static Map<String, String> buildAuthInfoMap(String pid, String appId, String targetId, boolean rsa2) {
        Map<String, String> map = new HashMap<>();
        map.put("app_id", appId);
        map.put("pid", pid);
        map.put("apiname", "com.alipay.account.auth");
        map.put("methodname", "alipay.open.auth.sdk.code.get");
        map.put("app_name", "mc");
        map.put("biz_type", "openservice");
        map.put("product_id", "APP_FAST_LOGIN");
        map.put("scope", "kuaijie");
        map.put("target_id", targetId);
        map.put("auth_type", "AUTHACCOUNT");
        // getSign takes its own rsa2 flag. This label and the algorithm chosen there agree only
        // when both calls get the same value.
        map.put("sign_type", rsa2 ? "RSA2" : "RSA");
        return map;
    }

    public static String buildOrderParam(Map<String, String> map) {
        return join(map, true);
    }

    /**
     * 对按键名排序后的参数签名，返回 "sign=..."
     */
    public static String getSign(Map<String, String> map, String rsaKey, boolean rsa2) {
        try {
            // The key is expected as a Base64 PKCS#8 RSA private key. A malformed key, like any
            // other failure in this block, surfaces as an IllegalStateException.
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(rsaKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance(rsa2 ? "SHA256withRSA" : "SHA1withRSA");
            signature.initSign(key);
            // The signed text is joined without URL encoding. For example, {b="x y", a="1"} signs
            // "a=1&b=x y", while buildOrderParam gives "a=1&b=x+y".
            signature.update(join(map, false).getBytes("UTF-8"));
            return "sign=" + URLEncoder.encode(Base64.encodeToString(signature.sign(), Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException("sign failed", e);
        }
    }

    private static String join(Map<String, String> map, boolean encode) {
        List<String> keys = new ArrayList<>(map.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        try {
            for (String k : keys) {
                if (sb.length() > 0) sb.append('&');
                String v = map.get(k);
                // With a null value, URLEncoder throws when encoding, and StringBuilder appends
                // "null" when not encoding.
                sb.append(k).append('=').append(encode ? URLEncoder.encode(v, "UTF-8") : v);
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
