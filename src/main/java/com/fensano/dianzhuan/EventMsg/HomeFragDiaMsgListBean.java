/*
 * Response whose ServiceData holds a list of Item entries, each with id, title and content
 * strings.
 */
package com.fensano.dianzhuan.EventMsg;

import java.util.List;

public class HomeFragDiaMsgListBean extends BaseBean<HomeFragDiaMsgListBean.ServiceData> {
    /**
     * Sits beside the envelope fields and is only written, through setDataStr; no getter here
     * reads it back.
     */
    String dataStr;
    public void setDataStr(String dataStr) { this.dataStr = dataStr; }
    public static class ServiceData {
        List<Item> list;
        public List<Item> getList() { return list; }
    }
    public static class Item {
        String id;
        String title;
        String content;
        public String getId() { return id; }
        public String getTitle() { return title; }
        public String getContent() { return content; }
    }
}
