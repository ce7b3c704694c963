package com.fensano.dianzhuan.EventMsg;

public class ShareAppBean {
    private String aid;
    private String title;
    private String top;

    public ShareAppBean(String aid, String title, String top, String picUrl) {
        this.aid = aid;
        this.title = title;
        this.top = top;
    }
    public String getAid() { return aid; }
    public String getTitle() { return title; }
    public String getTop() { return top; }
    public void setPos(int pos) { }
}
