/*
 * Holds a save response with a code, a message, and a list of entries that each carry only an id.
 */
package com.telnoren.zhouse.http.bean;

import java.util.List;

/**
 * Describe: 同步户型的结果
 */
public class HouseSaveResult {
    private int code;
    private String message;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The id is a String, not a number, so it is compared and passed on as text.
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
