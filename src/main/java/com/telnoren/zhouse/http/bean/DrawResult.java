/*
 * Holds a code, a message and a DataEntity with ten text fields. These are id and userId, plus
 * address, company, designerName, designerPhone, number, phone, remark and title. Every member is
 * a plain getter or setter, so the class does no validation or formatting of these values.
 */
package com.telnoren.zhouse.http.bean;

/**
 * Describe: 图框模板信息
 */
public class DrawResult {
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

    public static class DataEntity {
        /**
         * id and userId are separate strings, so compare them with equals, not ==.
         */
        private String id;
        private String userId;
        private String address;
        private String company;
        private String designerName;
        /**
         * designerPhone and phone are independent fields; setting one never changes the other.
         */
        private String designerPhone;
        /**
         * number is a String, so leading zeros such as "007" survive.
         */
        private String number;
        private String phone;
        private String remark;
        private String title;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getDesignerName() {
            return designerName;
        }

        public void setDesignerName(String designerName) {
            this.designerName = designerName;
        }

        public String getDesignerPhone() {
            return designerPhone;
        }

        public void setDesignerPhone(String designerPhone) {
            this.designerPhone = designerPhone;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
