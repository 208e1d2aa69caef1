/*
 * Models a login or registration result as a code, a message and one DataEntity. The DataEntity
 * holds the account's profile, company, im account and permission fields, plus a list of named
 * links. Every field except code is a String or a nested object, so unset values read as null;
 * code is a primitive int and reads 0. No method validates or derives anything, so consumers reach
 * the profile through getData() and must null-check it first.
 */
package com.telnoren.zhouse.http.bean;

import java.util.List;

/**
 * Describe: 登录、注册的结果
 */
public class LoginResult {
    /**
     * Primitive, so an absent value cannot be told apart from an explicit 0.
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
     * Holds the per-account values. Every field is a String, including sex, birthday and the
     * flag-like isUseIm and hasPermission, so this class does no parsing and any format checks
     * fall to callers.
     */
    public static class DataEntity {
        private String id;
        private String phone;
        private String passportId;
        private String companyId;
        private String companyName;
        private String nickname;
        private String headPortrait;
        private String contactPhone;
        private String sex;
        private String birthday;
        private String description;
        private String isUseIm;
        /**
         * The im account id and token are separate strings. Nothing ties them to isUseIm or to
         * each other, so code that uses them must check each one for null itself.
         */
        private String imAccountId;
        private String imAccountToken;
        /**
         * Permission is kept as text, and nothing here maps it to a boolean.
         */
        private String hasPermission;
        private String label;
        /**
         * Stored as the exact list reference passed to the setter, so later changes made through
         * that reference show up here too. It is null if never set.
         */
        private List<OperationDTOList> operationDTOList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPassportId() {
            return passportId;
        }

        public void setPassportId(String passportId) {
            this.passportId = passportId;
        }

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public void setContactPhone(String contactPhone) {
            this.contactPhone = contactPhone;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getIsUseIm() {
            return isUseIm;
        }

        public void setIsUseIm(String isUseIm) {
            this.isUseIm = isUseIm;
        }

        public String getImAccountId() {
            return imAccountId;
        }

        public void setImAccountId(String imAccountId) {
            this.imAccountId = imAccountId;
        }

        public String getImAccountToken() {
            return imAccountToken;
        }

        public void setImAccountToken(String imAccountToken) {
            this.imAccountToken = imAccountToken;
        }

        public String getHasPermission() {
            return hasPermission;
        }

        public void setHasPermission(String hasPermission) {
            this.hasPermission = hasPermission;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public List<OperationDTOList> getOperationDTOList() {
            return operationDTOList;
        }

        public void setOperationDTOList(List<OperationDTOList> operationDTOList) {
            this.operationDTOList = operationDTOList;
        }

        /**
         * Each element pairs a name with a url string. Neither is checked, so either may be null
         * or empty.
         */
        public static class OperationDTOList {
            private String name;
            private String url;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
