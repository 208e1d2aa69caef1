/*
 * Carries a response envelope of a numeric code, a message and a nested DataBean. That DataBean in
 * turn holds a count, a label and a DefaultLabelDTOBean with two image fields. Every member is a
 * plain getter or setter with no logic, so a JSON mapper fills the nesting one level at a time.
 */
package com.telnoren.zhouse.http.bean;

/**
 * Describe: 激活码开通VIP的结果
 */
public class ActivateCodeResult {
    /**
     * A primitive int, so a missing code reads as 0 rather than null.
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
        /**
         * Kept as a String, so a count must be parsed before it is compared or summed.
         */
        private String activateCount;
        private String label;
        private DefaultLabelDTOBean defaultLabelDTO;

        public String getActivateCount() {
            return activateCount;
        }

        public void setActivateCount(String activateCount) {
            this.activateCount = activateCount;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public DefaultLabelDTOBean getDefaultLabelDTO() {
            return defaultLabelDTO;
        }

        public void setDefaultLabelDTO(DefaultLabelDTOBean defaultLabelDTO) {
            this.defaultLabelDTO = defaultLabelDTO;
        }

        /**
         * This is the third level of nesting, reached as getData().getDefaultLabelDTO(); either
         * step returns null when that object was never set.
         */
        public static class DefaultLabelDTOBean {
            private String skinImgUrl;
            private String tagImg;

            public String getSkinImgUrl() {
                return skinImgUrl;
            }

            public void setSkinImgUrl(String skinImgUrl) {
                this.skinImgUrl = skinImgUrl;
            }

            public String getTagImg() {
                return tagImg;
            }

            public void setTagImg(String tagImg) {
                this.tagImg = tagImg;
            }
        }
    }
}
