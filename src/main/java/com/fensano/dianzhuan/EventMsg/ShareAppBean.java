/*
 * Holds aid, title, top and picUrl, all private and set once by the constructor; no setter writes
 * them afterwards, so getters return the constructor's values.
 */
package com.fensano.dianzhuan.EventMsg;

public class ShareAppBean {
    private String aid;
    private String title;
    private String top;
    private String picUrl;

    public ShareAppBean(String aid, String title, String top, String picUrl) {
        this.aid = aid;
        this.title = title;
        this.top = top;
        this.picUrl = picUrl;
    }
    public String getAid() { return aid; }
    public String getTitle() { return title; }
    public String getTop() { return top; }
    public String getPicUrl() { return picUrl; }
    public void setPos(int pos) { }
}
