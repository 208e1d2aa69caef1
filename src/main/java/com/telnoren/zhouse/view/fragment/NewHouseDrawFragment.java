/*
 * Shows a two-column grid of tiles and acts on a tap by the tile's position. A tap can launch the
 * Unity 3D scene, show a notice, open an image picker once storage permission is granted, open a
 * web page, or start other activities. onCreateView binds the views and sets up the grid, then
 * onViewCreated styles the app bar, and onDestroyView releases the bindings. A picked image
 * returns through onActivityResult and is passed to the Unity player as a local file path. Network
 * changes swap the grid for a no-network panel, whose refresh button asks the presenter, set via
 * setPresenter, to reload.
 */
package com.telnoren.zhouse.view.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.telnoren.library.utils.ToastUtils;
import com.telnoren.zhouse.R;
import com.telnoren.zhouse.ZHouseApplication;
import com.telnoren.zhouse.activity.MyHouseListActivity;
import com.telnoren.zhouse.activity.PhotoQuickMeasureActivity;
import com.telnoren.zhouse.activity.VideoPlayActivity;
import com.telnoren.zhouse.activity.WebUrlActivity;
import com.telnoren.zhouse.base.BaseFragment;
import com.telnoren.zhouse.contract.NewbieGuideContract;
import com.telnoren.zhouse.http.bean.NewbieGuideMenu;
import com.telnoren.zhouse.util.DialogUtils;
import com.telnoren.zhouse.util.FileUtils;
import com.telnoren.zhouse.util.NetworkUtils;
import com.telnoren.zhouse.view.adapter.NewHouseDrawAdapter;
import com.telnoren.zhouse.view.widget.CannotScrollGridLayoutManager;
import com.telnoren.zhouse3d.UnityPlayerActivity;

import io.reactivex.functions.Consumer;

public class NewHouseDrawFragment extends BaseFragment implements NewbieGuideContract.View {
    /**
     * Request code that links the picker result in onActivityResult back to the storage-permission
     * tile at position 2.
     */
    private static final int REQUEST_CODE_IMAGE_PICK = 2;

    /**
     * These fields are filled by ButterKnife.bind in onCreateView and set back to null by unbind
     * in onDestroyView. They are usable only between those two calls.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_top_left)
    TextView tvTopLeft;
    @BindView(R.id.rl_top_left)
    RelativeLayout rlTopLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_top_right_secondary)
    ImageView ivTopRightSecondary;
    @BindView(R.id.rl_top_right_secondary)
    RelativeLayout rlTopRightSecondary;
    @BindView(R.id.tv_top_right)
    TextView tvTopRight;
    @BindView(R.id.iv_top_right)
    ImageView ivTopRight;
    @BindView(R.id.rl_top_right)
    RelativeLayout rlTopRight;
    @BindView(R.id.rl_app_bar_content)
    RelativeLayout rlAppBarContent;
    @BindView(R.id.app_bar_line)
    View appBarLine;
    @BindView(R.id.rl_app_bar)
    RelativeLayout rlAppBar;
    @BindView(R.id.rv_newbie_guide)
    RecyclerView rvNewbieGuide;
    @BindView(R.id.btn_refresh_list)
    Button btnRefreshList;
    @BindView(R.id.guide_no_net_work)
    RelativeLayout guideNoNetWork;
    private String TAG = NewHouseDrawFragment.class.getSimpleName();

    private NewHouseDrawAdapter mAdapter;
    /**
     * Becomes true when a storage permission result comes back granted. The image picker opens
     * only while it is true.
     */
    private boolean isAlbumPermGranted = false;
    private Unbinder unbinder;
    private NewbieGuideContract.Presenter presenter;
    /**
     * Position of the most recently tapped tile. The confirm branch of the dialog method reads it.
     */
    private int filePosition;

    public NewHouseDrawFragment() {

    }

