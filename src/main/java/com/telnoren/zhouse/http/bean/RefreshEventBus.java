/*
 * Event payload carrying refresh flags for photo groups, 3D photo groups, photo info, nickname,
 * phone, description and coupons, plus the image, group, thumbnail and name strings that go with
 * them. Each flag is independent and starts false, so a receiver can check only the flags it
 * handles. couponRefresh is the one flag without a setter: only setUsable turns it on, and once on
 * it stays true for the life of the object.
 */
package com.telnoren.zhouse.http.bean;

/**
 * Describe:
 * 刷新标识事件bean
 */

public class RefreshEventBus {
    private boolean photoGroupRefresh;
    private boolean photoGroupRefresh3d;
    private boolean photoInfoRefresh;
    //获得一个p分组的第一张图片路径
    private String img;
    //标识p图片的分组Id
    private String groupIds;
    //标识p图片的url
    private String thumbnailUrl;
    private boolean nickNameRefresh;
    private boolean phoneRefresh;
    private boolean descriptionRefresh;

    //名字
    private String name;

    /**
     * Written only through setUsable, which also raises couponRefresh.
     */
    private boolean usable;
    //优惠券状态（usable）是否有效
    private boolean couponRefresh;
    /**
     * Tells receivers whether to show the forced-offline dialog.
     */
    private boolean isShowForceOfflineDialog;
    private boolean hasNewMessage;

    public boolean isPhotoGroupRefresh() {
        return photoGroupRefresh;
    }

    public void setPhotoGroupRefresh(boolean photoGroupRefresh) {
        this.photoGroupRefresh = photoGroupRefresh;
    }

    public boolean isPhotoGroupRefresh3d() {
        return photoGroupRefresh3d;
    }

    public void setPhotoGroupRefresh3d(boolean photoGroupRefresh3d) {
        this.photoGroupRefresh3d = photoGroupRefresh3d;
    }

    public boolean isPhotoInfoRefresh() {
        return photoInfoRefresh;
    }

    public void setPhotoInfoRefresh(boolean photoInfoRefresh) {
        this.photoInfoRefresh = photoInfoRefresh;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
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

    public boolean isNickNameRefresh() {
        return nickNameRefresh;
    }

    public void setNickNameRefresh(boolean nickNameRefresh) {
        this.nickNameRefresh = nickNameRefresh;
    }

    public boolean isPhoneRefresh() {
        return phoneRefresh;
    }

    public void setPhoneRefresh(boolean phoneRefresh) {
        this.phoneRefresh = phoneRefresh;
    }

    public boolean isDescriptionRefresh() {
        return descriptionRefresh;
    }

    public void setDescriptionRefresh(boolean descriptionRefresh) {
        this.descriptionRefresh = descriptionRefresh;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isUsable() {
        return usable;
    }

    /**
     * Marks a coupon refresh as pending on every call, whatever the value. For example,
     * setUsable(false) leaves isUsable() false but makes isCouponRefresh() return true.
     */
    public void setUsable(boolean usable) {
        this.usable = usable;
        this.couponRefresh = true;
    }

    /**
     * Returns false until setUsable has been called at least once, and nothing in the class resets
     * it.
     */
    public boolean isCouponRefresh() {
        return couponRefresh;
    }

    public boolean isShowForceOfflineDialog() {
        return isShowForceOfflineDialog;
    }

    public void setShowForceOfflineDialog(boolean showForceOfflineDialog) {
        isShowForceOfflineDialog = showForceOfflineDialog;
    }

    public boolean isHasNewMessage() {
        return hasNewMessage;
    }

    public void setHasNewMessage(boolean hasNewMessage) {
        this.hasNewMessage = hasNewMessage;
    }
}
