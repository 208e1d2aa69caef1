/*
 * Bridges Unity and Android in both directions on top of UnityPlayer. Outbound methods push string
 * messages into the Unity scene with UnitySendMessage, naming a target GameObject and method.
 * Inbound methods forward each request unchanged to a MyListener supplied by the host. The
 * constructor publishes the newest instance in a static field, and setListener must run before any
 * inbound method is called.
 */
package com.telnoren.zhouse3d;

import android.content.Context;

import com.unity3d.player.UnityPlayer;

public class MyUnityPlayer extends UnityPlayer {
    /**
     * Overwritten by each new construction, so it always points at the most recently created
     * player, not an activity.
     */
    static MyUnityPlayer currentActivity;
    public MyUnityPlayer(Context context)
    {
        super(context);
        MyUnityPlayer.currentActivity = this;
    }

    // 向Unity发送用户信息
    public void sendUserInfo(String message) {
        // UnitySendMessage targets the GameObject named by the first argument, calls the method
        // named by the second, and passes the third as its string argument.
        UnitySendMessage("MsgManager", "getUserInfo", message);
    }

    // 打开Unity
    public void openUnity(String message) {
        UnitySendMessage("MsgManager", "OpenUnity", message);
    }

    // 向Unity发送配置信息
    public void sendConfig(String message) {
        UnitySendMessage("MsgManager", "getConfig", message);
    }

    // 关闭Unity
    public void closeUnityUI() {
        // An empty string is passed because the call always takes a message argument; nothing is
        // carried here.
        UnitySendMessage("MsgManager", "CloseUnityUI", "");
    }

    // 通知Unity退出应用
    public void QuitApp() {
        UnitySendMessage("MsgManager", "QuitApp", "");
    }

    // 退出绘制状态
    public void exitDraw(String message) {
        UnitySendMessage("MsgManager", "ExitDraw", message);
    }

    // 设置模块类型
    public void sendModuleType(String type) {
        UnitySendMessage("MsgManager", "getModuleName", type);
    }

    // U3D的保存数据接口
    public void toSaveHouseData() {
        UnitySendMessage("MsgManager", "SaveHouseData", "");
    }

    public void getBluetoothValue(String message) {
        // 获取蓝牙数据
        UnitySendMessage("MsgManager", "getBluetoothValue", message);
    }

    //向unity发送蓝牙状态
    public void blueCall(final String message){
        // Unlike every other outbound call here, this one targets a GameObject named BlueCall
        // instead of MsgManager.
        UnitySendMessage("BlueCall", "get_BlueTooth_Status", message);
    }

    /**
     * Every inbound method below dereferences this without a null check, so a call made before
     * setListener throws NullPointerException.
     */
    private MyListener listener;

    public void setListener(MyListener listener) {
        this.listener = listener;
    }

    //判断权限
    public boolean isHavePermission(String permission){
        // The host's answer is returned directly to the caller, unlike the void forwards.
        return listener.isHavePermission(permission);
    }

    //跳转到另一个页面
    public void toView(String id){
        listener.toView(id);
    }

    //保存图片到相册
    public void saveImgToPhotoAlbum(String img){
        listener.saveImgToPhotoAlbum(img);
    }

    public MyListener getListener() {
        return this.listener;
    }

    //隐藏Unity加载页面
    public void hideUnityLoading() {
        listener.hideUnityLoading();
    }

    //显示Unity加载页面
    public void showUnityLoading() {
        listener.showUnityLoading();
    }

    //保存修改图片
    public void savePhotoEditData(String data){
        listener.savePhotoEditData(data);
    }

    //unity通知安卓返回
    public void onBack(String data){
        listener.onBack(data);
    }

    //保存模型数据
    public void saveHouseData(String data){
        listener.saveHouseData(data);
    }

    //拍照贴图
    public void startTakePhoto(String isGoui, String houseId, String planId){
        listener.startTakePhoto(isGoui,houseId,planId);
    }

    //友盟事件埋点
    public void umEvent(String data){
        listener.umEvent(data);
    }

    //相册选取贴图
    public void startPickFromAlbum(String isGoui, String houseId, String planId){
        listener.startPickFromAlbum(isGoui,houseId,planId);
    }

    //unity向安卓保存方向数据
    public void saveOrientation(String data){
        listener.saveOrientation(data);
    }

    //开始Unity渲染
    public void unityStart(String projectId){
        listener.unityStart(projectId);
    }

    //开始UnityUI渲染
    public void unityUIStart(String projectId){
        listener.unityUIStart(projectId);
    }

    //关闭Unity
    public void close(){
        listener.close();
    }

    /**
     * Exposed publicly and filled only by setRotR; this class itself never reads it.
     */
    public float[] rotR;

    public void setRotR(float[] rotR) {
        // Only the caller's array reference is kept, so later writes to that array are visible
        // through this field.
        this.rotR = rotR;
    }

    //停止搜索设备
    public void stopScan(){
        listener.stopScan();
    }

    //搜索设备
    public void startScan(){
        listener.startScan();
    }

    //读取数据
    public void readData(){
        listener.readData();
    }

    //判断蓝牙状态
    public void isBlueToothOpened(){
        listener.isBlueToothOpened();
    }

    //加载弹窗
    public void openHouseDialog(String type){
        listener.openHouseDialog(type);
    }

    //打开蓝牙设置
    public void openBlueToothSettings(){
        listener.openBlueToothSettings();
    }

    public void openBluePort(String args){
        // The argument string is forwarded as is; any parsing of the port value is left to the
        // listener.
        listener.openBluePort(args);
    }

    //请求打开蓝牙
    public void requestOpenBlueTooth(){
        listener.requestOpenBlueTooth();
    }

    //判断蓝牙是否连接
    public boolean isConnBluetoothSuccess(){
        return listener.isConnBluetoothSuccess();
    }

    public void initSensor(){
        listener.initSensor();
    }
}
