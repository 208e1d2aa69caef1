/*
 * Wraps a code and message around a list of HouseDetailBean.DataEntity, reusing that nested type
 * for each element instead of defining its own.
 */
package com.telnoren.zhouse.http.bean;

import java.util.List;

/**
 * Describe: 多个客户信息
 */
public class CustInfoListResult {
    private int code;
    private String message;
    /**
     * Any change to HouseDetailBean.DataEntity changes what each element here holds.
     */
    private List<HouseDetailBean.DataEntity> data;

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

    public List<HouseDetailBean.DataEntity> getData() {
        return data;
    }

    public void setData(List<HouseDetailBean.DataEntity> data) {
        this.data = data;
    }
}
