/*
 * Update information wrapped in a data object: an integer version code, release-notes text and a
 * download URL, each read through a getter with no setter.
 */
package com.fensano.dianzhuan.bean;

/**
 * 版本更新信息
 */
public class PyerUpdataBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int versionCode;
        private String releaseNote;
        private String downloadURL;

        public int getVersionCode() {
            return versionCode;
        }

        public String getReleaseNote() {
            return releaseNote;
        }

        public String getDownloadURL() {
            return downloadURL;
        }
    }
}
