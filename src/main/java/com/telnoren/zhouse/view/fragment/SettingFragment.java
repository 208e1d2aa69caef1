/*
 * Runs the settings screen as the view half of a view-presenter pair. It shows the stored avatar,
 * nickname and app version, and turns taps into presenter calls or screen launches. An avatar
 * change goes through a camera-or-album dialog gated by runtime permissions, then through
 * onActivityResult, where the image is resized and uploaded with the credentials cached by
 * setOssInfo, and the resulting URL is passed to presenter.changeHead on the main looper. The
 * nickname, feedback and logout dialogs build JSON bodies for the presenter, which reports back
 * through the *Result methods. setPresenter must run before onViewCreated, because initData and
 * the OSS info request both read the presenter.
 */
package com.telnoren.zhouse.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.imsdk.TIMCallBack;
import com.umeng.analytics.MobclickAgent;
import com.telnoren.library.utils.ToastUtils;
import com.telnoren.zhouse.R;
import com.telnoren.zhouse.ZHouseApplication;
import com.telnoren.zhouse.activity.GuideActivity;
import com.telnoren.zhouse.activity.ResetPasswordActivity;
import com.telnoren.zhouse.activity.SettingSkinActivity;
import com.telnoren.zhouse.base.BaseFragment;
import com.telnoren.zhouse.contract.SettingContract;
import com.telnoren.zhouse.http.bean.OssInfo;
import com.telnoren.zhouse.http.bean.SimpleResult;
import com.telnoren.zhouse.util.AppUtils;
import com.telnoren.zhouse.util.DialogUtils;
import com.telnoren.zhouse.util.FileUtils;
import com.telnoren.zhouse.util.GlideLoadImageUtils;
import com.telnoren.zhouse.util.OssUpLoadUtils;
import com.telnoren.zhouse.util.PhotoBitmapUtils;
import com.telnoren.zhouse.util.SystemUtils;
import com.telnoren.zhouse.util.tim.LoginBusiness;
import com.telnoren.zhouse3d.UnityPlayerActivity;

import io.reactivex.functions.Consumer;

import java.io.File;

/**
 * Receives results from SettingContract.Presenter through the saveNicknameResult,
 * changeHeadResult, saveFeedbackResult, logoutResult and setOssInfo callbacks.
 */
public class SettingFragment extends BaseFragment implements SettingContract.View{

