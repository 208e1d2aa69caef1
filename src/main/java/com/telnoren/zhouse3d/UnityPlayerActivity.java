/*
 * Hosts the 3D editor view and routes pages of the app into and out of it. Other pages start it
 * through launch or launchPaiZhao, whose intent extras are read by toUnityView(Intent) in onCreate
 * or onNewIntent and turned into an openUnity call. The editor calls back through MyListener to
 * save houses, photos and orientation, drive the Bluetooth rangefinder, show the save dialog and
 * return. Returning goes through backToActivity, which reopens the page recorded in the
 * application object. Presenter results arrive through the UnityContainerContract.View methods at
 * the end, and several of them resume work started by a callback, sharing state through this
 * object's fields.
 */
package com.telnoren.zhouse3d;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.bigkoo.pickerview.OptionsPickerView;
import com.telnoren.library.utils.ToastUtils;
import com.telnoren.library.widget.ProgressDialogBar;
import com.telnoren.zhouse.R;
import com.telnoren.zhouse.ZHouseApplication;
import com.telnoren.zhouse.activity.GuideActivity;
import com.telnoren.zhouse.activity.MainActivity;
import com.telnoren.zhouse.activity.MyHouseActivity;
import com.telnoren.zhouse.activity.MyHouseListActivity;
import com.telnoren.zhouse.activity.PhotoInfoDtActivity;
import com.telnoren.zhouse.activity.PlugInDetailActivity;
import com.telnoren.zhouse.activity.SettingActivity;
import com.telnoren.zhouse.contract.UnityContainerContract;
import com.telnoren.zhouse.db.DBHelper;
import com.telnoren.zhouse.db.entity.CustomerInfoData;
import com.telnoren.zhouse.db.entity.HouseData;
import com.telnoren.zhouse.db.entity.HouseHistoryData;
import com.telnoren.zhouse.http.bean.CommunityListBean;
import com.telnoren.zhouse.http.bean.HouseDetailBean;
import com.telnoren.zhouse.http.bean.HouseHistoryBean;
import com.telnoren.zhouse.http.bean.HouseHistoryResult;
import com.telnoren.zhouse.http.bean.HouseSaveResult;
import com.telnoren.zhouse.http.bean.MyHouseBean;
import com.telnoren.zhouse.http.bean.OperationListBean;
import com.telnoren.zhouse.http.bean.OssInfo;
import com.telnoren.zhouse.http.bean.PhotoInfo3dBean;
import com.telnoren.zhouse.http.bean.ShoppingListBean;
import com.telnoren.zhouse.http.bean.SimpleResult;
import com.telnoren.zhouse.http.bean.UnityBean;
import com.telnoren.zhouse.http.bean.UnityConfig;
import com.telnoren.zhouse.http.bean.UnityDataFormat;
import com.telnoren.zhouse.http.bean.UnityHouseOriBean;
import com.telnoren.zhouse.presenter.UnityContainerPresenter;
import com.telnoren.zhouse.util.DialogUtils;
import com.telnoren.zhouse.util.GlideLoadImageUtils;
import com.telnoren.zhouse.util.NetworkUtils;
import com.telnoren.zhouse.util.PhotoBitmapUtils;
import com.telnoren.zhouse.util.SPUtil;
import com.telnoren.zhouse.util.SystemUtils;
import com.telnoren.zhouse.util.TimeUtils;
import com.telnoren.zhouse.util.bluetooth.ACSUtility;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动页，承载Unity 3D编辑器
 * 启动时打开引导页（未登录）或主页；安卓页面通过launch、toUnityView等打开Unity，
 * Unity通过MyListener回调保存数据、返回setUnityToActivity记录的页面
 */
public class UnityPlayerActivity extends Activity implements MyListener, UnityContainerContract.View {

    private static final String TAG = "UnityPlayerActivity";

