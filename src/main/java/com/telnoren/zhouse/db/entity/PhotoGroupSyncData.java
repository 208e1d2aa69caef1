package com.telnoren.zhouse.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class PhotoGroupSyncData {

    @Id
    private Long id;
    private String passportId;
    private String json;

    @Generated
    public PhotoGroupSyncData(Long id, String passportId, String json) {
        this.id = id;
        this.passportId = passportId;
        this.json = json;
    }

    @Generated
    public PhotoGroupSyncData() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPassportId() {
        return this.passportId;
    }

    public void setPassportId(String passportId) {
        this.passportId = passportId;
    }

    public String getJson() {
        return this.json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
