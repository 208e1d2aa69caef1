/*
 * Wraps a code and message around a DataBean that holds province, city and district as three
 * separate text fields, which are only stored and returned.
 */
package com.telnoren.zhouse.http.bean;

/**
 * Describe: 经纬度所在的省市区
 */
public class CityBean {
    /**
     * A primitive int, so it defaults to 0 when not set.
     */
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
     * Each of the three levels may be null on its own, so a caller joining them for display must
     * check each one.
     */
    public static class DataBean {
        private String province;
        private String city;
        private String district;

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
