/*
 * Invite dialog that shows and copies the invite message content from the same init reply, instead
 * of the title and link.
 */
package com.fensano.dianzhuan.ui.activitys;

import com.fensano.dianzhuan.EventMsg.ShoutuInitBean;

/**
 * 复制推广语：邀请短信内容，可复制
 */
public class DiaShoutuCopyActivity extends DiaShoutuRwenActivity {
    @Override
    protected String inviteText(ShoutuInitBean.ServiceData data) {
        return data.getMessage_content();
    }
}
