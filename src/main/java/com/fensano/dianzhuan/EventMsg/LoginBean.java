/*
 * Login response: ServiceData carries access_id and token plus six upper-case string settings, all
 * read-only through getters. access_id and token share their names with the body fields XHttpUtils
 * adds to every post from shared preferences.
 */
package com.fensano.dianzhuan.EventMsg;

public class LoginBean extends BaseBean<LoginBean.ServiceData> {
    /**
     * Has no initializer, so it is 0 until setLoginType is called; no method in ServiceData
     * touches it.
     */
    private int loginType;
    public int getLoginType() { return loginType; }
    public void setLoginType(int loginType) { this.loginType = loginType; }
    public static class ServiceData {
        String access_id;
        String token;
        String SHAREMODE;
        String CONNECTUS;
        String WTTXIAN_ALIPAY_TIPS;
        String WTTXIAN_PHONE_TIPS;
        String PIC_URL;
        String JUMP_ADDRESS;
        public String getAccess_id() { return access_id; }
        public String getToken() { return token; }
        public String getSHAREMODE() { return SHAREMODE; }
        public String getCONNECTUS() { return CONNECTUS; }
        public String getWTTXIAN_ALIPAY_TIPS() { return WTTXIAN_ALIPAY_TIPS; }
        public String getWTTXIAN_PHONE_TIPS() { return WTTXIAN_PHONE_TIPS; }
        public String getPIC_URL() { return PIC_URL; }
        public String getJUMP_ADDRESS() { return JUMP_ADDRESS; }
    }
}
