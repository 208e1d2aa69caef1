/*
 * Wraps a code, a message and a DataBean with a list of coupon entries. Each entry carries ids, a
 * code, a receiver type, an activity name and remark, start and end dates, a used time, two status
 * fields and days left, all kept as strings. Nothing here compares dates or derives a status, so
 * each getter returns what its setter stored, or null.
 */
package com.telnoren.zhouse.http.bean;

import java.util.List;

/**
 * Describe: 卡券列表
 */
public class PrizeCouponListBean {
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
            /**
             * This code is a String that belongs to each coupon entry, separate from the outer int
             * code on PrizeCouponListBean. The nested class's getCode returns the coupon's value,
             * not the result code.
             */
            private String code;
            private String receivedId;
            private String receivedType;
            private String activityName;
            private String activityRemark;
            /**
             * startDate and endDate are raw strings that this class never compares, so any date
             * ordering or expiry check is done by callers.
             */
            private String startDate;
            private String endDate;
            /**
             * usedTime is held apart from status, and nothing here sets it when status changes, so
             * the two are read separately and may disagree.
             */
            private String usedTime;
            /**
             * dateStatus and status are two independent text fields. Setting one never changes the
             * other, and the class defines no allowed values for either.
             */
            private String dateStatus;
            private String status;
            /**
             * dayLeft is a String here, unlike the int dayLeft in PlugInMarketBean, so numeric use
             * needs parsing and must cope with null or non-numeric text.
             */
            private String dayLeft;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getReceivedId() {
                return receivedId;
            }

            public void setReceivedId(String receivedId) {
                this.receivedId = receivedId;
            }

            public String getReceivedType() {
                return receivedType;
            }

            public void setReceivedType(String receivedType) {
                this.receivedType = receivedType;
            }

            public String getActivityName() {
                return activityName;
            }

            public void setActivityName(String activityName) {
                this.activityName = activityName;
            }

            public String getActivityRemark() {
                return activityRemark;
            }

            public void setActivityRemark(String activityRemark) {
                this.activityRemark = activityRemark;
            }

            public String getStartDate() {
                return startDate;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public String getEndDate() {
                return endDate;
            }

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }

            public String getUsedTime() {
                return usedTime;
            }

            public void setUsedTime(String usedTime) {
                this.usedTime = usedTime;
            }

            public String getDateStatus() {
                return dateStatus;
            }

            public void setDateStatus(String dateStatus) {
                this.dateStatus = dateStatus;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getDayLeft() {
                return dayLeft;
            }

            public void setDayLeft(String dayLeft) {
                this.dayLeft = dayLeft;
            }
        }
    }
}
