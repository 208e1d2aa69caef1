/*
 * Groups the nested data shapes passed to Unity: a house record with ID, house data and cache
 * data; a texture with a remote and an optional local path; a plan base image with URL, local path
 * and mark data; and a photo's thumbnail and mark data. Each nested class is static and only holds
 * values, with no conversion or checks.
 */
package com.telnoren.zhouse.http.bean;

/**
 * 与Unity交互的户型数据、底图数据、贴图数据格式
 */
public class UnityDataFormat {
    public static class NewHouseBean {
        private String houseId;
        private String cacheData;
        private MyHouseBean.DataBean houseData;

        public NewHouseBean() {
        }

        /**
         * Arguments come in the order ID, house data, cache data, and the DataBean is stored by
         * reference, so later changes to it show through this object.
         */
        public NewHouseBean(String houseId, MyHouseBean.DataBean data, String cacheData) {
            this.houseId = houseId;
            this.houseData = data;
            this.cacheData = cacheData;
        }

        public String getHouseId() {
            return houseId;
        }

        public void setHouseId(String houseId) {
            this.houseId = houseId;
        }

        public MyHouseBean.DataBean getHouseData() {
            return houseData;
        }

        public void setHouseData(MyHouseBean.DataBean houseData) {
            this.houseData = houseData;
        }

        public String getCacheData() {
            return cacheData;
        }

        public void setCacheData(String cacheData) {
            this.cacheData = cacheData;
        }
    }

    public static class LinmoBean {
        public String localPath;//贴图的本地地址
        public String imgUrl;//贴图的网络地址

        /**
         * Leaves localPath null, for a texture known only by its URL.
         */
        public LinmoBean(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        /**
         * The URL comes first and the local path second, so the leading argument matches the
         * one-argument constructor.
         */
        public LinmoBean(String imgUrl, String localPath) {
            this.imgUrl = imgUrl;
            this.localPath = localPath;
        }
    }

    public static class PhotoBean {
        public String textureUrl;//PLAN属性 底图 url
        public String texturePath;//PLAN属性 底图flag的本地地址
        public String markData;//PLAN属性 户型JSON标记的本地地址的字符串

        public PhotoBean(String textureUrl, String texturePath, String markData) {
            this.textureUrl = textureUrl;
            this.texturePath = texturePath;
            this.markData = markData;
        }
    }

    /**
     * Its fields can be reached both directly as public fields and through the getters and
     * setters.
     */
    public static class PhotoInfoBean {
        public String thumbnailUrl;
        public String markData;

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
        }

        public String getMarkData() {
            return markData;
        }

        public void setMarkData(String markData) {
            this.markData = markData;
        }
    }
}
