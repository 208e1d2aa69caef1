package com.telnoren.zhouse.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class HouseHistoryData {

    @Id
    private Long id;
    private String houseID;
    private String historyData;
    private boolean isEdit;
    private String userID;

    @Generated
    public HouseHistoryData(Long id, String houseID, String historyData,
            boolean isEdit, String userID) {
        this.id = id;
        this.houseID = houseID;
        this.historyData = historyData;
        this.isEdit = isEdit;
        this.userID = userID;
    }

    @Generated
    public HouseHistoryData() {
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

    public String getHistoryData() {
        return this.historyData;
    }

    public void setHistoryData(String historyData) {
        this.historyData = historyData;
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