    // 随intent交来的打开内容（launch）
    private static final String EXTRA_TYPE = ".unity_type";
    private static final String EXTRA_HOUSE_ID = ".house_id";
    private static final String EXTRA_HOUSE_DATA = ".house_data";
    private static final String EXTRA_LOCAL_PATH = ".local_path";
    /**
     * Holds a six-element String array in the order launchPaiZhao writes it, and
     * toUnityView(Intent) reads it back by index 0 to 5.
     */
    private static final String EXTRA_PHOTO = ".photo";

    /**
     * Every lifecycle callback below forwards to this view, and every call into the editor goes
     * through it.
     */
    protected MyUnityPlayer mUnityPlayer;
    /**
     * Assigned only in setPresenter. No other line here sets it, yet onDestroy and most callbacks
     * use it.
     */
    private UnityContainerContract.Presenter presenter;
    private ProgressDialogBar mProgressDialogBar;
    /**
     * Splash overlay added over the player in onCreate. It starts hidden and is toggled only by
     * showUnityLoading and hideUnityLoading.
     */
    private ImageView ivUnityLoading;

    // 当前在Unity中打开的户型
    private int unityType;
    /**
     * currentHouseId and unityHouseData are set by both toUnityView overloads and again after
     * saveHouseData. They are read by openHouse, backToActivity case 3 and showSaveHouseDialog.
     */
    private String currentHouseId = "";
    private String unityHouseData = "";
    // 当前在Unity中标记的照片
    private String photo3dJson = "";
    // Unity请求打开的功能（插件地址）
    private String toViewTag;

    // 保存户型弹窗中填写的楼盘名称、楼栋号、户型
    private String saveCommunity, saveFloor, saveHouseType;
    /**
     * Handed in by the save dialog through setPickListener. showHouseTypePicker writes the chosen
     * value into it, so the picker needs the dialog to have set it first.
     */
    private DialogUtils.PickerListener pickListener;

