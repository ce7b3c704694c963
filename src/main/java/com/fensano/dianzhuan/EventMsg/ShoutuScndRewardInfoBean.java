/*
 * Response whose ServiceData holds a list named result of Result entries with id, name,
 * apprentice_img, time, finished, unfinished, content and button strings.
 */
package com.fensano.dianzhuan.EventMsg;

import java.util.List;

public class ShoutuScndRewardInfoBean extends BaseBean<ShoutuScndRewardInfoBean.ServiceData> {
    public static class ServiceData {
        List<Result> result;
        public List<Result> getResult() { return result; }
    }
    public static class Result {
        String id;
        String name;
        String apprentice_img;
        /**
         * invite_number and total_number are ints, so a caller can compare them directly, e.g.
         * invite_number 3 against total_number 5, while finished and unfinished stay strings.
         */
        int invite_number;
        int total_number;
        String time;
        String finished;
        String unfinished;
        String content;
        String button_url;
        String button_info;
        public String getId() { return id; }
        public String getName() { return name; }
        public String getApprentice_img() { return apprentice_img; }
        public int getInvite_number() { return invite_number; }
        public int getTotal_number() { return total_number; }
        public String getTime() { return time; }
        public String getFinished() { return finished; }
        public String getUnfinished() { return unfinished; }
        public String getContent() { return content; }
        public String getButton_url() { return button_url; }
        public String getButton_info() { return button_info; }
    }
}
