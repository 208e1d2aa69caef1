package com.telnoren.zhouse.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class HouseData {

    @Id
    private Long id;
    private String houseID;
    private String houseData;
    private boolean isEdit;
    private boolean isDel;
    private boolean isNew;

    private String userID;

    private Long updateTime;

    @Generated(hash = 2663012)
    public HouseData(Long id, String houseID, String houseData, boolean isEdit,
            boolean isDel, boolean isNew, String userID, Long updateTime) {
        this.id = id;
        this.houseID = houseID;
        this.houseData = houseData;
        this.isEdit = isEdit;
        this.isDel = isDel;
        this.isNew = isNew;
        this.userID = userID;
        this.updateTime = updateTime;
    }

    @Generated(hash = 734024151)
    public HouseData() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHouseID() {
        return this.houseID;
    }

    public void setHouseID(String houseID) {
        this.houseID = houseID;
    }

    public String getHouseData() {
        return this.houseData;
    }

    public void setHouseData(String houseData) {
        this.houseData = houseData;
    }

    public boolean getIsEdit() {
        return this.isEdit;
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public String getUserID() {
        return this.userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public boolean getIsDel() {
        return this.isDel;
    }

    public void setIsDel(boolean isDel) {
        this.isDel = isDel;
    }

    public boolean getIsNew() {
        return this.isNew;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public Long getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

}
