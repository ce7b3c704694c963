/*
 * Response wrapper with an empty ServiceData; callers read only code and warn.
 */
package com.fensano.dianzhuan.EventMsg;

public class EditUserinfosubmitBean extends BaseBean<EditUserinfosubmitBean.ServiceData> {
    public static class ServiceData {
    }
}
