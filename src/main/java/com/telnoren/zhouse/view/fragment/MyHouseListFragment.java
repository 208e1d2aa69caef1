/*
 * Lists the user's saved floor plans from the local database a page at a time, and lets each row
 * be deleted, copied, edited or reopened in the Unity drawing screen. The refresh and load-more
 * listeners share pageIndex and totalPages with toGetData, which reads the page count and then has
 * loadLocalData append rows to two parallel lists: contentList feeds the adapter, and
 * houseDataList supplies the house id for a clicked position. After local changes, refreshDian
 * starts a sync when AppLocalClient reports one pending. The create controls open a dialog that
 * either picks an album image or starts a drawing.
 */
package com.telnoren.zhouse.view.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.telnoren.library.utils.ToastUtils;
import com.telnoren.zhouse.R;
import com.telnoren.zhouse.ZHouseApplication;
import com.telnoren.zhouse.activity.HouseDetailActivity;
import com.telnoren.zhouse.activity.MyHouseActivity;
import com.telnoren.zhouse.base.BaseFragment;
import com.telnoren.zhouse.contract.MyHouseListContract;
import com.telnoren.zhouse.db.DBHelper;
import com.telnoren.zhouse.db.entity.CustomerInfoData;
import com.telnoren.zhouse.db.entity.HouseData;
import com.telnoren.zhouse.db.entity.HouseHistoryData;
import com.telnoren.zhouse.http.AppLocalClient;
import com.telnoren.zhouse.http.bean.HouseDetailBean;
import com.telnoren.zhouse.http.bean.MyHouseBean;
import com.telnoren.zhouse.http.bean.MyHouseListBean;
import com.telnoren.zhouse.http.bean.SimpleResult;
import com.telnoren.zhouse.util.DialogUtils;
import com.telnoren.zhouse.util.FileUtils;
import com.telnoren.zhouse.util.NetworkUtils;
import com.telnoren.zhouse.util.SystemUtils;
import com.telnoren.zhouse.util.TimeUtils;
import com.telnoren.zhouse.view.adapter.MyHouseAdapter;
import com.telnoren.zhouse3d.UnityPlayerActivity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements MyHouseListContract.View, so presenter callbacks such as displayMyHouse and
 * deleteSuccess land here, but the list normally fills from the local database through toGetData.
 */
