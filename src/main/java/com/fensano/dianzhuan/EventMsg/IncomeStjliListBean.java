/*
 * Response whose ServiceData holds Item entries with nickname, headimg, time and money strings; it
 * differs from the rank beans' Item by the extra time field and is its own class.
 */
package com.fensano.dianzhuan.EventMsg;

import java.util.List;

public class IncomeStjliListBean extends BaseBean<IncomeStjliListBean.ServiceData> {
    public static class ServiceData {
        List<Item> list;
        public List<Item> getList() { return list; }
    }
    public static class Item {
        String nickname;
        String headimg;
        String time;
        String money;
        public String getNickname() { return nickname; }
        public String getHeadimg() { return headimg; }
        public String getTime() { return time; }
        public String getMoney() { return money; }
    }
}
