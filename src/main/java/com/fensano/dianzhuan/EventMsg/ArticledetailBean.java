/*
 * Response whose ServiceData carries is_collection and content, both strings with getters only.
 */
package com.fensano.dianzhuan.EventMsg;

public class ArticledetailBean extends BaseBean<ArticledetailBean.ServiceData> {
    public static class ServiceData {
        String is_collection;
        String content;
        public String getIs_collection() { return is_collection; }
        public String getContent() { return content; }
    }
}
