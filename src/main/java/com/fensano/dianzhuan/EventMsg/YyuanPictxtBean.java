/*
 * Answer of the goods pictxt request: a single pictxt string in the payload.
 */
package com.fensano.dianzhuan.EventMsg;

public class YyuanPictxtBean extends BaseBean<YyuanPictxtBean.ServiceData> {
    public static class ServiceData {
        String pictxt;
        public String getPictxt() { return pictxt; }
    }
}
