/*
 * Holds a user's nickname, avatar URL, phone and money, all as strings and read only through
 * getters; with no setters, the fields stay null unless the parser fills them.
 */
package com.fensano.dianzhuan.EventMsg;

public class UserinfoInitBean extends BaseBean<UserinfoInitBean.ServiceData> {
    public static class ServiceData {
        String nickname;
        String headPortraitUrl;
        String phone;
        String money;
        public String getNickname() { return nickname; }
        public String getHeadPortraitUrl() { return headPortraitUrl; }
        public String getPhone() { return phone; }
        public String getMoney() { return money; }
    }
}
