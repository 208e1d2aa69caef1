/*
 * Carries a code, a message and one DataBean of seven strings: key id, key secret, security token,
 * endpoint, bucket name, image folder and image server url. Each is stored and returned as given
 * with no validation, so a null getData() or an unset field reaches callers unchanged.
 */
package com.telnoren.zhouse.http.bean;

/**
 * Describe: 上传到 OSS 的临时凭证
 */
public class OssInfo {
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
        /**
         * The key id, secret and token are three separate fields. This class does not check that
         * they arrive together, so a caller using them must confirm that all three are set.
         */
        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;
        private String endPoint;
        private String bucketName;
        /**
         * The folder and the server url are kept apart and never joined here, so any object path
         * or address built from them is put together by the caller.
         */
        private String imgFolder;
        private String imgServerUrl;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public void setAccessKeyId(String accessKeyId) {
            this.accessKeyId = accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public void setAccessKeySecret(String accessKeySecret) {
            this.accessKeySecret = accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        public void setSecurityToken(String securityToken) {
            this.securityToken = securityToken;
        }

        public String getEndPoint() {
            return endPoint;
        }

        public void setEndPoint(String endPoint) {
            this.endPoint = endPoint;
        }

        public String getBucketName() {
            return bucketName;
        }

        public void setBucketName(String bucketName) {
            this.bucketName = bucketName;
        }

        public String getImgFolder() {
            return imgFolder;
        }

        public void setImgFolder(String imgFolder) {
            this.imgFolder = imgFolder;
        }

        public String getImgServerUrl() {
            return imgServerUrl;
        }

        public void setImgServerUrl(String imgServerUrl) {
            this.imgServerUrl = imgServerUrl;
        }
    }
}
