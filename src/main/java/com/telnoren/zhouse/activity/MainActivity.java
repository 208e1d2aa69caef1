/*
 * Hosts the home screen: a fragment container, a left sliding menu with account, VIP, coupon and
 * Bluetooth entries, and a toolbar icon that opens the menu. Tapping the Bluetooth entry asks for
 * location permission, then scans directly or first asks the user to enable Bluetooth and resumes
 * in onActivityResult. The ACSUtility callback collects named ports, opens the first one whose
 * name matches, reports it through HomePresenter and writes a test packet, and forwards received
 * text to the application's player activity. Connection state lives in isMatch and isOpenBluetooth
 * and is persisted as "is_success" so switchBlue can restore the menu on resume.
 */
package com.telnoren.zhouse.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.imsdk.TIMCallBack;
import com.telnoren.library.utils.ToastUtils;
import com.telnoren.zhouse.BuildConfig;
import com.telnoren.zhouse.R;
import com.telnoren.zhouse.ZHouseApplication;
import com.telnoren.zhouse.http.bean.ChangeSkinEventBus;
import com.telnoren.zhouse.http.bean.MessageEventBus;
import com.telnoren.zhouse.http.bean.RefreshEventBus;
import com.telnoren.zhouse.presenter.HomePresenter;
import com.telnoren.zhouse.util.ActivityUtils;
import com.telnoren.zhouse.util.AppUtils;
import com.telnoren.zhouse.util.DialogUtils;
import com.telnoren.zhouse.util.GlideLoadImageUtils;
import com.telnoren.zhouse.util.SPUtil;
import com.telnoren.zhouse.util.bluetooth.ACSUtility;
import com.telnoren.zhouse.util.bluetooth.ACSUtility.blePort;
import com.telnoren.zhouse.util.permission.PermissionActivity;
import com.telnoren.zhouse.util.tim.LoginBusiness;
import com.telnoren.zhouse.view.fragment.HomeFragment;
import com.telnoren.zhouse.view.widget.slidemenu.SlidingMenu;
import com.telnoren.zhouse.view.widget.textview.GradientTextView;

import io.reactivex.functions.Consumer;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@SuppressWarnings({"ALL", "AlibabaUndefineMagicConstant", "ResourceAsColor"})
public class MainActivity extends PermissionActivity implements View.OnClickListener, HomeFragment.OnFragmentInteractionListener {

    // Request codes for startActivityForResult, dispatched in onActivityResult;
    // REQUEST_CODE_ENABLE_BT below is shared by the enable-Bluetooth prompt and the Bluetooth
    // settings screen.
    private static final int REQUEST_CODE_SETTING = 1;

    private static final int REQUEST_CODE_PERSONAL_INFO = 2;

    private static final int REQUEST_CODE_OPENVIP = 1000;


    // Built in onCreate with the home fragment; supplies user, company and passport ids and the
    // default skin, and receives the Bluetooth connection log.
    private HomePresenter mHomePresenter;

