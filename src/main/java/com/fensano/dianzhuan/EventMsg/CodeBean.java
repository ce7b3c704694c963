/*
 * Response whose ServiceData carries a single string, state.
 */
package com.fensano.dianzhuan.EventMsg;

public class CodeBean extends BaseBean<CodeBean.ServiceData> {
    public static class ServiceData {
        String state;
        public String getState() { return state; }
    }
}
