/*
 * Holds a code, a message and a DataBean with an id, imgUrl, url, title, subtitle and shareImgUrl,
 * all as strings. The class only stores and returns these values.
 */
package com.telnoren.zhouse.http.bean;

/**
 * Describe: 首页弹出的消息
 */
public class FirstAppHomeMessageBean {
    /**
     * A primitive int, so it reads 0 when never set.
     */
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
     * getData() is null when no DataBean was set, so check it before reading any field.
     */
    public static class DataBean {
        private String id;
        /**
         * imgUrl and shareImgUrl are separate fields, so setting one does not fill the other.
         */
        private String imgUrl;
        /**
         * url is kept exactly as given; nothing here checks that it parses as a URL.
         */
        private String url;
        private String title;
        private String subtitle;
        private String shareImgUrl;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getShareImgUrl() {
            return shareImgUrl;
        }

        public void setShareImgUrl(String shareImgUrl) {
            this.shareImgUrl = shareImgUrl;
        }
    }
}
