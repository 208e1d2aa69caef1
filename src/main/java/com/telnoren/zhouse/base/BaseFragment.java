/*
 * Base fragment for screens that shows toasts and a reusable loading dialog, reports page visits
 * to analytics, and listens for network changes and the close-system-dialogs broadcast only while
 * resumed, registering in onResume and unregistering in onPause. On creation, unless the host is
 * MainActivity, it installs an IM user-status listener. When the account is logged in elsewhere or
 * its signature expires, the listener logs out of IM, then calls the server logout API, clears
 * stored user info, shows a confirm dialog and, on confirm, opens GuideActivity and posts a
 * force-finish event. switchTask separately brings this app's native task or its Unity task to the
 * front.
 */
package com.telnoren.zhouse.base;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.umeng.analytics.MobclickAgent;
import com.telnoren.library.tim.ForceFinishEvent;
import com.telnoren.library.tim.RefreshEvent;
import com.telnoren.library.utils.ToastUtils;
import com.telnoren.library.view.ICommonView;
import com.telnoren.library.widget.ProgressDialogBar;
import com.telnoren.zhouse.R;
import com.telnoren.zhouse.ZHouseApplication;
import com.telnoren.zhouse.activity.GuideActivity;
import com.telnoren.zhouse.activity.MainActivity;
import com.telnoren.zhouse.http.ApiClient;
import com.telnoren.zhouse.http.base.BaseSubscriber;
import com.telnoren.zhouse.http.bean.RefreshEventBus;
import com.telnoren.zhouse.http.bean.SimpleResult;
import com.telnoren.zhouse.util.DialogUtils;
import com.telnoren.zhouse.util.HomeWatcherReceiver;
import com.telnoren.zhouse.util.NetworkUtils;
import com.telnoren.zhouse.util.RxSchedulerUtils;
import com.telnoren.zhouse.util.SPUtil;
import com.telnoren.zhouse.util.SystemUtils;
import com.telnoren.zhouse.util.tim.LoginBusiness;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class BaseFragment extends Fragment implements ICommonView {
    private ProgressDialogBar mProgressDialogBar;
    private String TAG = "TIM.. BaseFragment";
    private Context mContext;
    /**
     * Read by the server-logout callbacks to pick the dialog text: any value above 0 shows the
     * expired message, otherwise the kicked-offline message.
     */
    private int forceOrExpired = 0;// 0= force, 1=expired
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before mContext is assigned, but the listener callbacks only read mContext later,
        // when they fire.
        initTIM();
        // The application context is used in the asynchronous logout callbacks, so string lookups
        // and clearing user info there do not depend on this fragment still being attached.
        mContext = ZHouseApplication.getInstance().getApplicationContext();
    }
    private static final String LOG_TAG = "HomeReceiver";
    private HomeWatcherReceiver mHomeKeyReceiver = null;

    private void registerHomeKeyReceiver(Context context) {
        Log.i(LOG_TAG, "registerHomeKeyReceiver");
        // A new receiver is created on every call, and onResume calls this each time, so the field
        // always holds the most recently registered instance.
        mHomeKeyReceiver = new HomeWatcherReceiver();
        final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // The receiver is registered on the context passed in, and unregisterHomeKeyReceiver must
        // be given that same context.
        context.registerReceiver(mHomeKeyReceiver, homeFilter);
    }

    private void unregisterHomeKeyReceiver(Context context) {
        Log.i(LOG_TAG, "unregisterHomeKeyReceiver");
        if (null != mHomeKeyReceiver) {
            context.unregisterReceiver(mHomeKeyReceiver);
        }
    }
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){

        return super.onCreateView(inflater, container, savedInstanceState);
    }


    public void onResume() {
        super.onResume();
        // getContext() is the host activity here, so every fragment on the same activity reports
        // the same page name.
        MobclickAgent.onPageStart(getContext().getClass().getName());
        MobclickAgent.onResume(getContext());
        regReceiver();
        registerHomeKeyReceiver(getContext());
    }
    public void switchTask() {
// Both ids stay -1 unless a matching task is found, and nothing moves unless both are found.
int unityTaskID = -1;
        int androidTaskID = -1;
        ActivityManager mAm = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 100 running tasks are examined.
        List<ActivityManager.RunningTaskInfo> taskList = mAm.getRunningTasks(100);
        // If several tasks match, the last one in the list wins. A task topped by another of this
        // app's activities counts as the native task, and one topped by the Unity activity counts
        // as the Unity task.
        for (ActivityManager.RunningTaskInfo rti : taskList) {
            if (rti.topActivity.getPackageName().equals(getContext().getPackageName()) &&
                    !rti.topActivity.getClassName().equals("com.telnoren.zhouse3d.UnityPlayerActivity")) {
                androidTaskID = rti.id;
            }
            if (rti.topActivity.getClassName().equals("com.telnoren.zhouse3d.UnityPlayerActivity")) {
                unityTaskID = rti.id;
            }
        }
        if (unityTaskID != -1 && androidTaskID != -1) {
            // When the "isToUnity" flag is false, the native task is raised instead. For example,
            // with a Unity task of 12, a native task of 7 and the flag false, task 7 moves to the
            // front.
            if (!SPUtil.newInstance(getContext()).getBoolean("isToUnity")) {
                unityTaskID = androidTaskID;
            }
            mAm.moveTaskToFront(unityTaskID, ActivityManager.MOVE_TASK_WITH_HOME);
            // The "isClickHome" flag is reset only when a task was actually moved.
            SPUtil.newInstance(getContext()).putBoolean("isClickHome",false);
        }
    }
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getContext().getClass().getName());
        MobclickAgent.onPause(getContext());
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, and that exception is caught and ignored here.
        try {
            getActivity().unregisterReceiver(networkBroadcastReceiver);
            unregisterHomeKeyReceiver(getContext());
        } catch (IllegalArgumentException e) {
        }
    }

    public void onDestroyView() {
        super.onDestroyView();
    }


    public void onDestroy() {
        super.onDestroy();
    }

    public ProgressDialogBar getmProgressDialogBar() {
        return mProgressDialogBar;
    }

    private void showLoadingDialog(boolean isCanceledOnTouchOutside) {
        // The dialog is created once and reused. Its message and touch-outside setting are
        // reapplied on every show.
        if (mProgressDialogBar == null) {
            mProgressDialogBar = ProgressDialogBar.createDialog(getContext());
        }
        mProgressDialogBar.setProgressMsg(getString(R.string.text_progress));
        mProgressDialogBar.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        mProgressDialogBar.show();
    }

    @Override
    public void showToastMsg(String msg) {
        // Null and empty messages produce no toast.
        if (msg != null && !"".equals(msg)) {
            ToastUtils.showShortToast(getContext(), msg);
        }
    }

    @Override
    public void toNext() {

    }

    @Override
    public void showLoadingDialog() {
        // The public variant always keeps the dialog open when the user touches outside it.
        showLoadingDialog(false);
    }

    @Override
    public void hideLoadingDialog() {
        if (mProgressDialogBar != null) {
            mProgressDialogBar.dismiss();
        }
    }

    @Override
    public void showNoNetworkLayout() {
    }

    /**
     * Hook for subclasses. The default ignores the network state.
     */
    protected void setNetworkState(boolean isConnected) {

    }

    /**
     * 检测网络状态变化的广播接收者
     */
    private BroadcastReceiver networkBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter also delivers the two Wi-Fi actions, but only connectivity changes reach
            // setNetworkState.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (manager != null) {
                    NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                    // The state counts as connected only when there is an active network that is
                    // both connected and available. A null manager or a null network reports
                    // false.
                    if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable()) {
                        setNetworkState(true);
                        return;
                    }
                }
                setNetworkState(false);
            }
        }
    };

    private void regReceiver() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        // Registered on the host activity, so onPause must unregister it from that same activity.
        getActivity().registerReceiver(networkBroadcastReceiver, filter);
    }
    public void initTIM(){

        // 设置刷新监听
        if(!(getActivity() instanceof MainActivity)) {
            TIMUserConfig userConfig = new TIMUserConfig();
            userConfig.setUserStatusListener(new TIMUserStatusListener() {
                @Override
                public void onForceOffline() {
                    //被其他终端登录
                    Log.e(TAG, "你的账号已在其他终端登录");
                    showTIMForceOfflineDialog();

                    // 0 marks a kick by a login on another device.
                    forceOrExpired = 0;
                }

                @Override
                public void onUserSigExpired() {
                    //票据过期，需要重新登录
                    Log.e(TAG, "receive UserSigExpired");
                    showTIMUserSigExpiredDialog();

                    // 1 marks an expired user signature.
                    forceOrExpired = 1;
                }
            });
            // The same config object goes to RefreshEvent and then to the IM manager.
            RefreshEvent.getInstance().init(userConfig);
            TIMManager.getInstance().setUserConfig(userConfig);
        }
    }
    public void showTIMForceOfflineDialog() {

        // Only the forced-offline path posts this event, letting subscribers react before logout
        // starts. The expired path posts nothing.
        RefreshEventBus bus = new RefreshEventBus();
        bus.setShowForceOfflineDialog(true);
        EventBus.getDefault().post(bus);

        // The server logout runs whether the IM logout succeeds or fails, so the server session is
        // ended in both cases.
        LoginBusiness.logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.e(TAG,"IM.logout onError ");
                logout(getLogoutReqBody(SystemUtils.getDeviceId(mContext),
                        SystemUtils.getDeviceModel()));
            }
            @Override
            public void onSuccess() {
                Log.e(TAG,"IM.logout onSuccess ");
                logout(getLogoutReqBody(SystemUtils.getDeviceId(mContext),
                        SystemUtils.getDeviceModel()));
            }
        });
    }
    public void showTIMUserSigExpiredDialog(){
        // Same logout sequence as the forced-offline path, but without posting the refresh event.
        LoginBusiness.logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.e(TAG,"IM.logout onError ");
                logout(getLogoutReqBody(SystemUtils.getDeviceId(mContext),
                        SystemUtils.getDeviceModel()));
            }

            @Override
            public void onSuccess() {
                Log.e(TAG,"IM.logout onSuccess ");
                logout(getLogoutReqBody(SystemUtils.getDeviceId(mContext),
                        SystemUtils.getDeviceModel()));
            }
        });
    }
    private void logout(String logoutReqBody){

        // The subscription is held only in this local composite and is never unsubscribed here.
        CompositeSubscription mAccountsCompositeSubscription = new CompositeSubscription();
        // The JSON body is wrapped by NetworkUtils, and the call is scheduled through the shared
        // transformer before subscribing.
        Subscription mSubscription = ApiClient.requestService.logout(NetworkUtils.getRequestBody(logoutReqBody))
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<SimpleResult>() {

                    @Override
                    public void onSuccess(SimpleResult result) {
                        Log.e(TAG,"account.logout onSuccess");
                        // User info is cleared on success and on failure alike, so the local
                        // session always ends once the server responds.
                        ZHouseApplication.clearUserInfo(mContext);
                        if(forceOrExpired > 0) {
                            showConfirmDialog(mContext.getString(R.string.tls_expire));
                        }else{
                            showConfirmDialog(mContext.getString(R.string.kick_logout));
                        }
                    }

                    @Override
                    public void onFailure(SimpleResult simpleResult, int errCode, String msg) {
                        Log.e(TAG,"account.logout  onFailure");

                        // Same handling as onSuccess, so the user always reaches the confirm
                        // dialog.
                        ZHouseApplication.clearUserInfo(mContext);
                        if(forceOrExpired > 0) {
                            showConfirmDialog(mContext.getString(R.string.tls_expire));
                        }else{
                            showConfirmDialog(mContext.getString(R.string.kick_logout));
                        }
                    }

                });

        mAccountsCompositeSubscription.add(mSubscription);
    }
    private String getLogoutReqBody(String deviceId, String deviceInfo){
        // Builds a flat JSON object with companyId, deviceId, deviceInfo, passportId and userId.
        // For example, device "abc" and model "X1" give deviceId "abc" and deviceInfo "X1", with
        // the other three fields taken from the application.
        JSONObject params = new JSONObject();

        params.put("companyId", ZHouseApplication.getCompanyId());
        params.put("deviceId",deviceId);
        params.put("deviceInfo", deviceInfo);
        params.put("passportId", ZHouseApplication.getPassportId());
        params.put("userId", ZHouseApplication.getLoginUserId());
        return params.toString();
    }
    public void showConfirmDialog(String message) {
        Log.e(TAG, "showConfirmDialog");

        // Only the confirm button acts. Cancel does nothing, so the dialog leads only to
        // navToGuide.
        DialogUtils.confirmDialog(getActivity(), false, message, mContext.getString(R.string.confirm), new DialogUtils.DialogListener() {
            @Override
            public void Confirm(String message) {
                navToGuide();
            }

            @Override
            public void Cancel() {

            }
        });
    }
    public void navToGuide(){
        // The application's exit flag is set before leaving.
        ZHouseApplication.getInstance().setExit(true);
        Intent intent = new Intent(getActivity(), GuideActivity.class);
        getActivity().startActivity(intent);
        // The host activity finishes right after GuideActivity starts.
        getActivity().finish();

        // After 100 ms, a ForceFinishEvent tagged "force_finish_event" is posted on the default
        // EventBus so its subscribers can close themselves. The Handler uses the calling thread's
        // looper.
        new Handler().postDelayed(() -> {
            EventBus.getDefault().post(new ForceFinishEvent("force_finish_event"));
            Log.e(TAG, "send Eventforce_finish_event");
        },100);

    }

}
