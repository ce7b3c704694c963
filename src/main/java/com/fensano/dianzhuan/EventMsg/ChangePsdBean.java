/*
 * Empty ServiceData, so only BaseBean's code and warn carry the result.
 */
package com.fensano.dianzhuan.EventMsg;

public class ChangePsdBean extends BaseBean<ChangePsdBean.ServiceData> {
    public static class ServiceData {
    }
}
