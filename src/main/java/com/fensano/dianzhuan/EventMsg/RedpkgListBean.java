/*
 * Response whose ServiceData holds RedpkgList entries with id, type, name, title and intro strings
 * plus three image strings: novice_img, limit_img and group_img.
 */
package com.fensano.dianzhuan.EventMsg;

import java.util.List;

public class RedpkgListBean extends BaseBean<RedpkgListBean.ServiceData> {
    public static class ServiceData {
        List<RedpkgList> list;
        public List<RedpkgList> getList() { return list; }
    }
    public static class RedpkgList {
        String id;
        String type;
        String name;
        String title;
        String intro;
        String novice_img;
        String limit_img;
        String group_img;
        /**
         * Has no setter and its getter is spelled istypeFirst; no method here writes it, so it
         * stays false unless set directly.
         */
        boolean typeFirst;
        public String getId() { return id; }
        public String getType() { return type; }
        public String getName() { return name; }
        public String getTitle() { return title; }
        public String getIntro() { return intro; }
        public String getNovice_img() { return novice_img; }
        public String getLimit_img() { return limit_img; }
        public String getGroup_img() { return group_img; }
        public boolean istypeFirst() { return typeFirst; }
    }
}
