/*
 * Response whose ServiceData carries the single string headPortRaitUrl, read through its getter.
 */
package com.fensano.dianzhuan.EventMsg;

public class UploadHeadUrlBean extends BaseBean<UploadHeadUrlBean.ServiceData> {
    public static class ServiceData {
        String headPortRaitUrl;
        public String getHeadPortRaitUrl() { return headPortRaitUrl; }
    }
}
