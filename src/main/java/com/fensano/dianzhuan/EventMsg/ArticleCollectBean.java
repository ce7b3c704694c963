/*
 * Response wrapper with an empty ServiceData; only BaseBean's code and warn matter.
 */
package com.fensano.dianzhuan.EventMsg;

public class ArticleCollectBean extends BaseBean<ArticleCollectBean.ServiceData> {
    public static class ServiceData {
    }
}
