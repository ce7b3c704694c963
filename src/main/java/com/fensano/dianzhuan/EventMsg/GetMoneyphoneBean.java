/*
 * Empty ServiceData, so only BaseBean's code and warn are read.
 */
package com.fensano.dianzhuan.EventMsg;

public class GetMoneyphoneBean extends BaseBean<GetMoneyphoneBean.ServiceData> {
    public static class ServiceData {
    }
}
