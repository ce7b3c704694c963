/*
 * Response whose ServiceData holds MyposcashListBean.MyposcashResult rows, sharing that id, time,
 * money, txtype, state and excuse shape.
 */
package com.fensano.dianzhuan.EventMsg;

import java.util.List;

public class IncomeRankTxianBean extends BaseBean<IncomeRankTxianBean.ServiceData> {
    public static class ServiceData {
        List<MyposcashListBean.MyposcashResult> list;
        public List<MyposcashListBean.MyposcashResult> getList() { return list; }
    }
}
