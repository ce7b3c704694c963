/*
 * Response whose ServiceData carries counts and rewards as strings, the icon_tap_sort string
 * array, texts for reward_rule, apprentice_url, apprentice_title and message_content, and
 * tactic_list, a list of Tactic entries each pairing a title with its content.
 */
package com.fensano.dianzhuan.EventMsg;

import java.util.List;

public class ShoutuInitBean extends BaseBean<ShoutuInitBean.ServiceData> {
    public static class ServiceData {
        /**
         * The getter returns this array itself, not a copy, so a caller that changes an element
         * changes this object's data.
         */
        String[] icon_tap_sort;
        String today_apprentice_count;
        String apprentice_count;
        String apprentice_reward;
        String first_cash_reward;
        List<Tactic> tactic_list;
        String reward_rule;
        String apprentice_url;
        String apprentice_title;
        String message_content;
        public String[] getIcon_tap_sort() { return icon_tap_sort; }
        public String getToday_apprentice_count() { return today_apprentice_count; }
        public String getApprentice_count() { return apprentice_count; }
        public String getApprentice_reward() { return apprentice_reward; }
        public String getFirst_cash_reward() { return first_cash_reward; }
        /**
         * Returns the list itself, so edits by a caller show up here too.
         */
        public List<Tactic> getTactic_list() { return tactic_list; }
        public String getReward_rule() { return reward_rule; }
        public String getApprentice_url() { return apprentice_url; }
        public String getApprentice_title() { return apprentice_title; }
        public String getMessage_content() { return message_content; }
    }
    public static class Tactic {
        String title;
        String content;
        public String getTitle() { return title; }
        public String getContent() { return content; }
    }
}