    /**
     * Created lazily in initSensor. Being non-null also marks that the listener is registered,
     * which onDestroy relies on to unregister.
     */
    private SensorManager sensorManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is set, so this runs before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // The player registers this activity as its listener before being shown, so callbacks from
        // the editor reach the MyListener methods here.
        mUnityPlayer = new MyUnityPlayer(this);
        mUnityPlayer.setListener(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        ivUnityLoading = new ImageView(this);
        ivUnityLoading.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ivUnityLoading.setImageResource(R.mipmap.unity_splash);
        ivUnityLoading.setVisibility(View.GONE);
        // The overlay is added as a child of the player, so it draws over the editor instead of
        // replacing it.
        mUnityPlayer.addView(ivUnityLoading);

        new UnityContainerPresenter(this, this);
        // The application keeps a reference to this instance; onDestroy clears it only while it
        // still points here.
        ZHouseApplication.getInstance().setUnityPlayerActivity(this);

        //由其他页面打开时（launch）直接打开Unity；否则未登录进入引导页，已登录进入主页
        if (toUnityView(getIntent())) {
            return;
        }
        // Reached only when the intent carries no type extra. An empty stored "id" opens
        // GuideActivity; otherwise MainActivity opens.
        if (TextUtils.isEmpty(SPUtil.newInstance(this).getString("id"))) {
            startActivity(new Intent(this, GuideActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see the newest extras rather
        // than those from the first launch.
        setIntent(intent);
        toUnityView(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //退出应用时Unity页面随之退出
        if (ZHouseApplication.getInstance().isExitUnity()) {
            ZHouseApplication.getInstance().setExitUnity(false);
            mUnityPlayer.QuitApp();
            finish();
            return;
        }
        mUnityPlayer.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released first, while the player is still alive, and the player is quit
        // last before super.onDestroy.
        presenter.unSubscribe();
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
        // Checks identity so that a newer instance already registered with the application is not
        // cleared by an older one being destroyed.
        if (ZHouseApplication.getInstance().getUnityPlayerActivity() == this) {
            ZHouseApplication.getInstance().setUnityPlayerActivity(null);
        }
        mUnityPlayer.quit();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        //返回键交给Unity关闭当前界面，Unity再通过onBack返回
        mUnityPlayer.closeUnityUI();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    /**
     * 打开Unity页面并让它打开户型（toUnityView）或临摹图片（10100，localPath）：
     * 随intent交给Unity页面，页面已在时于onNewIntent、尚未创建时于onCreate打开
     */
    public static void launch(Context context, int type, String houseId, String houseData, String localPath) {
        // All four extras are always written, even when null, so the type extra alone decides
        // dispatch in toUnityView(Intent).
        Intent intent = new Intent(context, UnityPlayerActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_HOUSE_ID, houseId);
        intent.putExtra(EXTRA_HOUSE_DATA, houseData);
        intent.putExtra(EXTRA_LOCAL_PATH, localPath);
        context.startActivity(intent);
    }

    /**
     * 打开Unity页面并标记照片（toUnityPaiZhao，10200），同launch随intent交给Unity页面
     */
    public static void launchPaiZhao(Context context, String name, String groupIds, String imgUrl, String imgJson, String photoId, String thumbnailUrl) {
        Intent intent = new Intent(context, UnityPlayerActivity.class);
        intent.putExtra(EXTRA_TYPE, 10200);
        // The array order must match the indices toUnityPaiZhao is called with in
        // toUnityView(Intent).
        intent.putExtra(EXTRA_PHOTO, new String[]{name, groupIds, imgUrl, imgJson, photoId, thumbnailUrl});
        context.startActivity(intent);
    }

    /**
     * 打开intent交来的内容（launch、launchPaiZhao），没有时返回false
     */
    private boolean toUnityView(Intent intent) {
        // Returning false lets onCreate fall through to the guide or main page. onNewIntent
        // ignores the result.
        if (!intent.hasExtra(EXTRA_TYPE)) {
            return false;
        }
        int type = intent.getIntExtra(EXTRA_TYPE, 0);
        // With type 10200 the photo array is used. With 10100 the five-argument overload runs with
        // an empty image URL and the local path. Any other type, for example 10003, takes the
        // three-argument path that looks for saved history first.
        if (type == 10200) {
            String[] photo = intent.getStringArrayExtra(EXTRA_PHOTO);
            toUnityPaiZhao(type, photo[0], photo[1], photo[2], photo[3], photo[4], photo[5]);
        } else if (type == 10100) {
            toUnityView(type, intent.getStringExtra(EXTRA_HOUSE_ID), intent.getStringExtra(EXTRA_HOUSE_DATA), "",
                    intent.getStringExtra(EXTRA_LOCAL_PATH));
        } else {
            toUnityView(type, intent.getStringExtra(EXTRA_HOUSE_ID), intent.getStringExtra(EXTRA_HOUSE_DATA));
        }
        return true;
    }

    /**
     * 打开Unity：新建户型(10000)、新手教程(10001)、户型的各项功能(10002-10008)
     *
     * @param houseData 户型数据（MyHouseBean.DataBean的json）
     */
    public void toUnityView(int type, String houseId, String houseData) {
        // The fields are set before anything else because openHouse may run later, from
        // updateHistoryInfo after a network round trip, and it reads them rather than taking
        // parameters.
        unityType = type;
        currentHouseId = houseId;
        unityHouseData = houseData;
        HouseHistoryData historyData = DBHelper.getHouseHistoryData(this, houseId);
        if (historyData != null && !TextUtils.isEmpty(historyData.getHistoryData())) {
            // Locally saved history is stored as a HouseHistoryBean JSON. Its data string becomes
            // the cacheData passed on to the editor.
            openHouse(JSON.parseObject(historyData.getHistoryData(), HouseHistoryBean.class).getData());
        } else if (!TextUtils.isEmpty(houseId) && NetworkUtils.isNetworkConnected(this)) {
            //本地没有户型的历史记录，从服务器获取
            showLoadingDialog();
            // The house opens only when the presenter answers through updateHistoryInfo, which
            // then calls openHouse with the downloaded history.
            presenter.getHouseHistoryInfo(houseId);
        } else {
            // Covers a new house with no id and the offline case: the house opens with an empty
            // history string.
            openHouse("");
        }
    }

    /**
     * 打开Unity临摹：以图片为底图绘制户型(10100)
     */
    public void toUnityView(int type, String houseId, String houseData, String imgUrl, String localPath) {
        unityType = type;
        currentHouseId = houseId;
        unityHouseData = houseData;
        // Unlike the three-argument overload, this one opens immediately and never looks up or
        // downloads history.
        mUnityPlayer.openUnity(UnityBean.toJson(type, new UnityDataFormat.LinmoBean(imgUrl, localPath)));
    }

    /**
     * 打开Unity标记照片(10200)
     */
    public void toUnityPaiZhao(int type, String name, String groupIds, String imgUrl, String imgJson, String photoId, String thumbnailUrl) {
        PhotoInfo3dBean bean = new PhotoInfo3dBean();
        bean.setName(name);
        bean.setGroupIds(groupIds);
        bean.setImageUrl(imgUrl);
        bean.setMarkData(imgJson);
        bean.setPhptoID(photoId);
        bean.setThumbnailUrl(thumbnailUrl);
        // Kept so that backToActivity case 5 can reopen the photo detail with the data the editor
        // was opened with.
        photo3dJson = JSON.toJSONString(bean);
        mUnityPlayer.openUnity(UnityBean.toJson(type, bean));
    }

    /**
     * 蓝牙测距仪的读数
     */
    public void setBluetoothValue(String value) {
        mUnityPlayer.getBluetoothValue(value);
    }

    public void sendUserInfoToUnity() {
        // The user info comes from the presenter. unityStart calls this as soon as the editor
        // reports it has started.
        mUnityPlayer.sendUserInfo(presenter.getUserInfo());
    }

    private void openHouse(String cacheData) {
        // The house JSON is re-parsed on every open, so it reflects any update saveHouseData made
        // to unityHouseData.
        MyHouseBean.DataBean house = JSON.parseObject(unityHouseData, MyHouseBean.DataBean.class);
        mUnityPlayer.openUnity(UnityBean.toJson(unityType, new UnityDataFormat.NewHouseBean(currentHouseId, house, cacheData)));
    }

    /**
     * 返回打开Unity的页面
     */
    private void backToActivity() {
        // The recorded value picks the page: 1 main, 2 house list, 3 house detail for
        // currentHouseId, 4 settings, 5 photo detail from photo3dJson. Any other value starts no
        // page.
        switch (ZHouseApplication.getInstance().getUnityToActivity()) {
            case 1:
                startActivity(new Intent(this, MainActivity.class));
                break;
            case 2:
                startActivity(new Intent(this, MyHouseListActivity.class));
                break;
            case 3:
                Intent intent = new Intent(this, MyHouseActivity.class);
                intent.putExtra(MyHouseActivity.EXTRA_HOUSE_ID, currentHouseId);
                startActivity(intent);
                break;
            case 4:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case 5:
                PhotoInfoDtActivity.launch3d(this, photo3dJson);
                break;
            default:
                break;
        }
        // The fade transition is applied in every case, including the default where no activity
        // was started.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    // ---------------------------------------------------------------- Unity回调

    @Override
    public boolean isHavePermission(String type) {
        // The permission list is a JSON array kept in preferences. A missing list yields false,
        // and a match needs an item whose url equals type ignoring case.
        List<OperationListBean.DataBean> list = JSON.parseArray(
                SPUtil.newInstance(this).getString("user_permission_array"), OperationListBean.DataBean.class);
        if (list != null) {
            for (OperationListBean.DataBean item : list) {
                if (type.equalsIgnoreCase(item.getUrl())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void toView(String info) {
        //打开功能对应的插件详情
        toViewTag = info;
        // The lookup finishes in updateShoppingList, which compares each item's operation URL with
        // toViewTag.
        presenter.getShoppingList();
    }

    @Override
    public void saveImgToPhotoAlbum(String info) {
        GlideLoadImageUtils.saveImageToGallery(this, PhotoBitmapUtils.loadFilePath(info), "house");
    }

    @Override
    public void hideUnityLoading() {
        // Visibility is changed through runOnUiThread so that the views are touched on the UI
        // thread whatever thread the callback arrives on.
        runOnUiThread(() -> ivUnityLoading.setVisibility(View.GONE));
    }

    @Override
    public void showUnityLoading() {
        runOnUiThread(() -> ivUnityLoading.setVisibility(View.VISIBLE));
    }

    /**
     * 照片标记完成（PhotoInfo3dBean），保存后回到照片详情
     */
    @Override
    public void savePhotoEditData(String info) {
        PhotoInfo3dBean bean = JSON.parseObject(info, PhotoInfo3dBean.class);
        // The server request is sent only when the bean asks for saving. The detail page is
        // reopened with info either way.
        if (bean.isPhotoSave()) {
            JSONObject reqBody = new JSONObject();
            reqBody.put("id", bean.getPhptoID());
            reqBody.put("groupId", bean.getGroupIds());
            reqBody.put("name", bean.getName());
            reqBody.put("imgUrl", bean.getImageUrl());
            reqBody.put("thumbnailUrl", bean.getThumbnailUrl());
            reqBody.put("imgJson", bean.getMarkData());
            reqBody.put("passportId", ZHouseApplication.getPassportId());
            reqBody.put("companyId", ZHouseApplication.getCompanyId());
            reqBody.put("userId", ZHouseApplication.getLoginUserId());
            presenter.photoSaveOrUpdate(reqBody.toString());
        }
        // Stored so that a later return through backToActivity case 5 shows the edited marks.
        photo3dJson = info;
        PhotoInfoDtActivity.launch3d(this, info);
    }

    @Override
    public void onBack(String info) {
        backToActivity();
    }

    /**
     * 保存户型（UnityBean：houseId、houseData、cacheData 历史记录、isExitUnity 保存后返回），存入本地后同步
     */
    @Override
    public void saveHouseData(String info) {
        // SupportNonPublicField lets fastjson fill fields of UnityBean that are not public.
        UnityBean unityBean = JSON.parseObject(info, UnityBean.class, Feature.SupportNonPublicField);
        MyHouseBean.DataBean house = JSON.parseObject(unityBean.getHouseData(), MyHouseBean.DataBean.class);
        // Dialog values are applied only to the first save after Confirm. Clearing saveCommunity
        // stops a later save from applying them again, and floor and type are gated by the same
        // check.
        if (!TextUtils.isEmpty(saveCommunity)) {
            house.setCommunity(saveCommunity);
            house.setFloor(saveFloor);
            house.setHouseType(saveHouseType);
            saveCommunity = null;
        }
        house.setUpdateTime(TimeUtils.getCurData());

        String houseId = unityBean.getHouseId();
        // An empty id, or an id with no local row, makes this save count as a new house.
        HouseData houseData = TextUtils.isEmpty(houseId) ? null : DBHelper.getHouseData(this, houseId);
        if (houseData == null) {
            //新户型先以本地id保存，同步后换成服务器的id
            houseId = SystemUtils.getLocalId();
            house.setLocal_id(houseId);
            houseData = new HouseData();
            houseData.setHouseID(houseId);
            houseData.setIsNew(true);
            houseData.setUserID(ZHouseApplication.getLoginUserId());
            //新户型的客户信息（同首页拉取的户型），户型详情中编辑
            HouseDetailBean.DataEntity custData = new HouseDetailBean.DataEntity();
            custData.setCommunity(house.getCommunity());
            custData.setFloor(house.getFloor());
            custData.setHouseType(house.getHouseType());
            // The customer row starts with only community, floor and type taken from the house,
            // and is keyed by the local id.
            DBHelper.getDaoSession(this).getCustomerInfoDataDao().insertOrReplace(new CustomerInfoData(null, houseId,
                    JSON.toJSONString(custData), false, ZHouseApplication.getLoginUserId()));
        } else {
            // An existing row is only marked edited, and its other flags are kept as they were.
            houseData.setIsEdit(true);
        }
        houseData.setHouseData(JSON.toJSONString(house));
        houseData.setUpdateTime(System.currentTimeMillis());
        DBHelper.getDaoSession(this).getHouseDataDao().insertOrReplace(houseData);

        // History saved here is marked edited, unlike history downloaded in updateHistoryInfo,
        // which is stored with false.
        saveHistoryData(houseId, unityBean.getCacheData(), true);

        // The fields are updated so that a later save, dialog prefill or return to the house
        // detail uses the id just assigned and the data that now carries the dialog values.
        currentHouseId = houseId;
        unityHouseData = houseData.getHouseData();
        // Starts the background sync of the rows written above. The presenter save callbacks
        // further down stay empty.
        ZHouseApplication.getInstance().getAppLocalClient().startUpdate();
        if (unityBean.isExitUnity()) {
            backToActivity();
        }
    }

    /**
     * 户型的历史记录（Unity的缓存数据）以HouseHistoryBean保存，同步时上传
     */
    private void saveHistoryData(String houseId, String cacheData, boolean isEdit) {
        // An existing row is reused so that insertOrReplace overwrites it instead of adding a
        // second history for the house.
        HouseHistoryData historyData = DBHelper.getHouseHistoryData(this, houseId);
        if (historyData == null) {
            historyData = new HouseHistoryData();
            historyData.setHouseID(houseId);
            historyData.setUserID(ZHouseApplication.getLoginUserId());
        }
        HouseHistoryBean historyBean = new HouseHistoryBean();
        historyBean.setData(cacheData);
        historyData.setHistoryData(JSON.toJSONString(historyBean));
        // The flag records whether the history has to be uploaded: true after a local save, false
        // for data that came from the server.
        historyData.setIsEdit(isEdit);
        DBHelper.getDaoSession(this).getHouseHistoryDataDao().insertOrReplace(historyData);
    }

    @Override
    public void startTakePhoto(String isGoui, String houseId, String planId) {
        //Unity拍照贴图：安卓与Unity之间没有回传贴图的消息，不做处理
        Log.e(TAG, "startTakePhoto " + houseId + " " + planId);
    }

    @Override
    public void umEvent(String event) {
        // Forwards the editor's event name unchanged to the analytics library.
        MobclickAgent.onEvent(this, event);
    }

    @Override
    public void startPickFromAlbum(String isGoui, String houseId, String planId) {
        //Unity相册贴图：同startTakePhoto
        Log.e(TAG, "startPickFromAlbum " + houseId + " " + planId);
    }

    /**
     * 平面图方向（UnityHouseOriBean）
     */
    @Override
    public void saveOrientation(String info) {
        UnityHouseOriBean bean = JSON.parseObject(info, UnityHouseOriBean.class);
        // The operator is set to the logged-in user before the bean is sent. The house id is also
        // passed separately so that it comes back with the result.
        bean.setOperateBy(ZHouseApplication.getLoginUserId());
        presenter.saveHouseOrientation(JSON.toJSONString(bean), bean.getHouseId());
    }

    @Override
    public void unityStart(String info) {
        //Unity启动后发送用户信息和客户端配置
        sendUserInfoToUnity();
        // The config is sent on every start report, right after the user info.
        mUnityPlayer.sendConfig(JSON.toJSONString(new UnityConfig("https://app.example/",
                getString(R.string.house_share_url, ""))));
    }

    @Override
    public void unityUIStart(String info) {
        Log.e(TAG, "unityUIStart " + info);
    }

    @Override
    public void close() {
        backToActivity();
    }

    // ---------------------------------------------------------------- 蓝牙（主页创建的ACSUtility）

    @Override
    public void stopScan() {
        // The Bluetooth helper belongs to the application and may be null. Every Bluetooth
        // callback here then does nothing and sends no reply.
        ACSUtility util = ZHouseApplication.getInstance().getAcsUtility();
        if (util != null) {
            util.stopEnum();
        }
    }

    @Override
    public void startScan() {
        ACSUtility util = ZHouseApplication.getInstance().getAcsUtility();
        if (util != null) {
            util.enumAllPorts(10f);
        }
    }

    @Override
    public void readData() {
        ACSUtility util = ZHouseApplication.getInstance().getAcsUtility();
        if (util != null) {
            // Writes the bytes of this literal to the port opened through openBluePort.
            util.writePort("dt".getBytes());
        }
    }

    @Override
    public void isBlueToothOpened() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Answers the editor with the string "true" or "false". A device without an adapter
        // answers "false".
        mUnityPlayer.blueCall(String.valueOf(adapter != null && adapter.isEnabled()));
    }

    @Override
    public void openBlueToothSettings() {
        startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
    }

    @Override
    public void openBluePort(String port) {
        ACSUtility util = ZHouseApplication.getInstance().getAcsUtility();
        if (util != null) {
            // The port string is used as the device address to look up the remote device through
            // the default adapter.
            util.openPort(new ACSUtility.blePort(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(port)));
        }
    }

    @Override
    public void requestOpenBlueTooth() {
        startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
    }

    @Override
    public boolean isConnBluetoothSuccess() {
        // Reads a stored flag. An unset key gives the preference default.
        return SPUtil.newInstance(this).getBoolean("is_success");
    }

    // ---------------------------------------------------------------- 保存户型弹窗

    @Override
    public void openHouseDialog(String type) {
        // Candidate names need both a network connection and a stored latitude. Otherwise the
        // dialog opens right away with an empty list.
        if (NetworkUtils.isNetworkConnected(this) && !TextUtils.isEmpty(presenter.getLatitude())) {
            //附近的小区作为楼盘名称候选
            presenter.getCommunityList(presenter.getLatitude(), presenter.getLongitude(),
                    SPUtil.newInstance(this).getString("access_token"));
        } else {
            showSaveHouseDialog(new ArrayList<>());
        }
    }

    @Override
    public void displayCommunityList(CommunityListBean result) {
        List<String> communityList = new ArrayList<>();
        // A code other than 200 or a missing data list still opens the dialog, just with no
        // candidates.
        if (result.getCode() == 200 && result.getData() != null) {
            for (CommunityListBean.DataBean item : result.getData()) {
                communityList.add(item.getName());
            }
        }
        showSaveHouseDialog(communityList);
    }

    private void showSaveHouseDialog(List<String> communityList) {
        // The dialog is prefilled from the house currently open. When nothing can be parsed, each
        // field starts empty.
        MyHouseBean.DataBean house = JSON.parseObject(unityHouseData, MyHouseBean.DataBean.class);
        DialogUtils.unityToSaveHouseDialog(this, communityList, house == null ? "" : house.getCommunity(),
                house == null ? "" : house.getFloor(), house == null ? "" : house.getHouseType(),
                new DialogUtils.DialogUnityHouseListener() {
                    @Override
                    public void Cancel() {
                    }

                    @Override
                    public void Confirm(String houseName, String floorNum, String type) {
                        //Unity交回户型数据时一并保存
                        saveCommunity = houseName;
                        saveFloor = floorNum;
                        saveHouseType = type;
                        mUnityPlayer.toSaveHouseData();
                    }

                    @Override
                    public void clickfloorName() {
                    }

                    @Override
                    public void clickfloorNum() {
                    }

                    @Override
                    public void openHouseType() {
                        showHouseTypePicker();
                    }

                    @Override
                    public void showAreaList() {
                    }

                    @Override
                    public void setPickListener(DialogUtils.PickerListener listener) {
                        // The dialog supplies the target for the picker's result.
                        // showHouseTypePicker writes into it.
                        pickListener = listener;
                    }
                });
    }

    private void showHouseTypePicker() {
        // Each of the three lists holds five labels, for counts 0 to 4 with their own suffix.
        final List<String> SHI = new ArrayList<>();
        final List<String> TING = new ArrayList<>();
        final List<String> WEI = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            SHI.add(i + "室");
            TING.add(i + "厅");
            WEI.add(i + "卫");
        }
        OptionsPickerView<String> picker = new OptionsPickerView<>(new OptionsPickerView.Builder(this,
                (options1, options2, options3, v) -> pickListener.setText(SHI.get(options1) + TING.get(options2) + WEI.get(options3))));
        picker.setNPicker(SHI, TING, WEI);
        picker.show();
    }

    // ---------------------------------------------------------------- 方向传感器

    @Override
    public void initSensor() {
        // Registers only once. Later calls do nothing while the manager exists, so repeated
        // requests do not stack listeners.
        if (sensorManager == null) {
            sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            sensorManager.registerListener(sensorListener,
                    sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR), SensorManager.SENSOR_DELAY_GAME);
        }
    }

    private final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // A 16-element array makes getRotationMatrixFromVector fill a 4x4 matrix. A new array
            // is made for each event, so the player never gets an array that is later overwritten.
            float[] rotR = new float[16];
            SensorManager.getRotationMatrixFromVector(rotR, event.values);
            mUnityPlayer.setRotR(rotR);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    // ---------------------------------------------------------------- UnityContainerContract.View

    @Override
    public void setPresenter(UnityContainerContract.Presenter presenter) {
        // The only place the presenter field is assigned.
        this.presenter = presenter;
    }

    @Override
    public void updateHistoryInfo(HouseHistoryResult result) {
        // A code other than 200 is treated as no history. Nothing is stored, and the house still
        // opens with an empty string.
        String cacheData = result.getCode() == 200 ? result.getData() : "";
        if (!TextUtils.isEmpty(cacheData)) {
            saveHistoryData(currentHouseId, cacheData, false);
        }
        openHouse(cacheData);
    }

    @Override
    public void updateShoppingList(ShoppingListBean result) {
        if (result.getCode() == 200 && result.getData() != null) {
            for (ShoppingListBean.DataBean item : result.getData()) {
                // Each item whose operation URL matches the stored tag starts its own detail page.
                if (item.getOperationUrl().equals(toViewTag)) {
                    Intent intent = new Intent(this, PlugInDetailActivity.class);
                    intent.putExtra(".sale_id", item.getSaleItemId());
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void saveHouseOrientationResult(SimpleResult result, String houseId) {
        // Only failures are reported, and an empty message shows nothing.
        if (result.getCode() != 200) {
            showToastMsg(result.getMessage());
        }
    }

    @Override
    public void photoSaveOrUpdate(SimpleResult result) {
        if (result.getCode() != 200) {
            showToastMsg(result.getMessage());
        }
    }

    // 户型、历史记录的上传由AppLocalClient完成
    @Override
    public void saveResult(HouseSaveResult result, boolean isNewHouse, String houseId, String localHouseId) {
    }

    @Override
    public void saveHistoryResult(SimpleResult result, boolean isNewHouse, String houseId, String localHouseId) {
    }

    @Override
    public void setOssInfo(OssInfo result) {
    }

    @Override
    public void showToastMsg(String msg) {
        // Empty messages are dropped, so callers can pass server messages without checking them.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShortToast(this, msg);
        }
    }

    @Override
    public void toNext() {
    }

    @Override
    public void showLoadingDialog() {
        // The dialog is created on first use and reused afterwards. Only the message is reset on
        // each show.
        if (mProgressDialogBar == null) {
            mProgressDialogBar = ProgressDialogBar.createDialog(this);
        }
        mProgressDialogBar.setProgressMsg(getString(R.string.text_progress));
        mProgressDialogBar.show();
    }

    @Override
    public void hideLoadingDialog() {
        // Safe to call before any show, because a dialog that was never created is simply skipped.
        if (mProgressDialogBar != null) {
            mProgressDialogBar.dismiss();
        }
    }

    @Override
    public void showNoNetworkLayout() {
    }
}
