/*
 * Empty ServiceData; callers use only the code and warn inherited from BaseBean.
 */
package com.fensano.dianzhuan.EventMsg;

public class BindphonegetCodeBean extends BaseBean<BindphonegetCodeBean.ServiceData> {
    public static class ServiceData {
    }
}
