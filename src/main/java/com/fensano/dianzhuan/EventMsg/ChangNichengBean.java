/*
 * Response wrapper whose ServiceData has no fields; only the envelope is read.
 */
package com.fensano.dianzhuan.EventMsg;

public class ChangNichengBean extends BaseBean<ChangNichengBean.ServiceData> {
    public static class ServiceData {
    }
}
