/*
 * Holds a code, a message and a DataBean describing a created order. The DataBean carries
 * authorizeNo, two prepay JSON strings, a status and a payment amount. The class only stores these
 * values; nothing here parses the prepay strings or checks the status.
 */
package com.telnoren.zhouse.http.bean;

/**
 * Describe: 创建订单的结果
 */
public class CreateOrderBean {
    /**
     * A primitive int, so it stays 0 when never set.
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
        private String authorizeNo;
        /**
         * Each prepay field holds a JSON document as raw text, which the consumer must parse
         * itself.
         */
        private String prepayJson4Wechat;
        private String prepayJson4Alipay;
        private String status;
        /**
         * The amount stays a String, so "0.01" is not turned into a float and keeps its exact
         * digits.
         */
        private String payAmount;

        public String getAuthorizeNo() {
            return authorizeNo;
        }

        public void setAuthorizeNo(String authorizeNo) {
            this.authorizeNo = authorizeNo;
        }

        public String getPrepayJson4Wechat() {
            return prepayJson4Wechat;
        }

        public void setPrepayJson4Wechat(String prepayJson4Wechat) {
            this.prepayJson4Wechat = prepayJson4Wechat;
        }

        public String getPrepayJson4Alipay() {
            return prepayJson4Alipay;
        }

        public void setPrepayJson4Alipay(String prepayJson4Alipay) {
            this.prepayJson4Alipay = prepayJson4Alipay;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(String payAmount) {
            this.payAmount = payAmount;
        }
    }
}
