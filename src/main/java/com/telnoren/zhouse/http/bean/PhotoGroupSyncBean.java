/*
 * Describes a page of photo groups: a code and a message, then a DataBean with totalPages and a
 * list of groups. Each group has an id, a name, a creation time, two booleans and its photos,
 * stored as pairs of image and thumbnail urls. Setters store references as given, so the nested
 * lists may be null or empty and are shared with whoever passed them in.
 */
package com.telnoren.zhouse.http.bean;

import java.util.List;

/**
 * Describe: 同步的照片分组
 */
public class PhotoGroupSyncBean {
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
         * Reads 0 when never set, the same as a reported count of zero.
         */
        private int totalPages;
        private List<ListBean> list;

        public int getTotalPages() {
            return totalPages;
        }

        public void setTotalPages(int totalPages) {
            this.totalPages = totalPages;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String id;
            private String name;
            private String createTime;
            /**
             * insert and choice are primitive booleans, so they read false until set, and an
             * absent value looks the same as an explicit false. Setting them changes only this
             * object.
             */
            private boolean insert;
            private boolean choice;
            /**
             * The photo list is held by reference, so adding to the list returned by
             * getPhotoInfoDTOList() changes this group's contents directly.
             */
            private List<PhotoInfoDTOListBean> photoInfoDTOList;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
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

            public List<PhotoInfoDTOListBean> getPhotoInfoDTOList() {
                return photoInfoDTOList;
            }

            public void setPhotoInfoDTOList(List<PhotoInfoDTOListBean> photoInfoDTOList) {
                this.photoInfoDTOList = photoInfoDTOList;
            }

            /**
             * Each photo holds only two url strings, with no id or group link. This differs from
             * PhotoListBean.DataBean.ListBean, which also carries id, groupId and imgJson.
             */
            public static class PhotoInfoDTOListBean {
                private String imgUrl;
                private String thumbnailUrl;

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
            }
        }
    }
}
