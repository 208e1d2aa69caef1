package com.telnoren.zhouse.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class CustomerInfoData {

    @Id
    private Long id;
    private String houseID;
    private String custData;
    private boolean isEdit;
    private String userID;

    @Generated(hash = 987684379)
    public CustomerInfoData(Long id, String houseID, String custData,
            boolean isEdit, String userID) {
        this.id = id;
        this.houseID = houseID;
        this.custData = custData;
        this.isEdit = isEdit;
        this.userID = userID;
    }

    @Generated(hash = 713669657)
    public CustomerInfoData() {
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

    public String getCustData() {
        return this.custData;
    }

    public void setCustData(String custData) {
        this.custData = custData;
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
}
