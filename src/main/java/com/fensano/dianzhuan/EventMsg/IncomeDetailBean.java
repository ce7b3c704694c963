/*
 * Response whose ServiceData holds Item rows of title, money and time strings; several other
 * income list beans reuse this Item, so changing it changes them all.
 */
package com.fensano.dianzhuan.EventMsg;

import java.util.List;

public class IncomeDetailBean extends BaseBean<IncomeDetailBean.ServiceData> {
    /**
     * Transient and set only through setType, letting a caller tag the response after it is built.
     */
    private transient int type;
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public static class ServiceData {
        List<Item> list;
        public List<Item> getList() { return list; }
    }
    public static class Item {
        String title;
        String money;
        String time;
        public String getTitle() { return title; }
        public String getMoney() { return money; }
        public String getTime() { return time; }
    }
}
