/*
 * Describes a response envelope of code, message and a DataBean. Inside DataBean sits a static
 * nested AuthorizeInfoVOListBean, whose six String fields describe one purchase record with dates,
 * a time unit and length, and an amount. DataBean declares no fields of its own.
 */
package com.telnoren.zhouse.http.bean;

/**
 * Describe: 插件的购买记录
 */
public class BuyRecordsBean {
    /**
     * A primitive int, so it reads 0 when never set.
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

    public static class DataBean {

        public static class AuthorizeInfoVOListBean {
            /**
             * All dates and amounts are kept as Strings in the form they arrive, so comparing or
             * adding them needs parsing first.
             */
            private String buyDate;
            private String buyTimeUnit;
            /**
             * The length and the unit are separate fields, so a length of 3 only means something
             * together with buyTimeUnit.
             */
            private String buyTimeLength;
            private String startDate;
            private String expiredDate;
            private String amount;

            public String getBuyDate() {
                return buyDate;
            }

            public void setBuyDate(String buyDate) {
                this.buyDate = buyDate;
            }

            public String getBuyTimeUnit() {
                return buyTimeUnit;
            }

            public void setBuyTimeUnit(String buyTimeUnit) {
                this.buyTimeUnit = buyTimeUnit;
            }

            public String getBuyTimeLength() {
                return buyTimeLength;
            }

            public void setBuyTimeLength(String buyTimeLength) {
                this.buyTimeLength = buyTimeLength;
            }

            public String getStartDate() {
                return startDate;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public String getExpiredDate() {
                return expiredDate;
            }

            public void setExpiredDate(String expiredDate) {
                this.expiredDate = expiredDate;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }
        }
    }
}
