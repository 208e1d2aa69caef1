/*
 * Holds a code, a message and a list of entries, each describing one item by name, path, file size
 * and thumbnail string. The list and every field are stored and returned exactly as set, with no
 * checks.
 */
package com.telnoren.zhouse.http.bean;

import java.util.List;

/**
 * Describe: 新手引导视频列表
 */
public class NewbieGuideMenu {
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
        private String name;
        private String path;
        /**
         * File size is text, not a number, so any size comparison or formatting requires the
         * caller to parse it and handle a null or non-numeric value.
         */
        private String fileSize;
        private String thumbnail;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getFileSize() {
            return fileSize;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }
    }
}
