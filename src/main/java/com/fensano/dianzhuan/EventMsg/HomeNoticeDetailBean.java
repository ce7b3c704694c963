/*
 * Response whose ServiceData carries one notice's title and content, both read-only strings.
 */
package com.fensano.dianzhuan.EventMsg;

public class HomeNoticeDetailBean extends BaseBean<HomeNoticeDetailBean.ServiceData> {
    public static class ServiceData {
        String title;
        String content;
        public String getTitle() { return title; }
        public String getContent() { return content; }
    }
}
