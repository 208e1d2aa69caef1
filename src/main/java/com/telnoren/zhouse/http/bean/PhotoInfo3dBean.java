/*
 * Plain data holder for a 3D photo's information: an ID, a name, image and thumbnail URLs, group
 * IDs, mark data and a photoSave flag. Every text field is a string that the setters store as
 * given, and the boolean stays false until it is set.
 */
package com.telnoren.zhouse.http.bean;

/**
 * Describe: 3d图片信息对象
 */

public class PhotoInfo3dBean {
    private String phptoID;
    private String name;
    private String imageUrl;
    /**
     * Kept as one string despite the plural name, and nothing here splits it into separate IDs.
     */
    private String groupIds;
    private String thumbnailUrl;
    private String markData;
    private boolean photoSave;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroupIds() {
        return groupIds;
    }

    public void setGroupIds(String groupIds) {
        this.groupIds = groupIds;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getMarkData() {
        return markData;
    }

    public void setMarkData(String markData) {
        this.markData = markData;
    }

    public String getPhptoID() {
        return phptoID;
    }

    public void setPhptoID(String phptoID) {
        this.phptoID = phptoID;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isPhotoSave() {
        return photoSave;
    }

    public void setPhotoSave(boolean photoSave) {
        this.photoSave = photoSave;
    }
}
