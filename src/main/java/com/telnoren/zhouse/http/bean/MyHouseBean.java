/*
 * Represents one house layout record wrapped in a code and a message. Its DataBean holds
 * identifiers, location, area figures, thumbnails and a figureData payload, all as strings.
 * MyHouseListBean reuses this same DataBean for its list entries, so a change to these fields
 * affects single-item and list results alike. No method computes or checks anything; each getter
 * returns whatever its setter last stored, or null.
 */
package com.telnoren.zhouse.http.bean;

/**
 * Describe: 户型
 */
public class MyHouseBean {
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
     * This class is also the element type of the list in MyHouseListBean.DataBean, so renaming or
     * retyping a field here changes both shapes.
     */
    public static class DataBean {
        private String id;
        /**
         * local_id and ref_id use underscore names, unlike the camel-case fields around them. This
         * yields getters named getLocal_id and getRef_id, so renaming the fields changes those
         * method names. Nothing here links id, local_id and ref_id, so a caller matching records
         * must choose which one to compare.
         */
        private String local_id;
        private String ref_id;
        private String source;
        private String customerInfoId;
        private String community;
        private String floor;
        private String houseType;
        /**
         * Floor and the area values are strings, so any arithmetic on them needs explicit parsing
         * by the caller. A non-numeric value passes through unchanged.
         */
        private String areaTotal;
        /**
         * isPublic is text rather than a boolean, so checking it means comparing strings.
         */
        private String isPublic;
        private String updateTime;
        private String province;
        private String city;
        private String district;
        /**
         * thumbnailPath and localthumbnailPath are stored independently, and setting one never
         * updates the other. Code showing a thumbnail must choose which one to read and handle
         * either being null.
         */
        private String thumbnailPath;
        private String localthumbnailPath;
        /**
         * The figure payload is one opaque string that this class neither parses nor bounds, so
         * its size and format depend entirely on what was set.
         */
        private String figureData;
        private String areaInventory;
        private String address;
        private String name;
        private String phone;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLocal_id() {
            return local_id;
        }

        public void setLocal_id(String local_id) {
            this.local_id = local_id;
        }

        public String getRef_id() {
            return ref_id;
        }

        public void setRef_id(String ref_id) {
            this.ref_id = ref_id;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getCustomerInfoId() {
            return customerInfoId;
        }

        public void setCustomerInfoId(String customerInfoId) {
            this.customerInfoId = customerInfoId;
        }

        public String getCommunity() {
            return community;
        }

        public void setCommunity(String community) {
            this.community = community;
        }

        public String getFloor() {
            return floor;
        }

        public void setFloor(String floor) {
            this.floor = floor;
        }

        public String getHouseType() {
            return houseType;
        }

        public void setHouseType(String houseType) {
            this.houseType = houseType;
        }

        public String getAreaTotal() {
            return areaTotal;
        }

        public void setAreaTotal(String areaTotal) {
            this.areaTotal = areaTotal;
        }

        public String getIsPublic() {
            return isPublic;
        }

        public void setIsPublic(String isPublic) {
            this.isPublic = isPublic;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getThumbnailPath() {
            return thumbnailPath;
        }

        public void setThumbnailPath(String thumbnailPath) {
            this.thumbnailPath = thumbnailPath;
        }

        public String getLocalthumbnailPath() {
            return localthumbnailPath;
        }

        public void setLocalthumbnailPath(String localthumbnailPath) {
            this.localthumbnailPath = localthumbnailPath;
        }

        public String getFigureData() {
            return figureData;
        }

        public void setFigureData(String figureData) {
            this.figureData = figureData;
        }

        public String getAreaInventory() {
            return areaInventory;
        }

        public void setAreaInventory(String areaInventory) {
            this.areaInventory = areaInventory;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
