/*
 * Response whose ServiceData lists IncomeDetailBean.Item rows of title, money and time strings.
 */
package com.fensano.dianzhuan.EventMsg;

import java.util.List;

public class IncometxianlistBean extends BaseBean<IncometxianlistBean.ServiceData> {
    public static class ServiceData {
        List<IncomeDetailBean.Item> list;
        public List<IncomeDetailBean.Item> getList() { return list; }
    }
}
