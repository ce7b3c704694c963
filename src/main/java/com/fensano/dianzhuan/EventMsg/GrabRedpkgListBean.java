/*
 * Response whose ServiceData pairs page text (title, is_warn, info, button_info, button_url) with
 * a list of RedpkgList rows of id, name, intro, time and state strings. This RedpkgList is a
 * separate class from RedpkgListBean.RedpkgList, with different fields.
 */
package com.fensano.dianzhuan.EventMsg;

import java.util.List;

public class GrabRedpkgListBean extends BaseBean<GrabRedpkgListBean.ServiceData> {
    public static class ServiceData {
        String title;
        String is_warn;
        String info;
        String button_info;
        String button_url;
        List<RedpkgList> list;
        public String getTitle() { return title; }
        public String getIs_warn() { return is_warn; }
        public String getInfo() { return info; }
        public String getButton_info() { return button_info; }
        public String getButton_url() { return button_url; }
        public List<RedpkgList> getList() { return list; }
    }
    public static class RedpkgList {
        String id;
        String name;
        String intro;
        String time;
        String state;
        /**
         * Starts true and is the only row field with a setter, so a row stays clickable until a
         * caller calls setCanclick(false).
         */
        boolean canclick = true;
        public String getId() { return id; }
        public String getName() { return name; }
        public String getIntro() { return intro; }
        public String getTime() { return time; }
        public String getState() { return state; }
        public boolean isCanclick() { return canclick; }
        public void setCanclick(boolean canclick) { this.canclick = canclick; }
    }
}
