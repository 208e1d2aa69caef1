/*
 * Holds a house's ID, the kind of operation (add, delete or edit) applied to it, and the floor
 * plan's rotation angle. All three are strings that the setters store as given, with no parsing
 * and no check that ties them together.
 */
package com.telnoren.zhouse.http.bean;

/**
 * 户型的相关属性
 */

public class UnityHouseOriBean {
    private String houseId;//户型ID
    private String operateBy;//增删改
    private String orientation;//平面图的旋转角度

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getOperateBy() {
        return operateBy;
    }

    public void setOperateBy(String operateBy) {
        this.operateBy = operateBy;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }
}
