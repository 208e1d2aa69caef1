/*
 * Shows one photo group as a three-column grid and lets the user add photos from the camera or the
 * gallery. The grid is filled first from a JSON list cached per group through DBHelper, and later
 * from the server. One of two factories supplies the arguments, which onCreate parses;
 * onViewCreated builds the list, and loadData merges in a passed-in image or a photo edited on the
 * 3D screen, then writes the list back. Captured or picked images are downscaled when tall, placed
 * at the head of both the adapter and the cached list, and announced with a RefreshEventBus post.
 * Presenter callbacks first deliver OSS credentials, then the server list, which is merged with
 * locally inserted items and cached again.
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
import android.widget.FrameLayout;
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
import com.telnoren.zhouse.activity.PhotoInfoEditActivity;
import com.telnoren.zhouse.base.BaseFragment;
import com.telnoren.zhouse.contract.PhotoInfoDtContract;
import com.telnoren.zhouse.db.DBHelper;
import com.telnoren.zhouse.http.bean.OssInfo;
import com.telnoren.zhouse.http.bean.PhotoInfo3dBean;
import com.telnoren.zhouse.http.bean.PhotoListBean;
import com.telnoren.zhouse.http.bean.RefreshEventBus;
import com.telnoren.zhouse.http.bean.SimpleResult;
import com.telnoren.zhouse.util.CollectionUtils;
import com.telnoren.zhouse.util.FileUtils;
import com.telnoren.zhouse.util.JsonUtils;
import com.telnoren.zhouse.util.NetworkUtils;
import com.telnoren.zhouse.util.OssUpLoadUtils;
import com.telnoren.zhouse.util.PhotoBitmapUtils;
import com.telnoren.zhouse.util.TimeUtils;
import com.telnoren.zhouse.view.adapter.PhotoInfoDtAdapter;
import com.telnoren.zhouse3d.UnityPlayerActivity;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the View side of PhotoInfoDtContract: the presenter arrives through setPresenter and
 * answers with photolist, photoSaveOrUpdate and getOssToken.
 */
public class PhotoInfoDtFragement extends BaseFragment implements PhotoInfoDtContract.View {

    /**
     * Log tag used by the permission callbacks.
     */
    private String TAG = PhotoInfoDtFragement.class.getSimpleName();

    @BindView(R.id.iv_back)
    ImageView mIvBack;

    private Unbinder unbinder;

    @BindView(R.id.rl_app_bar_content)
    RelativeLayout mRlAppBarContent;

