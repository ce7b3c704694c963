/*
 * Response whose ServiceData carries apprentice_img, reward_money, total_number,
 * unclaimed_totalmoney, activity_content, button_url and button_info as strings, and
 * unclaimed_number as an int. An unset unclaimed_number reads as 0, while an unset string reads as
 * null.
 */
package com.fensano.dianzhuan.EventMsg;

public class ShoutuFistRewardInfoBean extends BaseBean<ShoutuFistRewardInfoBean.ServiceData> {
    public static class ServiceData {
        String apprentice_img;
        int unclaimed_number;
        String reward_money;
        String total_number;
        String unclaimed_totalmoney;
        String activity_content;
        String button_url;
        String button_info;
        public String getApprentice_img() { return apprentice_img; }
        public int getUnclaimed_number() { return unclaimed_number; }
        public String getReward_money() { return reward_money; }
        public String getTotal_number() { return total_number; }
        public String getUnclaimed_totalmoney() { return unclaimed_totalmoney; }
        public String getActivity_content() { return activity_content; }
        public String getButton_url() { return button_url; }
        public String getButton_info() { return button_info; }
    }
}
