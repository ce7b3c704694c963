/*
 * Response wrapper with an empty ServiceData, so callers read only code and warn.
 */
package com.fensano.dianzhuan.EventMsg;

public class BindphoneBean extends BaseBean<BindphoneBean.ServiceData> {
    public static class ServiceData {
    }
}
