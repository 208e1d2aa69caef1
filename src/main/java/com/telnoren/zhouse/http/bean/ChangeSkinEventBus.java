/*
 * Carries one boolean flag telling receivers whether the icon skin should change.
 */
package com.telnoren.zhouse.http.bean;

/**
 * 更改图标事件处理
 */

public class ChangeSkinEventBus {
    private boolean isChangeSkin;

    public boolean isChangeSkin() {
        return isChangeSkin;
    }

    public void setChangeSkin(boolean changeSkin) {
        isChangeSkin = changeSkin;
    }
}
