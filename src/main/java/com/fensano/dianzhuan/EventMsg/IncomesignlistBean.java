/*
 * Response whose ServiceData carries a list of IncomeDetailBean.Item, reusing that row class.
 */
package com.fensano.dianzhuan.EventMsg;

import java.util.List;

public class IncomesignlistBean extends BaseBean<IncomesignlistBean.ServiceData> {
    public static class ServiceData {
        List<IncomeDetailBean.Item> list;
        public List<IncomeDetailBean.Item> getList() { return list; }
    }
}
