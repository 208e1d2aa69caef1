/*
 * Holds the six string fields of one house history record, each with a plain getter and setter.
 * Nothing is checked or derived, so any field left unset reads back as null.
 */
package com.telnoren.zhouse.http.bean;

/**
 * Describe: 户型的历史记录（上传用）
 */
public class HouseHistoryBean {
    private String houseId;
    private String companyId;
    private String passportId;
    private String deviceId;
    private String userId;
    /**
     * The payload is kept as one string that this class never parses or checks, so whatever format
     * the caller puts here passes through unchanged.
     */
    private String data;

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getPassportId() {
        return passportId;
    }

    public void setPassportId(String passportId) {
        this.passportId = passportId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
