package com.telnoren.zhouse.http.bean;

/**
 * Describe: 省市区列表
 */
public class AllAreaBean {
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
