/*
 * Holds a response with a code, a message, and a list of communities, each of which has only a
 * name.
 */
package com.telnoren.zhouse.http.bean;

import java.util.List;

/**
 * Describe: 附近的小区列表
 */
public class CommunityListBean {
    private int code;
    private String message;
    /**
     * Each entry carries only a name; the request status is read from code and message.
     */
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
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
