/*
 * A photo-group screen: a two-column grid whose first cell is an "add group" placeholder, followed
 * by the stored photo groups. Group data lives as a PhotoGroupSyncBean saved through DBHelper.
 * mLocalData holds the whole object and mListBean its group list, so edits made through mListBean
 * are persisted by saving mLocalData. A photo taken with the camera or picked from the gallery
 * lands in mImagePath, and a chooser dialog then attaches it to a group. On the server path,
 * getOssToken stores upload credentials and starts a sync; groupSync merges locally added groups;
 * toUpLoad sends the image and then calls photoSaveOrUpdate, which triggers another sync.
 */
package com.telnoren.zhouse.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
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
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.telnoren.library.utils.ToastUtils;
import com.telnoren.zhouse.R;
import com.telnoren.zhouse.ZHouseApplication;
import com.telnoren.zhouse.activity.PhotoInfoDtActivity;
import com.telnoren.zhouse.activity.PhotoQuickEditActivity;
import com.telnoren.zhouse.base.BaseFragment;
import com.telnoren.zhouse.contract.PhotoQuickMeasureContract;
import com.telnoren.zhouse.db.DBHelper;
import com.telnoren.zhouse.http.bean.OssInfo;
import com.telnoren.zhouse.http.bean.PhotoGroupSyncBean;
import com.telnoren.zhouse.http.bean.RefreshEventBus;
import com.telnoren.zhouse.http.bean.SimpleResult;
import com.telnoren.zhouse.util.CollectionUtils;
import com.telnoren.zhouse.util.CommonUtils;
import com.telnoren.zhouse.util.FileUtils;
import com.telnoren.zhouse.util.JsonUtils;
import com.telnoren.zhouse.util.NetworkUtils;
import com.telnoren.zhouse.util.OssUpLoadUtils;
import com.telnoren.zhouse.util.PhotoBitmapUtils;
import com.telnoren.zhouse.util.TimeUtils;
import com.telnoren.zhouse.view.adapter.PhotoQuickMeasureAdapter;
import com.telnoren.zhouse.view.widget.PhotoGroupDialog;
import com.telnoren.zhouse.view.widget.PhotoQuickMeasureDialog;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoQuickMeasureFragement extends BaseFragment implements PhotoQuickMeasureContract.View {

    /**
     * Request codes passed to startActivityForResult; onActivityResult matches only the camera and
     * gallery codes, so each value just has to differ from the others.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 1;
    private static final int REQUEST_CODE_IMAGE_PICK = 2; // 相册选取待压缩的图片

    private static final int REQUEST_CODE_PHOTO_RESULT = 3;

    private static final int REQUEST_CODE_RESET_PASSWORD = 4;

    private int reqWidth = 200;
    private int reqHeight = 200;

    /**
     * Each flag is set on the first grant and nothing shown clears it, so it stays true for the
     * life of the fragment.
     */
    private boolean isPhotoPermGranted = false;
    private boolean isAlbumPermGranted = false;

    /**
     * MIME filter for the gallery pick, so the picker lists images only.
     */
    private static final String PHOTO_TYPE = "image/*";

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_top_left)
    TextView mTvTopLeft;
    @BindView(R.id.iv_top_right_secondary)
    ImageView mIvTopRightSecondary;
    @BindView(R.id.iv_top_right)
    ImageView mIvTopRight;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_top_right)
    TextView mTvTopRight;
    @BindView(R.id.rl_top_right)
    RelativeLayout mRlTopRight;
    @BindView(R.id.rl_top_left)
    RelativeLayout mRlTopLeft;
    @BindView(R.id.app_bar_line)
    View mAppBarLine;
    @BindView(R.id.rl_app_bar_content)
    RelativeLayout mRlAppBarContent;
    @BindView(R.id.rl_app_bar)
    RelativeLayout mRlAppBar;
    @BindView(R.id.iv_photo)
    ImageView mIvPhoto;
    @BindView(R.id.iv_pic_photo)
    ImageView mIvPicPhoto;
    @BindView(R.id.l_recycler_view)
    LRecyclerView mLRecyclerView;
    @BindView(R.id.tv_loading)
    TextView mTvLoading;
    @BindView(R.id.ll_no_network)
    LinearLayout mLlNoNetwork;
    @BindView(R.id.rl_top_right_secondary)
    RelativeLayout mRlTopRightSecondary;
    /**
     * Injected by setPresenter; loadData does nothing while this is null.
     */
    private PhotoQuickMeasureContract.Presenter mPresenter;
    private Unbinder unbinder;
    private FragmentActivity mContext;
    private RxPermissions rxPermission;

    private PhotoQuickMeasureAdapter mAdapter;
    private LRecyclerViewAdapter lAdapter;
    /**
     * File URI the camera app writes into; it is kept across recreation because the camera returns
     * no image data of its own.
     */
    private Uri takePhotoUri;

    /**
     * Updated only by groupSync, and only when the server reports a positive page count.
     */
    private int mTotalPages = 0;
    /**
     * Local path of the latest captured or picked image; both the local chooser handler and
     * toUpLoad read it.
     */
    private String mImagePath = "";

    /**
     * Adapter position chosen in the upload chooser; after a successful photo save, groupSync
     * opens the group at this position.
     */
    private int mPosition = 0;
    /**
     * Upload credentials and target, filled by getOssToken and read by toUpLoad; they stay null
     * until a token arrives.
     */
    private String ossKeyId;
    private String ossSecretKeyId;
    private String ossToken;
    private String ossEndPoint;
    private String ossBucket;
    private String ossImgFolder;
    private String ossImgServerUrl;
    private PhotoGroupDialog mGroupDialog;
    private PhotoQuickMeasureDialog mListDialog;
    /**
     * Group chosen in the upload chooser; copied into the save request once the upload succeeds.
     */
    private String mGroupId = "", mName = "";
    private Runnable mRunnable;
    /**
     * Created in onViewCreated and set to null in onDestroy; the upload success path checks it
     * before posting.
     */
    private Handler mainHandler;
    /**
     * One-shot flags: set before a resync, then read and cleared in groupSync to decide which
     * group's details to open.
     */
    private boolean isGroupSaveOrUpdate;
    private boolean isPhotoSaveOrUpdate;
    /**
     * Image, group id and thumbnail delivered by a refresh event; a non-empty mImgGroupIds makes
     * loadData attach that image to the group with the matching id.
     */
    private String mImg = "";
    private String mImgGroupIds = "";
    private String mThumbnailUrl = "";
    /**
     * After loadData or groupSync, mListBean is the list inside this object's data, so appending
     * to mListBean and then saving this object persists the change.
     */
    private PhotoGroupSyncBean mLocalData;
    private List<PhotoGroupSyncBean.DataBean.ListBean> mListBean;

    public PhotoQuickMeasureFragement() {
        // Required empty public constructor
    }

    private static String EVENT = "event";

    /**
     * Creates the fragment with an empty argument bundle; no arguments are read back.
     */
    public static PhotoQuickMeasureFragement newInstance() {
        PhotoQuickMeasureFragement fragment = new PhotoQuickMeasureFragement();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target URI, so a result that arrives after the fragment is recreated
        // can still find the photo.
        if (savedInstanceState != null) {
            takePhotoUri = savedInstanceState.getParcelable("takePhotoUri");
        }
        if (getArguments() != null) {
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 相机打开期间页面可能重建（旋转、进程恢复），保存拍照地址
        outState.putParcelable("takePhotoUri", takePhotoUri);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The Unbinder from bind is kept so onDestroy can release the view references.
        View view = inflater.inflate(R.layout.fragment_photo_quick_measure, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * View创建成功
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cached activity used as the context for dialogs, adapters, storage and launches.
        mContext = getActivity();
        // Ui线程
        mainHandler = new Handler(Looper.getMainLooper());
        initData();
    }

    /**
     * 初始化
     */
    private void initData() {
        // Builds the title bar, list, adapters and both dialogs, then loads stored groups. The
        // tv_loading click runs it again, which replaces the adapters and dialogs with new
        // instances.
        mIvBack.setImageResource(R.mipmap.icon_back);
        // 标题栏背景色
        mRlAppBarContent.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        // 标题
        mTvTitle.setText(getString(R.string.take_photo_measure));
        mTvTopRight.setText(getString(R.string.edit));
        mTvTopRight.setTextColor(CommonUtils.getColor(mContext, R.color.normal_black_4));
        mTvTopRight.setVisibility(View.VISIBLE);

        rxPermission = new RxPermissions(getActivity());

        // 初始化列表
        mLRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mLRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mLRecyclerView.setLoadingMoreProgressStyle(23);
        mLRecyclerView.setHeaderViewColor(R.color.text_hint, R.color.text_hint, R.color.bg_main);
        mLRecyclerView.setFooterViewColor(R.color.text_hint, R.color.text_hint, R.color.bg_main);

        mAdapter = new PhotoQuickMeasureAdapter(mContext);
        lAdapter = new LRecyclerViewAdapter(mAdapter);
        mLRecyclerView.setAdapter(lAdapter);

        // Refresh and paging are off and the list is marked as having no more data, so the empty
        // refresh and load-more listeners below never matter.
        mLRecyclerView.setPullRefreshEnabled(false);
        mLRecyclerView.setNoMore(true);

        // The placeholder is recognised by its empty createTime; the item click handler uses this
        // to open the new-group dialog instead of the details screen.
        PhotoGroupSyncBean.DataBean.ListBean bean = new PhotoGroupSyncBean.DataBean.ListBean();
        bean.setName("添加分组");
        bean.setCreateTime("");
        mAdapter.getDataList().add(0, bean);
        mAdapter.notifyDataSetChanged();
        lAdapter.notifyDataSetChanged();

        // Adds a group locally without the server. Its id is the current time in milliseconds and
        // its insert flag is set, so groupSync keeps it. It goes to adapter index 1, just after
        // the placeholder, and to index 0 of mListBean, keeping adapter index equal to list index
        // plus one.
        mGroupDialog = new PhotoGroupDialog(mContext, mPresenter, new PhotoGroupDialog.OnSelectListener() {
            @Override
            public void onClick(String content, boolean isEnterDetails) {
                PhotoGroupSyncBean.DataBean.ListBean listBean = new PhotoGroupSyncBean.DataBean.ListBean();
                listBean.setId(TimeUtils.getCurTimeMills() + "");
                listBean.setName(content);
                listBean.setCreateTime(TimeUtils.getCurData());
                listBean.setInsert(true);
                mAdapter.getDataList().add(1, listBean);
                mAdapter.notifyDataSetChanged();

                // Needs mListBean to have been set by loadData or groupSync. Saving mLocalData
                // afterwards writes the new group out, because mListBean is its list.
                mListBean.add(0, listBean);
                DBHelper.photoGroupInsert(mContext, mLocalData);

                mTvTopRight.setSelected(true);
                mTvTopRight.setTextColor(CommonUtils.getColor(mContext, R.color.normal_black_1));
                mGroupDialog.getmEtContent().setText("");
                mGroupDialog.cancelDialog();

                // Index 1 is the group just inserted, so the details screen opens on it.
                if (isEnterDetails) {
                    PhotoInfoDtActivity.launch(mContext, mAdapter.getDataList().get(1).getName(), mAdapter.getDataList().get(1).getId());
                }
                // Shows the chooser again so it lists the new group.
                localListDialog();
            }
        });
        mListDialog = new PhotoQuickMeasureDialog(mContext);

        lAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // An empty createTime means the placeholder cell; every other cell opens that
                // group's details by its name and id.
                if (TextUtils.isEmpty(mAdapter.getDataList().get(position).getCreateTime())) {
                    mGroupDialog.show(true);
                } else {
                    PhotoInfoDtActivity.launch(mContext, mAdapter.getDataList().get(position).getName(), mAdapter.getDataList().get(position).getId());
                }
            }
        });

        mLRecyclerView.setOnRefreshListener(() -> {
        });

        mLRecyclerView.setOnLoadMoreListener(() -> {
        });


        // 初始化数据
        loadData();
    }


    /**
     * Rebuilds group data from storage. The stored JSON is read twice: once to test for emptiness
     * and once to parse it. With stored data, it may first attach the event image, then appends
     * the groups after whatever the adapter already holds. Without stored data, it saves an empty
     * skeleton so later saves have an object to write.
     */
    private void loadData() {
        if (mPresenter != null) {
            if (!TextUtils.isEmpty(DBHelper.photoGroupSync(mContext))) {
                mLocalData = JsonUtils.fromJson(DBHelper.photoGroupSync(mContext), PhotoGroupSyncBean.class);
                mListBean = mLocalData.getData().getList();

                if (!TextUtils.isEmpty(mImgGroupIds)) {
                    List<PhotoGroupSyncBean.DataBean.ListBean.PhotoInfoDTOListBean> photoList = new ArrayList<>();
                    PhotoGroupSyncBean.DataBean.ListBean.PhotoInfoDTOListBean photoInfoDTOListBean =
                            new PhotoGroupSyncBean.DataBean.ListBean.PhotoInfoDTOListBean();
                    photoInfoDTOListBean.setImgUrl(mImg);
                    photoInfoDTOListBean.setThumbnailUrl(mThumbnailUrl);
                    photoList.add(photoInfoDTOListBean);

                    // Exact string comparison on ids; every group whose id matches gets its photo
                    // list replaced by the one-photo list built above.
                    for (int i = 0; i < mListBean.size(); i++) {
                        if (mListBean.get(i).getId().equals(mImgGroupIds)) {
                            mListBean.get(i).setPhotoInfoDTOList(photoList);
                        }
                    }
                    DBHelper.photoGroupInsert(mContext, mLocalData);
                }

                // addAll appends after the placeholder. The Edit button is enabled only when at
                // least one group exists.
                if (!CollectionUtils.isNullOrEmpty(mListBean)) {
                    mAdapter.addAll(mListBean);
                    mAdapter.notifyDataSetChanged();

                    mTvTopRight.setSelected(true);
                    mTvTopRight.setTextColor(CommonUtils.getColor(mContext, R.color.normal_black_1));
                } else {
                    mTvTopRight.setSelected(false);
                    mTvTopRight.setTextColor(CommonUtils.getColor(mContext, R.color.normal_black_4));
                }
            } else {
                // The empty skeleton, with its data holding an empty list, is saved at once. That
                // keeps mLocalData and mListBean non-null for later inserts, and the adapter is
                // reset to just the placeholder.
                mLocalData = new PhotoGroupSyncBean();
                PhotoGroupSyncBean.DataBean dataBean = new PhotoGroupSyncBean.DataBean();
                mListBean = new ArrayList<>();
                dataBean.setList(mListBean);
                mLocalData.setData(dataBean);
                DBHelper.photoGroupInsert(mContext, mLocalData);

                mAdapter.clear();
                PhotoGroupSyncBean.DataBean.ListBean listBean = new PhotoGroupSyncBean.DataBean.ListBean();
                listBean.setName("添加分组");
                listBean.setCreateTime("");
                mAdapter.getDataList().add(0, listBean);
                mAdapter.notifyDataSetChanged();

                mTvTopRight.setSelected(false);
                mTvTopRight.setTextColor(CommonUtils.getColor(mContext, R.color.normal_black_4));
            }
        }
    }


    /**
     * 获取数据
     */
    private void toGetData() {
        // The request body is a single passportId field; the reply comes back through groupSync.
        JSONObject reqBody = new JSONObject();
        reqBody.put("passportId", ZHouseApplication.getPassportId());
        mPresenter.groupSync(reqBody.toString());
    }


    /**
     * 相机拍照
     */
    private void takePhotos() {
        String[] permissions = { Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE };
        // The combined request emits a single Permission for both entries, and it counts as
        // granted only when camera and storage are both granted.
        rxPermission.requestEachCombined(permissions).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    isPhotoPermGranted = true;
                    Log.d("PhotoQuickMeasure", permission.name + " is granted.用户已经同意该权限");
                } else if (permission.shouldShowRequestPermissionRationale) {
                    // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                    Log.d("PhotoQuickMeasure", permission.name + " is denied. 没有选中『不再询问』.");
                } else {
                    // 用户拒绝了该权限，并且选中『不再询问』
                    Log.d("PhotoQuickMeasure", permission.name + " is denied.选中『不再询问』");
                }
                if (isPhotoPermGranted) {
                    // savePath supplies the file the camera will fill; when it returns null, the
                    // camera is not started.
                    File file = FileUtils.savePath();
                    if (file != null) {
                        // With EXTRA_OUTPUT set, the camera writes into this file, so the result
                        // handler reads takePhotoUri rather than the returned intent.
                        takePhotoUri = Uri.fromFile(file);
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, takePhotoUri);
                        startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
                    }
                }
            }
        });
    }

    /**
     * 选择图片
     */
    private void selectPhoto() {
        // Asks for storage access only; a single Permission is emitted for it.
        rxPermission.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    isAlbumPermGranted = true;
                    Log.d("PhotoQuickMeasure", permission.name + " is granted.用户已经同意该权限");
                } else if (permission.shouldShowRequestPermissionRationale) {
                    // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                    Log.d("PhotoQuickMeasure", permission.name + " is denied. 没有选中『不再询问』.");
                } else {
                    // 用户拒绝了该权限，并且选中『不再询问』
                    Log.d("PhotoQuickMeasure", permission.name + " is denied.选中『不再询问』");
                }
                if (isAlbumPermGranted) {
                    // ACTION_PICK over external images; the chosen item's URI comes back as the
                    // result intent's data.
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PHOTO_TYPE);
                    startActivityForResult(intent, REQUEST_CODE_IMAGE_PICK);
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri;
        switch (requestCode) {
            //拍照
            case REQUEST_CODE_TAKE_PHOTO:
                // Only RESULT_OK is handled; a cancelled capture leaves mImagePath as it was.
                if (resultCode == Activity.RESULT_OK) {
                    mImagePath = FileUtils.convertUriToString(getContext(), takePhotoUri);
                    // The dialog is shown first and then filled with the groups by
                    // localListDialog.
                    mListDialog.showDialog();
                    localListDialog();
                }
                break;
            // 相册图片选择结果
            case REQUEST_CODE_IMAGE_PICK:
                // A gallery result is judged by whether data is non-null, not by resultCode; a
                // cancelled pick usually returns no data.
                if (data != null) {
                    uri = data.getData();
                    mImagePath = FileUtils.convertUriToString(getContext(), uri);
                    // The returned file is not used here; a null result only stops the chooser
                    // from opening.
                    File outputFile = FileUtils.savePath();
                    if (outputFile != null) {
                        mListDialog.showDialog();
                        localListDialog();
                    }
                }
            default:
                break;
        }
    }

    /**
     * Local-only attach. The chooser lists mListBean, and its handler treats position as an
     * adapter index, which is one past the matching mListBean index because of the placeholder.
     * Example: picking the second group gives position 2, which is adapter item 2 and mListBean
     * item 1.
     */
    private void localListDialog() {
        mListDialog.show(mListBean, mGroupDialog, new PhotoQuickMeasureDialog.OnSelectListener() {
            @Override
            public void onClick(String groupId, String name, int position) {
                String imgImage = "";
                Bitmap oldBmp = PhotoBitmapUtils.loadFilePath(mImagePath);
                // Images taller than 1000 px are rewritten into a new file by amendRotatePhoto
                // with 600 and 600 as its size arguments. For example, a 3000 px tall photo gets a
                // new path, while an 800 px one keeps its original path.
                if (oldBmp.getHeight() > 1000) {
                    File file = FileUtils.savePath();
                    if (file == null) {
                        return;
                    }
                    imgImage = PhotoBitmapUtils.amendRotatePhoto(getContext(), mImagePath, file.getAbsolutePath(), 600, 600);
                } else {
                    imgImage = mImagePath;
                }

                List<PhotoGroupSyncBean.DataBean.ListBean.PhotoInfoDTOListBean> photoList = new ArrayList<>();
                PhotoGroupSyncBean.DataBean.ListBean.PhotoInfoDTOListBean photoInfoDTOListBean =
                        new PhotoGroupSyncBean.DataBean.ListBean.PhotoInfoDTOListBean();
                photoInfoDTOListBean.setImgUrl(imgImage);

                photoList.add(photoInfoDTOListBean);
                // The group's photo list is replaced, not extended, by a one-photo list, both on
                // the adapter item and on the matching mListBean entry, and then mLocalData is
                // saved.
                mAdapter.getDataList().get(position).setPhotoInfoDTOList(photoList);
                mAdapter.notifyDataSetChanged();
                mListBean.get(position - 1).setPhotoInfoDTOList(photoList);
                DBHelper.photoGroupInsert(mContext, mLocalData);

                // Opens the group's details with the local image path as an extra argument.
                PhotoInfoDtActivity.launch(
                        mContext,
                        mAdapter.getDataList().get(position).getName(),
                        mAdapter.getDataList().get(position).getId(),
                        imgImage
                );
            }
        });
    }

    /**
     * Both flags reset the adapter to the placeholder, copy the event's image, group id and
     * thumbnail, and reload from storage so that loadData attaches the image. If both flags are
     * set, the reload runs twice.
     */
    public void onEventMainThread(RefreshEventBus event) {
        if (event.isPhotoGroupRefresh()) {
            mAdapter.clear();
            PhotoGroupSyncBean.DataBean.ListBean bean = new PhotoGroupSyncBean.DataBean.ListBean();
            bean.setName("添加分组");
            bean.setCreateTime("");
            mAdapter.getDataList().add(0, bean);
            mAdapter.notifyDataSetChanged();

            mImg = event.getImg();
            mImgGroupIds = event.getGroupIds();
            mThumbnailUrl = event.getThumbnailUrl();
            loadData();
        }
        if (event.isPhotoGroupRefresh3d()) {
            // Runs immediately when already on the UI thread; otherwise it is queued on it.
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdapter.clear();
                    PhotoGroupSyncBean.DataBean.ListBean bean = new PhotoGroupSyncBean.DataBean.ListBean();
                    bean.setName("添加分组");
                    bean.setCreateTime("");
                    mAdapter.getDataList().add(0, bean);
                    mAdapter.notifyDataSetChanged();

                    mImg = event.getImg();
                    mImgGroupIds = event.getGroupIds();
                    mThumbnailUrl = event.getThumbnailUrl();
                    loadData();
                }
            });
        }
    }


    /**
     * 图片上传
     */
    private void toUpLoad(String imagePath) {
        // Uses the same height rule as the local path: over 1000 px means a rewritten copy. It
        // needs getOssToken to have run first, since the credentials and folder come from those
        // fields.
        String imgImage = "";
        Bitmap oldBmp = PhotoBitmapUtils.loadFilePath(imagePath);
        if (oldBmp.getHeight() > 1000) {
            File file = FileUtils.savePath();
            if (file == null) {
                return;
            }
            imgImage = PhotoBitmapUtils.amendRotatePhoto(getContext(), imagePath, file.getAbsolutePath(), 600, 600);
        } else {
            imgImage = imagePath;
        }

        OssUpLoadUtils.toUpLoad(
                ossKeyId,
                ossSecretKeyId,
                ossToken,
                ossEndPoint,
                ossImgFolder,
                ossBucket,
                imgImage,
                ZHouseApplication.getLoginUserId(),
                new OssUpLoadUtils.UploadListener() {
                    @Override
                    public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult result) {
                        // The public URL is the server prefix plus the uploaded object key; for
                        // example, prefix "P/" and key "k.jpg" give "P/k.jpg".
                        final String imgUrl = ossImgServerUrl + putObjectRequest.getObjectKey();
                        mRunnable = new Runnable() {
                            @Override
                            public void run() {
                                JSONObject reqBody = new JSONObject();
                                // Group id and name come from the upload chooser's selection,
                                // captured before toUpLoad was called.
                                reqBody.put("groupId", mGroupId);
                                reqBody.put("name", mName);
                                reqBody.put("imgUrl", imgUrl);
                                reqBody.put("passportId", ZHouseApplication.getPassportId());
                                reqBody.put("companyId", ZHouseApplication.getCompanyId());
                                reqBody.put("userId", ZHouseApplication.getLoginUserId());
                                reqBody.put("createBy", ZHouseApplication.getLoginUserId());
                                mPresenter.photoSaveOrUpdate(reqBody.toString());
                            }
                        };
                        // 页面已销毁时不再提交
                        Handler handler = mainHandler;
                        // The handler is null only after onDestroy. Posting also moves the
                        // presenter call onto the main thread.
                        if (handler != null) {
                            handler.post(mRunnable);
                        }
                    }

                    @Override
                    public void onFailure(PutObjectRequest putObjectRequest, ClientException clientExcepion, ServiceException serviceException) {
                        // 页面已销毁时不再提示
                        if (!isAdded()) {
                            return;
                        }
                        // Clears the loading dialog shown when the upload began. The toast tells a
                        // lost connection apart from any other upload failure.
                        hideLoadingDialog();
                        if (NetworkUtils.isNetworkConnected(ZHouseApplication.getInstance())) {
                            ToastUtils.showLongToast(getContext(), getString(R.string.upload_fail));
                        } else {
                            ToastUtils.showLongToast(getContext(), getString(R.string.no_network));
                        }
                    }
                });
    }


    /**
     * Must be called before the view is created, because loadData in initData skips everything
     * while the presenter is null.
     */
    @Override
    public void setPresenter(PhotoQuickMeasureContract.Presenter presenter) {
        mPresenter = presenter;

    }

    /**
     * Code 200 counts as success: the dialog is cleared and closed, isEnterDetails is remembered,
     * and a resync starts so groupSync can open the first group. Any other code clears the input,
     * hides the loading dialog and shows the server message.
     */
    @Override
    public void groupSaveOrUpdate(SimpleResult result, String content, Boolean isEnterDetails) {
        if (result.getCode() == 200) {
            mGroupDialog.getmEtContent().setText("");
            mGroupDialog.cancelDialog();

            isGroupSaveOrUpdate = isEnterDetails;

            toGetData();
        } else {
            mGroupDialog.getmEtContent().setText("");
            hideLoadingDialog();
            ToastUtils.showShortToast(mContext, result.getMessage());
        }
    }

    /**
     * Ignores a null result or one without data. Locally inserted groups from storage are put in
     * front of the server list, then the merged result replaces mLocalData. Example: stored
     * [A(insert), B] and server [C, D] give [A, C, D].
     */
    @Override
    public void groupSync(PhotoGroupSyncBean result) {
        if (result != null && result.getData() != null) {
            if (result.getData().getTotalPages() > 0) {
                mTotalPages = result.getData().getTotalPages();
            }

            // Storage is read before mLocalData is replaced, so groups added offline are not lost.
            if (!TextUtils.isEmpty(DBHelper.photoGroupSync(mContext))) {
                mLocalData = JsonUtils.fromJson(DBHelper.photoGroupSync(mContext), PhotoGroupSyncBean.class);

                List<PhotoGroupSyncBean.DataBean.ListBean> localBeanList = new ArrayList<>();
                for (PhotoGroupSyncBean.DataBean.ListBean listBean : mLocalData.getData().getList()) {
                    if (listBean.isInsert()) {
                        localBeanList.add(listBean);
                    }
                }
                result.getData().getList().addAll(0, localBeanList);
            }
            // 本地数据跟随同步结果，之后新增的分组和照片才会存进去
            mLocalData = result;
            mListBean = result.getData().getList();

            // A non-empty list rebuilds the adapter as the placeholder plus the list and saves the
            // result. An empty list leaves storage untouched, although mLocalData has already been
            // replaced.
            if (!CollectionUtils.isNullOrEmpty(result.getData().getList())) {
                mAdapter.clear();
                PhotoGroupSyncBean.DataBean.ListBean bean = new PhotoGroupSyncBean.DataBean.ListBean();
                bean.setName("添加分组");
                bean.setCreateTime("");
                mAdapter.getDataList().add(0, bean);
                mAdapter.addAll(result.getData().getList());
                mAdapter.notifyDataSetChanged();
                lAdapter.notifyDataSetChanged();
                // Set by groupSaveOrUpdate; this opens adapter index 1, the first group after the
                // placeholder.
                if (isGroupSaveOrUpdate) {
                    isGroupSaveOrUpdate = false;
                    PhotoInfoDtActivity.launch(mContext, mAdapter.getDataList().get(1).getName(), mAdapter.getDataList().get(1).getId());
                }
                // Set by photoSaveOrUpdate; this opens the group chosen in the upload chooser.
                if (isPhotoSaveOrUpdate) {
                    isPhotoSaveOrUpdate = false;
                    PhotoInfoDtActivity.launch(mContext, mAdapter.getDataList().get(mPosition).getName(), mAdapter.getDataList().get(mPosition).getId());
                }

                mTvTopRight.setSelected(true);
                mTvTopRight.setTextColor(CommonUtils.getColor(mContext, R.color.normal_black_1));

                DBHelper.photoGroupInsert(mContext, result);
            } else {
                mAdapter.clear();
                PhotoGroupSyncBean.DataBean.ListBean bean = new PhotoGroupSyncBean.DataBean.ListBean();
                bean.setName("添加分组");
                bean.setCreateTime("");
                mAdapter.getDataList().add(0, bean);
                mAdapter.notifyDataSetChanged();

                mTvTopRight.setSelected(false);
                mTvTopRight.setTextColor(CommonUtils.getColor(mContext, R.color.normal_black_4));
            }

            // Rebinds the chooser to the upload flow: a selection records the position, group id
            // and name, shows the loading dialog and uploads mImagePath. It is rebound after every
            // sync.
            mListDialog.show(result.getData().getList(), mGroupDialog, new PhotoQuickMeasureDialog.OnSelectListener() {
                @Override
                public void onClick(String groupId, String name, int position) {
                    mPosition = position;

                    mGroupId = groupId;
                    mName = name;
                    showLoadingDialog();
                    toUpLoad(mImagePath);

                }
            });
        }
    }

    /**
     * Code 200 sets the one-shot flag and resyncs, so groupSync opens the chosen group. Any other
     * code hides the loading dialog and shows the server message.
     */
    @Override
    public void photoSaveOrUpdate(SimpleResult result) {
        if (result.getCode() == 200) {
            isPhotoSaveOrUpdate = true;
            toGetData();
        } else {
            hideLoadingDialog();
            ToastUtils.showShortToast(mContext, result.getMessage());
        }

    }

    /**
     * Stores every credential field and only then starts a sync; a response without data changes
     * nothing.
     */
    @Override
    public void getOssToken(OssInfo result) {
        if (result.getData() != null) {
            ossKeyId = result.getData().getAccessKeyId();
            ossSecretKeyId = result.getData().getAccessKeySecret();
            ossToken = result.getData().getSecurityToken();
            ossEndPoint = result.getData().getEndPoint();
            ossBucket = result.getData().getBucketName();
            ossImgFolder = result.getData().getImgFolder();
            ossImgServerUrl = result.getData().getImgServerUrl();

            toGetData();
        }
    }

    /**
     * Removing pending posts and nulling the handler keeps a late upload success from sending a
     * save request. The presenter is unsubscribed and the views are unbound last.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }

        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        unbinder.unbind();
    }

    /**
     * Edit opens only while the top-right text is selected, which the code sets only while at
     * least one group exists. The loading text re-runs initData.
     */
    @OnClick({ R.id.rl_top_left, R.id.rl_top_right, R.id.iv_pic_photo, R.id.iv_photo, R.id.tv_loading })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_top_left:
                // 左上角返回按钮
                getActivity().finish();
                break;
            case R.id.rl_top_right:
                // 编辑
                if (mTvTopRight.isSelected()) {
                    PhotoQuickEditActivity.launch(mContext);
                }
                break;
            // 选择照片
            case R.id.iv_pic_photo:
                selectPhoto();
                break;
            // 拍照
            case R.id.iv_photo:
                takePhotos();
                break;
            // 刷新
            case R.id.tv_loading:
                initData();
                break;
        }
    }

}
