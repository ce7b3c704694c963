/*
 * Response wrapper with an empty ServiceData; only the envelope is read.
 */
package com.fensano.dianzhuan.EventMsg;

public class QxiaotxianBean extends BaseBean<QxiaotxianBean.ServiceData> {
    public static class ServiceData {
    }
}
