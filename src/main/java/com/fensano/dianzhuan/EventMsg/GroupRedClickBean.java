/*
 * Response whose ServiceData carries is_warn, info, button_info and button_url, the same four
 * strings GrabRedpkgListBean.ServiceData has besides its title and list.
 */
package com.fensano.dianzhuan.EventMsg;

public class GroupRedClickBean extends BaseBean<GroupRedClickBean.ServiceData> {
    public static class ServiceData {
        String is_warn;
        String info;
        String button_info;
        String button_url;
        public String getIs_warn() { return is_warn; }
        public String getInfo() { return info; }
        public String getButton_info() { return button_info; }
        public String getButton_url() { return button_url; }
    }
}
