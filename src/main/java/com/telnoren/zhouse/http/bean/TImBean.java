/*
 * Holds a result made of a status code, a message and one DataBean with the Im account settings:
 * the isUseIm flag, the account id and its token. Each class only stores and returns its fields.
 */
package com.telnoren.zhouse.http.bean;

/**
 * Describe: 腾讯云通信账号
 */
public class TImBean {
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
         * isUseIm is a String, not a boolean, so a caller tests it by comparing text; it is null
         * when never set.
         */
        private String isUseIm;
        private String imAccountId;
        /**
         * The token is held as a plain String next to the id, with no checks on it.
         */
        private String imAccountToken;

        public String getIsUseIm() {
            return isUseIm;
        }

        public void setIsUseIm(String isUseIm) {
            this.isUseIm = isUseIm;
        }

        public String getImAccountId() {
            return imAccountId;
        }

        public void setImAccountId(String imAccountId) {
            this.imAccountId = imAccountId;
        }

        public String getImAccountToken() {
            return imAccountToken;
        }

        public void setImAccountToken(String imAccountToken) {
            this.imAccountToken = imAccountToken;
        }
    }
}
