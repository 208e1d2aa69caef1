/*
 * Shows a profile screen for the user's avatar, nickname, contact phone, sex, birthday and
 * description, and lets each one be edited. Values are read from the presenter on view creation.
 * Sex and birthday are edited in pickers built in initData and sent as JSON bodies through the
 * presenter, and nickname, phone and description are edited in separate activities whose results
 * arrive as RefreshEventBus events. A new avatar comes from the camera or the album, goes to OSS
 * using the credentials that setOssInfo stored, and the resulting URL is then saved through the
 * presenter. Every server save updates the on-screen label and local copy only when the result
 * code is 200.
 */
package com.telnoren.zhouse.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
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
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.telnoren.library.utils.ToastUtils;
import com.telnoren.zhouse.R;
import com.telnoren.zhouse.ZHouseApplication;
import com.telnoren.zhouse.activity.SetContactPhoneActivity;
import com.telnoren.zhouse.activity.SetDescriptionActivity;
import com.telnoren.zhouse.activity.SetNickNameActivity;
import com.telnoren.zhouse.base.BaseFragment;
import com.telnoren.zhouse.contract.PersonalInfoContract;
import com.telnoren.zhouse.http.bean.OssInfo;
import com.telnoren.zhouse.http.bean.RefreshEventBus;
import com.telnoren.zhouse.http.bean.SimpleResult;
import com.telnoren.zhouse.util.DialogUtils;
import com.telnoren.zhouse.util.FileUtils;
import com.telnoren.zhouse.util.GlideLoadImageUtils;
import com.telnoren.zhouse.util.NetworkUtils;
import com.telnoren.zhouse.util.OssUpLoadUtils;
import com.telnoren.zhouse.util.PhotoBitmapUtils;
import com.telnoren.zhouse.util.TimeUtils;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 个人信息页面
 */
