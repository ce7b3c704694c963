/*
 * Response whose ServiceData holds a list of IncomeDetailBean.Item rows, reusing that title, money
 * and time shape.
 */
package com.fensano.dianzhuan.EventMsg;

import java.util.List;

public class Income1typeBean extends BaseBean<Income1typeBean.ServiceData> {
    public static class ServiceData {
        List<IncomeDetailBean.Item> list;
        public List<IncomeDetailBean.Item> getList() { return list; }
    }
}
