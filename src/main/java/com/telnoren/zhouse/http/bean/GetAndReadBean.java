/*
 * Holds a single-message response: code and message at the top level, plus one data object with
 * title, content and creation time.
 */
package com.telnoren.zhouse.http.bean;

/**
 * Describe: 消息详情（读取后置为已读）
 */
public class GetAndReadBean {
    private int code;
    private String message;
    /**
     * data is one object rather than a list, unlike the list responses.
     */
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
        private String title;
        private String content;
        /**
         * createTime stays as the raw string from the response and is not parsed.
         */
        private String createTime;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