public class PersonalInfoFragment extends BaseFragment implements PersonalInfoContract.View{
    /**
     * Log tag used by the permission callbacks.
     */
    private String TAG = PersonalInfoFragment.class.getSimpleName();
    private static final int REQUEST_CODE_TAKE_PHOTO = 1;
    private static final int REQUEST_CODE_IMAGE_PICK = 2;
    private static final int REQUEST_CAMERA_PERMISSION = 0;
    /**
     * MIME type passed with the album pick intent so the picker lists images.
     */
    private static final String PHOTO_TYPE = "image/*";
    private static final int REQUEST_CODE_PHOTO_RESULT = 3;
    private static final int REQUEST_CODE_RESET_PASSWORD = 4;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_top_left)
    RelativeLayout mRlTopLeft;
    @BindView(R.id.iv_top_right)
    ImageView mIvTopRight;
    @BindView(R.id.tv_top_right)
    TextView mTvTopRight;
    @BindView(R.id.iv_top_right_secondary)
    ImageView mIvTopRightSecondary;
    @BindView(R.id.rl_top_right)
    RelativeLayout mRlTopRight;
    @BindView(R.id.app_bar_line)
    View mAppBarLine;
    @BindView(R.id.rl_top_right_secondary)
    RelativeLayout mRlTopRightSecondary;
    @BindView(R.id.rl_app_bar_content)
    RelativeLayout mRlAppBarContent;
    @BindView(R.id.rl_app_bar)
    RelativeLayout mRlAppBar;
    @BindView(R.id.tv_top_left)
    TextView mTvTopLeft;
    @BindView(R.id.ll_my_head)
    LinearLayout mLlMyHead;
    @BindView(R.id.tv_my_nickname)
    TextView mTvMyNickname;
    @BindView(R.id.tv_telephone)
    TextView mTvTelephone;
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.tv_description)
    TextView mTvDescription;

    @BindView(R.id.iv_my_head)
    ImageView mIvMyHead;

    /**
     * Output file URI chosen before the camera starts; onActivityResult reads it back for
     * REQUEST_CODE_TAKE_PHOTO, because the camera writes to this file.
     */
    private Uri takePhotoUri;
    /**
     * Both upload paths pass these values, 100 by 100, to PhotoBitmapUtils.amendRotatePhoto.
     */
    private int reqWidth = 100, reqHeight = 100;
    /**
     * These flags are set to true on a grant and nothing shown resets them, so after one grant
     * they stay true for the fragment's life.
     */
    private boolean isPhotoPermGranted = false;
    private boolean isAlbumPermGranted = false;
    private Unbinder unbinder;
    private FragmentActivity mContext;
    private PersonalInfoContract.Presenter presenter;
    /**
     * Created on the main looper in onViewCreated so that upload success callbacks can post their
     * presenter call to it; onDestroyView clears its queue and nulls it.
     */
    private Handler mainHandler;
    /**
     * Last uploaded avatar URL, set in the OSS success callback and read again in changeHeadResult
     * to show and store it after the server accepts it.
     */
    private String headUrl;
    /**
     * OSS credentials and locations copied from setOssInfo; they stay null until that call brings
     * non-null data, and the uploads pass them as they are.
     */
    private String oosImgServerUrl,oosKeyId,oosSecretKeyId,oosToken,oosEndPoint,oosBucket,oosImgFolder;

    /**
     * Attaches an empty argument bundle, so getArguments() is non-null on later lifecycle calls.
     */
    public static PersonalInfoFragment newInstance() {
        PersonalInfoFragment fragment = new PersonalInfoFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_info, container, false);
        // The returned Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivity();
        mainHandler = new Handler(Looper.getMainLooper());
        // initData and the OSS request run only if setPresenter was called before the view was
        // created; the sex and birthday pickers exist only after initData.
        if (null != presenter) {
            initData();
            presenter.getOssInfo();
        }
    }

    @Override
    public void setPresenter(PersonalInfoContract.Presenter presenter) {
        this.presenter = presenter;
    }

    private void initData(){
        mIvBack.setImageResource(R.mipmap.icon_back);
        mTvTitle.setText(getString(R.string.personal_title));
        String headPortrait = presenter.getHeadPortrait();
        GlideLoadImageUtils.showCircleImage(ZHouseApplication.getInstance().getApplicationContext(),headPortrait,mIvMyHead);
        mTvMyNickname.setText(presenter.getNickName());
        mTvTelephone.setText(presenter.getContactPhone());
        // A null or empty stored sex becomes "" so the switch never gets null, which would throw.
        String sex = TextUtils.isEmpty(presenter.getSex())?"":presenter.getSex();
        // Maps the stored code to a label and to the picker row to preselect, for example "F"
        // gives 女 and row 1; "", null or any other code give 未知 and row 2.
        switch (sex){
            case "M":
                mTvSex.setText("男");
                mSexOption = 0;
                break;
            case "F":
                mTvSex.setText("女");
                mSexOption = 1;
                break;
            case "":
                mTvSex.setText("未知");
                mSexOption = 2;
                break;
            default:
                mTvSex.setText("未知");
                mSexOption = 2;
                break;
        }

        mTvBirthday.setText(presenter.getBirthday());
        mTvDescription.setText(presenter.getDescription());

        // 性别选择器数据源
        final List<String> sexList = new ArrayList<>();
        sexList.add("男");
        sexList.add("女");
        sexList.add("未知");
        // The picker's row order must match sexList, because onOptionsSelect maps options1 back
        // through sexList.get.
        mSexOpv = new OptionsPickerView<String>(new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String content = sexList.get(options1);
                // newSex keeps the chosen label and mSexValue keeps the code, so saveSexResult can
                // show the label and store the code once the server agrees.
                newSex = content;
                // Row 0 sends "M", row 1 "F", and row 2, 未知, sends an empty string, the same value
                // initData reads as unknown.
                switch (content){
                    case "男":
                        mSexValue = "M";
                        break;
                    case "女":
                        mSexValue = "F";
                        break;
                    case "未知":
                        mSexValue = "";
                        break;
                    default:
                        mSexValue = "";
                        break;
                }
                JSONObject reqBody = new JSONObject();
                reqBody.put("sex",mSexValue);
                reqBody.put("userId",presenter.getUserId());
                presenter.saveSex(reqBody.toString());

            }
        }).setSelectOptions(mSexOption));
        mSexOpv.setNPicker(sexList, null, null);

        // 生日选择器
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        // Precondition: a non-empty stored birthday must be three integers split by "-", or
        // parseInt or the array index throws.
        if (!TextUtils.isEmpty(presenter.getBirthday())){
            String[] date = presenter.getBirthday().split("-");
            // Calendar months start at zero, so "1990-05-12" becomes set(1990, 4, 12) and the
            // picker opens on May 12.
            selectedDate.set(Integer.parseInt(date[0]), Integer.parseInt(date[1])-1, Integer.parseInt(date[2]));
        }
        mBirthdayPvTime = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Formats the picked date with TimeUtils.YMD_SDF; the same string goes in the
                // request and, after success, onto the label and into local storage.
                newBirthday = TimeUtils.date2String(date, TimeUtils.YMD_SDF);
                JSONObject reqBody = new JSONObject();
                reqBody.put("birthday",newBirthday);
                reqBody.put("userId",presenter.getUserId());
                presenter.saveBirthday(reqBody.toString());

            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setDate(selectedDate).build();
    }

    @Override
    public void saveSexResult(SimpleResult result) {
        // On any code other than 200 nothing changes on screen or locally and no message is shown.
        if (result.getCode() == 200){
                mTvSex.setText(newSex);
                presenter.saveSexToLocal(mSexValue);
                showToastMsg(getString(R.string.change_success));
        }
    }

    @Override
    public void saveBirthdayResult(SimpleResult result) {
        if (result.getCode() == 200){
            mTvBirthday.setText(newBirthday);
            presenter.saveBirthdayToLocal(newBirthday);
            showToastMsg(getString(R.string.change_success));
        }
    }

    @Override
    public void changeHeadResult(SimpleResult result) {
        // The new avatar is shown and stored locally only after the server accepts headUrl; before
        // that the old image stays.
        if (result.getCode() == 200){
            showToastMsg(getString(R.string.change_success));
            GlideLoadImageUtils.showCircleImage(getContext(),headUrl,mIvMyHead);
            presenter.saveHeadToLocal(headUrl);
        }
    }

    // 消息总线处理
    public void onEventMainThread(RefreshEventBus event){
        // Each flag is checked separately, and getName() carries the new value for whichever field
        // the event marks, so one event can update more than one field.
        if (event.isNickNameRefresh()){
            mTvMyNickname.setText(event.getName());
            presenter.saveNicknameToLocal(event.getName());
            showToastMsg(getString(R.string.change_success));
        }
        if (event.isPhoneRefresh()){
            mTvTelephone.setText(event.getName());
            presenter.saveContactPhoneToLocal(event.getName());
            showToastMsg(getString(R.string.change_success));
        }
        if (event.isDescriptionRefresh()){
            mTvDescription.setText(event.getName());
            presenter.saveDescriptionToLocal(event.getName());
            showToastMsg(getString(R.string.change_success));
        }
    }

    @Override
    public void setOssInfo(OssInfo result) {
        // With null data the OSS fields keep their previous values, which are null if no earlier
        // call set them.
        if (null != result.getData()){
            oosKeyId = result.getData().getAccessKeyId();
            oosSecretKeyId = result.getData().getAccessKeySecret();
            oosToken = result.getData().getSecurityToken();
            oosEndPoint = result.getData().getEndPoint();
            oosBucket = result.getData().getBucketName();
            oosImgFolder = result.getData().getImgFolder();
            oosImgServerUrl = result.getData().getImgServerUrl();
        }

    }

    /**
     * 修改个人头像
     */
    private void changeHeadUrl(){
        DialogUtils.photoChoose(getContext(), new DialogUtils.DialogPhotoListener() {
            @Override
            public void toTakePhoto() {
                // 请求拍照权限
                String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // Camera and storage are asked for together; requestEachCombined yields a single
                // combined Permission, so this callback handles them as one result.
                RxPermissions rxPermission = new RxPermissions(getActivity());
                rxPermission.requestEachCombined(permissions).subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // 用户已经同意该权限
                            isPhotoPermGranted = true;
                            Log.d(TAG, permission.name + " is granted.用户已经同意该权限");
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』
                            Log.d(TAG, permission.name + " is denied. 没有选中『不再询问』.");
                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』
                            Log.d(TAG, permission.name + " is denied.选中『不再询问』");
                        }
                        if (isPhotoPermGranted) {
                            // A null result from savePath means no output file, and then the
                            // camera does not start.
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
                RxPermissions rxPermission = new RxPermissions(getActivity());
                // Only storage permission is needed to pick from the album.
                rxPermission.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // 用户已经同意该权限
                            isAlbumPermGranted = true;
                            Log.d(TAG, permission.name + " is granted.用户已经同意该权限");
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』
                            Log.d(TAG, permission.name + " is denied. 没有选中『不再询问』.");
                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』
                            Log.d(TAG, permission.name + " is denied.选中『不再询问』");
                        }
                        if (isAlbumPermGranted) {
                            // 打开相册
                            Intent intent = new Intent(Intent.ACTION_PICK,null);
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PHOTO_TYPE);
                            startActivityForResult(intent, REQUEST_CODE_IMAGE_PICK);
                        }
                    }
                });
               }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri;
        String path;
        String outputFPath;
        // The result of the camera and the result of the album take different routes but both end
        // in the same upload and the same changeHead call.
        switch (requestCode){
            case REQUEST_CODE_TAKE_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    String imagePath = FileUtils.convertUriToString(getContext(), takePhotoUri);
                    // For a camera photo, amendRotatePhoto gets "" as its output path, while the
                    // album branch gives it a new savePath file.
                    imagePath = PhotoBitmapUtils.amendRotatePhoto(getContext(), imagePath, "", reqWidth, reqHeight);
                    // 上传图片到OSS
                    OssUpLoadUtils.toUpLoad(oosKeyId, oosSecretKeyId, oosToken, oosEndPoint, oosImgFolder, oosBucket,
                            imagePath, presenter.getUserId(), new OssUpLoadUtils.UploadListener() {
                        @Override
                        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                            // The image URL is the server prefix followed directly by the object
                            // key; no separator is added, so prefix P and key K give exactly PK.
                            headUrl = oosImgServerUrl+request.getObjectKey();
                            // The presenter call is posted to the main looper rather than made on
                            // whatever thread runs the upload callback.
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // 保存到服务器
                                    presenter.changeHead(getOSSUrlReqBody(headUrl));
                                }
                            });
                        }

                        @Override
                        public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                            // Failure handling here hides the loading dialog and uses network
                            // state to choose between the upload-fail and the no-network message.
                            hideLoadingDialog();
                            if (NetworkUtils.isNetworkConnected(ZHouseApplication.getInstance())) {
                                ToastUtils.showLongToast(getContext(), getString(R.string.upload_fail));
                            } else {
                                ToastUtils.showLongToast(getContext(), getString(R.string.no_network));
                            }
                        }
                    });
                }

                break;
            case REQUEST_CODE_IMAGE_PICK:
                // The album branch is chosen by data being non-null, not by resultCode.
                if (data != null){
                    File file = null;
                    uri = data.getData();
                    path = FileUtils.convertUriToString(getContext(), uri);
                    file = FileUtils.savePath();
                    if (file != null){
                        outputFPath = file.getPath();
                        path = PhotoBitmapUtils.amendRotatePhoto(getContext(), path, outputFPath, reqWidth, reqHeight);
                        // 上传图片到OSS
                        OssUpLoadUtils.toUpLoad(oosKeyId, oosSecretKeyId, oosToken, oosEndPoint, oosImgFolder, oosBucket,
                                path, presenter.getUserId(), new OssUpLoadUtils.UploadListener() {
                            @Override
                            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                headUrl = oosImgServerUrl+request.getObjectKey();
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 保存到服务器
                                        presenter.changeHead(getOSSUrlReqBody(headUrl));
                                    }
                                });
                            }

                            @Override
                            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                                // Unlike the camera branch, this failure shows only the
                                // upload-fail message and does not hide the loading dialog.
                                ToastUtils.showLongToast(getContext(), getString(R.string.upload_fail));
                            }
                        });
                    }

                }

                break;
            default:
                break;
        }
    }

    /**组装人像上传oss请求参数*/
    private String getOSSUrlReqBody(String headUrl){
        JSONObject reqBody = new JSONObject();
        reqBody.put("headPortrait",headUrl);
        reqBody.put("userId",presenter.getUserId());
        return  reqBody.toString();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing queued callbacks stops a pending changeHead post from running after the views
        // are unbound.
        if (null != mainHandler){
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        if (presenter != null) {
            // Lets the presenter drop its subscriptions, so its results are not delivered to a
            // destroyed view.
            presenter.unSubscribe();
        }
        // Runs last, after the handler and presenter are released, so no queued work touches the
        // views once they are unbound.
        unbinder.unbind();
    }

    /**
     * Built once in initData with its preselected row and reused on each click; it stays null if
     * initData never ran.
     */
    private OptionsPickerView mSexOpv;   //性别拾取器
    private TimePickerView mBirthdayPvTime;  //出生年月拾取器
    /**
     * newNickName, newContactPhone and newDescriptione are never assigned in the code shown; the
     * other three carry picker choices into the save result callbacks.
     */
    private String newNickName,newContactPhone,newSex,newBirthday,newDescriptione,mSexValue;
    /**
     * Row preselected in the sex picker, set from the stored sex before the picker is built.
     */
    private int mSexOption=0;

    @OnClick({R.id.rl_top_left, R.id.ll_my_head, R.id.ll_my_nickname,R.id.ll_telephone,R.id.ll_sex,R.id.ll_birthday,R.id.ll_description})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_top_left:
                // 返回按键
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                break;
            case R.id.ll_my_head:
                // 选择图片
                changeHeadUrl();
                break;
            case R.id.ll_my_nickname:
                // 设置昵称页面
                SetNickNameActivity.launch(mContext,presenter.getNickName());
                break;
            case R.id.ll_telephone:
                // 设置联系方式页面
                SetContactPhoneActivity.launch(mContext,presenter.getContactPhone());
                break;
            case R.id.ll_sex:
                // 弹出性别选择器
                mSexOpv.show();
                break;
            case R.id.ll_birthday:
                // 弹出出生年月选择器
                mBirthdayPvTime.show();
                break;
            case R.id.ll_description:
                // 设置描述页面
                SetDescriptionActivity.launch(mContext,presenter.getDescription());
                break;
            default:
                break;
        }
    }
}
