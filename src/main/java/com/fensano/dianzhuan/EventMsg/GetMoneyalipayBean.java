/*
 * Response wrapper whose ServiceData is empty; the envelope alone reports the result.
 */
package com.fensano.dianzhuan.EventMsg;

public class GetMoneyalipayBean extends BaseBean<GetMoneyalipayBean.ServiceData> {
    public static class ServiceData {
    }
}
