/*
 * Holds a result describing the latest version: a status code, a message and one DataBean with the
 * version number, download URL, mandatory-upgrade flag and description. Nothing here compares
 * versions or acts on the flag; it only stores and returns values.
 */
package com.telnoren.zhouse.http.bean;

/**
 * Describe: 最新版本信息
 */
public class VersionController {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Kept as a String, so ordering versions needs parsing by the caller; plain text
         * comparison puts "1.10" before "1.9".
         */
        private String versionNumber;
        private String downloadUrl;
        /**
         * Held as an int, so it reads 0 until set; the meaning of each value is decided outside
         * this class.
         */
        private int isMandatoryUpgrade;
        private String versionDescription;

        public String getVersionNumber() {
            return versionNumber;
        }

        public void setVersionNumber(String versionNumber) {
            this.versionNumber = versionNumber;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public int getIsMandatoryUpgrade() {
            return isMandatoryUpgrade;
        }

        public void setIsMandatoryUpgrade(int isMandatoryUpgrade) {
            this.isMandatoryUpgrade = isMandatoryUpgrade;
        }

        public String getVersionDescription() {
            return versionDescription;
        }

        public void setVersionDescription(String versionDescription) {
            this.versionDescription = versionDescription;
        }
    }
}
