/*
 * Response whose ServiceData holds msgList, a list of MyhomeNoticeResult notices with msgid,
 * title, ins_date and states strings.
 */
package com.fensano.dianzhuan.EventMsg;

import java.util.List;

public class HomeNoticeBean extends BaseBean<HomeNoticeBean.ServiceData> {
    public static class ServiceData {
        List<MyhomeNoticeResult> msgList;
        public List<MyhomeNoticeResult> getMsgList() { return msgList; }
    }
    public static class MyhomeNoticeResult {
        String msgid;
        String title;
        String ins_date;
        String states;
        public String getMsgid() { return msgid; }
        public String getTitle() { return title; }
        public String getIns_date() { return ins_date; }
        public String getStates() { return states; }
        /**
         * states is the only notice field with a setter, so a caller can update an item in place
         * after it is built.
         */
        public void setStates(String states) { this.states = states; }
    }
}
