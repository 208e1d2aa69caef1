/*
 * Wraps one page of house layouts: a code and a message, then a DataBean with totalPages and a
 * list of MyHouseBean.DataBean elements. List items therefore share that class's fields and
 * getters.
 */
package com.telnoren.zhouse.http.bean;

import java.util.List;

/**
 * Describe: 户型列表
 */
public class MyHouseListBean {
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
        private int totalPages;
        /**
         * The setter keeps the list reference it receives, so null, an empty list and later
         * outside changes all show through getList().
         */
        private List<MyHouseBean.DataBean> list;

        public int getTotalPages() {
            return totalPages;
        }

        public void setTotalPages(int totalPages) {
            this.totalPages = totalPages;
        }

        public List<MyHouseBean.DataBean> getList() {
            return list;
        }

        public void setList(List<MyHouseBean.DataBean> list) {
            this.list = list;
        }
    }
}
