/*
 * Article list response: ServiceData holds listArticle, a list of NewsResult items, with itemCnt
 * and page, and each NewsResult describes one article through read-only strings plus the shoucang
 * flag.
 */
package com.fensano.dianzhuan.EventMsg;

import java.util.List;

public class ArticleListBean extends BaseBean<ArticleListBean.ServiceData> {
    /**
     * Transient, so serializers that honour the modifier skip it; it is set only through
     * setPositon.
     */
    private transient String positon;
    public String getPositon() { return positon; }
    public void setPositon(String positon) { this.positon = positon; }
    public static class ServiceData {
        List<NewsResult> listArticle;
        int itemCnt;
        String page;
        public List<NewsResult> getListArticle() { return listArticle; }
        public int getItemCnt() { return itemCnt; }
        public String getPage() { return page; }
    }
    public static class NewsResult {
        String aid;
        String title;
        String type;
        String top;
        String pv;
        String type_pp;
        String pic;
        String day;
        boolean shoucang;
        /**
         * The only NewsResult field with a setter, so a caller can mark an item after it is built.
         */
        boolean rankHead;
        public String getAid() { return aid; }
        public String getTitle() { return title; }
        public String getType() { return type; }
        public String getTop() { return top; }
        public String getPv() { return pv; }
        public String getType_pp() { return type_pp; }
        public String getPic() { return pic; }
        public String getDay() { return day; }
        public boolean isShoucang() { return shoucang; }
        public boolean isRankHead() { return rankHead; }
        public void setRankHead(boolean rankHead) { this.rankHead = rankHead; }
    }
}
