/*
 * Shows the screen for a house layout's picture-and-text introduction: a top bar, a text input and
 * a four-column grid of photos that always ends with an add tile. Tapping the add tile opens a
 * source dialog, and the camera or album choice requests runtime permissions through RxPermissions
 * before starting an activity for a result. onActivityResult turns the returned image into a new
 * grid entry via returnAddPicture. Tapping a photo opens a preview of all photo paths, and its
 * delete icon removes it. The bound view fields are set in onCreateView and read by initData, so
 * they must stay bound until onDestroyView.
 */
package com.telnoren.zhouse.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.telnoren.library.utils.ToastUtils;
import com.telnoren.zhouse.R;
import com.telnoren.zhouse.activity.PictureShowActivity;
import com.telnoren.zhouse.base.BaseFragment;
import com.telnoren.zhouse.http.bean.HuxingIntroduceBean;
import com.telnoren.zhouse.util.DialogUtils;
import com.telnoren.zhouse.util.FileUtils;
import com.telnoren.zhouse.util.PhotoBitmapUtils;
import com.telnoren.zhouse.view.adapter.HuxingIntroduceAdapter;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * <br/>
 * 户型介绍图文介绍
 * </br>
 */
public class HuxingIntroduceFragment extends BaseFragment {
    /**
     * The request codes let onActivityResult tell the camera result from the album result, so the
     * two values must differ.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 1;
    private static final int REQUEST_CODE_IMAGE_PICK = 2;
    /**
     * MIME type for the album pick, matching any image.
     */
    private static final String PHOTO_TYPE = "image/*";
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_top_left)
    TextView mTvTopLeft;
    @BindView(R.id.rl_top_left)
    RelativeLayout mRlTopLeft;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_top_right_secondary)
    ImageView mIvTopRightSecondary;
    @BindView(R.id.rl_top_right_secondary)
    RelativeLayout mRlTopRightSecondary;
    @BindView(R.id.tv_top_right)
    TextView mTvTopRight;
    @BindView(R.id.iv_top_right)
    ImageView mIvTopRight;
    @BindView(R.id.rl_top_right)
    RelativeLayout mRlTopRight;
    @BindView(R.id.rl_app_bar_content)
    RelativeLayout mRlAppBarContent;
    @BindView(R.id.app_bar_line)
    View mAppBarLine;
    @BindView(R.id.rl_app_bar)
    RelativeLayout mRlAppBar;
    @BindView(R.id.edt_input)
    EditText mEdtInput;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;
    /**
     * The host activity, captured in onCreateView and used for the grid, toasts, the preview
     * launch and finishing the screen.
     */
    private FragmentActivity mContext;
    // 户型相册
    private HuxingIntroduceAdapter mAdapter;
    //调用照相机返回图片文件
    private Uri takePhotoUri;

    //添加相片，裁剪宽
    private int reqWidth = 100;
    //添加相片，裁剪高
    private int reqHeight = 100;

    /**
     * Set to true once the combined camera and storage permission is granted. No code in this
     * class sets it back to false, so later camera requests rely on the value left by earlier
     * ones.
     */
    private boolean isPhotoPermGranted = false;
    /**
     * Album counterpart of isPhotoPermGranted, driven only by the storage permission.
     */
    private boolean isAlbumPermGranted = false;

    public HuxingIntroduceFragment() {
        // Required empty public constructor
    }

    /**
     * Passes an empty argument bundle, so getArguments() in onCreate is non-null but carries no
     * keys, and the branch there has nothing to read.
     */
    public static HuxingIntroduceFragment newInstance() {
        HuxingIntroduceFragment fragment = new HuxingIntroduceFragment();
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
        View view = inflater.inflate(R.layout.fragment_huxing_introduce, container, false);
        // Fills the annotated fields from the inflated layout; this must happen before
        // onViewCreated calls initData, which dereferences them.
        unbinder = ButterKnife.bind(this, view);
        mContext = getActivity();

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs here because the views are bound by this point.
        initData();
    }

    private void initData() {
        mRlAppBarContent.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        mTvTitle.setText("户型图文介绍");

        mIvBack.setImageResource(R.mipmap.icon_back);
        mTvTopLeft.setVisibility(View.VISIBLE);
        mTvTopRight.setText("保存");
        mTvTopRight.setTextColor(ContextCompat.getColor(getActivity(), R.color.orange));
        mTvTopRight.setVisibility(View.VISIBLE);

        // 户型相册
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        // The adapter starts with an empty list and receives its first data a few lines below.
        mAdapter = new HuxingIntroduceAdapter(new ArrayList<>());
        mRecyclerView.setAdapter(mAdapter);

        // The grid starts with exactly one entry, the add tile. It shows the add-picture icon, has
        // addImg set to false to mark it as the tile, and has no image path.
        final ArrayList<HuxingIntroduceBean> introduceList = new ArrayList<>();
        final HuxingIntroduceBean bean1 = new HuxingIntroduceBean();
        bean1.setImg(PhotoBitmapUtils.gainBitmap(mContext, R.mipmap.icon_add_pic));
        bean1.setAddImg(false);
        introduceList.add(bean1);
        mAdapter.setNewData(introduceList);
        mAdapter.notifyDataSetChanged();

        // Child clicks are told apart by the clicked view's id: the delete icon or the image
        // itself.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_del:
                        // Removes the entry at the tapped position and refreshes the whole grid.
                        mAdapter.remove(position);
                        mAdapter.notifyDataSetChanged();
                        break;
                    case R.id.iv_img:
                        // 预览已上传图片
                        final HuxingIntroduceBean introduceBean = mAdapter.getItem(position);
                        // Photo entries have addImg set to true and the add tile has false, so
                        // this chooses between previewing and adding.
                        if (introduceBean.isAddImg()) {
                            final List<HuxingIntroduceBean> data = mAdapter.getData();
                            final ArrayList<String> imgList = new ArrayList<>();
                            // Only non-empty paths are collected, which skips the add tile. Photos
                            // are inserted at index 0 and the tile stays last, so a photo's
                            // adapter position matches its index in imgList. For example, with
                            // three photos and the tile, tapping position 1 opens the second path.
                            for (HuxingIntroduceBean bean : data) {
                                if (!TextUtils.isEmpty(bean.getImgPath())) {
                                    imgList.add(bean.getImgPath());
                                }
                            }
                            PictureShowActivity.launch(mContext, position, imgList);
                        } else {
                            // 添加图片
                            if (mAdapter.getData().size() <= 10) {
                                // This runs only when the list, add tile included, has at most 10
                                // entries. With 9 photos plus the tile (10 entries) another photo
                                // may be added; with 10 photos plus the tile (11 entries) the
                                // toast below is shown instead.
                                addPictures();
                            } else {
                                ToastUtils.showShortToast(mContext, "添加图片不可以超过10张");
                            }
                        }
                        break;
                }
            }
        });

    }

    /**
     * Shows the photo-source dialog. Each choice requests its permissions again on every call and,
     * once they are granted, starts an activity whose result is handled in onActivityResult.
     */
    private void addPictures() {
        DialogUtils.photoChoose(getContext(), new DialogUtils.DialogPhotoListener() {
            @Override
            public void toTakePhoto() {
                // The camera needs CAMERA permission to capture, and storage write permission
                // because the capture is written to the file returned by FileUtils.savePath.
                String[] perms = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                final RxPermissions rxPermission = new RxPermissions(getActivity());
                // requestEachCombined emits a single Permission that is granted only when every
                // requested permission is granted.
                rxPermission.requestEachCombined(perms).subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // 用户已经同意该权限
                            isPhotoPermGranted = true;
                            Log.d("HuxingIntroduceFragment", permission.name + " is granted.用户已经同意该权限");
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                            Log.d("HuxingIntroduceFragment", permission.name + " is denied. 没有选中『不再询问』.");
                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』
                            Log.d("HuxingIntroduceFragment", permission.name + " is denied." + "选中『不再询问』");
                        }
                        if (isPhotoPermGranted) {
                            // If savePath returns null, no camera activity is started and the tap
                            // has no effect.
                            final File file = FileUtils.savePath();
                            if (file != null) {
                                // Kept in a field because, with EXTRA_OUTPUT set, the camera
                                // writes to this Uri. onActivityResult reads the image path from
                                // it rather than from the returned intent.
                                takePhotoUri = Uri.fromFile(file);
                                final Intent intent = new Intent(
                                        MediaStore.ACTION_IMAGE_CAPTURE);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, takePhotoUri);
                                startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
                            }
                        }
                    }
                });
            }

            @Override
            public void toChooseAlbum() {
                //判断权限
                final RxPermissions rxPermission = new RxPermissions(getActivity());
                // requestEach emits one Permission per requested permission, so here it emits
                // exactly one.
                rxPermission.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // 用户已经同意该权限
                            isAlbumPermGranted = true;
                            Log.d("HuxingIntroduceFragment", permission.name + " is granted.用户已经同意该权限");
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                            Log.d("HuxingIntroduceFragment", permission.name + " is denied. 没有选中『不再询问』.");
                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』
                            Log.d("HuxingIntroduceFragment", permission.name + " is denied." + "选中『不再询问』");
                        }
                        if (isAlbumPermGranted) {
                            // ACTION_PICK on the external image collection lets the user pick one
                            // image, and its Uri comes back through data.getData().
                            final Intent intent = new Intent(Intent.ACTION_PICK, null);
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
        switch (requestCode) {
            case REQUEST_CODE_TAKE_PHOTO:
                // A cancelled capture adds nothing to the grid.
                if (resultCode == Activity.RESULT_OK) {
                    final String imagePath = FileUtils.convertUriToString(getContext(), takePhotoUri);
                    // The original path is kept for preview. The path returned by
                    // amendRotatePhoto, sized with reqWidth and reqHeight (100 by 100), supplies
                    // the grid thumbnail. The camera branch passes an empty output path.
                    final String compressImage = PhotoBitmapUtils.amendRotatePhoto(getContext(), imagePath, "",
                            reqWidth, reqHeight);
                    returnAddPicture(imagePath, compressImage);
                }
                break;
            case REQUEST_CODE_IMAGE_PICK:
                // Without a result intent there is no Uri, so nothing is added.
                if (data != null) {
                    final Uri uri = data.getData();
                    final String imagePath = FileUtils.convertUriToString(getContext(), uri);
                    // The album image is processed into a new file from savePath; if savePath
                    // returns null, the picked image is dropped.
                    final File file = FileUtils.savePath();
                    if (file != null) {
                        final String outFile = file.getPath();
                        final String compressImage = PhotoBitmapUtils.amendRotatePhoto(getContext(), imagePath, outFile,
                                reqWidth, reqHeight);
                        returnAddPicture(imagePath, compressImage);
                    }
                }
                break;
        }
    }

    /**
     * Builds a photo entry holding the processed image as a bitmap and the original path for
     * preview, marks it with addImg set to true, and adds it to the grid.
     */
    private void returnAddPicture(String imagePath, String compressImage) {
        final HuxingIntroduceBean introduceBean = new HuxingIntroduceBean();
        introduceBean.setImg(PhotoBitmapUtils.loadFilePath(compressImage));
        introduceBean.setAddImg(true);
        introduceBean.setImgPath(imagePath);
        // Inserting at index 0 keeps the add tile at the end and puts the newest photo first,
        // which the preview position mapping depends on.
        mAdapter.addData(0, introduceBean);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields. The binder throws if unbind is called twice, so this must run
        // exactly once for each onCreateView.
        unbinder.unbind();
    }

    @OnClick({R.id.rl_top_left, R.id.rl_top_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_top_left:
                // The back area finishes the whole host activity, not just this fragment.
                mContext.finish();
                break;
            case R.id.rl_top_right:
                // Save only shows a toast; the input text and photos are not stored here.
                ToastUtils.showLongToast(mContext, "保存");
                break;
        }
    }
}
