/*
 * Declares AliPayBean with an empty static nested DatasBean; neither has any fields or methods.
 */
package com.telnoren.zhouse.http.bean;

/**
 * Describe: 支付宝支付信息
 */
public class AliPayBean {

    public static class DatasBean {
    }
}
