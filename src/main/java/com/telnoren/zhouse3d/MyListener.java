/*
 * Callback contract the Unity bridge player forwards requests to, covering permission checks,
 * navigation, photo and house data saving, the loading overlay, analytics events, Bluetooth
 * scanning and port control, and sensor setup, with the host app implementing each action.
 */
package com.telnoren.zhouse3d;

public interface MyListener {
    /**
     * Only this method and isConnBluetoothSuccess return a value; every other callback is void, so
     * their results cannot come back through this interface.
     */
    boolean isHavePermission(String type);

    void toView(String info);

    void saveImgToPhotoAlbum(String info);

    void hideUnityLoading();

    void showUnityLoading();

    void savePhotoEditData(String info);

    void onBack(String info);

    void saveHouseData(String info);

    void startTakePhoto(String isGoui, String houseId, String planId);

    void umEvent(String event);

    void startPickFromAlbum(String isGoui, String houseId, String planId);

    void saveOrientation(String info);

    void unityStart(String info);

    void unityUIStart(String info);

    void close();

    void stopScan();

    void startScan();

    void readData();

    void isBlueToothOpened();

    void openHouseDialog(String info);

    void openBlueToothSettings();

    void openBluePort(String port);

    void requestOpenBlueTooth();

    boolean isConnBluetoothSuccess();

    void initSensor();
}
