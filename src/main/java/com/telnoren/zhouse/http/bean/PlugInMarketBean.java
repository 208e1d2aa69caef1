/*
 * Wraps a code, a message and a DataBean holding a list of plug-in entries. Each entry has id,
 * appleId, name, remark, image and a VIP marker as strings, plus an optional
 * LastAuthorizeInfoVOBean. That nested object gives an expiry date string, a usable boolean and an
 * int count of days left. No method derives one value from another, so usable, dayLeft and
 * expiredDate come back exactly as set, even if they disagree.
 */
package com.telnoren.zhouse.http.bean;

import java.util.List;

/**
 * Describe: 插件市场
 */
public class PlugInMarketBean {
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
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String id;
            private String appleId;
            private String name;
            private String remark;
            private String image;
            /**
             * The VIP marker is a String and this class compares nothing, so callers decide which
             * text values count as VIP.
             */
            private String isVip;
            /**
             * An object reference, so it is null until set. Callers must check it before reading
             * usable or dayLeft.
             */
            private LastAuthorizeInfoVOBean lastAuthorizeInfoVO;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getAppleId() {
                return appleId;
            }

            public void setAppleId(String appleId) {
                this.appleId = appleId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getIsVip() {
                return isVip;
            }

            public void setIsVip(String isVip) {
                this.isVip = isVip;
            }

            public LastAuthorizeInfoVOBean getLastAuthorizeInfoVO() {
                return lastAuthorizeInfoVO;
            }

            public void setLastAuthorizeInfoVO(LastAuthorizeInfoVOBean lastAuthorizeInfoVO) {
                this.lastAuthorizeInfoVO = lastAuthorizeInfoVO;
            }

            public static class LastAuthorizeInfoVOBean {
                private String expiredDate;
                /**
                 * usable is not computed from expiredDate or dayLeft. As a primitive, it reads
                 * false until set.
                 */
                private boolean usable;
                /**
                 * dayLeft is an int here, unlike the String dayLeft in PrizeCouponListBean. It
                 * reads 0 when never set, the same as an explicit zero.
                 */
                private int dayLeft;

                public String getExpiredDate() {
                    return expiredDate;
                }

                public void setExpiredDate(String expiredDate) {
                    this.expiredDate = expiredDate;
                }

                public boolean isUsable() {
                    return usable;
                }

                public void setUsable(boolean usable) {
                    this.usable = usable;
                }

                public int getDayLeft() {
                    return dayLeft;
                }

                public void setDayLeft(int dayLeft) {
                    this.dayLeft = dayLeft;
                }
            }
        }
    }
}