public class MyHouseListFragment extends BaseFragment implements MyHouseListContract.View {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_top_left)
    RelativeLayout rlTopLeft;
    @BindView(R.id.tv_top_left)
    TextView tvTopLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_top_right)
    ImageView ivTopRight;
    @BindView(R.id.iv_top_right_secondary)
    ImageView ivTopRightSecondary;
    @BindView(R.id.iv_red_dian)
    ImageView ivRedDian;
    @BindView(R.id.rl_top_right_secondary)
    RelativeLayout rlTopRightSecondary;
    @BindView(R.id.rl_top_right)
    RelativeLayout rlTopRight;
    @BindView(R.id.tv_top_right)
    TextView tvTopRight;
    @BindView(R.id.rl_app_bar_content)
    RelativeLayout rlAppBarContent;
    @BindView(R.id.app_bar_line)
    View appBarLine;
    @BindView(R.id.rl_app_bar)
    RelativeLayout rlAppBar;
    @BindView(R.id.rv_house_type)
    LRecyclerView rvHouseType;
    @BindView(R.id.tv_bottom_phone)
    TextView tvBottomPhone;
    @BindView(R.id.tv_net)
    TextView tvNet;
    @BindView(R.id.rl_create_house)
    RelativeLayout rlCreateHouse;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.btn_create_house)
    Button btnCreateHouse;
    @BindView(R.id.rl_my_house_no_data)
    RelativeLayout rlMyHouseNoData;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; after unbind the
     * bound view fields are null, which is why the asynchronous sync callbacks test ivRedDian for
     * null.
     */
    private Unbinder unbinder;
    private String TAG = MyHouseListFragment.class.getSimpleName();

    private MyHouseListContract.Presenter presenter;
    private MyHouseAdapter adapter;
    /**
     * Kept in step with houseDataList by loadLocalData, so index i in both lists describes the
     * same row; click handlers rely on this when they read the house id from houseDataList at the
     * adapter position.
     */
    private List<MyHouseBean.DataBean> contentList;//加载的数据源
    private List<HouseData> houseDataList = new ArrayList<>();
    private LRecyclerViewAdapter lAdapter;
    /**
     * Written as they stand into the request bodies built by toGetData and getReqBody.
     */
    private String houseId, orientation, searchKeywords;//居户id，朝向，搜索关键词
    /**
     * Set once the storage permission is granted and never reset in this class, so after any grant
     * every later album choice opens the picker straight away.
     */
    private boolean isAlbumPermGranted = false;
    /**
     * pageIndex is zero-based and totalPages is the page count from the database or the server;
     * load-more stops once pageIndex + 1 reaches totalPages. pageSize is only sent in request
     * bodies.
     */
    private int pageIndex = 0, totalPages = 0, pageSize = 10;
    private static final int REQUEST_CODE_IMAGE_PICK = 2;//从相册加载户型图
    private static final int REQUEST_CODE = 1000;//户型图编辑页面


    public MyHouseListFragment() {

    }

    /**
     * The arguments bundle stays empty, and onCreate reads nothing from it.
     */
    public static MyHouseListFragment newInstance() {
        MyHouseListFragment fragment = new MyHouseListFragment();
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
        final View view = inflater.inflate(R.layout.fragment_my_house_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Order matters: initRvContent must create contentList, adapter and lAdapter before
        // initData runs, because initData ends in toGetData, which notifies both adapters.
        initRvContent();
        initData();
        return view;
    }

    private void initData() {
        ivBack.setImageResource(R.mipmap.icon_back);
        rlAppBarContent.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        tvTitle.setText(R.string.my_house_type);
        ivTopRight.setImageResource(R.mipmap.icon_myhx_tb);
        tvTopRight.setText(R.string.sync);
        ivTopRight.setVisibility(View.VISIBLE);
        // Loads the first page, since pageIndex is still 0 at this point.
        toGetData(pageIndex);
    }

    @Override
    public void onResume() {
        super.onResume();
        //显示更新状态
        refreshDian();
    }

    /**
     * Shows the red dot and starts an upload while AppLocalClient reports pending local changes,
     * and hides the dot otherwise. It is called on resume and after each delete or copy, so the
     * dot follows the database state.
     */
    public void refreshDian() {
        //显示更新状态
        if (ZHouseApplication.getInstance().getAppLocalClient().isNeedUpdate()) {
            ivRedDian.setVisibility(View.VISIBLE);
            ZHouseApplication.getInstance().getAppLocalClient().startUpdate(new AppLocalClient.UpdateListener() {
                public void success(String houseid) {
                    try {
                        // The callback can arrive after onDestroyView has unbound the views and
                        // left ivRedDian null; the null test and the swallowed RuntimeException
                        // keep a late callback from crashing.
                        if (ivRedDian != null)
                            ivRedDian.setVisibility(View.GONE);
                    } catch (RuntimeException e) {
                    }
                }

                // On failure the dot is shown again, with the same guard against unbound views as
                // the success branch.
                public void fail() {
                    try {
                        if (ivRedDian != null)
                            ivRedDian.setVisibility(View.VISIBLE);
                    } catch (RuntimeException e) {
                    }
                }
            });
        } else {
            ivRedDian.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes totalPages from the database page count before loading, so the load-more bound
     * follows the current row count, for example after a delete or a copy.
     */
    private void toGetData(int pageIndex) {
        JSONObject reqBody = new JSONObject();
        reqBody.put("companyId", ZHouseApplication.getCompanyId());
        reqBody.put("passportId", ZHouseApplication.getPassportId());
        reqBody.put("houseId", houseId);
        reqBody.put("operateBy", ZHouseApplication.getLoginUserId());
        reqBody.put("orientation", orientation);
        reqBody.put("pageIndex", pageIndex);
        reqBody.put("pageSize", pageSize);
        reqBody.put("searchKeywords", searchKeywords);
        reqBody.put("userId", ZHouseApplication.getLoginUserId());
        //直接获取本地数据，交给其他条件判断执行
        totalPages = DBHelper.getHouseDataPageCount(getActivity());
        loadLocalData(pageIndex);
    }


    /**
     * Shows the empty state when the database reports no pages; otherwise it appends page curPage
     * to both lists. The lists are cleared only when the field pageIndex is 0, so a refresh
     * replaces the rows while load-more adds to them: after page 0 and then page 1, both lists
     * hold the rows of both pages.
     */
    private void loadLocalData(int curPage) {
        if (totalPages == 0) {
            rvHouseType.setVisibility(View.GONE);
            rlMyHouseNoData.setVisibility(View.VISIBLE);
            rlCreateHouse.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
            lAdapter.notifyDataSetChanged();
        } else {
            if (pageIndex == 0) {
                contentList.clear();
                houseDataList.clear();
            }
            rvHouseType.setVisibility(View.VISIBLE);
            rlMyHouseNoData.setVisibility(View.GONE);
            rlCreateHouse.setVisibility(View.VISIBLE);
            // Both lists receive the same page in the same call, which keeps the adapter rows and
            // houseDataList aligned by position.
            houseDataList.addAll(DBHelper.getHouseData(getActivity(), curPage));
            contentList.addAll(DBHelper.getHouseListData(getContext(), curPage));
            adapter.notifyDataSetChanged();
            lAdapter.notifyDataSetChanged();
        }
        // Runs in both branches to end the header refresh or footer load-more state, so the
        // progress indicator never keeps spinning.
        rvHouseType.refreshComplete(10);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; the bound views are null from here on.
        unbinder.unbind();
    }

    @Override
    public void setPresenter(MyHouseListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void displayMyHouse(MyHouseListBean result) {
        if (result != null && result.getData() != null) {
            if (result.getData().getTotalPages() > 0)
                totalPages = result.getData().getTotalPages();
            if (result.getData().getList() != null && result.getData().getList().size() > 0) {
                if (pageIndex == 0) {
                    contentList.clear();
                }
                rvHouseType.setVisibility(View.VISIBLE);
                rlMyHouseNoData.setVisibility(View.GONE);
                rlCreateHouse.setVisibility(View.VISIBLE);
                contentList.addAll(result.getData().getList());
                adapter.notifyDataSetChanged();
                lAdapter.notifyDataSetChanged();
            } else {
                rvHouseType.setVisibility(View.GONE);
                rlMyHouseNoData.setVisibility(View.VISIBLE);
                rlCreateHouse.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                lAdapter.notifyDataSetChanged();
            }
            rvHouseType.refreshComplete(10);
        }
    }

    @Override
    public void deleteSuccess(SimpleResult result, String houseId) {
        // Reloads from page 0 only when the code is 200 and data is the string "true"; any other
        // answer shows the server message and refreshes the list.
        if (result.getCode() == 200 && result.getData().equals("true")) {
            pageIndex = 0;
            toGetData(pageIndex);
        } else {
            showToastMsg(result.getMessage());
            rvHouseType.refresh();
        }
    }

    /**
     * Deletion is local and soft: the row stays in the HouseData table with isDel set, and
     * refreshDian then starts a sync if AppLocalClient reports one is needed. An id with no row
     * skips straight to the reload, and the list reloads from page 0 either way.
     */
    private void toDelete(String houseId) {
        HouseData houseData = DBHelper.getHouseData(getContext(), houseId);
        if (houseData != null) {
            houseData.setIsDel(true);
            DBHelper.getDaoSession(getContext()).getHouseDataDao().update(houseData);
            refreshDian();
        }
        pageIndex = 0;
        toGetData(pageIndex);
    }

    /**
     * Serialises the house id and the paging fields into a JSON string, taking the company,
     * passport and user ids from the presenter, so setPresenter must have run before this is
     * called.
     */
    private String getReqBody(String houseId) {
        JSONObject reqBody = new JSONObject();
        reqBody.put("companyId", presenter.getCompanyId());
        reqBody.put("passportId", presenter.getPassportId());
        reqBody.put("houseId", houseId);
        reqBody.put("operateBy", ZHouseApplication.getLoginUserId());
        reqBody.put("orientation", orientation);
        reqBody.put("pageIndex", pageIndex);
        reqBody.put("pageSize", pageSize);
        reqBody.put("searchKeywords", searchKeywords);
        reqBody.put("userId", presenter.getUserId());
        return reqBody.toString();
    }

    /**
     * Sets up the list, both adapters, the row callbacks and the paging listeners; this must run
     * before any data load.
     */
    private void initRvContent() {
        rvHouseType.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvHouseType.setItemAnimator(new DefaultItemAnimator());
        // 设置动画加载进度条的样式
        rvHouseType.setLoadingMoreProgressStyle(23);
        rvHouseType.setHeaderViewColor(R.color.text_hint, R.color.text_hint, R.color.bg_main);
        rvHouseType.setFooterViewColor(R.color.text_hint, R.color.text_hint, R.color.bg_main);
        //加载数据
        contentList = new ArrayList<>();
        // The adapter holds this same list instance, so later clear and addAll calls appear after
        // notifyDataSetChanged without the adapter being rebuilt.
        adapter = new MyHouseAdapter(getActivity(), contentList);
        lAdapter = new LRecyclerViewAdapter(adapter);
        // The position is used directly as an index into houseDataList.
        lAdapter.setOnItemClickListener((view, position) -> {
            Intent intentVideo = new Intent(getActivity(), MyHouseActivity.class);
            intentVideo.putExtra(".house_id", houseDataList.get(position).getHouseID());
            // Started through the activity, so the result goes to the host activity's
            // onActivityResult rather than to this fragment's.
            getActivity().startActivityForResult(intentVideo, REQUEST_CODE);
        });
        //客户信息回调监听
        adapter.setOnItemClickListener(new MyHouseAdapter.OnItemClickListener() {
            @Override
            public void onDeleteClick(View v, int position) {
                // The delete itself only runs after the user confirms in deleteDialog.
                deleteDialog(houseDataList.get(position).getHouseID());
            }

            @Override
            public void onSketchClick(View v, int position) {
                //友盟svg手绘点击统计
                MobclickAgent.onEvent(getContext(), "um_draw_list");
                // The house JSON is read again from the database by id rather than taken from the
                // list row, so the latest saved version is used.
                HouseData houseData = DBHelper.getHouseData(getContext(), houseDataList.get(position).getHouseID());
                ZHouseApplication.getInstance().setUnityToActivity(2);
                // Passes the house id and its stored JSON to the Unity screen, then finishes the
                // host activity with a fade.
                UnityPlayerActivity.launch(getContext(), 10002,
                        houseDataList.get(position).getHouseID(), houseData.getHouseData(), null);
                //添加切换时的动画效果
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                getActivity().finish();
            }

            // Duplicates a house under a new local id across up to three tables: HouseData always,
            // HouseHistoryData when the source has history, and CustomerInfoData when it has
            // customer info. The copy's JSON is the source JSON with a suffix on community, id and
            // customerInfoId cleared, source "self", isPublic "0", ref_id set to the source
            // local_id, an empty thumbnail path and a new update time.
            @Override
            public void onCopyClick(View v, int position, MyHouseAdapter.ViewHolder holder) {
                //其他人的户型复制,需要转换来源，默认变成自己的户型
                HouseData sourceHouseData = DBHelper.getHouseData(getContext(), houseDataList.get(position).getHouseID());
                MyHouseBean.DataBean copyData = JSON.parseObject(sourceHouseData.getHouseData(), MyHouseBean.DataBean.class);
                String community = copyData.getCommunity() + "（副本）";
                // Read before setLocal_id replaces it below, so ref_id keeps pointing to the
                // source house.
                String Ref_id = copyData.getLocal_id();
                long timeStamp = System.currentTimeMillis();
                copyData.setId("");
                copyData.setCustomerInfoId("");
                copyData.setCommunity(community);
                copyData.setSource("self");
                copyData.setIsPublic("0");
                copyData.setRef_id(Ref_id);//复制的原始户型图id
                copyData.setLocalthumbnailPath("");
                copyData.setUpdateTime(TimeUtils.getCurData());
                // This one id serves both as local_id inside the JSON and as the HouseID key in
                // every copied table, which links the copied rows to each other.
                String createHouseId = SystemUtils.getLocalId();
                copyData.setLocal_id(createHouseId);
                //赋予户型图数据实体
                HouseData houseData = new HouseData();
                houseData.setIsNew(true);
                houseData.setHouseData(JSON.toJSONString(copyData));
                houseData.setUserID(ZHouseApplication.getLoginUserId());
                houseData.setIsEdit(false);
                houseData.setHouseID(createHouseId);
                houseData.setUpdateTime(timeStamp);
                // insertOrReplace overwrites any existing row that has the same HouseID.
                DBHelper.getDaoSession(getContext()).getHouseDataDao().insertOrReplace(houseData);
                //房型缓存备份
                HouseHistoryData cacheData = DBHelper.getHouseHistoryData(getContext(), houseDataList.get(position).getHouseID());
                // History is copied only when the source house has a cached history row; the copy
                // is stored with isEdit true.
                if (cacheData != null) {
                    HouseHistoryData historyData = new HouseHistoryData();
                    historyData.setHouseID(createHouseId);
                    historyData.setUserID(ZHouseApplication.getLoginUserId());
                    historyData.setHistoryData(cacheData.getHistoryData());
                    historyData.setIsEdit(true);
                    DBHelper.getDaoSession(getContext()).getHouseHistoryDataDao().insertOrReplace(historyData);
                }
                //客户信息备份
                CustomerInfoData customerInfoData = DBHelper.getCustHouseData(getContext(), houseDataList.get(position).getHouseID());
                //转换为客户信息实体服务，抛弃原有houseid，修改小区名称后放入缓存
                if (customerInfoData != null) {
                    // The customer JSON is parsed, given the copied community name and an empty
                    // id, and stored under the new house id.
                    HouseDetailBean.DataEntity houseDetailBean = JSON.parseObject(customerInfoData.getCustData(), HouseDetailBean.DataEntity.class);
                    houseDetailBean.setCommunity(community);
                    houseDetailBean.setId("");
                    CustomerInfoData copyCustInfo = new CustomerInfoData();
                    copyCustInfo.setHouseID(createHouseId);
                    copyCustInfo.setUserID(ZHouseApplication.getLoginUserId());
                    copyCustInfo.setCustData(JSON.toJSONString(houseDetailBean));
                    copyCustInfo.setIsEdit(false);
                    DBHelper.getDaoSession(getContext()).getCustomerInfoDataDao().insertOrReplace(copyCustInfo);
                }
                //复制成功后
                refreshDian();
                // Reloads from page 0 so the copy shows in the list; the refreshDian call just
                // before this starts a sync when one is pending.
                pageIndex = 0;
                toGetData(pageIndex);
                ToastUtils.showLongToast(getContext(), "复制成功");
            }

            @Override
            public void onEditClick(View v, int position) {
                //友盟户型图列表
                MobclickAgent.onEvent(getContext(), "um_houseDetail_list");
                Intent intentHX = new Intent(getActivity(), HouseDetailActivity.class);
                HouseData houseData = DBHelper.getHouseData(getContext(), houseDataList.get(position).getHouseID());
                // The customer id is taken from the stored house JSON, not from the list item.
                intentHX.putExtra(".custom_id", JSON.parseObject(houseData.getHouseData(), MyHouseBean.DataBean.class).getCustomerInfoId());
                intentHX.putExtra(".house_id", houseDataList.get(position).getHouseID());
                // Started from the fragment, so the result returns to this fragment's
                // onActivityResult with REQUEST_CODE, which refreshes the list.
                startActivityForResult(intentHX, REQUEST_CODE);
            }
        });
        //刷新
        rvHouseType.setOnRefreshListener(() -> {
            // A pull-down restarts at page 0, which makes loadLocalData clear both lists before
            // filling them.
            pageIndex = 0;
            toGetData(pageIndex);
        });

        rvHouseType.setOnLoadMoreListener(() -> {
            // Example: with totalPages 3, the first two load-more calls load pages 1 and 2; at
            // pageIndex 2 the check 3 >= 3 marks the footer as having no more. With totalPages 0
            // or 1 it stops on the first call.
            if ((pageIndex + 1) >= totalPages) rvHouseType.setNoMore(true);
            else {
                pageIndex++;
                toGetData(pageIndex);
            }
        });

        rvHouseType.setAdapter(lAdapter);
    }

    @OnClick({R.id.rl_top_left, R.id.rl_top_right, R.id.rl_create_house, R.id.btn_create_house})
    public void onViewClicked(View view) {
        // Handles the back control, the sync control and both create controls.
        switch (view.getId()) {
            case R.id.rl_top_left:
                //返回
                getActivity().finish();
                break;
            case R.id.rl_top_right:
                //更新本地数据库
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
                // Spins the sync icon once over one second, and fillAfter keeps its final frame.
                animation.setDuration(1000);
                animation.setRepeatCount(0);//设置重复次数
                animation.setFillAfter(true);
                ivTopRight.startAnimation(animation);//开始动画
                //网络不通则提示
                if (!NetworkUtils.isNetworkConnected(ZHouseApplication.getInstance())) {
                    // Without a network connection no sync is attempted, and only the failure
                    // message is shown.
                    ToastUtils.showLongToast(getContext(), getString(R.string.update_fail));
                } else {
                    //更新提交房子状态
                    if (ZHouseApplication.getInstance().getAppLocalClient().isNeedUpdate()) {
                        // The loading dialog is hidden in both listener branches; each try block
                        // keeps a callback that arrives after the view is gone from crashing.
                        showLoadingDialog();
                        ZHouseApplication.getInstance().getAppLocalClient().startUpdate(new AppLocalClient.UpdateListener() {
                            public void success(String houseid) {
                                try {
                                    hideLoadingDialog();
                                    ivRedDian.setVisibility(View.GONE);
                                } catch (RuntimeException e) {
                                }
                                ToastUtils.showLongToast(getActivity(), R.string.update_success);
                            }

                            public void fail() {
                                try {
                                    hideLoadingDialog();
                                    ivRedDian.setVisibility(View.VISIBLE);
                                } catch (RuntimeException e) {
                                }
                                ToastUtils.showLongToast(getActivity(), R.string.update_failed);
                            }
                        });
                    } else {
                        // When nothing is pending, success is reported without starting an upload.
                        ToastUtils.showLongToast(getActivity(), R.string.update_success);
                        ivRedDian.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.btn_create_house:
            // Both create controls open the same choice dialog.
            case R.id.rl_create_house:
                //绘制户型图的弹出框
                DialogUtils.unityDialog(getContext(), new DialogUtils.DialogUnityListener() {
                    @Override
                    public void LinMo() {
                        // Requests the storage permission; each Permission result reaches accept,
                        // and the album picker opens only once isAlbumPermGranted is true.
                        RxPermissions rxPermission = new RxPermissions(getActivity());
                        rxPermission
                                .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Permission>() {
                                    @Override
                                    public void accept(Permission permission) throws Exception {
                                        // A denial is only logged: no picker opens and no message
                                        // is shown to the user.
                                        if (permission.granted) {
                                            isAlbumPermGranted = true;
                                            // 用户已经同意该权限
                                            Log.d(TAG, permission.name + " is granted.用户已经同意该权限");
                                        } else if (permission.shouldShowRequestPermissionRationale) {
                                            // 用户拒绝了该权限，没有选中『不再询问』
                                            Log.d(TAG, permission.name + " is denied. 没有选中『不再询问』");
                                        } else {
                                            // 用户拒绝了该权限，并且选中『不再询问』
                                            Log.d(TAG, permission.name + " is denied.选中『不再询问』");
                                        }
                                        if (isAlbumPermGranted) {
                                            Intent intent = new Intent(Intent.ACTION_PICK, null);
                                            // Picks from external images, and the chosen image
                                            // comes back to onActivityResult as
                                            // REQUEST_CODE_IMAGE_PICK.
                                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                            startActivityForResult(intent, REQUEST_CODE_IMAGE_PICK);
                                        }
                                    }
                                });
                    }

                    @Override
                    public void HuiZhi() {
                        MobclickAgent.onEvent(getContext(), "um_house_list");
                        // Opens the Unity screen with an empty house id and empty house data, then
                        // finishes the host activity with a fade.
                        UnityPlayerActivity.launch(getContext(), 10000, "", "", null);
                        ZHouseApplication.getInstance().setUnityToActivity(2);
                        //添加切换时的动画效果
                        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        getActivity().finish();
                    }
                });
                break;
        }
    }

    /**
     * 删除提示弹出框
     */
    private void deleteDialog(final String houseId) {
        // Confirm receives the dialog content but ignores it and deletes the captured house id;
        // Cancel does nothing.
        DialogUtils.deleteDialog(getContext(),
                getString(R.string.delete_house_title),
                getString(R.string.delete_house_tip),
                getString(R.string.confirm),
                getString(R.string.cancel),
                new DialogUtils.DialogListener() {
                    @Override
                    public void Confirm(String content) {
                        toDelete(houseId);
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
            //从相册
            case REQUEST_CODE_IMAGE_PICK:
                // A cancelled pick returns no data and nothing happens. Otherwise the image URI is
                // turned into a file path, passed to the Unity screen, and the host activity
                // finishes.
                if (data != null) {
                    Uri uri = data.getData();
                    String localPath = FileUtils.convertUriToString(getContext(), uri);
                    //自主查找相册图片时提交原始绝对路径
                    //友盟事件埋点传参
                    MobclickAgent.onEvent(getContext(), "um_facsimile_list");
                    ZHouseApplication.getInstance().setUnityToActivity(2);
                    UnityPlayerActivity.launch(getContext(), 10100, "", "", localPath);
                    //添加切换时的动画效果
                    getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    getActivity().finish();
                }
                break;
            //编辑户型图回调
            case REQUEST_CODE:
                // Takes the same path as a pull-down, so the refresh listener reloads page 0 after
                // the edit screen returns.
                rvHouseType.refresh();
                break;
            default:
                break;
        }
    }

}