    private SlidingMenu menu;
    // Registered in onCreate for the "force.finish" action and unregistered in onDestroy.
    private myReceiver receiver;
    private IntentFilter intentFilter;
    private View menuView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.cur_version)
    TextView curVersion;

    @BindView(R.id.fl_main_bg)
    FrameLayout flMainBg;

    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;

    @BindView((R.id.iv_skin_image))
    ImageView ivSkinImage;

    /**
     * 首页Fragment *
     */
    private HomeFragment homeFragment;

    ImageView ivHead;
    TextView tvAccount, nav_openVip;

    ImageView iv_vip_type, ivBluetooth, ivForeBluetooth;
    RelativeLayout nav_coupon;
    private ImageView iv_new_coupon;
    private View view_new_message;
    private View line_vip;
    private View line_buy_record;
    GradientTextView tvSearchRangeFinder;
    TextView tvSearchDesc;
    LinearLayout rlNavHead;

    // Taken from iv_bluetooth's drawable in initView, so that drawable must be an
    // AnimationDrawable; started while scanning and stopped when a scan ends.
    private AnimationDrawable animationDrawable;
    // Time of the last back press that showed the exit toast; starts at 0, so the first press
    // always shows the toast.
    private long mExitTime;


    // The true argument makes it a daemon timer; one timer serves every text animation task and is
    // cancelled in onDestroy.
    private Timer timer = new Timer(true);
    // The currently scheduled MyTimerTask; startTimerTaskForTextView replaces it and
    // stopTimerTaskForTextView cancels it.
    private TimerTask timerTask;

    // True once a scanned device name matched or "is_success" was restored; decides whether a
    // Bluetooth tap disconnects or scans, and whether the end of enumeration counts as failure.
    private boolean isMatch = false;

    // True while a permission or scan flow is running, so repeated taps on the Bluetooth entry do
    // not start a second one.
    private boolean isOpenBluetooth = false;

    // Every port with a non-empty name is added here; openBluePort searches it by address.
    private List<ACSUtility.blePort> scannedBluePortList = new ArrayList<>();

    private static final int REQUEST_CODE_ENABLE_BT = 0;
    private boolean isOpenBluePermission = false;

    // Passed to each new ACSUtility in startScan; its methods drive the scanning, connected and
    // disconnected states of the menu.
    private ACSUtility.IACSUtilityCallback userCallback = new ACSUtility.IACSUtilityCallback() {//蓝牙
        @Override
        public void didFoundPort(ACSUtility.blePort newPort) {//找到新的蓝牙时扫描到
            // Null ports and ports whose device has no name are ignored and never matched.
            if (newPort == null) {
                return;
            }
            String deviceName = newPort._device.getName();
            if(!TextUtils.isEmpty(deviceName)){
                scannedBluePortList.add(newPort);
                matchBluetooth(newPort);
            }
        }

        @Override
        public void didFinishedEnumPorts() {//所有未连接的蓝牙设备扫描完成
            // Failure is shown only if nothing matched; after a match, isMatch is already true and
            // the connected state is kept.
            if (!isMatch) {
                SPUtil.newInstance(MainActivity.this).putBoolean("is_success", false);
                isOpenBluetooth = false;
                stopAnimForScanBluetoothFailure();
            }
        }

        @Override
        public void didOpenPort(ACSUtility.blePort port, Boolean bSuccess) {//打开蓝牙
            // On an open failure the flags, text timer and animation are reset and the port is
            // closed so the user can scan again.
            if (!bSuccess) {//端口没打开：断开，回到未连接，可再次扫描
                isOpenBluetooth = false;
                stopTimerTaskForTextView();
                animationDrawable.stop();
                closeBluePort();
                return;
            }
            // Persisting success lets switchBlue show the connected state on the next onResume.
            SPUtil.newInstance(MainActivity.this).putBoolean("is_success", true);
            stopAnimForScanBluetoothSuccess();
            ToastUtils.showShortToast(MainActivity.this,getString(R.string.bluetooth_connected));
            //上报连接状态数据
            mHomePresenter.updateBluetoothLog(getReqBody(port));
            //测试连接蓝牙状态
            readData();
        }

        @Override
        public void didClosePort(ACSUtility.blePort port) {//关闭蓝牙
            SPUtil.newInstance(MainActivity.this).putBoolean("is_success", false);
            if(util != null && isMatch){
                isMatch = false;
                closeBluePort();
                resetScanBluetooth();
            }
            ToastUtils.showLongToast(MainActivity.this,getString(R.string.bluetooth_connected_fail));
        }

        @Override
        public void heartbeatDebug() {

        }

        @Override
        public void utilReadyForUse() {

        }

        @Override
        public void didPackageSended(boolean succeed) {

        }

        @Override
        public void didPackageReceived(ACSUtility.blePort port, byte[] packageToSend) {//接收蓝牙数据
            // Bytes are decoded as UTF-8; on an encoding error receivedData stays empty and is
            // passed on as empty.
            String receivedData="";
            try {
                receivedData=new String(packageToSend,"utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(receivedData)) {
                // Keeps text up to and including the first 'm'; for "12.345m\r\n" the result is
                // "12.345m", and with no 'm' indexOf returns -1, giving substring(0, 0), an empty
                // string.
                receivedData = receivedData.substring(0, receivedData.indexOf("m") + 1);
            }

            // The value is forwarded only while the application holds a player activity; the toast
            // is shown either way.
            if (ZHouseApplication.getInstance().getUnityPlayerActivity()!= null){
                ZHouseApplication.getInstance().getUnityPlayerActivity().setBluetoothValue(receivedData);
            }
            ToastUtils.showLongToast(MainActivity.this,"蓝牙数据" + receivedData);
        }
    };
    private ACSUtility util;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // After recreation the fragment manager may already hold the fragment, so a new one is
        // added only when none is found.
        homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (homeFragment == null) {
            homeFragment = HomeFragment.newInstance("");
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), homeFragment, R.id.fragment_container);
        }
        // The presenter needs the fragment, so this must follow the lookup above.
        mHomePresenter = new HomePresenter(this, homeFragment);
        receiver = new myReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction("force.finish");
        registerReceiver(receiver, intentFilter);
        // Order matters: initView creates menuView and the menu views, initListener attaches to
        // them, and initData writes into them.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        view_new_message = findViewById(R.id.view_new_message);

        menu = new SlidingMenu(this);
        menu.setMode(SlidingMenu.LEFT);
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        menu.setFadeDegree(0.35f);
        // Attaches the menu to the activity content; the views below are looked up inside the
        // inflated layout_nav_left returned by getMenu.
        menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT, false);
        menu.setMenu(R.layout.layout_nav_left);
        menuView = menu.getMenu();
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.icon_top_menu);

        RelativeLayout messageEnter = (RelativeLayout) findViewById(R.id.message_enter);
        // getSupportActionBar can return null; the exception is only logged and the title is left
        // unset.
        try {
            getSupportActionBar().setTitle("");
        } catch (Exception e) {
            e.printStackTrace();
        }

        ivHead = (ImageView) menuView.findViewById(R.id.iv_head);
        tvAccount = (TextView) menuView.findViewById(R.id.tv_account);
        nav_openVip = (TextView) menuView.findViewById(R.id.nav_openVip);
        iv_vip_type = (ImageView) menuView.findViewById(R.id.iv_vip_type);
        nav_coupon = (RelativeLayout) menuView.findViewById(R.id.nav_coupon);
        iv_new_coupon = (ImageView) menuView.findViewById(R.id.iv_new_coupon);
        rlNavHead = (LinearLayout) menuView.findViewById(R.id.rl_nav_head);

        line_vip = menuView.findViewById(R.id.line_vip);
        line_buy_record = menuView.findViewById(R.id.line_buy_record);

        tvSearchRangeFinder = (GradientTextView) menuView.findViewById(R.id.tv_search_range_finder);
        tvSearchDesc = (TextView) menuView.findViewById(R.id.tv_search_desc);
        ivBluetooth = (ImageView) menuView.findViewById(R.id.iv_bluetooth);
        animationDrawable = (AnimationDrawable) ivBluetooth.getDrawable();
        ivForeBluetooth = (ImageView) menuView.findViewById(R.id.iv_fore_bluetooth);

        //消息中心
        messageEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentNG = new Intent(MainActivity.this, MessageListActivity.class);
                startActivity(intentNG);
            }
        });

    }

    /**
     * 左侧菜单点击事件 *
     */
    @Override
    public void onClick(View v) {
        // Receives clicks from the menu views registered in initListener.
        switch (v.getId()) {
            case R.id.rl_nav_head:
                startActivityForResult(new Intent(this, PersonalInfoActivity.class), REQUEST_CODE_PERSONAL_INFO);
                break;
            case R.id.nav_openVip:
                startActivityForResult(new Intent(this,OpenVipActivity.class),REQUEST_CODE_OPENVIP);
                break;

            case R.id.rl_bluetooth: //蓝牙
                // The Bluetooth entry toggles: when connected it closes the port and resets the
                // menu; otherwise it starts the permission flow unless one is already running.
                if(isMatch){
                    isOpenBluetooth = false;
                    resetScanBluetooth();
                    isMatch = false;
                    closeBluePort();
                    ToastUtils.showShortToast(this,getString(R.string.device_disconnected));
                }else{
                    if (!isOpenBluetooth) {
                        isBlueToothOpened();
                    }
                }
                break;
            case R.id.nav_buy_record: //购买记录
                startActivity(new Intent(this, BuyRecordListActivity.class));
                break;

            case R.id.nav_coupon:
                CardVoucherActivity.launch(MainActivity.this);
                break;
            case R.id.nav_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;

            case R.id.nav_setting:
                startActivityForResult(new Intent(this, SettingActivity.class), REQUEST_CODE_SETTING);
                break;

            case R.id.tv_template_1:
                ToastUtils.showShortToast(MainActivity.this, getString(R.string.please_look_forward));
                break;

            case R.id.tv_template_2:
                startActivity(new Intent(this, DrawMakeActivity.class));
                break;

            case R.id.tv_template_3:
                ToastUtils.showShortToast(MainActivity.this, getString(R.string.please_look_forward));
                break;

            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The task and then the timer are cancelled; a cancelled Timer cannot schedule again.
        if (timer != null) {
            if (timerTask != null) {
                timerTask.cancel();
            }
            timer.cancel();
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * 返回按钮监听 *
     */
    @Override
    public void onBackPressed() {
        // Closes an open menu first; otherwise a press more than 2000 ms after the last toast
        // shows the toast again. Example: a toast at 10000 ms, then a press at 11500 ms (1500
        // apart) exits, while a press at 12500 ms (2500 apart) shows the toast again.
        if (menu.isMenuShowing()) {
            menu.toggle();
        } else if (System.currentTimeMillis() - mExitTime > 2000) {
            //再按一次退出APP
            ToastUtils.showShortToast(this, getString(R.string.confirm_logout_again));
            mExitTime = System.currentTimeMillis();
        } else {
            // The exit flag is set before finishing so other screens that check isExit also
            // finish.
            ZHouseApplication.getInstance().setExitUnity(true);
            super.onBackPressed();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the enable prompt the scan is retried; returning from settings or personal info
        // reloads the account text and skin.
        switch (requestCode) {
            case REQUEST_CODE_ENABLE_BT:
                bluetoothServerCallback();
                break;
            case REQUEST_CODE_SETTING:
                initData();
                break;
            case REQUEST_CODE_PERSONAL_INFO:
                initData();
                break;
            case REQUEST_CODE_OPENVIP:
                if(resultCode == RESULT_OK){
                    //开通激励
                    if(menu.isMenuShowing()){
                        menu.toggle();
                    }
                }

                break;
            default:
                break;
        }
        // A separate check closes the menu when settings returns RESULT_OK, after initData has
        // already run in the switch.
        if (requestCode == REQUEST_CODE_SETTING) {
            if (resultCode == RESULT_OK) {
                if(menu.isMenuShowing()){
                    menu.toggle();
                }
            }
        }
        // Any returning screen may have set the exit flag, so this activity finishes too.
        if (ZHouseApplication.getInstance().isExit()) {
            finish();
        }
    }

    @Override
    public void onFragmentInteraction() {
    }

    // Each menu entry routes to onClick; the toolbar icon refreshes coupon availability before
    // toggling the menu.
    private void initListener() {
        menuView.findViewById(R.id.rl_nav_head).setOnClickListener(this);
        menuView.findViewById(R.id.tv_template_1).setOnClickListener(this);

        menuView.findViewById(R.id.tv_template_2).setOnClickListener(this);
        menuView.findViewById(R.id.tv_template_3).setOnClickListener(this);
        menuView.findViewById(R.id.rl_bluetooth).setOnClickListener(this);
        menuView.findViewById(R.id.nav_setting).setOnClickListener(this);
        menuView.findViewById(R.id.nav_buy_record).setOnClickListener(this);
        menuView.findViewById(R.id.nav_openVip).setOnClickListener(this);
        menuView.findViewById(R.id.nav_coupon).setOnClickListener(this);
        menuView.findViewById(R.id.nav_about).setOnClickListener(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHomePresenter.isUsable(ZHouseApplication.getPassportId());
                menu.toggle();
            }
        });

        menu.setOnCloseListener(new SlidingMenu.OnCloseListener() {
            @Override
            public void onClose() {
                // The container shows a shadow while the menu is open and goes transparent when it
                // closes.
                fragmentContainer.setBackground(getResources().getDrawable(R.color.transparent));
            }
        });

        menu.setOnOpenListener(new SlidingMenu.OnOpenListener() {
            @Override
            public void onOpen() {
                mHomePresenter.isUsable(ZHouseApplication.getPassportId());
                fragmentContainer.setBackground(getResources().getDrawable(R.drawable.shadow));
            }
        });
    }

    private void initData() {

        String phone = SPUtil.newInstance(this).getString("phone");
        String nickName = SPUtil.newInstance(this).getString("nickname");

        // The nickname is shown when set, otherwise the stored phone number.
        if (!TextUtils.isEmpty(nickName)) {
            tvAccount.setText(nickName);
        } else {
            tvAccount.setText(phone);
        }

        // The version label is hidden; its text still depends on the build flavor, "release" using
        // vision_test and others vision_dev.
        curVersion.setVisibility(View.GONE);
        if ("release".equals(BuildConfig.FLAVOR)) {
            //test
            curVersion.setText(getString(R.string.vision_test) + AppUtils.getVersion(this) + "发包日期：8-21");
        } else {
            curVersion.setText(getString(R.string.vision_dev) + AppUtils.getVersion(this) + "发包日期：8-21");
        }
        switchSkin();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("TIM.. Main", String.valueOf(ZHouseApplication.getInstance().isExit()));
        // The exit flag is checked on every resume, so returning to this screen after an exit
        // request closes it.
        if (ZHouseApplication.getInstance().isExit()) {
            finish();
        }
        mHomePresenter.labelGetDefault(mHomePresenter.getUserId());
        initTIM();
        switchSkin();
        // Restores the Bluetooth menu from the persisted flag, since the activity may have been
        // recreated since the last connection.
        switchBlue();
    }

    public void switchSkin() {
        String headPortrait = SPUtil.newInstance(this).getString("headPortrait");
        String vipTagImage = SPUtil.newInstance(this).getString("show_vip_enter");
        // A non-empty "show_vip_enter" image means the user has VIP: the open-VIP entry is hidden
        // and the badge image shown.
        if (!TextUtils.isEmpty(vipTagImage)) {
            nav_openVip.setVisibility(View.GONE);

            iv_vip_type.setVisibility(View.VISIBLE);
            GlideLoadImageUtils.showImageView(ZHouseApplication.getInstance().getApplicationContext(), vipTagImage, 0, iv_vip_type);
        } else {
            nav_openVip.setVisibility(View.VISIBLE);
            iv_vip_type.setVisibility(View.GONE);
        }

        GlideLoadImageUtils.showCircleImage(ZHouseApplication.getInstance().getApplicationContext(), headPortrait, ivHead);

    }

    /**
     * 监听优惠券改变 *
     */
    @Subscribe
    public void onEventMainThread(RefreshEventBus event) {
        // Events not about coupons are ignored; the badge follows isUsable.
        if (!event.isCouponRefresh()) {
            return;
        }
        if (event.isUsable()) {
            iv_new_coupon.setVisibility(View.VISIBLE);
        } else {
            iv_new_coupon.setVisibility(View.GONE);
        }
    }


    @Subscribe
    public void onEventMainThread(MessageEventBus event) {
        if (event.isHasNewMessage()) {
            view_new_message.setVisibility(View.VISIBLE);
        } else {
            view_new_message.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onEventMainThread(ChangeSkinEventBus event) {

        if (event.isChangeSkin()) {
            String defaultImage = mHomePresenter.getDefaultSkin();
            // With no default skin URL the bundled image is used; the same image is Glide's
            // placeholder when a URL is present.
            if (!TextUtils.isEmpty(defaultImage)) {
                GlideLoadImageUtils.showImageView(this, defaultImage, R.mipmap.bg_home_jcb, ivSkinImage);
            } else {
                ivSkinImage.setImageResource(R.mipmap.bg_home_jcb);
            }
        }
    }


    // Runs on the timer thread and posts to the UI thread, restarting the gradient text every 3000
    // ms to match the schedule period.
    class MyTimerTask extends TimerTask {
        private MyTimerTask() {
        }

        @Override
        public void run() {
            runOnUiThread(() -> tvSearchRangeFinder.start(3000L));
        }
    }

    // Any broadcast matching the "force.finish" filter finishes this activity.
    public class myReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("TIM.. MainActivity", "Receiver Broadcast finish() ");
            finish();
        }
    }

    // Scanning state: animated gradient text, scanning hint and running animation, with the
    // foreground icon hidden so the animation shows.
    private void startAnimForScanBluetooth() {
        tvSearchRangeFinder.setText(getString(R.string.search_range_finder));
        tvSearchRangeFinder.setChangeColor(ContextCompat.getColor(this, R.color.blue_light));
        startTimerTaskForTextView();
        tvSearchDesc.setText(getString(R.string.scanning));
        animationDrawable.start();
        ivForeBluetooth.setVisibility(View.GONE);
    }

    // Failure state stops the text timer and animation, restores the not-connected texts and icon,
    // and toasts that no device was found.
    private void stopAnimForScanBluetoothFailure() {
        stopTimerTaskForTextView();
        tvSearchRangeFinder.setText(getString(R.string.not_connected));
        tvSearchRangeFinder.setColor(ContextCompat.getColor(this, R.color.normal_black_3));
        tvSearchDesc.setText(getString(R.string.not_link_bluetooth_note));
        animationDrawable.stop();
        ivForeBluetooth.setVisibility(View.VISIBLE);
        ivForeBluetooth.setImageResource(R.mipmap.icon_my_bluetooth);

        ToastUtils.showShortToast(MainActivity.this,getString(R.string.bluetooth_not_found));
    }

    // Connected state, also applied by switchBlue when "is_success" was persisted.
    private void stopAnimForScanBluetoothSuccess() {
        stopTimerTaskForTextView();
        tvSearchRangeFinder.setText(getString(R.string.connected));
        tvSearchRangeFinder.setColor(ContextCompat.getColor(this, R.color.blue_light));
        tvSearchDesc.setText(getString(R.string.bluetooth_connected_hint));
        animationDrawable.stop();
        ivForeBluetooth.setVisibility(View.VISIBLE);
        ivForeBluetooth.setImageResource(R.mipmap.icon_my_bluetooth_3);
    }

    // Resets only texts and icon; it stops neither the animation nor the timer task.
    private void resetScanBluetooth() {
        tvSearchRangeFinder.setText(getString(R.string.not_connected));
        tvSearchRangeFinder.setColor(ContextCompat.getColor(this, R.color.normal_black_3));
        tvSearchDesc.setText(getString(R.string.not_link_bluetooth_note));
        ivForeBluetooth.setVisibility(View.VISIBLE);
        ivForeBluetooth.setImageResource(R.mipmap.icon_my_bluetooth);
    }

    // The previous task is cancelled before a new one is scheduled, so only one runs at a time;
    // the new task runs at once and then every 3000 ms.
    private void startTimerTaskForTextView() {
        if (timer != null) {
            if (timerTask != null) {
                timerTask.cancel();
            }
            timerTask = new MyTimerTask();
            timer.schedule(timerTask, 0, 3000);
        }
    }

    private void stopTimerTaskForTextView() {
        if (timer != null && timerTask != null) {
            timerTask.cancel();
        }
    }

    // A null adapter here means the device has no Bluetooth; callers show bluetooth_disable in
    // that case.
    private BluetoothAdapter getBluetoothAdapter() {
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);

        return bluetoothManager.getAdapter();
    }

    // Requests coarse location, which Android needs for Bluetooth LE scans, then branches: no
    // adapter, adapter enabled (scan), or disabled (enable prompt). A denial leaves
    // isOpenBluetooth false, so a later tap asks again.
    private void isBlueToothOpened() {


        String[] per = new String[] {Manifest.permission.ACCESS_COARSE_LOCATION};

        RxPermissions rxPermission = new RxPermissions(this);


        rxPermission.requestEach(per).subscribe(new Consumer<Permission>() {

            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {

                    isOpenBluetooth = true;
                    //  逐个权限词条。当用户允许这个权限时，会进入这里。
                    BluetoothAdapter bluetoothAdapter = getBluetoothAdapter();
                    // 判断是否支持蓝牙
                    if (bluetoothAdapter == null) {
                        isOpenBluetooth = false;
                        ToastUtils.showShortToast(MainActivity.this,getString(R.string.bluetooth_disable));
                    }
                    // 判断设备上的蓝牙是否打开
                    else if (bluetoothAdapter.isEnabled()) {
                        startScan();
                    }
                    // 蓝牙没打开则请求打开
                    else {
                        requestOpenBlueTooth();
                    }
                    Log.d("MainActivity", permission.name + " is granted.用户已经同意该权限");
                } else if (permission.shouldShowRequestPermissionRationale) {
                    Log.d("MainActivity", permission.name + " is denied. 没有选中『不再询问』.");
                } else {
                    Log.d("MainActivity", permission.name + " is denied.选中『不再询问』");
                }
            }
        });

    }

    // The result returns under REQUEST_CODE_ENABLE_BT and continues in bluetoothServerCallback.
    private void requestOpenBlueTooth() {
        final Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableBtIntent, REQUEST_CODE_ENABLE_BT);
    }

    // Uses the same request code, so returning from settings also goes through
    // bluetoothServerCallback.
    private void openBlueToothSettings() {
        final Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
        startActivityForResult(intent, REQUEST_CODE_ENABLE_BT);
    }

    // If Bluetooth is still disabled after the prompt, nothing further happens.
    private void bluetoothServerCallback() {
        BluetoothAdapter bluetoothAdapter = getBluetoothAdapter();
        if (bluetoothAdapter == null) {
            ToastUtils.showShortToast(MainActivity.this,getString(R.string.bluetooth_disable));
        } else if (bluetoothAdapter.isEnabled()) {
            startScan();
        }
    }

    // Each scan builds a new ACSUtility with userCallback and shares it with the application
    // before enumerating ports.
    private void startScan() {
        startAnimForScanBluetooth();
        util = new ACSUtility(this, userCallback);
        ZHouseApplication.getInstance().setAcsUtility(util);
        util.enumAllPorts(10f);
    }

    private void stopScan() {
        if (util != null) {
            util.stopEnum();
        }
    }

    // Opens the first scanned port whose address matches; an empty address or no match does
    // nothing.
    private void openBluePort(String address) {
        if (TextUtils.isEmpty(address)) {
            return;
        }

        for (blePort item : scannedBluePortList) {
            if (address.equals(item._device.getAddress())) {
                util.openPort(item);
                break;
            }
        }
    }

    // Builds the test packet from "dt": tempDate has length 2 / 2 = 1, so each read copies one
    // byte, twice, then read returns -1 and the buffer holds both bytes.
    private void readData() {
        String data = "dt";
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] tempDate = new byte[data.length() / 2];
        int current = 0;

        byte[] dataBytes = data.getBytes();

        BufferedInputStream bis = new BufferedInputStream(new ByteArrayInputStream(dataBytes));

        try {
            while ((current = bis.read(tempDate, 0, tempDate.length)) != -1) {
                buffer.write(tempDate, 0, current);
            }
        } catch (Exception e) {
            // unknown exception, just ignore it.
            e.printStackTrace();
        }


        // writePort returning false shows a toast asking the user to make sure the connection
        // succeeded.
        boolean flag = util.writePort(buffer.toByteArray());
        if (!flag) {
            ToastUtils.showLongToast(this,"请确保蓝牙连接成功");
        }
    }

    private void closeBluePort() {
        if (util != null) {
            util.closePort();
        }
    }

    private void matchBluetooth(blePort newPort) {//蓝牙匹配
        String deviceName = newPort._device.getName();
        // A device matches when its name contains any of the fixed substrings; the first match
        // ends the scan.
        if (!TextUtils.isEmpty(deviceName) && (deviceName.contains("JMM") || deviceName.contains("S7t")||deviceName.contains("Laser")||deviceName.contains("Mileseey")||deviceName.contains("Suaoki")||deviceName.contains("T7"))) {
            // isMatch is set before stopping, so a later didFinishedEnumPorts sees the match and
            // skips the failure state.
            isMatch = true;
            stopScan();
            openBluePort(newPort._device.getAddress());
        }
    }

    private void switchBlue() {
        // Only the persisted flag is read; the connected state is shown without checking the port
        // itself.
        if (SPUtil.newInstance(this).getBoolean("is_success")) {
            isMatch = true;
            stopAnimForScanBluetoothSuccess();
        } else {
            isMatch = false;
            isOpenBluetooth = false;
            resetScanBluetooth();
        }
    }

    // Builds the JSON body for updateBluetoothLog with the presenter's ids and the port's address,
    // name and numeric device type.
    private String getReqBody(blePort port) {
        JSONObject reqBody = new JSONObject();
        reqBody.put("companyId", mHomePresenter.getCompanyId());
        reqBody.put("deviceId", port._device.getAddress());
        reqBody.put("deviceName", port._device.getName());
        reqBody.put("deviceType", port._device.getType());
        reqBody.put("passportId", mHomePresenter.getPassportId());
        reqBody.put("userId", mHomePresenter.getUserId());
        return reqBody.toString();
    }

    @Override
    public void showTIMForceOfflineDialog() {
        // After the base dialog, the forced-offline flag is posted on EventBus and the messaging
        // session is logged out; both error and success clear local login and show navToGuide.
        super.showTIMForceOfflineDialog();
        RefreshEventBus eventBus = new RefreshEventBus();
        eventBus.setShowForceOfflineDialog(true);
        EventBus.getDefault().post(eventBus);
        LoginBusiness.logout(new TIMCallBack() {
            @Override
            public void onError(int c, String err) {
                Log.e("TIM..MainActivity", "IM.logout onError ");
                ZHouseApplication.tIMLogout(getApplicationContext());
                navToGuide();
            }

            @Override
            public void onSuccess() {

                Log.e("TIM..MainActivity", "IM.logout onSuccess ");
                ZHouseApplication.tIMLogout(getApplicationContext());
                navToGuide();
            }
        });
    }

    public void navToGuide() {

        // Cancel does nothing; Confirm sets the exit flag, so screens checking isExit finish, and
        // opens GuideActivity.
        DialogUtils.confirmDialog(MainActivity.this, false,
                getString(R.string.kick_logout),
                getString(R.string.confirm),
                new DialogUtils.DialogListener() {
                    @Override
                    public void Cancel() {

                    }

                    @Override
                    public void Confirm(String content) {
                        ZHouseApplication.getInstance().setExit(true);
                        //跳转到Guide页面
                        Intent intent = new Intent(MainActivity.this, GuideActivity.class);
                        startActivity(intent);
                    }
                });

    }

}
