/*
 * Returns a code and message plus a DataBean whose single field is an id string.
 */
package com.telnoren.zhouse.http.bean;

/**
 * Describe: 保存客户信息的结果
 */
public class CustInfoResult {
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
         * The id is text, not a number, and is passed on as received; getData() itself may be
         * null, so check it before reading the id.
         */
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
