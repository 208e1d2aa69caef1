/*
 * Wraps a code, a message and a DataBean whose only content is a list of photos. Each photo holds
 * its id, its owning groupId, image and thumbnail urls, an imgJson string and two boolean markers.
 * Unlike the group sync result, there is no totalPages field, so this shape gives no page count.
 */
package com.telnoren.zhouse.http.bean;

import java.util.List;

/**
 * Describe: 分组中的照片
 */
public class PhotoListBean {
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
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String id;
            /**
             * groupId is the only link from a photo to its group in this class, and nothing checks
             * that it matches any group id elsewhere.
             */
            private String groupId;
            private String imgUrl;
            private String thumbnailUrl;
            /**
             * imgJson is stored as one opaque string and never parsed here, so any structure
             * inside it is read by callers.
             */
            private String imgJson;
            /**
             * Primitive booleans, so both read false until set and cannot show a missing value
             * apart from false.
             */
            private boolean insert;
            private boolean choice;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getGroupId() {
                return groupId;
            }

            public void setGroupId(String groupId) {
                this.groupId = groupId;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getThumbnailUrl() {
                return thumbnailUrl;
            }

            public void setThumbnailUrl(String thumbnailUrl) {
                this.thumbnailUrl = thumbnailUrl;
            }

            public String getImgJson() {
                return imgJson;
            }

            public void setImgJson(String imgJson) {
                this.imgJson = imgJson;
            }

            public boolean isInsert() {
                return insert;
            }

            public void setInsert(boolean insert) {
                this.insert = insert;
            }

            public boolean isChoice() {
                return choice;
            }

            public void setChoice(boolean choice) {
                this.choice = choice;
            }
        }
    }
}