    @BindView(R.id.rl_top_left)
    RelativeLayout rlTopLeft;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_top_left)
    TextView tvTopLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_top_right)
    TextView tvTopRight;
    @BindView(R.id.rl_top_right)
    RelativeLayout rlTopRight;
    @BindView(R.id.iv_top_right)
    ImageView ivTopRight;
    @BindView(R.id.iv_top_right_secondary)
    ImageView ivTopRightSecondary;
    @BindView(R.id.rl_top_right_secondary)
    RelativeLayout rlTopRightSecondary;
    @BindView(R.id.rl_app_bar_content)
    RelativeLayout rlAppBarContent;
    @BindView(R.id.rl_app_bar)
    RelativeLayout rlAppBar;
    @BindView(R.id.app_bar_line)
    View appBarLine;
    @BindView(R.id.iv_my_head)
    ImageView ivMyHead;
    @BindView(R.id.ll_my_head)
    LinearLayout llMyHead;
    @BindView(R.id.tv_my_nickname)
    TextView tvMyNickname;
    @BindView(R.id.ll_my_nickname)
    LinearLayout llMyNickname;
    @BindView(R.id.tv_change_password)
    TextView tvChangePassword;
    @BindView(R.id.tv_setting_skin)
    TextView tvSettingSkin;
    @BindView(R.id.tv_newbie_guide)
    TextView tvNewbieGuide;
    @BindView(R.id.tv_feedback)
    TextView tvFeedback;
    @BindView(R.id.tv_clean_cache)
    TextView tvCleanCache;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_login_out)
    TextView tvLoginOut;

    private static final int REQUEST_CODE_PHOTO_RESULT = 0X03;
    private static final int REQUEST_CAMERA_PERMISSION = 0x00;

    /**
     * onActivityResult switches on these codes, so the take-photo, album-pick and reset-password
     * codes must stay distinct from each other.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 0x01;

    private static final int REQUEST_CODE_IMAGE_PICK = 0x02;

    private static final int REQUEST_CODE_RESET_PASSWORD = 4;

    private Unbinder unbinder;

    /**
     * Target width and height handed to PhotoBitmapUtils.amendRotatePhoto in both the camera
     * branch and the album branch.
     */
    private int reqWidth = 100;
    private int reqHeight = 100;

    /**
     * Set to true in the camera permission consumer and never cleared in this class; the camera
     * intent is started whenever the flag is true at the moment a permission result arrives.
     */
    private boolean isPhotoPermGranted = false;

    /**
     * Same pattern as the camera flag, but for the album picker and the storage permission.
     */
    private boolean isAlbumPermGranted = false;

    private RxPermissions rxPermission;

    /**
     * File URI handed to the camera as EXTRA_OUTPUT and read back in the REQUEST_CODE_TAKE_PHOTO
     * branch, because the picture is written to this file rather than returned in the result
     * intent.
     */
    private Uri takePhotoUri;

    /**
     * After an upload succeeds, the presenter call is posted through this handler so that it runs
     * on the main looper, whatever thread the upload listener is called on.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Kept between the dialog confirm and saveNicknameResult, which displays and stores this value
     * only when the server reports success.
     */
    private String newNickName;

    /**
     * Written by the upload success listener and later read by changeHeadResult to show and
     * persist the new avatar.
     */
    private String headUrl;

    private SettingContract.Presenter presenter;

    /**
     * The OSS fields are filled together by setOssInfo and stay null until the presenter answers
     * getOssInfo.
     */
    private String oosKeyId;

    private String oosSecretKeyId;

    private String oosToken;

    private String oosEndPoint;

    private String oosBucket;

    private String oosImgFolder;

    private String oosImgServerUrl;

    public SettingFragment() {
        // Required empty public constructor
    }



    public static SettingFragment newInstance() {
        // Attaches an empty arguments bundle; onCreate checks for arguments but reads nothing from
        // them.
        SettingFragment fragment = new SettingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_setting, container, false);
        // The returned Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListener();
        // initData needs both the bound views and the presenter. The OSS info request is made here
        // so that the upload credentials are loading as soon as the view exists.
        initData();

        //获取OSS信息
        presenter.getOssInfo();
    }

    @Override
    public void setPresenter(SettingContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribes the presenter before the views are unbound.
        if (presenter!=null){
            presenter.unSubscribe();
        }
        unbinder.unbind();
    }

    @OnClick({R.id.rl_top_left, R.id.ll_my_head, R.id.ll_my_nickname, R.id.tv_clean_cache,
            R.id.tv_change_password, R.id.tv_feedback, R.id.tv_newbie_guide, R.id.tv_setting_skin,
            R.id.tv_login_out})
    public void onViewClicked(View view) {
        // Dispatches on the view id of the tapped item; the ids match those listed in the @OnClick
        // annotation.
        switch (view.getId()) {
            case R.id.rl_top_left:
                getActivity().finish();
                break;
            case R.id.ll_my_head:
                changeHeadUrl();
                break;
            case R.id.ll_my_nickname:
                nickNameDialog(presenter.getNickName());
                break;
            case R.id.tv_change_password:

                //改变密码
                String phoneValue = presenter.getPhone();
                // The reset screen gets form type 1 and the stored phone number, and its result
                // comes back to onActivityResult under REQUEST_CODE_RESET_PASSWORD.
                Intent intentFP = new Intent(getActivity(), ResetPasswordActivity.class);
                intentFP.putExtra(".form_type", 1);
                intentFP.putExtra(".phone_number", phoneValue);
                startActivityForResult(intentFP, REQUEST_CODE_RESET_PASSWORD);
                break;
            case R.id.tv_setting_skin:
                startActivity(new Intent(getContext(), SettingSkinActivity.class));
                break;
            case R.id.tv_newbie_guide:

                // Logs an analytics event, launches UnityPlayerActivity with the values shown,
                // records 4 on the application object, then finishes the host activity with a fade
                // transition.
                MobclickAgent.onEvent(getContext(), "um_newTeach_home");
                //触发unity课程
                UnityPlayerActivity.launch(getContext(), 10001, "", "", null);
                ZHouseApplication.getInstance().setUnityToActivity(4);
                getActivity().overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                getActivity().finish();
                break;
            case R.id.tv_feedback:
                feedbackDialog();
                break;
            case R.id.tv_clean_cache:
                clearDialog();
                break;
            case R.id.tv_login_out:
                logoutDialog(getString(R.string.is_logout));
                break;
            default:
                break;
        }
    }


    //修改头像
    private void changeHeadUrl() {
        // Shows the photo source dialog; each choice requests its own permissions before it starts
        // an activity for a result.
        DialogUtils.photoChoose(getContext(), new DialogUtils.DialogPhotoListener() {
            @Override
            public void toTakePhoto() {
                //开启动态权限---拍照
                String[] permissions = {Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // requestEachCombined emits a single Permission that covers both camera and
                // storage, so granted is true only when both were granted.
                rxPermission.requestEachCombined(permissions)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted) {
                                    // 用户已经同意该权限
                                    isPhotoPermGranted = true;
                                    Log.d("SettingFragment", permission.name + " is granted.用户已经同意该权限");
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）
                                    Log.d("SettingFragment", permission.name + " is denied. 没有选中『不再询问』.");
                                } else {
                                    // 用户拒绝了该权限，而且选中『不再询问』
                                    Log.d("SettingFragment", permission.name + " is denied.选中『不再询问』");

                                }
                                if (isPhotoPermGranted) {
                                    // If savePath returns null, no camera intent is started and
                                    // the tap has no visible effect.
                                    File file = FileUtils.savePath();
                                    if (file != null) {
                                        takePhotoUri = Uri.fromFile(file);
                                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, takePhotoUri);
                                        startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
                                    }
                                }
                            }
                        });
            }

            @Override
            public void toChooseAlbum() {
                //开启动态权限---相册
                rxPermission.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted) {
                                    // 用户已经同意该权限
                                    isAlbumPermGranted = true;
                                    Log.d("SettingFragment", permission.name + " is granted.用户已经同意该权限");
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）
                                    Log.d("SettingFragment", permission.name + " is denied. 没有选中『不再询问』.");
                                } else {
                                    // 用户拒绝了该权限，而且选中『不再询问』
                                    Log.d("SettingFragment", permission.name + " is denied.选中『不再询问』");

                                }
                                if (isAlbumPermGranted) {
                                    // ACTION_PICK on the external images collection lets the user
                                    // choose an existing picture, which returns as a content URI
                                    // in the result data.
                                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                    startActivityForResult(intent, REQUEST_CODE_IMAGE_PICK);
                                }
                            }
                        });

            }
        });
    }

    @Override
    public void saveNicknameResult(SimpleResult result) {
        // Only code 200 counts as success; any other code leaves the old nickname shown and
        // displays nothing.
        if (result.getCode() == 200) {
            tvMyNickname.setText(newNickName);
            presenter.saveNicknameToLocal(newNickName);
            showToastMsg(getString(R.string.change_success));
        }
    }

    @Override
    public void changeHeadResult(SimpleResult result) {
        // On success the new avatar is shown and saved locally using headUrl, which the upload
        // listener set earlier.
        if (result.getCode() == 200) {
            showToastMsg(getString(R.string.change_success));
            GlideLoadImageUtils.showCircleImage(getContext(), headUrl, ivMyHead);
            presenter.saveHeadToLocal(headUrl);
        }
    }

    @Override
    public void saveFeedbackResult(SimpleResult result) {
        if (result.getCode() == 200) {
            showToastMsg(getString(R.string.faceback_success));
        }
    }

    @Override
    public void logoutResult(SimpleResult result) {
        // On success the app logs out of the IM SDK, ignoring its callbacks, marks the app as
        // exiting, clears stored user info, returns RESULT_OK and replaces this screen with
        // GuideActivity. On failure it shows the server message.
        if (result.getCode() == 200) {

            //登出腾讯账号
            LoginBusiness.logout(new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {

                }

                @Override
                public void onSuccess() {

                }
            });

            ZHouseApplication.getInstance().setExit(true);
            ZHouseApplication.clearUserInfo(getActivity());

            getActivity().setResult(Activity.RESULT_OK);
            Intent intent=new Intent(getActivity(),GuideActivity.class);
            startActivity(intent);
            getActivity().finish();
        } else {
            ToastUtils.showShortToast(getActivity(), result.getMessage());
        }
    }

    @Override
    public void setOssInfo(OssInfo result) {
        // A null data payload leaves any previously cached OSS values untouched.
        if (result.getData() != null) {
            oosKeyId = result.getData().getAccessKeyId();
            oosSecretKeyId = result.getData().getAccessKeySecret();
            oosToken = result.getData().getSecurityToken();
            oosEndPoint = result.getData().getEndPoint();
            oosBucket = result.getData().getBucketName();
            oosImgFolder = result.getData().getImgFolder();
            oosImgServerUrl = result.getData().getImgServerUrl();
        }

    }


    private void initListener() {
 }

    private void initData() {
        // Sets up the title bar, creates the permission helper used by the avatar dialog, and
        // fills the avatar, nickname and version from the presenter and the app.
        ivBack.setImageResource(R.mipmap.icon_back);
        tvTitle.setText(getString(R.string.setting));
        rxPermission = new RxPermissions(getActivity());

        String headPortrait = presenter.getHeadPortrait();
        // The application context is used for the image load rather than the activity context.
        GlideLoadImageUtils.showCircleImage(ZHouseApplication.getInstance().getApplicationContext(), headPortrait, ivMyHead);

        String nickName = presenter.getNickName();

        tvMyNickname.setText(nickName);


        tvVersion.setText(AppUtils.getVersion(getActivity()));

    }


    //修改昵称
    private void nickNameDialog(String content) {
        DialogUtils.oneEditTextDialog(getContext(), getString(R.string.change_nickname), content, getString(R.string.nickname_empty),
                new DialogUtils.DialogListener() {
                    @Override
                    public void Confirm(String content) {
                        // Stored before the request is sent so that saveNicknameResult can apply
                        // the same text once the server confirms it.
                        newNickName = content;
                        presenter.saveNickname(getNicknameReqBody(newNickName));
                    }

                    @Override
                    public void Cancel() {

                    }
                });

    }


    //意见反馈
    private void feedbackDialog() {
        DialogUtils.LongEditTextDialog(getContext(), getString(R.string.feedback), null, getString(R.string.faceback_empty),
                new DialogUtils.DialogListener() {
                    @Override
                    public void Confirm(String content) {
                        // The feedback body adds the device model, user and company ids, and the
                        // app version; see getFeedbackReqBody.
                        presenter.saveFeedback(getFeedbackReqBody(content, SystemUtils.getDeviceModel()));
                    }

                    @Override
                    public void Cancel() {

                    }
                });

    }


    //清除缓存
    private void clearDialog() {
        DialogUtils.commonDialog(getContext(), getString(R.string.is_clear_cache),getResources().getDrawable(R.mipmap.icon_setup_delete), new DialogUtils.DialogListener() {
            @Override
            public void Confirm(String content) {
                // Memory is cleared on the calling thread, and disk cache clearing runs on a new
                // thread so that file work stays off the dialog callback. The success toast
                // appears at once, before the disk clearing finishes.
                GlideLoadImageUtils.guideClearMemory(getContext());
                new Thread(() -> GlideLoadImageUtils.guideClearDiskCache(ZHouseApplication.getInstance())).start();
                ToastUtils.showShortToast(getActivity(), getString(R.string.clear_cache_success));
            }

            @Override
            public void Cancel() {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_TAKE_PHOTO:
                // The camera returns no image in data, so the path comes from takePhotoUri. The
                // whole branch is skipped unless resultCode is RESULT_OK.
                if (resultCode == Activity.RESULT_OK) {
                    String imagePath = FileUtils.convertUriToString(getContext(), takePhotoUri);
                    // Called with an empty output path here, whereas the album branch passes a
                    // fresh file from savePath.
                    imagePath  = PhotoBitmapUtils.amendRotatePhoto(getContext(), imagePath, "", reqWidth, reqHeight);
                    OssUpLoadUtils.toUpLoad(oosKeyId, oosSecretKeyId, oosToken, oosEndPoint, oosImgFolder, oosBucket,
                            imagePath, presenter.getUserId(), new OssUpLoadUtils.UploadListener() {
                                @Override
                                public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                                   // The public URL is the server URL followed directly by the
                                   // object key, with nothing in between: a base ending in "/" and
                                   // a key "head/a.jpg" give base + "head/a.jpg".
                                   headUrl = oosImgServerUrl + putObjectRequest.getObjectKey();
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            //保存到服务器
                                            presenter.changeHead(getOSSUrlReqBody(headUrl));
                                        }
                                    });
                                }

                                @Override
                                public void onFailure(PutObjectRequest putObjectRequest, ClientException clientExcepion, ServiceException serviceException) {
                                    // A failed upload only shows a toast; headUrl and the stored
                                    // avatar stay as they were.
                                    ToastUtils.showLongToast(getContext(),getString(R.string.upload_fail));
                                }
                            });
                }
                break;
            case REQUEST_CODE_IMAGE_PICK:
                // This branch checks only that data is non-null and ignores resultCode; a
                // cancelled pick that returns no intent does nothing.
                if (data != null) {
                    Uri uri = data.getData();
                    String imagePath = FileUtils.convertUriToString(getContext(), uri);
                    File outputFile = FileUtils.savePath();
                    // When no output file can be created, the picked image is neither processed
                    // nor uploaded.
                    if (outputFile != null){
                        String outputPath = outputFile.getPath();
                        imagePath = PhotoBitmapUtils.amendRotatePhoto(getContext(), imagePath, outputPath, reqWidth, reqHeight);
                        OssUpLoadUtils.toUpLoad(oosKeyId, oosSecretKeyId, oosToken, oosEndPoint, oosImgFolder, oosBucket,
                                imagePath, presenter.getUserId(), new OssUpLoadUtils.UploadListener() {
                                    @Override
                                    public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                                        // Same URL building and main-looper hand-off as the camera
                                        // branch.
                                        headUrl = oosImgServerUrl + putObjectRequest.getObjectKey();
                                        mainHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                //保存到服务器
                                                presenter.changeHead(getOSSUrlReqBody(headUrl));
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFailure(PutObjectRequest putObjectRequest, ClientException clientExcepion, ServiceException serviceException) {
                                        ToastUtils.showLongToast(getContext(),getString(R.string.upload_fail));
                                    }
                                });
                    }

                }
                break;
            case REQUEST_CODE_RESET_PASSWORD:
                // A successful password reset marks the app as exiting and closes the host
                // activity.
                if (resultCode == Activity.RESULT_OK){
                    //重置密码成功后退出
                    ZHouseApplication.getInstance().setExit(true);
                    getActivity().finish();
                }

                break;

            default:
                break;
        }
    }


    //登出
    private void logoutDialog(String tip) {
        // On confirm, the logout request carries the device id and model; logoutResult then
        // handles the response.
        DialogUtils.commonDialog(getContext(), tip, new DialogUtils.DialogListener() {
            @Override
            public void Confirm(String content) {
                presenter.logout(getLogoutReqBody(SystemUtils.getDeviceId(getActivity()),SystemUtils.getDeviceModel()));
            }

            @Override
            public void Cancel() {

            }
        });
    }



    /**
     * Builds a body like {"nickname":"Ann","userId":<current user id>} for presenter.saveNickname.
     */
    private  String getNicknameReqBody(String nickname){
        JSONObject reqBody=new JSONObject();
        reqBody.put("nickname",nickname);
        reqBody.put("userId",presenter.getUserId());
        return reqBody.toString();
    }


    /**
     * Builds a body with the uploaded avatar URL under "headPortrait" plus the current user id.
     */
    private String getOSSUrlReqBody(String headUrl){
        JSONObject reqBody=new JSONObject();
        reqBody.put("headPortrait",headUrl);

        reqBody.put("userId",presenter.getUserId());
        return reqBody.toString();
    }


    //意见反馈
    private String getFeedbackReqBody(String content, String deviceInfo){
        //取得当前应用的版本号
        String appVersion = "";
        // Reads the installed version name; on NameNotFoundException the stack trace is printed
        // and the initial empty value is sent.
        try {
            appVersion = getActivity().getPackageManager().
                    getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        JSONObject reqBody=new JSONObject();
        reqBody.put("content",content);//反馈内容
        reqBody.put("deviceInfo",deviceInfo);//手机设备型号
        // operateBy and userId both carry the current user id.
        reqBody.put("operateBy",presenter.getUserId());
        reqBody.put("userId",presenter.getUserId());
        reqBody.put("companyId",presenter.getCompanyId());//公司id
        reqBody.put("passportId",presenter.getPassportId());//登录id
        reqBody.put("appVersion",appVersion);//app版本号

        return reqBody.toString();
    }



    /**
     * Builds a logout body with five keys: company, device id, device model, passport id and user
     * id.
     */
    private String getLogoutReqBody(String deviceId, String deviceInfo){
        JSONObject reqBody=new JSONObject();
        reqBody.put("companyId",presenter.getCompanyId());
        reqBody.put("deviceId",deviceId);
        reqBody.put("deviceInfo",deviceInfo);
        reqBody.put("passportId",presenter.getPassportId());
        reqBody.put("userId",presenter.getUserId());
        return reqBody.toString();
    }



}
