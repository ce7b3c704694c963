/*
 * Parameterises BaseBean with ServiceData, a nested class holding one string, state, which
 * getState returns.
 */
package com.fensano.dianzhuan.EventMsg;

public class SumAliCodeBean extends BaseBean<SumAliCodeBean.ServiceData> {
    public static class ServiceData {
        String state;
        public String getState() { return state; }
    }
}
