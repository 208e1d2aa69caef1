/*
 * Shows one house plan's detail screen: a header with thumbnail, name, update time and a
 * public/private toggle, above two fixed four-column menus. The header is filled from the local
 * HouseData row by loadLocalData on every resume and after edits, or from a server response
 * through displayMyHouse. Edits to the public state or region change the working bean
 * houseDataBean, are written into the local row marked as edited, and are pushed by the
 * application's local client before the screen reloads. Flags parsed from the presenter's
 * permission string decide whether two menu entries open the editor or a purchase page.
 */
package com.telnoren.zhouse.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.OptionsPickerView;
import com.umeng.analytics.MobclickAgent;
import com.telnoren.library.utils.ToastUtils;
import com.telnoren.zhouse.R;
import com.telnoren.zhouse.ZHouseApplication;
import com.telnoren.zhouse.activity.HouseDetailActivity;
import com.telnoren.zhouse.activity.MyAreaListActivity;
import com.telnoren.zhouse.activity.PlugInDetailActivity;
import com.telnoren.zhouse.activity.ShareSecondActivity;
import com.telnoren.zhouse.contract.MyHouseContract;
import com.telnoren.zhouse.db.DBHelper;
import com.telnoren.zhouse.db.entity.HouseData;
import com.telnoren.zhouse.http.AppLocalClient;
import com.telnoren.zhouse.http.bean.HouseSaveResult;
import com.telnoren.zhouse.http.bean.MyHouseBean;
import com.telnoren.zhouse.http.bean.OperationListBean;
import com.telnoren.zhouse.http.bean.ShoppingListBean;
import com.telnoren.zhouse.http.bean.SimpleResult;
import com.telnoren.zhouse.util.CommonUtils;
import com.telnoren.zhouse.util.FileUtils;
import com.telnoren.zhouse.util.GlideLoadImageUtils;
import com.telnoren.zhouse.util.NetworkUtils;
import com.telnoren.zhouse.util.PermissionObserverManager;
import com.telnoren.zhouse.util.PhotoBitmapUtils;
import com.telnoren.zhouse.util.TimeUtils;
import com.telnoren.zhouse.util.observerlistener.PermissionObserverListener;
import com.telnoren.zhouse.util.permission.PermissionFragment;
import com.telnoren.zhouse.view.adapter.MyHouseDetailAdapter;
import com.telnoren.zhouse.view.adapter.MyHouseOtherFunctionAdapter;
import com.telnoren.zhouse.view.widget.CannotScrollGridLayoutManager;
import com.telnoren.zhouse3d.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.List;

public class MyHouseFragment extends PermissionFragment implements MyHouseContract.View, PermissionObserverListener {
    // 跳转到户型详情
    private final static int REQUEST_CODE_TO_DETAIL = 1000;
    /**
     * Request code for the purchase page; a RESULT_OK under this code re-reads permissions and
     * refreshes the menu.
     */
    private final static int REQUEST_CODE_TO_PLUGIN = 1001;
    //修改是否公开
    private final static int REQUEST_CODE_SAVE_TYPE_IS_PUBLIC = 1;
    //修改地址信息
    private final static int REQUEST_CODE_SAVE_TYPE_ADDRESS = 2;

    private final static String TAG = MyHouseFragment.class.getSimpleName();
    /**
     * Argument key under which newInstance stores the house id and onCreate reads it back.
     */
    private final static String EXTRA_HOUSE_ID = ".house_id";

