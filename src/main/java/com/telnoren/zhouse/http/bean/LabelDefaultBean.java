/*
 * Wraps a result as an integer code, a message and one nested DataBean carrying two image strings.
 * Callers read getData() and then its getters, which return null for any value that was never set.
 */
package com.telnoren.zhouse.http.bean;

/**
 * Describe: 用户当前使用的皮肤标签
 */
public class LabelDefaultBean {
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

    /**
     * Holds the two image references. A null data in the outer object must be checked before these
     * getters can be reached.
     */
    public static class DataBean {
        private String skinImgUrl;
        private String tagImg;

        public String getSkinImgUrl() {
            return skinImgUrl;
        }

        public void setSkinImgUrl(String skinImgUrl) {
            this.skinImgUrl = skinImgUrl;
        }

        public String getTagImg() {
            return tagImg;
        }

        public void setTagImg(String tagImg) {
            this.tagImg = tagImg;
        }
    }
}