    /**
     * Attaches an empty argument Bundle, so getArguments() returns non-null in onCreate.
     */
    public static NewHouseDrawFragment newInstance() {
        NewHouseDrawFragment fragment = new NewHouseDrawFragment();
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
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_new_housedraw, container, false);
        // Binding has to happen before initRvNewbieGuide, because that method reads rvNewbieGuide.
        unbinder = ButterKnife.bind(this, view);
        initRvNewbieGuide();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound the views, so the app bar fields that initData touches
        // are already set.
        initData();
    }

    private void initData() {
        ivBack.setImageResource(R.mipmap.icon_back);
        rlAppBarContent.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        tvTitle.setText(R.string.house_draw);
    }

    private void initRvNewbieGuide() {
        // A span count of 2 places the tiles two per row. For example, positions 0 and 1 form the
        // first row, and 2 and 3 form the second.
        rvNewbieGuide.setLayoutManager(new CannotScrollGridLayoutManager(getActivity(), 2));
        rvNewbieGuide.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new NewHouseDrawAdapter(getActivity());
        rvNewbieGuide.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Recorded before the switch runs, so it holds the position for every tap,
                // including positions that do nothing.
                filePosition = position;
                // Position 1 only shows a toast, and any position from 6 upward matches no case
                // and does nothing.
                switch (position) {
                    case 0://3D全屋设计
                        MobclickAgent.onEvent(getContext(), "um_house_home");
                        // This tile launches with code 10000 and a null path. The image-pick
                        // result below launches with 10100 and the picked file's path.
                        UnityPlayerActivity.launch(getContext(), 10000, "", "", null);
                        ZHouseApplication.getInstance().setUnityToActivity(2);
                        // Replaces the default transition with a fade for the activity that was
                        // just started.
                        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        break;
                    case 1:
                        ToastUtils.showLongToast(getContext(), "敬请期待");
                        break;
                    case 2://手绘平面图快测
                        // requestEach emits one Permission per requested name, and here only one
                        // is requested. The picker is started inside accept, so it opens only
                        // after a result for that permission arrives.
                        RxPermissions rxPermission = new RxPermissions(getActivity());
                        rxPermission.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Permission>() {
                                    @Override
                                    public void accept(Permission permission) throws Exception {
                                        if (permission.granted) {
                                            // 用户已经同意该权限
                                            isAlbumPermGranted = true;
                                            Log.d(TAG, permission.name + " is granted.用户已经同意该权限");
                                        } else if (permission.shouldShowRequestPermissionRationale) {
                                            Log.d(TAG, permission.name + " is denied. 没有选中『不再询问』.");
                                        } else {
                                            Log.d(TAG, permission.name + " is denied.选中『不再询问』");
                                        }
                                        // Both denial branches only log. The picker opens only
                                        // when the flag is true.
                                        if (isAlbumPermGranted) {
                                            Intent intent = new Intent(Intent.ACTION_PICK, null);
                                            // ACTION_PICK on the external image collection lets
                                            // the user choose one image. The choice comes back in
                                            // onActivityResult under REQUEST_CODE_IMAGE_PICK.
                                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                            startActivityForResult(intent, REQUEST_CODE_IMAGE_PICK);
                                        }
                                    }
                                });
                        break;
                    case 3://海量房源市场
                        Intent intentweb = new Intent(getContext(), WebUrlActivity.class);
                        intentweb.putExtra("url", "https://app.example/#/houseMarket/list");
                        intentweb.putExtra("toolbar", false);
                        startActivity(intentweb);
                        break;
                    case 4://照片快测
                        Intent intentTPM = new Intent(getActivity(), PhotoQuickMeasureActivity.class);
                        startActivity(intentTPM);
                        break;
                    case 5://我的户型图
                        Intent intentMHT = new Intent(getActivity(), MyHouseListActivity.class);
                        startActivity(intentMHT);
                        break;
                }
            }
        });
    }

    @Override
    protected void setNetworkState(boolean isConnected) {
        super.setNetworkState(isConnected);
        if (isConnected) {
            guideNoNetWork.setVisibility(View.GONE);
            rvNewbieGuide.setVisibility(View.VISIBLE);
        } else {
            guideNoNetWork.setVisibility(View.VISIBLE);
            rvNewbieGuide.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the back area and the refresh button. The debounced listeners in the binding class
     * call this method for both.
     */
    @OnClick({R.id.rl_top_left, R.id.btn_refresh_list})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_top_left://Toolbar_返回
                getActivity().finish();
                break;
            case R.id.btn_refresh_list:
                // Connectivity is checked with the application context. When offline, only a toast
                // appears and the no-network panel stays visible.
                if (NetworkUtils.isNetworkConnected(ZHouseApplication.getInstance())) {
                    // setPresenter must have been called before a refresh tap, because this line
                    // dereferences presenter.
                    presenter.getNewbieGuide();
                    guideNoNetWork.setVisibility(View.GONE);
                    rvNewbieGuide.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.showLongToast(getContext(), getString(R.string.no_network));
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_IMAGE_PICK://上传选中的图片
                // A cancelled pick returns no data, so nothing is launched in that case.
                if (data != null) {
                    Uri uri = data.getData();
                    // The picker's content Uri is converted into a local path string before being
                    // passed to the Unity player.
                    String localPath = FileUtils.convertUriToString(getContext(), uri);
                    MobclickAgent.onEvent(getContext(), "um_facsimile_home");
                    ZHouseApplication.getInstance().setUnityToActivity(2);
                    UnityPlayerActivity.launch(getContext(), 10100, "", "", localPath);
                    getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                break;
            default:
                break;
        }
    }

    //WIFI提醒对话框
    private void isWifiDialog(Context context, String file_size, final String filePath) {
        DialogUtils.commonDialog(context, String.format(getString(R.string.file_size_tip), file_size),
                new DialogUtils.DialogListener() {
                    @Override
                    public void Confirm(String content) {
                        Intent intentVideo = new Intent(getActivity(), VideoPlayActivity.class);
                        intentVideo.putExtra(".file_path", filePath);
                        intentVideo.putExtra(".file_size", filePosition);
                        getActivity().startActivity(intentVideo);
                    }

                    @Override
                    public void Cancel() {

                    }
                });
    }

    @Override
    public void setPresenter(NewbieGuideContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void displayNewbieGuide(NewbieGuideMenu result) {
        // Does nothing when the result or its data is null. Otherwise it asks the adapter to
        // redraw the grid.
        if (result != null && result.getData() != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound fields are null, and calling unbind a second time would throw.
        unbinder.unbind();
    }

}