    private Unbinder unbinder;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_top_left)
    TextView tvTopLeft;
    @BindView(R.id.rl_top_left)
    RelativeLayout rlTopLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_top_right)
    ImageView ivTopRight;
    @BindView(R.id.tv_top_right)
    TextView tvTopRight;
    @BindView(R.id.rl_top_right)
    RelativeLayout rlTopRight;
    @BindView(R.id.iv_top_right_secondary)
    ImageView ivTopRightSecondary;
    @BindView(R.id.rl_top_right_secondary)
    RelativeLayout rlTopRightSecondary;
    @BindView(R.id.app_bar_line)
    View appBarLine;
    @BindView(R.id.rl_app_bar)
    RelativeLayout rlAppBar;
    @BindView(R.id.rl_app_bar_content)
    RelativeLayout rlAppBarContent;
    @BindView(R.id.iv_my_house_logo)
    ImageView ivMyHouseLogo;
    @BindView(R.id.iv_red_dian)
    ImageView ivRedDian;
    @BindView(R.id.tv_my_house_name)
    TextView tvMyHouseName;
    @BindView(R.id.tv_my_house_time)
    TextView tvMyHouseTime;
    @BindView(R.id.rv_menu_content)
    RecyclerView rvMenuContent;
    @BindView(R.id.rv_menu_other)
    RecyclerView rvMenuOther;
    @BindView(R.id.ll_set_private)
    LinearLayout llSetPrivate;
    @BindView(R.id.iv_set_private)
    ImageView ivSetPrivate;
    @BindView(R.id.tv_set_private)
    TextView tvSetPrivate;

    /**
     * Set through setPresenter; while it is null, updatePermission returns without reading any
     * permissions.
     */
    private MyHouseContract.Presenter presenter;

    /**
     * Community plus floor, shown as the house name and passed to the share screen as its title.
     */
    private String titleValue = "";
    private String timeValue = "";
    /**
     * House type and area text, used only as the share subtitle.
     */
    private String mSubtitle = "";
    /**
     * Thumbnail path; replaced with the saved bitmap's path just before sharing.
     */
    private String mImgurl = "";

    private List<String> menuList;
    private List<String> otherList;

    private MyHouseDetailAdapter menuAdapter;
    private MyHouseOtherFunctionAdapter otherFunctionAdapter;

    private String houseId;
    /**
     * Last server response accepted by displayMyHouse.
     */
    private MyHouseBean data;
    /**
     * These flags start false and are switched on by updatePermission when the matching operation
     * URL is in the permission list; isSolar and isPaint decide whether menu positions 6 and 3
     * open the editor or the purchase flow.
     */
    private boolean isSolar = false;
    private boolean isQuotation = false;
    private boolean isPingmian = false;
    private boolean isPaint = false;

    /**
     * Local database row for houseId, refreshed by loadLocalData; null when no row exists, and
     * then share and the public toggle are refused and sync reports success without uploading.
     */
    private HouseData houseData;
    private MyHouseBean.DataBean houseBean;
    /**
     * 1 means public, 0 private; the toggle flips it before the server answers, and loadLocalData
     * resets it from the stored record.
     */
    private int isPublic = 0;
    private AlertDialog mQuotationDialog;

    /**
     * Province, city and district joined without separators; while it is empty the public toggle
     * first asks for a region.
     */
    private String areaString = "";
    /**
     * Working copy that saveIsPublicStatus and saveAreaData change and serialize into the local
     * row; it is replaced by loadLocalData or displayMyHouse.
     */
    private MyHouseBean.DataBean houseDataBean = new MyHouseBean.DataBean();
    private String floorName;

    private OptionsPickerView pvOptions;
    /**
     * Parallel picker data: options2Items.get(p) holds the cities of province p, and
     * options3Items.get(p).get(c) holds the districts of city c in that province.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Latest picker selection; saveAreaData writes it into houseDataBean.
     */
    private String provinceStr, cityStr, areaStr;

    /**
     * Region text view of the confirm dialog, stored in a field so the picker callback can write
     * the selection into it; it is only set once showConfirmOpen has run.
     */
    private TextView tv_belong_area;

    /**
     * Operation URLs matched both against permission items in updatePermission and against
     * shopping items in updateShoppingList.
     */
    private String zHouseSolar = "/zhouse/solar";
    private String zHousePaint = "/zhouse/paint";

    /**
     * Operation URL that updateShoppingList looks for; toView sets it just before requesting the
     * list.
     */
    private String toViewTag;

    /**
     * The house id goes into the arguments bundle so onCreate can read it again when the fragment
     * is recreated.
     */
    public static MyHouseFragment newInstance(String houseId) {
        MyHouseFragment fragment = new MyHouseFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_HOUSE_ID, houseId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            houseId = getArguments().getString(EXTRA_HOUSE_ID);
        }
        // Registers for permission change notifications delivered to observerUpData; onDestroy
        // removes the same registration.
        PermissionObserverManager.getInstance().add(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PermissionObserverManager.getInstance().remove(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_house_detail, container, false);
        // Views must be bound before the init calls below, which use them; both adapters must
        // exist before initData calls menuAdapter.showIsSolar.
        unbinder = ButterKnife.bind(this, view);
        initRvFunctionMenu();
        initRvOtherMenu();
        initData();
        return view;
    }

    private void initData() {
        ivBack.setImageResource(R.mipmap.icon_back);

        rlAppBarContent.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        tvTitle.setText(R.string.my_house_type);
        tvTitle.setTextColor(getResources().getColor(R.color.normal_black_1));
        ivTopRight.setImageResource(R.mipmap.icon_myhx_tb);
        tvTopRight.setText(R.string.sync);
        ivTopRight.setVisibility(View.VISIBLE);
        appBarLine.setVisibility(View.VISIBLE);

        // Flags are read here once, then again after a purchase result or a permission
        // notification.
        updatePermission();
        menuAdapter.showIsSolar(isSolar, isPaint, isPingmian);

        // The picker is built now only if the application already holds the province list;
        // otherwise the confirm dialog builds it on the first tap of the region field.
        if (ZHouseApplication.getInstance().getProvinceItems() != null
                && ZHouseApplication.getInstance().getProvinceItems().size() > 0) {
            options1Items.addAll(ZHouseApplication.getInstance().getProvinceItems());
            options2Items.addAll(ZHouseApplication.getInstance().getCityItems());
            options3Items.addAll(ZHouseApplication.getInstance().getAreaItems());

            initAreaOptionsPicker();
        }
    }

    /**
     * Reads the row for houseId and parses its JSON twice, giving houseBean for display and a
     * separate editable houseDataBean, so later edits to the working copy leave the displayed bean
     * alone. Nothing happens when no row exists.
     */
    private void loadLocalData() {
        houseData = DBHelper.getHouseData(getContext(), houseId);
        if (houseData != null) {
            // A record that is new or edited is one the sync button will upload, and the red dot
            // marks it.
            if (houseData.getIsNew() || houseData.getIsEdit()) {
                ivRedDian.setVisibility(View.VISIBLE);
            } else {
                ivRedDian.setVisibility(View.GONE);
            }
            houseBean = JSON.parseObject(houseData.getHouseData(), MyHouseBean.DataBean.class);
            houseDataBean = JSON.parseObject(houseData.getHouseData(),MyHouseBean.DataBean.class);
            // A local thumbnail file is preferred when it exists on disk; otherwise the remote
            // thumbnail path is loaded.
            if (FileUtils.isExistPath(houseBean.getLocalthumbnailPath()))
                GlideLoadImageUtils.showImageViewFile(getContext(), houseBean.getLocalthumbnailPath(), 0, ivMyHouseLogo);
            else{
                GlideLoadImageUtils.showImageView(getContext(), houseBean.getThumbnailPath(), 0, ivMyHouseLogo);
            }
            // Example: community "Garden" and floor "5-2" give the title "Garden 5-2".
            if (!TextUtils.isEmpty(houseBean.getCommunity())) {
                titleValue = houseBean.getCommunity();
            }
            if (!TextUtils.isEmpty(houseBean.getFloor())) {
                titleValue = titleValue + " " + houseBean.getFloor();
            }
            tvMyHouseName.setText(titleValue);

            if (!TextUtils.isEmpty(houseBean.getUpdateTime())) {
                // If the time cannot be converted, the previously shown time stays.
                try{
                    timeValue = TimeUtils.tranHouseListTime(houseBean.getUpdateTime());
                    tvMyHouseTime.setText(timeValue);
                }catch (Exception e){

                }
            }
            mSubtitle = houseBean.getHouseType() + " " +
                    houseBean.getAreaTotal();

            // The share image starts as the local thumbnail path when one is recorded, else the
            // remote path.
            if (TextUtils.isEmpty(houseBean.getLocalthumbnailPath()))
                mImgurl = houseBean.getThumbnailPath();
            else {
                mImgurl = houseBean.getLocalthumbnailPath();
                Log.e(TAG, "getLocalthumbnailPath = " + mImgurl);
            }
            // The area text has "㎡" removed before CommonUtils.format, and the square-metre
            // wording is added back around the number; a null area total throws here.
            mSubtitle = houseBean.getHouseType() + " 面积" +
                    CommonUtils.format(houseBean.getAreaTotal().replace("㎡", "")) + "平方米";

            // Example: province "P", city "C" and district "D" give "PCD"; any non-empty result
            // counts as a known region for the public toggle.
            if (!TextUtils.isEmpty(houseBean.getProvince())) {
                areaString = houseBean.getProvince();
            }
            if (!TextUtils.isEmpty(houseBean.getCity())) {
                areaString += houseBean.getCity();
            }
            if (!TextUtils.isEmpty(houseBean.getDistrict())) {
                areaString += houseBean.getDistrict();
            }
            if (!TextUtils.isEmpty(houseBean.getCommunity())) {
                floorName = houseBean.getCommunity();
            }
            // Only the string "1", in any case, means public; null, empty or any other value means
            // private. displayIsPublic uses the same icon and text pairing.
            if (!TextUtils.isEmpty(houseBean.getIsPublic())&&houseBean.getIsPublic().equalsIgnoreCase("1")) {
                isPublic = 1;
                tvSetPrivate.setText(R.string.is_private);
                ivSetPrivate.setImageResource(R.mipmap.icon_my_private);
            }else{
                isPublic = 0;
                ivSetPrivate.setImageResource(R.mipmap.icon_my_open);
                tvSetPrivate.setText(R.string.is_public);
            }
            menuAdapter.notifyDataSetChanged();
        }
    }

    /// 选择模块，跳转到插件
    public void toView(String tag) {
        toViewTag = tag;
        presenter.getShoppingList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Presenter subscriptions stop before the views are unbound; late results are also
        // filtered by the getView checks in reLoadData and displayIsPublic.
        if (presenter != null) presenter.unSubscribe();
        unbinder.unbind();
    }

    @Override
    public void setPresenter(MyHouseContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void displayMyHouse(MyHouseBean result) {
        if (result == null || result.getData() == null) return;
        data = result;
        houseDataBean = result.getData();
        if (!TextUtils.isEmpty(result.getData().getProvince())) {
            areaString = result.getData().getProvince();
        }
        if (!TextUtils.isEmpty(result.getData().getCity())) {
            areaString += result.getData().getCity();
        }
        if (!TextUtils.isEmpty(result.getData().getDistrict())) {
            areaString += result.getData().getDistrict();
        }
        if (!TextUtils.isEmpty(result.getData().getCommunity())) {
            floorName = result.getData().getCommunity();
        }
        if (!TextUtils.isEmpty(data.getData().getIsPublic())&&data.getData().getIsPublic().equalsIgnoreCase("1")) {
            isPublic = 1;
            tvSetPrivate.setText(R.string.is_private);
            ivSetPrivate.setImageResource(R.mipmap.icon_my_private);
        }else{
            isPublic = 0;
            ivSetPrivate.setImageResource(R.mipmap.icon_my_open);
            tvSetPrivate.setText(R.string.is_public);
        }
        if (FileUtils.isExistPath(data.getData().getLocalthumbnailPath()))
        GlideLoadImageUtils.showImageViewFile(getContext(),data.getData().getLocalthumbnailPath(),0,ivMyHouseLogo);
        else{
            GlideLoadImageUtils.showImageView(getContext(), data.getData().getThumbnailPath(), 0, ivMyHouseLogo);
        }
        if (!TextUtils.isEmpty(result.getData().getCommunity()))
        {
            titleValue = result.getData().getCommunity();
        }
        if (!TextUtils.isEmpty(result.getData().getFloor()))
        {
            titleValue = titleValue + " " + result.getData().getFloor();
        }
        tvMyHouseName.setText(titleValue);

        if(!TextUtils.isEmpty(result.getData().getUpdateTime())){
            try {
                timeValue = TimeUtils.formatTime(result.getData().getUpdateTime(), TimeUtils.YMD_SDF);
                tvMyHouseTime.setText(timeValue);
            }catch (Exception e){

            }
        }
        // A null area total in the response throws here, after the header has already been
        // updated.
        mSubtitle = data.getData().getHouseType () + " 面积" +
                CommonUtils.format(data.getData().getAreaTotal().replace("㎡","")) + "平方米";

        menuAdapter.notifyDataSetChanged();
    }

    @Override
    public void displayHouseInfo(HouseSaveResult result) {
        if (result == null || result.getCode() != 200) {
            return;
        }

        ToastUtils.showLongToast(getActivity(), R.string.update_success);
        reLoadData();
    }

    @Override
    public void updateShoppingList(ShoppingListBean result) {
        if (result.getCode() == 200) {
            List<ShoppingListBean.DataBean> datas = result.getData();
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).getOperationUrl().equals(toViewTag)) {
                    Intent intent = new Intent(getActivity(), PlugInDetailActivity.class);
                    intent.putExtra(".sale_id", datas.get(i).getSaleItemId());
                    startActivityForResult(intent, REQUEST_CODE_TO_PLUGIN);
                }
            }
        }
    }

    /**
     * Builds a three-level linked picker over the option lists. The callback indexes each level
     * with the previous choice; for example (0, 1, 2) takes the first province, its second city
     * and that city's third district, and writes them separated by spaces into the dialog's region
     * field. Outside taps and the back key do not close the picker.
     */
    private void initAreaOptionsPicker() {
        pvOptions = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                provinceStr = options1Items.get(options1);
                cityStr = options2Items.get(options1).get(options2);
                areaStr = options3Items.get(options1).get(options2).get(options3);

                String selectString = provinceStr+" "+cityStr+" "+areaStr;
                tv_belong_area.setText(selectString);
            }
        }).setTitleText("")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(16)
                .setOutSideCancelable(false)
                .build();

        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.setDialogOutSideCancelable(false);
        pvOptions.setKeyBackCancelable(false);

    }

    /**
     * Handles back, sync and the public toggle.
     */
    @OnClick({R.id.rl_top_left, R.id.rl_top_right, R.id.ll_set_private})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_top_left:
                // The host activity finishes with RESULT_OK.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                break;
            case R.id.rl_top_right:
                // The rotation plays before the network check, so the icon spins even when sync is
                // refused.
                Animation animation = AnimationUtils.loadAnimation(getActivity(),R.anim.rotate);
                animation.setDuration(1000);
                animation.setRepeatCount(0);
                animation.setFillAfter(true);
                ivTopRight.startAnimation(animation);
                if (!NetworkUtils.isNetworkConnected(ZHouseApplication.getInstance())){
                    ToastUtils.showLongToast(getContext(),getString(R.string.update_fail));
                    return;
                }
                // By precedence this reads houseData == null || (!isNew && !isEdit); with nothing
                // to upload, success is reported without any request.
                if (houseData == null || !houseData.getIsNew() && !houseData.getIsEdit()) {
                    ToastUtils.showLongToast(getActivity(), R.string.update_success);
                    return;
                }
                showLoadingDialog();
                // On success the client returns an id that replaces houseId, so the reload reads
                // the row under that id; on failure only the loading dialog is closed.
                ZHouseApplication.getInstance().getAppLocalClient().toUpdateSingleData(houseData, new AppLocalClient.UpdateListener() {
                    @Override
                    public void success(String id) {
                        houseId = id;
                        hideLoadingDialog();
                        ToastUtils.showLongToast(ZHouseApplication.getInstance(), R.string.update_success);
                        reLoadData();
                    }
                    @Override
                    public void fail() {
                        hideLoadingDialog();
                    }
                });


                break;
            case R.id.ll_set_private:
                // The toggle works only for a stored row with no pending local changes; otherwise
                // the date_no_update toast is shown.
                if (houseData != null && !houseData.getIsNew() && !houseData.getIsEdit()) {
                    // With no region known, the confirm dialog collects one first, and
                    // saveAreaData makes the house public after its upload succeeds.
                    if (TextUtils.isEmpty(areaString)) {
                        showConfirmOpen(floorName);
                    } else {
                        // isPublic changes before the request; displayIsPublic reads the new value
                        // to pick its message, and on failure reLoadData restores it from the
                        // stored record.
                        if (isPublic == 0) {
                            isPublic = 1;
                            MobclickAgent.onEvent(getContext(), "um_publicHouse_detail");
                            presenter.updateIsPublic(houseId, isPublic, presenter.getUserId());
                        } else {
                            isPublic = 0;
                            MobclickAgent.onEvent(getContext(), "um_privateHouse_detail");
                            presenter.updateIsPublic(houseId, isPublic, presenter.getUserId());
                        }
                    }
                }else{
                    ToastUtils.showLongToast(getContext(),getString(R.string.date_no_update));
                }
                break;
        }
    }
    /**
     * Seven fixed entries in a non-scrolling four-column grid; the click position goes straight to
     * judgeMenuClick, so this order must match its cases.
     */
    private void initRvFunctionMenu(){
        rvMenuContent.setLayoutManager(new CannotScrollGridLayoutManager(getActivity(),4));
        rvMenuContent.setItemAnimator(new DefaultItemAnimator());
        menuList = new ArrayList<>();
        List<String> nameString = new ArrayList<>();
        nameString.add("草图");
        nameString.add("立面图");
        nameString.add("平面布局");
        nameString.add("手绘底稿");
        nameString.add("天花布置");
        nameString.add("朝向设置");
        nameString.add("日照分析");
        menuList.addAll(nameString);
        menuAdapter = new MyHouseDetailAdapter(getActivity(),menuList);
        rvMenuContent.setAdapter(menuAdapter);
        menuAdapter.setOnItemClickListener((adapterView, view, i, l) -> {
            judgeMenuClick(i);
        });
    }

    /**
     * Three fixed entries; the click position goes to judgeOtherMenuClick, whose cases follow this
     * order.
     */
    private void initRvOtherMenu(){
        rvMenuOther.setLayoutManager(new CannotScrollGridLayoutManager(getActivity(),4));
        rvMenuOther.setItemAnimator(new DefaultItemAnimator());
        otherList = new ArrayList<>();
        List<String> nameString = new ArrayList<>();
        nameString.add("户型详情");
        nameString.add("面积清单");
        nameString.add("户型分享");
        otherList.addAll(nameString);
        otherFunctionAdapter = new MyHouseOtherFunctionAdapter(getActivity(),otherList);
        rvMenuOther.setAdapter(otherFunctionAdapter);
        otherFunctionAdapter.setOnItemClickListener((adapterView, view, i, l) -> {
            judgeOtherMenuClick(i);
        });
    }

    /**
     * Every editor case sets the same marker value on the application, launches
     * UnityPlayerActivity with its own launch code, houseId and the row's raw JSON (empty when
     * there is no row), fades out and finishes the host activity. Positions 3 and 6 do this only
     * when isPaint or isSolar is set; otherwise they record an event and start the purchase flow
     * through toView.
     */
    private void judgeMenuClick(int position){
        switch (position){
            case 0:
                MobclickAgent.onEvent(getContext(), "um_draw_myHouse");
                ZHouseApplication.getInstance().setUnityToActivity(3);
                UnityPlayerActivity.launch(getContext(), 10002, houseId, houseData == null?"":houseData.getHouseData(), null);
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                getActivity().finish();
                break;
            case 1:
                MobclickAgent.onEvent(getContext(), "um_vertical_myHouse");
                ZHouseApplication.getInstance().setUnityToActivity(3);
                UnityPlayerActivity.launch(getContext(), 10003, houseId, houseData == null?"":houseData.getHouseData(), null);
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                getActivity().finish();
                break;
            case 2:
                MobclickAgent.onEvent(getContext(), "um_pingmian_detail");
                ZHouseApplication.getInstance().setUnityToActivity(3);
                UnityPlayerActivity.launch(getContext(), 10006, houseId, houseData == null?"":houseData.getHouseData(), null);
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                getActivity().finish();
                break;
            case 3:
                if (isPaint){
                    ZHouseApplication.getInstance().setUnityToActivity(3);
                    UnityPlayerActivity.launch(getContext(), 10007, houseId, houseData == null?"":houseData.getHouseData(), null);
                    getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    getActivity().finish();
                }else{
                    MobclickAgent.onEvent(getContext(), "um_unlockShouhui_detail");
                    toView(zHousePaint);
                }
                break;
            case 4:
                MobclickAgent.onEvent(getContext(), "um_tianhua_detail");
                ZHouseApplication.getInstance().setUnityToActivity(3);
                UnityPlayerActivity.launch(getContext(), 10008, houseId, houseData == null?"":houseData.getHouseData(), null);
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                getActivity().finish();
                break;
            case 5:
                MobclickAgent.onEvent(getContext(), "um_orientation_myHouse");
                ZHouseApplication.getInstance().setUnityToActivity(3);
                UnityPlayerActivity.launch(getContext(), 10004, houseId, houseData == null?"":houseData.getHouseData(), null);
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                getActivity().finish();
                break;
            case 6:
                if (isSolar){
                    MobclickAgent.onEvent(getContext(), "um_sunShine_myHouse");
                    ZHouseApplication.getInstance().setUnityToActivity(3);
                    UnityPlayerActivity.launch(getContext(), 10005, houseId, houseData == null?"":houseData.getHouseData(), null);
                    getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    getActivity().finish();
                }else{
                    MobclickAgent.onEvent(getContext(), "um_unlockRizhao_detail");
                    toView(zHouseSolar);
                }

                break;
        }
    }

    /**
     * Position 0 opens HouseDetailActivity for a result, and a RESULT_OK reloads the local row;
     * position 1 opens the area list without waiting for a result; position 2 shares.
     */
    private void judgeOtherMenuClick(int position){
        switch (position){
            case 0:
                MobclickAgent.onEvent(getContext(), "um_houseDetail_myHouse");
                Intent intentHX = new Intent(getActivity(), HouseDetailActivity.class);
                // The customer id is sent as an empty string when no local bean has been parsed.
                intentHX.putExtra(".custom_id",houseBean == null ? "" : houseBean.getCustomerInfoId());
                intentHX.putExtra(".house_id",houseId);
                startActivityForResult(intentHX, REQUEST_CODE_TO_DETAIL);
                break;
            case 1:
                MobclickAgent.onEvent(getContext(), "um_area_myHouse");
                Intent intentMJ = new Intent(getActivity(), MyAreaListActivity.class);
                intentMJ.putExtra(".house_id",houseId);
                getActivity().startActivity(intentMJ);
                break;
            case 2:
                // Sharing, like the public toggle, needs a stored row with no pending local
                // changes.
                if (houseData != null && !houseData.getIsNew() && !houseData.getIsEdit()) {
                    MobclickAgent.onEvent(getContext(), "um_share_myHouse");
                    // The thumbnail's bitmap is saved to a file whose path becomes the share
                    // image; nothing happens while the image view has no drawable.
                    if (null != ivMyHouseLogo.getDrawable()) {
                        Bitmap mBitmap = ((BitmapDrawable) ivMyHouseLogo.getDrawable()).getBitmap();
                        mImgurl = PhotoBitmapUtils.saveShareBitmap(getActivity(), mBitmap);
                        ShareSecondActivity.launch(getActivity(), houseId, titleValue, mSubtitle, mImgurl);
                    }
                }else{
                    ToastUtils.showLongToast(getContext(),getString(R.string.date_no_update));
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes other screens made to the local row.
        reLoadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_TO_DETAIL) {
                loadLocalData();
            } else if (requestCode == REQUEST_CODE_TO_PLUGIN) {
                updatePermission();
                menuAdapter.notifyDataSetChanged();
                menuAdapter.showIsSolar(isSolar, isPaint, isPingmian);
            }
        }
    }

    /**
     * Parses the permission JSON into OperationListBean.DataBean items and compares each url
     * without regard to case. A match switches its flag on; a missing item leaves the flag as it
     * was.
     */
    private void updatePermission() {
        if (presenter == null
                || TextUtils.isEmpty(presenter.getUserPermissionString())) {
            return;
        }
            // Operation URL that turns on isPingmian.
            String strPingMian = "/zhouse/layout";
            List arrayList = JSON.parseArray(presenter.getUserPermissionString(), OperationListBean.DataBean.class);
            List<OperationListBean.DataBean> dataBeen = new ArrayList<>();
            dataBeen.addAll(arrayList);
            for (OperationListBean.DataBean item : dataBeen
                    ) {
                Log.e(TAG, item.getName());
                if (item.getUrl().equalsIgnoreCase(zHouseSolar)) {
                    isSolar = true;
                }
                if ((item.getUrl().equalsIgnoreCase(strPingMian))) {
                    isPingmian = true;
                }
                if ((item.getUrl().equalsIgnoreCase(zHousePaint))) {
                    isPaint = true;
                }
            }

    }

    /**
     * Builds a non-cancelable dialog from dialog_save, moved down by a tenth of the display height
     * with a 0.2 dim; the close icon and confirm both only dismiss it.
     */
    private void showQuotationTemplate() {
        mQuotationDialog = new AlertDialog.Builder(getActivity()).create();
        // The dialog is shown before its window is configured, because an AlertDialog installs its
        // own layout when first shown, which would replace content set earlier.
        mQuotationDialog.show();
        mQuotationDialog.setCancelable(false);
        mQuotationDialog.setCanceledOnTouchOutside(false);
        Window window = mQuotationDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.y = (int) (window.getWindowManager().getDefaultDisplay().getHeight() * 0.1);
        window.setAttributes(lp);
        window.setDimAmount(0.2f);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable());
        window.setContentView(R.layout.dialog_save);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets views in this content window bring up the soft
        // keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        TextView tvConfirm = (TextView) window.findViewById(R.id.tv_confirm);
        ImageView iv_close = (ImageView) window.findViewById(R.id.iv_close_dialog);
        RecyclerView view = (RecyclerView) window.findViewById(R.id.rv_quotation_template);

        iv_close.setOnClickListener(v -> mQuotationDialog.dismiss());
        tvConfirm.setOnClickListener(v -> mQuotationDialog.dismiss());
    }


    /**
     * Asks for a region before a house without one can go public. The floor name is shown, tapping
     * the region field opens the picker, and confirm saves the region through saveAreaData only
     * after a selection has filled the field. Close, cancel and confirm also close the picker if
     * it exists.
     */
    private void showConfirmOpen(String floorName) {
        final AlertDialog confirmOpenDialog = new AlertDialog.Builder(getActivity()).create();
        confirmOpenDialog.show();
        confirmOpenDialog.setCancelable(false);
        confirmOpenDialog.setCanceledOnTouchOutside(false);
        Window window = confirmOpenDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.y = (int) (window.getWindowManager().getDefaultDisplay().getHeight() * 0.1);
        window.setAttributes(lp);
        window.setDimAmount(0.2f);
        window.setGravity(Gravity.TOP);
        window.setBackgroundDrawable(new ColorDrawable());
        window.setContentView(R.layout.dialog_confirm_open);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        ImageView iv_close = (ImageView) window.findViewById(R.id.iv_close);
        TextView tv_floor_name = (TextView) window.findViewById(R.id.tv_floor_name);
        // Stored in the field so the picker callback, which outlives this method, can write the
        // selection here.
        tv_belong_area = (TextView) window.findViewById(R.id.tv_belong_area);
        TextView tvConfirm = (TextView) window.findViewById(R.id.tv_confirm);
        TextView tvCancel = (TextView) window.findViewById(R.id.tv_cancel);

        tv_floor_name.setText(floorName);

        iv_close.setOnClickListener(v -> {
            if (pvOptions != null) {
                pvOptions.dismissImmediately();
            }
            confirmOpenDialog.dismiss();
        });

        // The picker is created here only if the application's region lists have arrived since the
        // screen opened.
        tv_belong_area.setOnClickListener(v->{
            if (pvOptions == null) {
                //页面打开后省市区才加载完时，此时再建选择器；仍未加载时不弹出
                if (ZHouseApplication.getInstance().getProvinceItems().size() == 0) {
                    return;
                }
                options1Items.addAll(ZHouseApplication.getInstance().getProvinceItems());
                options2Items.addAll(ZHouseApplication.getInstance().getCityItems());
                options3Items.addAll(ZHouseApplication.getInstance().getAreaItems());
                initAreaOptionsPicker();
            }
            // The dialog window becomes non-focusable and gets the same tenth-of-height offset
            // again before the picker is shown.
            confirmOpenDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            lp.y = (int) (window.getWindowManager().getDefaultDisplay().getHeight() * 0.1);
            confirmOpenDialog.getWindow().setAttributes(lp);
            getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pvOptions.show();
                    }
                });

        });

        tvConfirm.setOnClickListener(v->{
            // The field is filled only by the picker callback, so confirm is refused until a
            // region has been chosen.
            if (!TextUtils.isEmpty(tv_belong_area.getText().toString())) {
                saveAreaData();
                if (pvOptions != null) {
                    pvOptions.dismissImmediately();
                }
                confirmOpenDialog.dismiss();
            } else {
                ToastUtils.showShortToast(getActivity(), getString(R.string.error_select_area));
            }
        });

        tvCancel.setOnClickListener(v->{
            if (pvOptions != null) {
                pvOptions.dismissImmediately();
            }
            confirmOpenDialog.dismiss();
        });
    }

    @Override
    public void displayIsPublic(SimpleResult result) {
        if (null != result && getView() != null) {
            if (result.getCode() == 200) {
                if (isPublic == 0) {
                    ToastUtils.showShortToast(getActivity(), getString(R.string.set_private_suc));
                    ivSetPrivate.setImageResource(R.mipmap.icon_my_open);
                    tvSetPrivate.setText(R.string.is_public);
                } else {
                    ToastUtils.showShortToast(getActivity(), getString(R.string.set_public_suc));
                    ivSetPrivate.setImageResource(R.mipmap.icon_my_private);
                    tvSetPrivate.setText(R.string.is_private);
                }
                saveIsPublicStatus();
            } else {
                reLoadData();
            }
        }
    }
    /**
     * Writes isPublic as "0" or "1" and the current time into houseDataBean, serializes it into
     * the row, marks the row edited and stores it with insertOrReplace, then starts an upload that
     * reloads the screen on either outcome. Without a row the database step is skipped but the
     * upload still starts.
     */
    public void saveIsPublicStatus(){
        houseDataBean.setIsPublic(String.valueOf(isPublic));
        houseDataBean.setUpdateTime(TimeUtils.getCurData());
        HouseData houseData = DBHelper.getHouseData(getActivity(),houseId);
        if (houseData != null){
            houseData.setIsEdit(true);
            houseData.setUpdateTime(System.currentTimeMillis());
            houseData.setHouseData(JSON.toJSONString(houseDataBean));
            DBHelper.getDaoSession(getActivity()).getHouseDataDao().insertOrReplace(houseData);
        }
        ZHouseApplication.getInstance().getAppLocalClient().startUpdate(new AppLocalClient.UpdateListener() {
            @Override
            public void success(String houseid) {
                reLoadData();
            }

            @Override
            public void fail() {
                reLoadData();
            }
        });
    }
    /**
     * Same store-then-upload pattern for the chosen province, city and district. After a
     * successful upload, a house that is still private is flipped to public and the change is sent
     * to the server, whose answer arrives in displayIsPublic.
     */
    public void saveAreaData() {
        houseDataBean.setProvince(provinceStr);
        houseDataBean.setCity(cityStr);
        houseDataBean.setDistrict(areaStr);
        houseDataBean.setUpdateTime(TimeUtils.getCurData());
        HouseData houseData = DBHelper.getHouseData(getActivity(),houseId);
        if (houseData != null){
            houseData.setIsEdit(true);
            houseData.setUpdateTime(System.currentTimeMillis());
            houseData.setHouseData(JSON.toJSONString(houseDataBean));
            DBHelper.getDaoSession(getActivity()).getHouseDataDao().insertOrReplace(houseData);
        }
        ZHouseApplication.getInstance().getAppLocalClient().startUpdate(new AppLocalClient.UpdateListener() {
            @Override
            public void success(String houseid) {
                reLoadData();
                if (isPublic == 0)
                {
                    isPublic = 1;
                    presenter.updateIsPublic(houseId,isPublic,presenter.getUserId());
                }
            }

            @Override
            public void fail() {
                reLoadData();
            }
        });

    }

    private void reLoadData() {
        //离开页面（视图已解绑）后完成的同步不再刷新
        if (getView() != null) {
            loadLocalData();
        }
    }

    @Override
    public void observerUpData(String content) {
        Log.e(TAG, "content = " + content);
        updatePermission();
        menuAdapter.notifyDataSetChanged();
        menuAdapter.showIsSolar(isSolar, isPaint, isPingmian);
    }
}
