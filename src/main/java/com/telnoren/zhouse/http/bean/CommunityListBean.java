package com.telnoren.zhouse.http.bean;

/**
 * Describe: 附近的小区列表
 */
public class CommunityListBean {
    private int code;
    private String message;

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
}
