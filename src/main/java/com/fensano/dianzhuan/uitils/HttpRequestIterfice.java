/*
 * Holds one nested callback type, which code implements to act after login succeeds again.
 */
package com.fensano.dianzhuan.uitils;

public interface HttpRequestIterfice {
    /**
     * 登录过期后重新登录成功的回调
     */
    interface OnSessionTimeOutLogin {
        void onloginSucess();
    }
}
