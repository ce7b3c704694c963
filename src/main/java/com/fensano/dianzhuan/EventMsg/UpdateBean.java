/*
 * Plain holder, not a BaseBean: strings for isShowupdateTips, apkUrl, mustUpdateVersion, the two
 * logs and apkDownLoadMode, plus nowVersionCode as an int. hashowUpdateMsg is the only field with
 * a setter, setIshashowUpdateMsg, so it is the only one a caller can change.
 */
package com.fensano.dianzhuan.EventMsg;

public class UpdateBean {
    String isShowupdateTips;
    String apkUrl;
    int nowVersionCode;
    String mustUpdateVersion;
    boolean hashowUpdateMsg;
    String mustUpdateLog;
    String changeLog;
    String apkDownLoadMode;

    public String getIsShowupdateTips() { return isShowupdateTips; }
    public String getApkUrl() { return apkUrl; }
    public int getNowVersionCode() { return nowVersionCode; }
    public String getMustUpdateVersion() { return mustUpdateVersion; }
    public boolean ishashowUpdateMsg() { return hashowUpdateMsg; }
    public void setIshashowUpdateMsg(boolean hashowUpdateMsg) { this.hashowUpdateMsg = hashowUpdateMsg; }
    public String getMustUpdateLog() { return mustUpdateLog; }
    public String getChangeLog() { return changeLog; }
    public String getApkDownLoadMode() { return apkDownLoadMode; }
}
