/*
 * Holds one image entry: a path, a decoded Bitmap and an isAddImg flag. Each is set on its own,
 * and nothing keeps the path and the bitmap in step.
 */
package com.telnoren.zhouse.http.bean;

import android.graphics.Bitmap;

public class HuxingIntroduceBean {
    private String imgPath;
    private boolean isAddImg;
    private Bitmap img;

    public Bitmap getImg() {
        return img;
    }

    public void setImg(Bitmap img) {
        this.img = img;
    }

    public boolean isAddImg() {
        return isAddImg;
    }

    public void setAddImg(boolean addImg) {
        isAddImg = addImg;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}