    @BindView(R.id.rl_top_left)
    RelativeLayout mRlTopLeft;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.iv_top_right)
    ImageView mIvTopRight;

    @BindView(R.id.iv_top_right_secondary)
    ImageView mIvTopRightSecondary;

    @BindView(R.id.rl_top_right_secondary)
    RelativeLayout mRlTopRightSecondary;

    @BindView(R.id.app_bar_line)
    View mAppBarLine;

    @BindView(R.id.fl_layout)
    FrameLayout mFlLayout;

    // 分组id
    private String mGroupIds;

    // 分组名
    private String mName = "";

    @BindView(R.id.iv_top_right_edit)
    ImageView mIvTopRightEdit;

    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;

    @BindView(R.id.tv_network_content)
    TextView mTvNetworkContent;

    @BindView(R.id.iv_pic_photo)
    ImageView mIvPicPhoto;

    @BindView(R.id.iv_photo)
    ImageView mIvPhoto;

    @BindView(R.id.l_recycler_view)
    LRecyclerView mLRecyclerView;

    @BindView(R.id.ll_no_network)
    LinearLayout mLlNoNetwork;

    @BindView(R.id.tv_loading)
    TextView mTvLoading;

    @BindView(R.id.tv_top_left)
    TextView mTvTopLeft;


    /**
     * Set only through setPresenter; toGetData, the upload save task and onDestroy use it.
     */
    private PhotoInfoDtContract.Presenter mPresenter;

    /**
     * Holds the rows shown on screen; when single items are prepended, its data list is edited
     * directly.
     */
    private PhotoInfoDtAdapter mAdapter;

    /**
     * The host activity, assigned in onViewCreated, so it is null until the view exists; loadData
     * and the DBHelper calls need it.
     */
    private FragmentActivity mContext;

    // 拍照
    private static final int REQUEST_CODE_TAKE_PHOTO = 0x01;

    // 地址
    private Uri takePhotoUri;

    // oos相关信息
    private String oosKeyId;

    /**
     * This field and the other oos fields are written together in getOssToken and read only by
     * toUpLoad; they stay null until a token response carries data.
     */
    private String oosSecretKeyId;

    private String oosToken;

    private String oosEndPoint;

    private String oosBucket;

    private String oosImgFolder;

    private String oosImgServerUrl;

    // 返回的图片信息
    private List<PhotoListBean.DataBean.ListBean> mListBean;

    // 请求宽高
    private int reqWidth = 200;

    private int reqHeight = 200;

    /**
     * Created on the main looper in onViewCreated and set to null in onDestroy; the upload success
     * callback checks it before posting.
     */
    private Handler mainHandler;

    /**
     * Holds the last save task built by a successful upload.
     */
    private Runnable mRunnable;

    // 相册
    private static final int REQUEST_CODE_IMAGE_PICK = 0x02;

    /**
     * MIME type filter for the gallery pick intent.
     */
    private static final String PHOTO_TYPE = "image/*";

    /**
     * The cached list for this group, as last read or built by loadData; each
     * DBHelper.photoListInsert with it writes it under mGroupIds.
     */
    private PhotoListBean mLocalData;

    // 是否已获得相机权限
    private boolean isPhotoPermGranted = false;

    // 是否已获得相册权限
    private boolean isAlbumPermGranted = false;

    /**
     * LRecyclerView wrapper around mAdapter; item clicks arrive through it.
     */
    private LRecyclerViewAdapter lAdapter;

    /**
     * Non-null only when the fragment was created from the 3D JSON; its photoSave flag marks an
     * edited photo that still has to be merged.
     */
    private PhotoInfo3dBean m3dbean;

    /**
     * Normal entry: group name, group ids and an optional image path; a non-empty image becomes a
     * new first item when loadData runs.
     */
    public static PhotoInfoDtFragement newInstance(String name, String groupIds, String img) {
        PhotoInfoDtFragement defaultFragment = new PhotoInfoDtFragement();
        Bundle bundle = new Bundle();
        bundle.putString(NAME, name);
        bundle.putString(GROUPIDS, groupIds);
        bundle.putString(IMG, img);
        defaultFragment.setArguments(bundle);
        return defaultFragment;
    }

    /**
     * Entry back from the 3D screen: onCreate parses the JSON into PhotoInfo3dBean, takes the name
     * and group ids from it, and does not read IMG.
     */
    public static PhotoInfoDtFragement newInstance(String photo3dJson) {
        PhotoInfoDtFragement defaultFragment = new PhotoInfoDtFragement();
        Bundle bundle = new Bundle();
        bundle.putString(PHOTO3DJSON, photo3dJson);
        defaultFragment.setArguments(bundle);
        return defaultFragment;
    }

    /**
     * Bundle keys shared by both factories and onCreate.
     */
    private static String NAME = "name";

    private static String GROUPIDS = "groupIds";

    private static String IMG = "img";

    private static String PHOTO3DJSON = "photo3dJson";

    /**
     * Image passed in with the arguments; empty means none, and loadData empties it after use.
     */
    private String mImg = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera output Uri saved in onSaveInstanceState, so a result that arrives
        // after recreation still finds the file.
        if (savedInstanceState != null) {
            takePhotoUri = savedInstanceState.getParcelable("takePhotoUri");
        }
        if (getArguments() != null) {
            // A non-empty 3D JSON takes precedence over the name, groupIds and img arguments.
            if (!TextUtils.isEmpty(getArguments().getString(PHOTO3DJSON))) {
                m3dbean = JsonUtils.fromJson(getArguments().getString(PHOTO3DJSON), PhotoInfo3dBean.class);
                mName = m3dbean.getName();
                mGroupIds = m3dbean.getGroupIds();
            } else {
                mName = getArguments().getString(NAME);
                mGroupIds = getArguments().getString(GROUPIDS);
                // mImg keeps its empty default when the argument is absent or empty.
                if (!TextUtils.isEmpty(getArguments().getString(IMG))) {
                    mImg = getArguments().getString(IMG);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 相机打开期间页面可能重建（旋转、进程恢复），保存拍照地址
        outState.putParcelable("takePhotoUri", takePhotoUri);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_photo_info_dt, container, false);
        // The views can be used only after this bind; onDestroy undoes it.
        unbinder = ButterKnife.bind(this, contentView);//绑定fragment
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mContext and mainHandler must exist before initData, which uses them right away.
        mContext = getActivity();
        mainHandler = new Handler(Looper.getMainLooper());
        initData();
    }

    /**
     * Sets up the app bar and the list, then loads cached data; the retry button calls it again,
     * which builds fresh adapters.
     */
    private void initData() {
        mIvBack.setImageResource(R.mipmap.icon_back);
        mRlAppBarContent.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        mTvTitle.setText(mName);

        // Three columns; pull refresh is off and no-more is set, so the list never pages.
        mLRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mLRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mLRecyclerView.setLoadingMoreProgressStyle(23);
        mLRecyclerView.setHeaderViewColor(R.color.text_hint, R.color.text_hint,R.color.bg_main);
        mLRecyclerView.setFooterViewColor(R.color.text_hint, R.color.text_hint,R.color.bg_main);
        mAdapter = new PhotoInfoDtAdapter(mContext);
        // The LRecyclerView is given the wrapper, not the plain adapter.
        lAdapter = new LRecyclerViewAdapter(mAdapter);
        mLRecyclerView.setAdapter(lAdapter);

        mLRecyclerView.setPullRefreshEnabled(false);
        mLRecyclerView.setNoMore(true);

        mTvNetworkContent.setText(mContext.getString(R.string.photo_measure_picture_no));

        // Opens the tapped photo in the Unity activity with its URL, mark JSON, id and thumbnail,
        // passes 5 to setUnityToActivity, and closes the host activity.
        lAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                PhotoListBean.DataBean.ListBean listBean = mAdapter.getDataList().get(position);
                UnityPlayerActivity.launchPaiZhao(getActivity(), mName, mGroupIds
                        , listBean.getImgUrl()
                        , mAdapter.getDataList().get(position).getImgJson()
                        , mAdapter.getDataList().get(position).getId(), mAdapter.getDataList().get(position).getThumbnailUrl());
                ZHouseApplication.getInstance().setUnityToActivity(5);
                // Runs after the launch so that the new screen fades in instead of using the
                // default transition.
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                getActivity().finish();
            }
        });
        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // A non-empty cache string for the group selects the cached branch; otherwise an empty
        // structure is built and stored, so later inserts have a list to add to.
        if (!TextUtils.isEmpty(DBHelper.photoList(mContext, mGroupIds))) {
            mLocalData = JsonUtils.fromJson(DBHelper.photoList(mContext, mGroupIds), PhotoListBean.class);
            // Later edits go to mListBean while the store calls pass mLocalData, so both must
            // refer to the same list.
            mListBean = mLocalData.getData().getList();
            if (!TextUtils.isEmpty(mImg)) {
                // The new item's id is the current time in milliseconds as a string, e.g. 1234 ms
                // gives "1234"; localUpLoad uses the same scheme.
                PhotoListBean.DataBean.ListBean listBean = new PhotoListBean.DataBean.ListBean();
                listBean.setId(TimeUtils.getCurTimeMills()+"");
                listBean.setGroupId(mGroupIds);
                listBean.setImgUrl(mImg);
                mListBean.add(0,listBean);
                DBHelper.photoListInsert(mContext, mLocalData, mGroupIds);
            }
            // Merges an edit returned from the 3D screen: items whose id matches getPhptoID get
            // the new thumbnail and mark data, then move to the front in their old relative order,
            // e.g. [A, B, C] with id B becomes [B, A, C].
            if (m3dbean != null && m3dbean.isPhotoSave()){
                List<PhotoListBean.DataBean.ListBean> tempList = new ArrayList<>();
                for (int i = 0; i < mListBean.size(); i++) {
                    if (mListBean.get(i).getId().equals(m3dbean.getPhptoID())){
                        mListBean.get(i).setThumbnailUrl(m3dbean.getThumbnailUrl());
                        mListBean.get(i).setImgJson(m3dbean.getMarkData());
                        tempList.add(mListBean.get(i));
                    }
                }
                // Removal goes through the iterator, because deleting while indexing in the for
                // loop would skip elements.
                ListIterator<PhotoListBean.DataBean.ListBean> it = mListBean.listIterator();
                while ( it.hasNext() ) {
                    PhotoListBean.DataBean.ListBean bean = it.next();
                    if ( bean.getId().equals(m3dbean.getPhptoID())){
                        it.remove();
                    }
                }
                mListBean.addAll(0, tempList);
                DBHelper.photoListInsert(mContext, mLocalData, mGroupIds);
                // 刷新前一个页面
                RefreshEventBus eventBus = new RefreshEventBus();
                eventBus.setPhotoGroupRefresh(true);
                eventBus.setImg(m3dbean.getImageUrl());
                eventBus.setThumbnailUrl(m3dbean.getThumbnailUrl());
                eventBus.setGroupIds(mGroupIds);
                EventBus.getDefault().post(eventBus);
                // Clearing the flag stops a later loadData call, such as the one from the refresh
                // event, from moving the item and posting again.
                m3dbean.setPhotoSave(false);
            }

            // The selected state of the edit icon gates PhotoInfoEditActivity in onClick, so it is
            // set only when there are items.
            if (!CollectionUtils.isNullOrEmpty(mListBean)) {
                // addAll appends, so a reload must clear the adapter first, as onEventMainThread
                // does.
                mAdapter.addAll(mListBean);
                mAdapter.notifyDataSetChanged();

                mLlEmpty.setVisibility(View.GONE);
                mIvTopRightEdit.setSelected(true);
            } else {
                mLlEmpty.setVisibility(View.VISIBLE);
                mIvTopRightEdit.setSelected(false);
            }

        } else {
            // 本地添加空数据结构
            mLocalData = new PhotoListBean();

            // Built when nothing is cached yet; dataBean gets mListBean, so later prepends in
            // localUpLoad land in the stored structure.
            PhotoListBean.DataBean dataBean = new PhotoListBean.DataBean();
            mListBean = new ArrayList<>();
            if (!TextUtils.isEmpty(mImg)) {
                PhotoListBean.DataBean.ListBean listBean = new PhotoListBean.DataBean.ListBean();
                listBean.setId(TimeUtils.getCurTimeMills()+"");
                listBean.setGroupId(mGroupIds);
                listBean.setImgUrl(mImg);
                // Here the item goes to the adapter's own list and to mListBean separately, since
                // the adapter was not filled from mListBean.
                mAdapter.getDataList().add(0, listBean);
                mAdapter.notifyDataSetChanged();
                lAdapter.notifyDataSetChanged();
                mListBean.add(0,listBean);
                mLlEmpty.setVisibility(View.GONE);
                mIvTopRightEdit.setSelected(true);

            } else {
                mLlEmpty.setVisibility(View.VISIBLE);
                mIvTopRightEdit.setSelected(false);
            }
            dataBean.setList(mListBean);
            mLocalData.setData(dataBean);
            // Stored even when empty, so the next loadData takes the cached branch.
            DBHelper.photoListInsert(mContext, mLocalData, mGroupIds);
        }
        // 带进来的图片只添加一次，刷新或页面重建时不再重复添加
        mImg = "";
        getArguments().remove(IMG);
    }

    /**
     * 从服务器请求图片列表
     */
    private void toGetData() {
        // Asks for all photos of mGroupIds for the current passport; the answer arrives in
        // photolist.
        JSONObject reqBody = new JSONObject();
        reqBody.put("groupIds", mGroupIds);
        reqBody.put("passportId", ZHouseApplication.getPassportId());
        mPresenter.photolist(reqBody.toString());
    }

    /**
     * 调起相机 并设置相片的存储位置
     */
    private void takePhotos() {
        // Camera and storage are requested together; requestEachCombined emits one Permission,
        // which is granted only when both permissions are.
        String[] permissions = new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        RxPermissions rxPermission = new RxPermissions(getActivity());
        rxPermission.requestEachCombined(permissions).subscribe(new Consumer<Permission>() {

            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    isPhotoPermGranted = true;
                    Log.d(TAG, permission.name + " is granted.用户已经同意该权限");

                } else if (permission.shouldShowRequestPermissionRationale) {
                    Log.d(TAG, permission.name + " is denied. 没有选中『不再询问』.");

                } else {
                    Log.d(TAG, permission.name + " is denied.选中『不再询问』");
                }
                // The check reads the field, which is never set back to false, so once access has
                // been granted in this fragment the camera opens on every later call.
                if (isPhotoPermGranted) {
                    File file = FileUtils.savePath();
                    // When no save file can be made, nothing happens and no message is shown.
                    if (file != null) {
                        // The Uri is kept in a field because the camera writes to it and returns
                        // no image data; onActivityResult reads it back.
                        takePhotoUri = Uri.fromFile(file);
                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, takePhotoUri);
                        startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
                    }
                }
            }
        });
    }

    /**
     * 调起相册 选择图片
     */
    private void selectPhoto() {
        RxPermissions rxPermission = new RxPermissions(getActivity());
        // Picking from the gallery needs only storage access.
        rxPermission.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    isAlbumPermGranted = true;
                    Log.d(TAG, permission.name + " is granted.用户已经同意该权限");

                } else if (permission.shouldShowRequestPermissionRationale) {
                    Log.d(TAG, permission.name + " is denied. 没有选中『不再询问』.");

                } else {
                    Log.d(TAG, permission.name + " is denied.选中『不再询问』");
                }
                if (isAlbumPermGranted) {
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PHOTO_TYPE);
                    startActivityForResult(intent, REQUEST_CODE_IMAGE_PICK);
                }
            }
        });
    }

    /**
     * 拍照或选图之后的回传
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_TAKE_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    // The camera result carries no image, so the path comes from the Uri stored
                    // before launch.
                    final String imagePath = FileUtils.convertUriToString(getContext(), takePhotoUri);
                    localUpLoad(imagePath);
                }
                break;
            case REQUEST_CODE_IMAGE_PICK:
                // Only the data is checked here, not resultCode; with null data nothing is added.
                if (data != null) {
                    Uri uri = data.getData();
                    final String imagePath = FileUtils.convertUriToString(getContext(), uri);
                    localUpLoad(imagePath);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Adds a captured or picked image locally without uploading it. Images taller than 1000 px are
     * rewritten into a new file through amendRotatePhoto with 600 and 600 as arguments; others
     * keep their path.
     */
    private void localUpLoad(String imagePath) {
        String imgImage = "";
        final Bitmap bitmap = PhotoBitmapUtils.loadFilePath(imagePath);
        if (bitmap.getHeight() > 1000) {
            // 写入文件地址
            File savePath = FileUtils.savePath();
            // Without a save file the method ends before any list change.
            if (savePath == null) {
                return;
            }
            imgImage = PhotoBitmapUtils.amendRotatePhoto(getContext(), imagePath, savePath.getAbsolutePath(), 600, 600);
        } else {
            imgImage = imagePath;
        }
        // The cache is stored once before and once after the new item is added to mListBean, so
        // the last write holds the item.
        DBHelper.photoListInsert(mContext, mLocalData, mGroupIds);
        PhotoListBean.DataBean.ListBean listBean = new PhotoListBean.DataBean.ListBean();
        listBean.setId(TimeUtils.getCurTimeMills()+"");
        listBean.setGroupId(mGroupIds);
        listBean.setImgUrl(imgImage);
        listBean.setThumbnailUrl("");
        // Prepending keeps the newest photo first, the same order loadData and photolist produce.
        mAdapter.getDataList().add(0, listBean);
        mAdapter.notifyDataSetChanged();
        mListBean.add(0,listBean);
        DBHelper.photoListInsert(mContext, mLocalData, mGroupIds);
        // The edit page becomes reachable now that there is at least one item.
        mIvTopRightEdit.setSelected(true);
        mLlEmpty.setVisibility(View.GONE);

        // 刷新前一个页面
        RefreshEventBus eventBus = new RefreshEventBus();
        // The event carries the new path with an empty thumbnail, so the group page can update
        // from it.
        eventBus.setPhotoGroupRefresh(true);
        eventBus.setImg(imgImage);
        eventBus.setThumbnailUrl("");
        eventBus.setGroupIds(mGroupIds);
        EventBus.getDefault().post(eventBus);
    }

    // 接收分组信息刷新的回调
    public void onEventMainThread(RefreshEventBus event) {
        // Only events with the photo-info flag trigger a reload; the adapter is cleared first
        // because loadData appends cached items with addAll.
        if (event.isPhotoInfoRefresh()) {
            mAdapter.clear();
            loadData();
        }
    }

    /**
     * 图片上传
     *
     * @param imagePath
     */
    private void toUpLoad(String imagePath) {
        // Downscales the image the same way as localUpLoad, then sends the file to OSS with the
        // credentials from getOssToken; this method stores nothing locally.
        String imgImage = "";
        final Bitmap bitmap = PhotoBitmapUtils.loadFilePath(imagePath);
        if (bitmap.getHeight() > 1000) {
            // 写入文件地址
            File savePath = FileUtils.savePath();
            if (savePath == null) {
                return;
            }
            imgImage = PhotoBitmapUtils.amendRotatePhoto(getContext(), imagePath, savePath.getAbsolutePath(), 600, 600);
        } else {
            imgImage = imagePath;
        }

        OssUpLoadUtils.toUpLoad(oosKeyId, oosSecretKeyId, oosToken, oosEndPoint,
                oosImgFolder, oosBucket, imgImage, ZHouseApplication.getLoginUserId(), new OssUpLoadUtils.UploadListener() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        // The public URL is the server prefix followed by the object key, e.g.
                        // prefix "p/" and key "k.jpg" give "p/k.jpg".
                        final String imgUrl = oosImgServerUrl + request.getObjectKey();
                        // The save request is posted to the main looper, so the presenter call
                        // runs on the UI thread whichever thread the upload callback uses.
                        mRunnable = new Runnable() {
                            @Override
                            public void run() {
                                JSONObject reqBody = new JSONObject();
                                reqBody.put("groupId", mGroupIds);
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
                        if (handler != null) {
                            handler.post(mRunnable);
                        }

                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        // 页面已销毁时不再提示
                        if (!isAdded()) {
                            return;
                        }
                        hideLoadingDialog();
                        // The toast says the upload failed when a network is connected, and that
                        // there is no network otherwise.
                        if (NetworkUtils.isNetworkConnected(ZHouseApplication.getInstance())){
                            ToastUtils.showLongToast(getContext(), getString(R.string.upload_fail));
                        }else {
                            ToastUtils.showLongToast(getContext(), getString(R.string.no_network));
                        }
                    }
                });
    }

    @Override
    public void setPresenter(PhotoInfoDtContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void photoSaveOrUpdate(SimpleResult result) {
        // Code 200 means the save succeeded: the list is fetched again from the server and the
        // group page is told to refresh, without image details.
        if (result.getCode() == 200) {
            toGetData();

            // 刷新前一个页面
            RefreshEventBus eventBus = new RefreshEventBus();
            eventBus.setPhotoGroupRefresh(true);
            EventBus.getDefault().post(eventBus);

        } else {
            ToastUtils.showShortToast(mContext, result.getMessage());
        }
    }

    @Override
    public void photolist(PhotoListBean result) {
        // A null result or null data leaves the screen as it is, including the refresh state.
        if (result == null || result.getData() == null) return;
        // Items still flagged isInsert in the cache are kept in front of the server list, e.g.
        // cache [L1 inserted, L2] and server [S1, S2] give [L1, S1, S2].
        if (!TextUtils.isEmpty(DBHelper.photoList(mContext, mGroupIds))) {
            // 新添加到本地的
            mLocalData = JsonUtils.fromJson(DBHelper.photoList(mContext, mGroupIds), PhotoListBean.class);
            List<PhotoListBean.DataBean.ListBean> localBeanList = new ArrayList<>();
            for (PhotoListBean.DataBean.ListBean listBean : mLocalData.getData().getList()) {
                if (listBean.isInsert()) {
                    localBeanList.add(listBean);
                }
            }
            // 服务器返回的
            result.getData().getList().addAll(0, localBeanList);
        }
        // Unlike loadData, this path shows or hides the edit icon rather than changing its
        // selected state.
        if (!CollectionUtils.isNullOrEmpty(result.getData().getList())) {
            mLlEmpty.setVisibility(View.GONE);
            mAdapter.clear();
            mAdapter.addAll(result.getData().getList());
            mAdapter.notifyDataSetChanged();
            lAdapter.notifyDataSetChanged();
            mIvTopRightEdit.setVisibility(View.VISIBLE);
            // The merged list replaces the cache for the group, so the next loadData starts from
            // it.
            DBHelper.photoListInsert(mContext, result, mGroupIds);
        } else {
            mAdapter.clear();
            mLlEmpty.setVisibility(View.VISIBLE);
            mIvTopRightEdit.setVisibility(View.GONE);
        }
        // Ends the list's refresh state in both branches.
        mLRecyclerView.refreshComplete(15);
    }


    @Override
    public void getOssToken(OssInfo result) {
        // Credentials are kept only when data is present, and the server list is requested only
        // after they are set.
        if (result.getData() != null) {
            oosKeyId = result.getData().getAccessKeyId();
            oosSecretKeyId = result.getData().getAccessKeySecret();
            oosToken = result.getData().getSecurityToken();
            oosEndPoint = result.getData().getEndPoint();
            oosBucket = result.getData().getBucketName();
            oosImgFolder = result.getData().getImgFolder();
            oosImgServerUrl = result.getData().getImgServerUrl();
            toGetData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending upload saves are dropped and the field is nulled, which the upload callback
        // checks.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        if (mPresenter != null) {
            // Lets the presenter end its subscriptions before the fragment goes away.
            mPresenter.unSubscribe();
        }
        // Releases the bound views, so view code must not run after this point.
        unbinder.unbind();
    }

    @OnClick({R.id.rl_top_left, R.id.iv_top_right, R.id.iv_top_right_edit, R.id.iv_pic_photo, R.id.iv_photo, R.id.tv_loading})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_top_left:
                getActivity().finish();
                break;
            case R.id.iv_top_right:
                // The share button only shows a toast.
                ToastUtils.showShortToast(mContext, "分享");
                break;
            case R.id.iv_top_right_edit:
                // Opens the edit page only when the icon is selected, which loadData and
                // localUpLoad do when the list has items.
                if (mIvTopRightEdit.isSelected()) {
                    PhotoInfoEditActivity.launch(mContext, mName, mGroupIds);
                }
                break;
            case R.id.iv_pic_photo:
                selectPhoto();
                break;
            case R.id.iv_photo:
                takePhotos();
                break;
            case R.id.tv_loading:
                // The retry action reruns the whole setup, including new adapters and a fresh
                // loadData.
                initData();
                break;
            default:
                break;
        }
    }
}
