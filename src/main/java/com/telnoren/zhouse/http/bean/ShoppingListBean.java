/*
 * Holds a result made of a status code, a message and a list of DataBean entries, each pairing an
 * operationUrl with a saleItemId; every member is a plain getter or setter.
 */
package com.telnoren.zhouse.http.bean;

import java.util.List;

/**
 * Describe: 功能与插件的对应关系
 */
public class ShoppingListBean {
    private int code;
    private String message;
    /**
     * The list is stored and returned exactly as given and is null until set.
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

    /**
     * One pair; both fields are Strings, so an id is matched by text, not by number.
     */
    public static class DataBean {
        private String operationUrl;
        private String saleItemId;

        public String getOperationUrl() {
            return operationUrl;
        }

        public void setOperationUrl(String operationUrl) {
            this.operationUrl = operationUrl;
        }

        public String getSaleItemId() {
            return saleItemId;
        }

        public void setSaleItemId(String saleItemId) {
            this.saleItemId = saleItemId;
        }
    }
}
