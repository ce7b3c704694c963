/*
 * Response whose ServiceData holds a list of IncomeDetailBean.Item rows with title, money and
 * time.
 */
package com.fensano.dianzhuan.EventMsg;

import java.util.List;

public class IncomefwenlistBean extends BaseBean<IncomefwenlistBean.ServiceData> {
    public static class ServiceData {
        List<IncomeDetailBean.Item> list;
        public List<IncomeDetailBean.Item> getList() { return list; }
    }
}
