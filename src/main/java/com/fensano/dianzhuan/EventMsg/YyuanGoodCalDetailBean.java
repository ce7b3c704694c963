/*
 * Answer of the goods calDetail request in DataYyuanGoods. Its payload holds an end time, a lucky
 * number, two number strings and an expect value, plus a list of purchase records that each give a
 * date, time and nickname.
 */
package com.fensano.dianzhuan.EventMsg;

import java.util.List;

public class YyuanGoodCalDetailBean extends BaseBean<YyuanGoodCalDetailBean.ServiceData> {
    public static class ServiceData {
        String endtime;
        /**
         * The only numeric field; every other value arrives as a string.
         */
        long systemtime;
        String luckyNo;
        String numA;
        String numB;
        String expect;
        /**
         * Starts null and stays null unless the parsed reply supplies a list.
         */
        List<CalItem> calList;
        public String getEndtime() { return endtime; }
        public long getSystemtime() { return systemtime; }
        public String getLuckyNo() { return luckyNo; }
        public String getNumA() { return numA; }
        public String getNumB() { return numB; }
        public String getExpect() { return expect; }
        public List<CalItem> getCalList() { return calList; }
    }
    public static class CalItem {
        String buyDate;
        String buyTime;
        String nickname;
        public String getBuyDate() { return buyDate; }
        public String getBuyTime() { return buyTime; }
        public String getNickname() { return nickname; }
    }
}
