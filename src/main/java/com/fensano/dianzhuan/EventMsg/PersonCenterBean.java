/*
 * Response whose ServiceData carries only money, kept as a string.
 */
package com.fensano.dianzhuan.EventMsg;

public class PersonCenterBean extends BaseBean<PersonCenterBean.ServiceData> {
    public static class ServiceData {
        String money;
        public String getMoney() { return money; }
    }
}
