/*
 * Response whose ServiceData holds a list of MyposcashResult records, each with id, time, money,
 * txtype, state and excuse strings. IncomeRankTxianBean reuses MyposcashResult for its list, so
 * changing a field here changes both responses.
 */
package com.fensano.dianzhuan.EventMsg;

import java.util.List;

public class MyposcashListBean extends BaseBean<MyposcashListBean.ServiceData> {
    public static class ServiceData {
        List<MyposcashResult> list;
        public List<MyposcashResult> getList() { return list; }
    }
    public static class MyposcashResult {
        String id;
        String time;
        String money;
        String txtype;
        String state;
        String excuse;
        public String getId() { return id; }
        public String getTime() { return time; }
        public String getMoney() { return money; }
        public String getTxtype() { return txtype; }
        public String getState() { return state; }
        public String getExcuse() { return excuse; }
    }
}
