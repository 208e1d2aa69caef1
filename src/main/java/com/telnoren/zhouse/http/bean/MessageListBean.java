/*
 * Describes one page of messages in three levels. The outer object holds code and message, and
 * DataBean holds totalPages and the page's ContentBean entries. Each entry carries an id, a link,
 * titles, a share image, a creation time and a read flag. Values pass through the setters
 * unchanged and unset ones read back as null or 0, so a caller walking getData().getContent()
 * needs a null check at each level.
 */
package com.telnoren.zhouse.http.bean;

import java.util.List;

/**
 * Describe: 消息列表
 */
public class MessageListBean {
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
        /**
         * A primitive int that reads 0 when never set, which a caller cannot tell apart from a
         * reported count of zero.
         */
        private int totalPages;
        private List<ContentBean> content;

        public int getTotalPages() {
            return totalPages;
        }

        public void setTotalPages(int totalPages) {
            this.totalPages = totalPages;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        public static class ContentBean {
            private String id;
            private String url;
            private String title;
            private String subtitle;
            private String shareImgUrl;
            /**
             * The creation time is kept as raw text with no date parsing or format check, so any
             * ordering or display formatting by time is up to callers.
             */
            private String createTime;
            /**
             * The read marker is a String, so callers compare it as text. setIsRead replaces it
             * without checking the value.
             */
            private String isRead;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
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

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getIsRead() {
                return isRead;
            }

            public void setIsRead(String isRead) {
                this.isRead = isRead;
            }
        }
    }
}
