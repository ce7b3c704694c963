/*
 * Answer to a feedback submission; its service payload has no fields.
 */
package com.fensano.dianzhuan.EventMsg;

public class UpquestonBean extends BaseBean<UpquestonBean.ServiceData> {
    public static class ServiceData {
    }
}
