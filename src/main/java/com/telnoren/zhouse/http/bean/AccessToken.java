/*
 * Holds a token string and its lifetime as two text fields, reached only through plain getters and
 * setters.
 */
package com.telnoren.zhouse.http.bean;

/**
 * Describe: 获取的 access_token 及有效期（秒）
 */
public class AccessToken {
    private String access_token;
    /**
     * Kept as text, so a caller that needs a number must parse it first.
     */
    private String expires_in;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }
}
