/*
 * Wraps a code and message around one DataEntity holding eighteen text fields about a customer
 * record. These are id, houseId, userId, operateBy, createDate, name, phone, address, community,
 * floor, houseType, decorationBudget, decorationType, peopleNumber, comment, province, city and
 * district. CustInfoListResult reuses DataEntity for each element of its list, so the same shape
 * serves both single and list responses. Every member is a plain getter or setter.
 */
package com.telnoren.zhouse.http.bean;

/**
 * Describe: 户型的客户信息
 */
public class HouseDetailBean {
    /**
     * A primitive int, so it stays 0 when never set.
     */
    private int code;
    private String message;
    private DataEntity data;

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

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Changes to this class also change the elements of CustInfoListResult's list.
     */
    public static class DataEntity {
        private String id;
        /**
         * houseId is a separate field from the record's own id; setting one leaves the other
         * unchanged.
         */
        private String houseId;
        private String userId;
        private String operateBy;
        /**
         * createDate is a raw String; no date parsing or time zone handling happens here.
         */
        private String createDate;
        private String name;
        private String phone;
        private String address;
        private String community;
        /**
         * floor and peopleNumber are strings too, so a value such as "12" must be parsed before it
         * is used as a number.
         */
        private String floor;
        private String houseType;
        /**
         * The budget keeps its text form, so "15.5" keeps its exact digits and any unit the text
         * carries.
         */
        private String decorationBudget;
        private String decorationType;
        private String peopleNumber;
        private String comment;
        /**
         * province, city and district share their names with CityBean.DataBean's fields but belong
         * to a separate type, so values must be copied across field by field.
         */
        private String province;
        private String city;
        private String district;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getHouseId() {
            return houseId;
        }

        public void setHouseId(String houseId) {
            this.houseId = houseId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getOperateBy() {
            return operateBy;
        }

        public void setOperateBy(String operateBy) {
            this.operateBy = operateBy;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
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

        public String getDecorationBudget() {
            return decorationBudget;
        }

        public void setDecorationBudget(String decorationBudget) {
            this.decorationBudget = decorationBudget;
        }

        public String getDecorationType() {
            return decorationType;
        }

        public void setDecorationType(String decorationType) {
            this.decorationType = decorationType;
        }

        public String getPeopleNumber() {
            return peopleNumber;
        }

        public void setPeopleNumber(String peopleNumber) {
            this.peopleNumber = peopleNumber;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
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
    }
}
