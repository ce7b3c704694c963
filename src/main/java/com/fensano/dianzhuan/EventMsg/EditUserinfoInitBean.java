/*
 * Response whose ServiceData carries five strings, nickname, alipay_nickname, alipay,
 * headPortraitUrl and realname, each exposed only through a getter, so nothing in this class
 * changes them.
 */
package com.fensano.dianzhuan.EventMsg;

public class EditUserinfoInitBean extends BaseBean<EditUserinfoInitBean.ServiceData> {
    public static class ServiceData {
        String nickname;
        String alipay_nickname;
        String alipay;
        String headPortraitUrl;
        String realname;
        public String getNickname() { return nickname; }
        public String getAlipay_nickname() { return alipay_nickname; }
        public String getAlipay() { return alipay; }
        public String getHeadPortraitUrl() { return headPortraitUrl; }
        public String getRealname() { return realname; }
    }
}
