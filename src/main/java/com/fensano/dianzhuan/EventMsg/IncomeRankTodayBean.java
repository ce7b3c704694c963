/*
 * Response whose ServiceData holds Item entries of nickname, headimg and money strings;
 * IncomeRankTotalBean declares its own Item with the same fields.
 */
package com.fensano.dianzhuan.EventMsg;

import java.util.List;

public class IncomeRankTodayBean extends BaseBean<IncomeRankTodayBean.ServiceData> {
    public static class ServiceData {
        List<Item> list;
        public List<Item> getList() { return list; }
    }
    public static class Item {
        String nickname;
        String headimg;
        String money;
        public String getNickname() { return nickname; }
        public String getHeadimg() { return headimg; }
        public String getMoney() { return money; }
    }
}
