/*
 * Response whose ServiceData carries info, button_info and button_url strings, the trio also in
 * GroupRedClickBean beside its is_warn.
 */
package com.fensano.dianzhuan.EventMsg;

public class ShoutuStageRewardBean extends BaseBean<ShoutuStageRewardBean.ServiceData> {
    public static class ServiceData {
        String info;
        String button_info;
        String button_url;
        public String getInfo() { return info; }
        public String getButton_info() { return button_info; }
        public String getButton_url() { return button_url; }
    }
}
