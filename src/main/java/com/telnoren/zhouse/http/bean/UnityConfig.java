/*
 * Holds the web and share URLs in public fields. The constructor takes webURL first and shareUrl
 * second, the reverse of the order the fields are declared in.
 */
package com.telnoren.zhouse.http.bean;

/**
 * 客户端配置参数
 * WEBURL 网址
 */
public class UnityConfig {
    public String shareUrl;//分享网址
    public String webURL;//网址

    public UnityConfig(String webURL, String shareUrl) {
        this.webURL = webURL;
        this.shareUrl = shareUrl;
    }
}
