/*
 * Drives the app's home screen. Six tiles open house drawing, the house list, photo measuring, a
 * web house market, a guide and a plug-in market. Each resume sends a batch of presenter requests,
 * and the answers come back through the HomeContract.View callbacks below. While the stored
 * "first" flag is unset and the device is online, it wipes the local database and pages the user's
 * houses down 200 at a time, writing house, history and customer rows through DBHelper's DAO
 * session. Other callbacks cache location, skin and permission data in SPUtil preferences and post
 * refresh, message and skin events on EventBus. The presenter is created in onCreate, and view
 * binding and every later lifecycle step rely on it.
 */
package com.telnoren.zhouse.view.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.telnoren.zhouse.R;
import com.telnoren.zhouse.ZHouseApplication;
import com.telnoren.zhouse.activity.MessageDetailActivity;
import com.telnoren.zhouse.activity.MyHouseListActivity;
import com.telnoren.zhouse.activity.NewbieGuideActivity;
import com.telnoren.zhouse.activity.PhotoQuickMeasureActivity;
import com.telnoren.zhouse.activity.PhotoQuickMeasureEmptyActivity;
import com.telnoren.zhouse.activity.PlugInMarketActivity;
import com.telnoren.zhouse.activity.WebUrlActivity;
import com.telnoren.zhouse.base.BaseFragment;
import com.telnoren.zhouse.contract.HomeContract;
import com.telnoren.zhouse.db.DBHelper;
import com.telnoren.zhouse.db.entity.CustomerInfoData;
import com.telnoren.zhouse.db.entity.HouseData;
import com.telnoren.zhouse.db.entity.HouseHistoryData;
import com.telnoren.zhouse.http.bean.ChangeSkinEventBus;
import com.telnoren.zhouse.http.bean.CityBean;
import com.telnoren.zhouse.http.bean.CustInfoListResult;
import com.telnoren.zhouse.http.bean.FirstAppHomeMessageBean;
import com.telnoren.zhouse.http.bean.HouseDetailBean;
import com.telnoren.zhouse.http.bean.HouseHistoryBean;
import com.telnoren.zhouse.http.bean.HouseHistoryResult;
import com.telnoren.zhouse.http.bean.LabelDefaultBean;
import com.telnoren.zhouse.http.bean.MessageEventBus;
import com.telnoren.zhouse.http.bean.MyHouseBean;
import com.telnoren.zhouse.http.bean.MyHouseListBean;
import com.telnoren.zhouse.http.bean.OperationListBean;
import com.telnoren.zhouse.http.bean.RefreshEventBus;
import com.telnoren.zhouse.http.bean.SimpleResult;
import com.telnoren.zhouse.http.bean.VersionController;
import com.telnoren.zhouse.presenter.HomePresenter;
import com.telnoren.zhouse.util.AppUtils;
import com.telnoren.zhouse.util.DialogUtils;
import com.telnoren.zhouse.util.FileUtils;
import com.telnoren.zhouse.util.LocationUtils;
import com.telnoren.zhouse.util.NetworkUtils;
import com.telnoren.zhouse.util.SPUtil;
import com.telnoren.zhouse.util.SystemUtils;
import com.telnoren.zhouse.util.TimeUtils;
import com.telnoren.zhouse3d.UnityPlayerActivity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * A simple {@link BaseFragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link HomeFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link HomeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HomeFragment extends BaseFragment implements HomeContract.View {
    private static final String TAG = HomeFragment.class.getSimpleName();
    /**
     * Bundle key under which newInstance stores param1 and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final int REQUEST_CODE_TAKE_PHOTO = 1;
    /**
     * Request code for the gallery pick started from the LinMo dialog choice; onActivityResult
     * matches on it to launch UnityPlayerActivity with the chosen image.
     */
    private static final int REQUEST_CODE_IMAGE_PICK = 2;
    private static final String AD_URL = "ad_url";
    /**
     * Preference key for the id of the last home message shown as an ad dialog, letting
     * displayAppHomeMsg skip an id it has just shown.
     */
    private static final String MESSAGE_ID = "message_id";
    @BindView(R.id.iv_type)
    ImageView ivType;
    @BindView(R.id.rl_new_house_type)
    RelativeLayout rlNewHouseType;
    @BindView(R.id.rl_my_house_type)
    RelativeLayout rlMyHouseType;
    @BindView(R.id.rl_take_photo_measure)
    RelativeLayout rlTakePhotoMeasure;
    @BindView(R.id.rl_house_type_store)
    RelativeLayout rlHouseTypeStore;
    @BindView(R.id.rl_work_box)
    RelativeLayout rlWorkBox;
    @BindView(R.id.rl_function_store)
    RelativeLayout rlFunctionStore;
    @BindView(R.id.tv_desc_jcb)
    TextView tvDescJcb;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    /**
     * Set in onAttach from the host context and cleared in onDetach, so it is non-null only while
     * attached.
     */
    private OnFragmentInteractionListener listener;
    private Unbinder unbinder;
    private String param1;
    private HomeContract.Presenter presenter;
    private boolean isAlbumPermGranted = true;
    /**
     * Result of the last version comparison in displayVersion; true only when the server reports a
     * newer version than the installed one.
     */
    private boolean isUpdate = false;

    /**
     * Page counter for toGetData; reset to 0 when a full download starts and incremented each time
     * a full page arrives.
     */
    private int pageIndex = 0;
    /**
     * Page size sent with every request. A page of exactly this size means more may follow: 450
     * houses arrive as 200, 200 and 50, and the 50 ends paging. With exactly 400 houses a third
     * request returns 0 items, and that ends it.
     */
    private int pageSize = 200;
    /**
     * Collects houses from every page; nothing is written to the database until the last page
     * arrives. Cleared before each new download.
     */
    private List<MyHouseBean.DataBean> dbDatas = new ArrayList<>();
    /**
     * Customer info ids from houses that have one, sent together in a single
     * getMyHouseCustInfoList request after the last page.
     */
    private List<String> custIdList = new ArrayList<>();
    /**
     * Maps customer info id to house id so displayCustInfoList can attach each returned record to
     * its house; if two houses share a customer id, only the later house is kept.
     */
    private HashMap<String, String> custIdToHouseId = new HashMap<>();

    /**
     * Set by updatePermission when the user's permission list contains the photo path; chooses
     * which photo-measure screen the tile opens.
     */
    private boolean isZhousePhoto = false;


    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment HomeFragment.
     */
    public static HomeFragment newInstance(String param1) {
        // The argument bundle survives the system recreating the fragment through the empty
        // constructor, which is why param1 travels here rather than through a constructor.
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
        }
        // Built here with this fragment as its view; onCreateView, onResume and every callback
        // below call into it, so it must exist before the view is created.
        presenter = new HomePresenter(getContext(), this);

    }

    /**
     * Builds one page request from the presenter's company, passport and user ids, then shows the
     * loading dialog. displayMyHouseList hides it after storing the last page. Example: pages 1
     * with pageSize 200 asks for houses 201 to 400.
     */
    private void toGetData(int pages) {
        JSONObject reqBody = new JSONObject();
        reqBody.put("companyId", presenter.getCompanyId());
        reqBody.put("passportId", presenter.getPassportId());
        reqBody.put("isFullData", "true");   //请求完整信息
        reqBody.put("pageIndex", pages);
        reqBody.put("pageSize", pageSize);
        reqBody.put("userId", presenter.getUserId());

        showLoadingDialog();
        presenter.getMyHouseList(reqBody.toString());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binds the @BindView fields to this view; the returned unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // Must follow binding because switchSkin changes tvDescJcb and tvDesc.
        switchSkin();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListener();
        initData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that lacks OnFragmentInteractionListener throws, so the fragment can
        // only live in activities that implement it.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void setPresenter(HomeContract.Presenter presenter) {
        // Replaces the presenter created in onCreate when the presenter registers itself through
        // the contract.
        this.presenter = presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unSubscribe in onDestroyView.
        if (presenter != null) presenter.subscribe();

        // Asks whether unread messages exist; the answer arrives in displayNewMessage and is
        // broadcast as a MessageEventBus.
        presenter.hasNewMsg(presenter.getUserId());
        // Re-run on every resume so a label changed elsewhere is reflected when returning to the
        // home screen.
        switchSkin();
        // Besides location work, startLocation always ends by requesting version info, so the
        // update check runs on each resume.
        startLocation();
        //首页图标加载请求
        if (!TextUtils.isEmpty(presenter.getUserId()))
            presenter.getFirstAPPHomeMsg(presenter.getUserId());

        //                    更新
        ZHouseApplication.getInstance().getAppLocalClient().startUpdate();
        //更新权限
        ZHouseApplication.getInstance().getOperationList();

        // One-time full sync, guarded by the "first" preference and a live connection. The
        // database and dbDatas are cleared and paging restarts at 0, so rows from earlier syncs
        // don't mix with the new download. The flag is written before the request goes out, so
        // later resumes skip this block whatever the download's outcome.
        if (NetworkUtils.isNetworkConnected(ZHouseApplication.getInstance()) && !SPUtil.newInstance(getContext()).
                getBoolean("first")) {
            DBHelper.cleanDB(getContext());
            dbDatas.clear();
            SPUtil.newInstance(getContext()).putBoolean("first", true);
            pageIndex = 0;
            toGetData(pageIndex);
        }


        // When the application holds a UnityPlayerActivity instance, pushes the current user info
        // to it on every resume.
        if (ZHouseApplication.getInstance().getUnityPlayerActivity() != null) {
            ZHouseApplication.getInstance().getUnityPlayerActivity().sendUserInfoToUnity();
        }

        ZHouseApplication.getInstance().getOperationList();
        // Recomputes isZhousePhoto from the permission string the presenter holds at this moment.
        updatePermission();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so the fragment does not keep the activity after detaching.
        listener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the presenter's subscriptions before the views are unbound.
        if (presenter != null) presenter.unSubscribe();
        unbinder.unbind();
    }

    @OnClick({R.id.rl_new_house_type, R.id.rl_my_house_type, R.id.rl_take_photo_measure,
            R.id.rl_work_box, R.id.rl_house_type_store, R.id.rl_function_store})
    public void onViewClicked(View view) {
        // Dispatches the six home tiles by view id; several branches also log an analytics event
        // through MobclickAgent before navigating.
        switch (view.getId()) {
            case R.id.rl_new_house_type:
                // Two-choice dialog: LinMo picks an image from the gallery, HuiZhi opens
                // UnityPlayerActivity directly with code 10000 and no image path.
                DialogUtils.unityDialog(getContext(), new DialogUtils.DialogUnityListener() {
                    @Override
                    public void LinMo() {
                        //选择相册
                        RxPermissions rxPermission = new RxPermissions(getActivity());
                        // requestEach emits one Permission per requested permission. Only the
                        // granted branch opens the picker; both denial branches only log.
                        rxPermission.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Permission>() {
                                    @Override
                                    public void accept(Permission permission) throws Exception {
                                        if (permission.granted) {
                                            // Gallery pick limited to images; the result returns
                                            // to onActivityResult under REQUEST_CODE_IMAGE_PICK.
                                            Intent intent = new Intent(Intent.ACTION_PICK, null);
                                            intent.setDataAndType(
                                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                            startActivityForResult(intent, REQUEST_CODE_IMAGE_PICK);
                                            // `permission.name` is granted !
                                            Log.d(TAG, permission.name + " is granted.");
                                        } else if (permission.shouldShowRequestPermissionRationale) {
                                            // Denied permission without ask never again
                                            Log.d(TAG, permission.name + " is denied. More info should be provided.");
                                        } else {
                                            // Denied permission with ask never again
                                            // Need to go to the settings
                                            Log.d(TAG, permission.name + " is denied.");
                                        }
                                    }
                                });
                    }

                    @Override
                    public void HuiZhi() {
                        MobclickAgent.onEvent(getContext(), "um_house_home");
                        UnityPlayerActivity.launch(getContext(), 10000, "", "", null);
                        ZHouseApplication.getInstance().setUnityToActivity(1);
                        // Fade transition applied to the UnityPlayerActivity launch just started.
                        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                });
                        break;
                    case R.id.rl_my_house_type:
                        MobclickAgent.onEvent(getContext(), "um_myHouseList_home");
                        Intent intentMHT = new
                        Intent(getActivity(), MyHouseListActivity.class);
                        startActivity(intentMHT);
                        break;
                    case R.id.rl_take_photo_measure:
                        // isZhousePhoto reflects the permission check from the last onResume;
                        // without the photo permission the empty variant of the screen opens.
                        if(isZhousePhoto) {

                            Intent intentTPM = new Intent(getActivity(), PhotoQuickMeasureActivity.class);
                            startActivity(intentTPM);
                        }else {
                            Intent intentTPM = new Intent(getActivity(), PhotoQuickMeasureEmptyActivity.class);
                            startActivity(intentTPM);
                        }
                        break;
                    case R.id.rl_house_type_store:
                        MobclickAgent.onEvent(getContext(), "um_houseMarket_home");
                        // Opens the house market page in WebUrlActivity with its toolbar hidden.
                        Intent intentweb = new Intent(getContext(), WebUrlActivity.class);
                        intentweb.putExtra("url", "https://market.example/#/houseMarket/list");
                        intentweb.putExtra("toolbar", false);
                        startActivity(intentweb);
                        break;
                    case R.id.rl_work_box:
                        Intent intentNG = new Intent(getActivity(), NewbieGuideActivity.class);
                        getActivity().startActivity(intentNG);
                        break;
                    case R.id.rl_function_store:
                        MobclickAgent.onEvent(getContext(), "um_functionShop_home");
                        startActivity(new Intent(getActivity(), PlugInMarketActivity.class));
                        break;
                    default:
                        break;
                }
            }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only gallery picks are handled. A null data intent is ignored; otherwise the image Uri
        // becomes a local path via FileUtils and is passed to UnityPlayerActivity with code 10100.
        switch (requestCode) {
            case REQUEST_CODE_IMAGE_PICK:
                if (data != null) {
                    Uri uri = data.getData();
                    String localPath = FileUtils.convertUriToString(getContext(), uri);
                    MobclickAgent.onEvent(getContext(), "um_facsimile_home");
                    UnityPlayerActivity.launch(getContext(), 10100, "", "", localPath);
                    ZHouseApplication.getInstance().setUnityToActivity(1);
                    getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void displayVersion(VersionController result) {
        // AppUtils compares the server version number with the installed app. The dialog appears
        // only for a newer version, and its style depends on the mandatory-upgrade flag.
        isUpdate = AppUtils.isUpdate(result.getData().getVersionNumber(), getContext());
        if (isUpdate) {
            updateDialog(getContext(), result.getData().getDownloadUrl(),
                    result.getData().getIsMandatoryUpgrade(), result.getData().getVersionDescription());
        }
    }

    @Override
    public void success() {

    }

    @Override
    public void displayMyHouseList(MyHouseListBean entity) {
        // A null entity or data ends the sync here: the dialog is hidden and any pages already
        // collected in dbDatas stay unwritten.
        if (entity == null || entity.getData() == null) {
            hideLoadingDialog();
            return;
        }

        // A full page means more may exist, so it is appended and the next page requested; the
        // loop ends on the first short page.
        if (pageSize == entity.getData().getList().size()) {
            dbDatas.addAll(entity.getData().getList());
            pageIndex++;
            toGetData(pageIndex);

        } else {
            dbDatas.addAll(entity.getData().getList());
            // Nothing was downloaded, so no rows will be written and the dialog is hidden at once.
            if (dbDatas.size() == 0) {
                hideLoadingDialog();
            }
            // For each house writes a house row with its JSON, a history row without history data,
            // and a customer row. Houses with a customer id have their customer row deferred to
            // the batch request.
            for (int i = 0; i < dbDatas.size(); i++) {
                HouseData houseData = new HouseData();
                houseData.setHouseID(dbDatas.get(i).getId());
                MyHouseBean.DataBean temp = dbDatas.get(i);
                // Houses lacking a local id get one from SystemUtils before serialization, so
                // every stored JSON carries a local_id.
                if (TextUtils.isEmpty(temp.getLocal_id())) {
                    temp.setLocal_id(SystemUtils.getLocalId());
                }
                houseData.setHouseData(JSON.toJSONString(temp));
                houseData.setUserID(ZHouseApplication.getLoginUserId());
                houseData.setIsEdit(false);
                // The server's updateTime string is converted by TimeUtils before storing.
                houseData.setUpdateTime(TimeUtils.getStringToDate(dbDatas.get(i).getUpdateTime()));
                // insertOrReplace overwrites a row with the same key instead of adding a
                // duplicate.
                DBHelper.getDaoSession(getContext()).getHouseDataDao().insertOrReplace(houseData);

                // History row carries only ids and the edit flag; displayHistoryInfo is where
                // history JSON is written.
                HouseHistoryData houseHistoryData = new HouseHistoryData();
                houseHistoryData.setHouseID(dbDatas.get(i).getId());
                houseHistoryData.setUserID(ZHouseApplication.getLoginUserId());
                houseHistoryData.setIsEdit(false);
                DBHelper.getDaoSession(getContext()).getHouseHistoryDataDao().insertOrReplace(houseHistoryData);

                // Without a customer record, a minimal one holding floor, community and house type
                // from the house itself is stored locally.
                if (TextUtils.isEmpty(dbDatas.get(i).getCustomerInfoId())) {
                    HouseDetailBean.DataEntity houseCustBean = new HouseDetailBean.DataEntity();
                    houseCustBean.setFloor(dbDatas.get(i).getFloor());
                    houseCustBean.setCommunity(dbDatas.get(i).getCommunity());
                    houseCustBean.setHouseType(dbDatas.get(i).getHouseType());

                    CustomerInfoData custHouseData = new CustomerInfoData();
                    custHouseData.setUserID(ZHouseApplication.getLoginUserId());
                    custHouseData.setHouseID(dbDatas.get(i).getId());
                    custHouseData.setIsEdit(false);
                    custHouseData.setCustData(JSON.toJSONString(houseCustBean));
                    DBHelper.getDaoSession(getContext()).getCustomerInfoDataDao().insertOrReplace(custHouseData);
                } else {
                    // Deferred: the id joins the batch list, and the map lets displayCustInfoList
                    // find which house each returned record belongs to.
                    custIdList.add(dbDatas.get(i).getCustomerInfoId());
                    custIdToHouseId.put(dbDatas.get(i).getCustomerInfoId(), dbDatas.get(i).getId());
                }

            }
            // One request carries every collected id as a JSON array; it is skipped when no house
            // has a customer id.
            if (custIdList.size() != 0) {
                presenter.getMyHouseCustInfoList(JSON.toJSONString(custIdList));
            }
            // The dialog is hidden only when the house table's row count equals the number of
            // downloaded houses; otherwise it stays until displayMyHouse later sees the counts
            // match.
            if (dbDatas.size() == DBHelper.getHouseDataSize(getContext())) {
                hideLoadingDialog();
            }
        }
    }

    @Override
    public void displayMyHouse(MyHouseBean entity) {
        // Stores one house fetched on its own, like one loop pass in displayMyHouseList but
        // without adding a local id or a history row. A customer id triggers getMyHouseCustInfo,
        // whose answer lands in displayCustInfo along with the house id.
        if (entity == null || entity.getData() == null) {
            return;
        }
        HouseData houseData = new HouseData();
        houseData.setHouseID(entity.getData().getId());
        houseData.setHouseData(JSON.toJSONString(entity.getData()));
        houseData.setUserID(ZHouseApplication.getLoginUserId());
        houseData.setIsEdit(false);
        houseData.setUpdateTime(TimeUtils.getStringToDate(entity.getData().getUpdateTime()));
        DBHelper.getDaoSession(getContext()).getHouseDataDao().insertOrReplace(houseData);

        if (TextUtils.isEmpty(entity.getData().getCustomerInfoId())) {
            HouseDetailBean.DataEntity houseCustBean = new HouseDetailBean.DataEntity();
            houseCustBean.setFloor(entity.getData().getFloor());
            houseCustBean.setCommunity(entity.getData().getCommunity());
            houseCustBean.setHouseType(entity.getData().getHouseType());

            CustomerInfoData custHouseData = new CustomerInfoData();
            custHouseData.setUserID(ZHouseApplication.getLoginUserId());
            custHouseData.setHouseID(entity.getData().getId());
            custHouseData.setIsEdit(false);
            custHouseData.setCustData(JSON.toJSONString(houseCustBean));
            DBHelper.getDaoSession(getContext()).getCustomerInfoDataDao().insertOrReplace(custHouseData);
        } else {
            presenter.getMyHouseCustInfo(entity.getData().getCustomerInfoId(), entity.getData().getId());
        }

        // Same count check as the list sync, so the dialog closes once the table holds every
        // downloaded house.
        if (dbDatas.size() == DBHelper.getHouseDataSize(getContext())) {
            hideLoadingDialog();
        }
    }

    @Override
    public void displayHistoryInfo(HouseHistoryResult entity, String houseID) {
        if (entity == null || entity.getData() == null) {
            return;
        }
        HouseHistoryData historyData = new HouseHistoryData();
        historyData.setUserID(ZHouseApplication.getLoginUserId());
        historyData.setHouseID(houseID);
        HouseHistoryBean historyBean = new HouseHistoryBean();
        historyBean.setData(entity.getData());
        historyData.setHistoryData(JSON.toJSONString(historyBean));
        historyData.setIsEdit(false);
        DBHelper.getDaoSession(getContext()).getHouseHistoryDataDao().insertOrReplace(historyData);
    }

    @Override
    public void displayCustInfo(HouseDetailBean entity, String houseID) {
        if (entity == null || entity.getData() == null) {
            return;
        }
        CustomerInfoData custHouseData = new CustomerInfoData();
        custHouseData.setUserID(ZHouseApplication.getLoginUserId());
        custHouseData.setHouseID(houseID);
        custHouseData.setIsEdit(false);
        custHouseData.setCustData(JSON.toJSONString(entity.getData()));
        DBHelper.getDaoSession(getContext()).getCustomerInfoDataDao().insertOrReplace(custHouseData);
    }

    @Override
    public void displayCustInfoList(CustInfoListResult lists) {
        for (int i = 0; i < lists.getData().size(); i++) {
            CustomerInfoData custHouseData = new CustomerInfoData();
            custHouseData.setUserID(ZHouseApplication.getLoginUserId());
            custHouseData.setHouseID(custIdToHouseId.get(lists.getData().get(i).getId()));
            custHouseData.setIsEdit(false);
            custHouseData.setCustData(JSON.toJSONString(lists.getData().get(i)));
            DBHelper.getDaoSession(getContext()).getCustomerInfoDataDao().insertOrReplace(custHouseData);
        }

    }

    @Override
    public void displayCommunityList(CityBean result) {
        // On code 200 with data, caches province, city and district under the province_value,
        // city_value and district_value preference keys; other codes are ignored.
        if (result.getCode() == 200) {

            if (result.getData() != null) {
                String province = result.getData().getProvince();
                String city = result.getData().getCity();
                String district = result.getData().getDistrict();
                SPUtil.newInstance(getActivity()).putString("province_value", province);
                SPUtil.newInstance(getActivity()).putString("city_value", city);
                SPUtil.newInstance(getActivity()).putString("district_value", district);
                Log.e("HomeFragment", "province+city+district" + province + city + district);
            } else {
                Log.e("HomeFragment", "获取定位地址失败");
            }
        }
    }

    @Override
    public void isUsable(SimpleResult result) {
        // Converts the string data into a boolean: exactly "true" gives true and any other string
        // false, then the event goes to every EventBus subscriber.
        if (result.getCode() == 200) {
            RefreshEventBus eventBus = new RefreshEventBus();
            if (result.getData().equals("true")) {
                eventBus.setUsable(true);
            } else {
                eventBus.setUsable(false);
            }
            EventBus.getDefault().post(eventBus);
        }

    }

    /**
     * Set by the ad dialog's Confirm just before updateIsRead is requested, and read when
     * updateIsRead reports success to open the message page.
     */
    private String webUrl;
    private String messageTitle;
    private String messageSubTitle;
    private String messageImageUrl;

    @Override
    public void updateIsRead(SimpleResult result) {
        if (result == null) return;
        if (result.getCode() == 200) {
            // Opens the message only when Confirm stored a URL, passing title, subtitle and image
            // so WebUrlActivity can show its top-right action.
            if (!TextUtils.isEmpty(webUrl)) {
                Intent intentweb = new Intent(getContext(), WebUrlActivity.class);
                intentweb.putExtra("url", webUrl);
                intentweb.putExtra("toolbar", true);
                intentweb.putExtra("top_right", true);
                intentweb.putExtra("msg_title", messageTitle);
                intentweb.putExtra("msg_sub_title", messageSubTitle);
                intentweb.putExtra("msg_image_url", messageImageUrl);
                startActivity(intentweb);
            }
        }
    }

    @Override
    public void displayAppHomeMsg(FirstAppHomeMessageBean result) {
        if (result == null) return;
        if (result.getCode() == 200) {
            if (result.getData() == null) return;
            if (TextUtils.isEmpty(result.getData().getId())) return;
            String tag = SPUtil.newInstance(getContext()).getString(MESSAGE_ID);
            if (TextUtils.isEmpty(tag)) {
                SPUtil.newInstance(getContext()).putString(MESSAGE_ID, result.getData().getId());
                DialogUtils.AdDialog(getContext(), result.getData().getImgUrl(),
                        new DialogUtils.DialogListener() {
                            @Override
                            public void Confirm(String content) {
                                // With a URL, the message fields are saved and the read mark is
                                // sent first; the page opens from updateIsRead only after the
                                // server answers 200. Without a URL, MessageDetailActivity opens
                                // at once with the message id.
                                if (!TextUtils.isEmpty(result.getData().getUrl())) {
                                    webUrl = result.getData().getUrl();
                                    messageTitle = result.getData().getTitle();
                                    messageSubTitle = result.getData().getSubtitle();
                                    if (!TextUtils.isEmpty(result.getData().getShareImgUrl())) {
                                        messageImageUrl = result.getData().getShareImgUrl();
                                    } else {
                                        // Fallback share image used when the message has none.
                                        messageImageUrl = "http://images.example/saas-app/headPortrait/ff808081631ed7e10163238d4c21005815336995426680.33691509197438707.jpg";
                                    }
                                    presenter.updateIsRead(result.getData().getId(), "true", presenter.getUserId());
                                } else {
                                    Intent intentNG = new Intent(getActivity(), MessageDetailActivity.class);
                                    intentNG.putExtra(".message_id", result.getData().getId());
                                    startActivity(intentNG);
                                }
                            }

                            @Override
                            public void Cancel() {

                            }
                        });
            } else if (!result.getData().getId().equals(tag)) {
                // Same handling as the empty-tag branch, reached when the server sends a message
                // id different from the stored one.
                SPUtil.newInstance(getContext()).putString(MESSAGE_ID, result.getData().getId());
                DialogUtils.AdDialog(getContext(), result.getData().getImgUrl(),
                        new DialogUtils.DialogListener() {
                            @Override
                            public void Confirm(String content) {
                                if (!TextUtils.isEmpty(result.getData().getUrl())) {
                                    webUrl = result.getData().getUrl();
                                    messageTitle = result.getData().getTitle();
                                    messageSubTitle = result.getData().getSubtitle();
                                    if (!TextUtils.isEmpty(result.getData().getShareImgUrl())) {
                                        messageImageUrl = result.getData().getShareImgUrl();
                                    } else {
                                        messageImageUrl = "http://images.example/saas-app/headPortrait/ff808081631ed7e10163238d4c21005815336995426680.33691509197438707.jpg";
                                    }
                                    presenter.updateIsRead(result.getData().getId(), "true", presenter.getUserId());
                                } else {
                                    Intent intentNG = new Intent(getActivity(), MessageDetailActivity.class);
                                    intentNG.putExtra(".message_id", result.getData().getId());
                                    startActivity(intentNG);
                                }
                            }

                            @Override
                            public void Cancel() {

                            }
                        });
            }
        }
    }

    @Override
    public void displayNewMessage(SimpleResult result) {
        // Only the exact string "true" marks new messages; the result is posted so other screens
        // can update their indicators.
        if (result.getCode() == 200) {
            MessageEventBus eventBus = new MessageEventBus();
            eventBus.setHasNewMessage(result.getData().equals("true"));
            EventBus.getDefault().post(eventBus);
        }
    }

    @Override
    public void labelGetDefault(LabelDefaultBean result) {
        if (result == null) return;
        if (result.getData() != null) {
            // 标准皮肤没有皮肤图，首页恢复默认背景
            SPUtil.newInstance(getActivity()).putString("default_skin", result.getData().getSkinImgUrl());
            if (!TextUtils.isEmpty(result.getData().getTagImg())) {
                SPUtil.newInstance(getActivity()).putString("show_vip_enter", result.getData().getTagImg());
            }
        }
        ChangeSkinEventBus eventBus = new ChangeSkinEventBus();
        eventBus.setChangeSkin(true);
        EventBus.getDefault().post(eventBus);
    }


    /**
     * Contract the host activity must implement; onAttach enforces it by throwing otherwise.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction();
    }

    private void initListener() {

    }

    /**
     * Requests the area list only when the application holds no province items yet, so a loaded
     * list is not fetched again.
     */
    private void initData() {
        if (ZHouseApplication.getInstance().getProvinceItems() == null || ZHouseApplication.getInstance().getProvinceItems().size() <= 0) {
            ZHouseApplication.getInstance().getAreaList();
        }
    }

    /**
     * Only the first 7 characters of the label are matched; an empty label or one shorter than 7
     * hides both descriptions. Every matched branch also hides them, and an unmatched label leaves
     * their visibility unchanged, since nothing here makes them visible.
     */
    private void switchSkin() {
        String label = presenter.getLabel();
        if (TextUtils.isEmpty(label) || label.length() < 7) {
            tvDescJcb.setVisibility(View.INVISIBLE);
            tvDesc.setVisibility(View.INVISIBLE);
            return;
        }
        label = label.substring(0, 7);
        if (label.contains(getString(R.string.diancang)) || label.contains(getString(R.string.liyu))) {
            tvDescJcb.setVisibility(View.INVISIBLE);
            tvDesc.setVisibility(View.INVISIBLE);

        } else if (label.contains(getString(R.string.mcb)) || label.contains(getString(R.string.dangjian))) {
            tvDescJcb.setVisibility(View.INVISIBLE);
            tvDesc.setVisibility(View.INVISIBLE);

        }
    }

    private void startLocation() {
        // Takes the current location from LocationUtils. When present, it submits the position,
        // requests the community list (answered in displayCommunityList) and caches both
        // coordinates. A RuntimeException is caught and logged so a location failure does not stop
        // the version check below.
        try {
            Location location = LocationUtils.getInstance(getContext()).showLocation();
            if (location != null) {
                String address = "纬度：" + location.getLatitude() + "经度：" + location.getLongitude();
                String latitude = String.valueOf(location.getLatitude());
                String longitude = String.valueOf(location.getLongitude());
                if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                    presenter.submitPosition(getReqBody(location.getLatitude(), location.getLongitude()));
                    presenter.getCommunityList(latitude, longitude);
                }
                Log.e(TAG, "address" + address);
                SPUtil.newInstance(getActivity()).putString("latitude_data", String.valueOf(location.getLatitude()));
                SPUtil.newInstance(getActivity()).putString("longitude_data", String.valueOf(location.getLongitude()));
            } else {
                Log.e(TAG, "startLocation ..请开启定位服务");
            }
        } catch (RuntimeException e) {
            Log.e("startLocation", e.toString());
        }
        //                版本更新检查
        presenter.getVersionInfo();
    }

    /**
     * JSON body for submitPosition: coordinates plus the presenter's user, passport and company
     * ids, with source fixed to "android".
     */
    private String getReqBody(double lat, double lng) {
        JSONObject reqBody = new JSONObject();
        reqBody.put("lat", lat);
        reqBody.put("lng", lng);
        reqBody.put("userId", presenter.getUserId());
        reqBody.put("passportId", presenter.getPassportId());
        reqBody.put("companyId", presenter.getCompanyId());
        reqBody.put("source", "android");
        return reqBody.toString();
    }

    /**
     * The server description holds literal backslash-n pairs, turned into real line breaks:
     * "Fixes\nUI" becomes two lines. An isForce of exactly 1 shows the forced dialog; any other
     * value shows the normal one.
     */
    public static void updateDialog(Context context, String url, final int isForce, String description) {
        String filtDes = description;
        if (!TextUtils.isEmpty(description)) {
            filtDes = description.replace("\\n", "\n");
        }
        if (1 == isForce) {
            DialogUtils.forceUpdateDialog(context, url, filtDes);
        } else {
            DialogUtils.updateDialog(context, url, filtDes);
        }
    }

    /**
     * Resets isZhousePhoto to false, then parses the stored permission JSON into
     * OperationListBean.DataBean items. It is set true if any item's URL equals the photo path,
     * ignoring case; an empty permission string leaves it false.
     */
    private void updatePermission(){
        isZhousePhoto = false;
        if(presenter != null && !TextUtils.isEmpty(presenter.getUserPermissionString())){
            String zhousePhoto = "/zhouse/photo";
            List<OperationListBean.DataBean> arrayList = JSON.parseArray(presenter.getUserPermissionString(), OperationListBean.DataBean.class);
            List<OperationListBean.DataBean> dataBeen = new ArrayList<>();
            dataBeen.addAll(arrayList);
            for(OperationListBean.DataBean item:dataBeen){
                Log.e(TAG, item.getName());
                if(item.getUrl().equalsIgnoreCase(zhousePhoto)){
                    isZhousePhoto = true;
                }
            }
        }
        Log.e(TAG, "isZhousePhoto == " + isZhousePhoto);
    }
}
