/*
 * Wraps a result code, a message and a list of label entries, each holding an id, a default flag,
 * a name and an image string. The list reference is stored and returned as given, so it may be
 * null or empty and callers must handle both.
 */
package com.telnoren.zhouse.http.bean;

import java.util.List;

/**
 * Describe: 皮肤标签列表
 */
public class LabelListBean {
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
        private String id;
        /**
         * The default marker is text, not a boolean. This class does not interpret it, so
         * comparing it against the expected value is left to callers.
         */
        private String isDefault;
        private String name;
        private String skinImgUrl;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(String isDefault) {
            this.isDefault = isDefault;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSkinImgUrl() {
            return skinImgUrl;
        }

        public void setSkinImgUrl(String skinImgUrl) {
            this.skinImgUrl = skinImgUrl;
        }
    }
}
