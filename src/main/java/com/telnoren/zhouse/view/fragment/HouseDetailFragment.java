/*
 * Shows and edits the customer and house details tied to one house id, keeping them in the local
 * database. onCreate reads the arguments that newInstance packed. onCreateView binds the views.
 * onViewCreated then fills the form from the stored customer record, sets up text checks and
 * option pickers, and asks for a location fix twice, the second time two seconds later. The loaded
 * record, houseDetailBean, is the baseline that the back button compares against, and saving
 * copies the fields the form does not edit from it. The presenter, given through setPresenter,
 * serves the address lookup and calls back into displayMyHouse, saveResult and
 * displayCommunityList.
 */
package com.telnoren.zhouse.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.telnoren.library.utils.ToastUtils;
import com.telnoren.zhouse.R;
import com.telnoren.zhouse.ZHouseApplication;
import com.telnoren.zhouse.activity.HuxingIntroduceActivity;
import com.telnoren.zhouse.contract.MyHouseDetailContract;
import com.telnoren.zhouse.db.DBHelper;
import com.telnoren.zhouse.db.entity.CustomerInfoData;
import com.telnoren.zhouse.db.entity.HouseData;
import com.telnoren.zhouse.http.AppLocalClient;
import com.telnoren.zhouse.http.bean.CustInfoResult;
import com.telnoren.zhouse.http.bean.HouseDetailBean;
import com.telnoren.zhouse.http.bean.LocationDetailBean;
import com.telnoren.zhouse.http.bean.MyHouseBean;
import com.telnoren.zhouse.util.DialogUtils;
import com.telnoren.zhouse.util.KeyboardUtils;
import com.telnoren.zhouse.util.LocationUtils;
import com.telnoren.zhouse.util.TimeUtils;
import com.telnoren.zhouse.util.VerifyUtils;
import com.telnoren.zhouse.util.permission.PermissionActivity;
import com.telnoren.zhouse.util.permission.PermissionFragment;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class HouseDetailFragment extends PermissionFragment implements MyHouseDetailContract.View {


    private static final String TAG = HouseDetailFragment.class.getSimpleName();
    /**
     * Argument keys shared by newInstance and onCreate. When arguments exist but a key is missing,
     * getString returns null and that null replaces the field's default, including the empty text
     * given to community, floor and house_type.
     */
    public static final String EXTRA_CUST_ID = ".custom_id";
    public static final String EXTRA_HOUSE_ID = ".house_id";
    public static final String EXTRA_COMMUNITY = ".community";
    public static final String EXTRA_FLOOR = ".floor";
    public static final String EXTRA_HOUSE_TYPE = ".house_type";

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_top_left)
    TextView tvTopLeft;
    @BindView(R.id.rl_top_left)
    RelativeLayout rlTopLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_app_bar_content)
    RelativeLayout rlAppBarContent;
    @BindView(R.id.app_bar_line)
    View appBarLine;
    @BindView(R.id.rl_app_bar)
    RelativeLayout rlAppBar;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.iv_user_name)
    ImageView ivUserName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_user_phone)
    ImageView ivUserPhone;
    @BindView(R.id.et_area)
    EditText etArea;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.tv_house_type)
    TextView tvHouseType;
    @BindView(R.id.et_house_name)
    EditText etHouseName;
    @BindView(R.id.et_house_num)
    EditText etHouseNum;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.tv_decorate_type)
    TextView tvDecorateType;
    @BindView(R.id.tv_people_num)
    TextView tvPeopleNum;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.rl_top_right)
    RelativeLayout rlTopRight;
    @BindView(R.id.iv_top_right_secondary)
    ImageView ivTopRightSecondary;
    @BindView(R.id.rl_top_right_secondary)
    RelativeLayout rlTopRightSecondary;
    @BindView(R.id.tv_top_right)
    TextView tvTopRight;
    @BindView(R.id.iv_top_right)
    ImageView ivTopRight;
    @BindView(R.id.ll_one)
    LinearLayout llOne;


    /**
     * Request code sent with the contact pick intent; onActivityResult acts only on results that
     * carry it back.
     */
    private static final int REQUEST_CODE_TO_CONTACT = 1;

    private List<String> communityList = new ArrayList<>();
    /**
     * Only set from the arguments in onCreate; the form itself is filled from the stored record,
     * not from these.
     */
    private String community = "", floor = "", house_type = "";

    /**
     * Given through setPresenter; the location click and getReqBody call it, so it must be set
     * before those run.
     */
    private MyHouseDetailContract.Presenter presenter;
    private OptionsPickerView pvHouseTypeOptions, pvDecorateTypeOptions, pvProfessionOptions, pvPeopleNumOptions;
    private Unbinder unbinder;
    private String custID;
    private String house_ID;

    private RxPermissions rxPermission;
    /**
     * Each flag turns true on the first grant and is never reset here. After one grant, the action
     * that follows the permission request runs on every later click, whatever that request
     * reports.
     */
    private boolean isContactPermGranted = false, isLocationGranted = false;
    private PermissionActivity permissionActivity = new PermissionActivity();

    /**
     * Coordinates kept as text, null until startLocation gets a fix; the location click needs both
     * to be non-empty before it asks the presenter for an address.
     */
    private String latitude, longitude;
    /**
     * Baseline object: loadLocalData sets it from the stored JSON and displayMyHouse replaces it
     * with server data. isChange and getChangeBean both read it.
     */
    private HouseDetailBean.DataEntity houseDetailBean;
    /**
     * The local row being edited. loadLocalData creates it in memory when the database has none
     * for house_ID, and saveLocalData and saveResult write it.
     */
    private CustomerInfoData customerInfoData;
    /**
     * Assigned only in saveLocalData, so saveResult relies on a save having run first in this
     * fragment.
     */
    private HouseData houseData;
    private MyHouseBean.DataBean houseBean;


    public HouseDetailFragment() {

    }


    /**
     * Packs the five values as String arguments under the EXTRA keys. onCreate reads them back, so
     * both sides must use the same keys.
     */
    public static HouseDetailFragment newInstance(String id, String houseID, String community, String floor,String houseType) {
        HouseDetailFragment fragment = new HouseDetailFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_CUST_ID, id);
        args.putString(EXTRA_HOUSE_ID, houseID);
        args.putString(EXTRA_COMMUNITY, community);
        args.putString(EXTRA_FLOOR, floor);
        args.putString(EXTRA_HOUSE_TYPE,houseType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view itself;
        // unbinder keeps the ButterKnife binding so onDestroyView can release it.
        View rootView = inflater.inflate(R.layout.fragment_house_detail, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments every field keeps its default: null for custID and house_ID, empty
        // text for community, floor and house_type.
        if (getArguments() != null) {
            custID = getArguments().getString(EXTRA_CUST_ID);
            community = getArguments().getString(EXTRA_COMMUNITY);
            floor = getArguments().getString(EXTRA_FLOOR);
            house_type = getArguments().getString(EXTRA_HOUSE_TYPE);
            house_ID = getArguments().getString(EXTRA_HOUSE_ID);
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the ButterKnife views are already bound when initData writes
        // into them. The pickers are built here, before any click can call show on them.
        initData();
        initListen();
        initHouseTypeOptionsPicker();
        initDecorateTypeOptionsPicker();
        initProfessionOptionsPicker();
        initPeopleNumOptionsPicker();

        KeyboardUtils.hideSoftInput(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding; the bound view fields must not be used after this.
        unbinder.unbind();
    }

    private void initData() {
        ivBack.setImageResource(R.mipmap.icon_back);
        tvTitle.setText(R.string.house_detail);
        tvTopRight.setText(R.string.save);
        tvTopRight.setTextColor(getResources().getColor(R.color.orange_main));
        tvTopRight.setVisibility(View.VISIBLE);

        // The stored record fills the form before any server data arrives. It also runs before
        // initListen adds the text watchers, so the initial fill does not trigger the verification
        // checks.
        loadLocalData();
        // A first fix may not be ready at once, so startLocation runs again 2000 ms later. Each
        // call overwrites latitude and longitude only when a location comes back.
        startLocation();

        // Shared by the location and phone-call handlers, so it must exist before either click is
        // handled.
        rxPermission=new RxPermissions(getActivity());

        new Handler().postDelayed(() -> {
            startLocation();

        },2000);

    }

    /**
     * Looks up the stored customer record for house_ID. When none exists, it builds one from the
     * stored house entry so the form still shows the community, floor and house type.
     */
    private void loadLocalData(){
        customerInfoData = DBHelper.getCustHouseData(getContext(), house_ID);
            if (customerInfoData == null) {
                //本地尚无客户信息（如尚未从服务器拉取到）时，同首页一样以户型的楼盘名称、楼栋号、户型新建，保存时存入
                HouseData house = DBHelper.getHouseData(getContext(), house_ID);
                // With no house row a blank bean is used, so every field copied from it is null
                // and the form starts empty.
                MyHouseBean.DataBean bean = house == null ? new MyHouseBean.DataBean() : JSON.parseObject(house.getHouseData(), MyHouseBean.DataBean.class);
                HouseDetailBean.DataEntity custBean = new HouseDetailBean.DataEntity();
                custBean.setCommunity(bean.getCommunity());
                custBean.setFloor(bean.getFloor());
                custBean.setHouseType(bean.getHouseType());
                // This record exists only in memory until saveLocalData writes it with
                // insertOrReplace.
                customerInfoData = new CustomerInfoData(null, house_ID, JSON.toJSONString(custBean), false, ZHouseApplication.getLoginUserId());
            }
            if (customerInfoData != null) {
                // The record's JSON is parsed into the baseline bean. Null values passed to
                // setText below show as empty fields.
                houseDetailBean = JSON.parseObject(customerInfoData.getCustData(), HouseDetailBean.DataEntity.class);
                //房屋
                etHouseName.setText(houseDetailBean.getCommunity());
                etHouseNum.setText(houseDetailBean.getFloor());
                tvHouseType.setText(houseDetailBean.getHouseType());
                //用户信息
                etName.setText(houseDetailBean.getName());
                etPhone.setText(houseDetailBean.getPhone());
                etArea.setText(houseDetailBean.getAddress());

                etMoney.setText(houseDetailBean.getDecorationBudget());
                tvDecorateType.setText(houseDetailBean.getDecorationType());
                tvPeopleNum.setText(houseDetailBean.getPeopleNumber());

                etRemark.setText(houseDetailBean.getComment());

            }
    }


    /**
     * Re-runs the house name and house number checks after every edit. Each afterTextChanged hands
     * the field and its new text to VerifyUtils, including edits made by displayMyHouse or the
     * contact pick.
     */
    private void initListen() {
        etHouseName.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //修改数据时调用
                VerifyUtils.verifyHouseName(etHouseName, s.toString());
            }
        });

        etHouseNum.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //修改数据时调用
                VerifyUtils.verifyHouseNum(etHouseNum, s.toString());
            }
        });

    }

    /**
     * Builds a three-column picker of rooms, halls and bathrooms, each from 0 to 4. The chosen
     * indexes look up the same lists, so picking 3, 2 and 1 writes 3室2厅1卫 into tvHouseType.
     */
    private void initHouseTypeOptionsPicker() {

        final List<String> SHI = new ArrayList<>();
        final List<String> TING = new ArrayList<>();
        final List<String> WEI = new ArrayList<>();

        for (int i = 0; i < 5; i++) {
            SHI.add(i + "室");
            TING.add(i + "厅");
            WEI.add(i + "卫");
        }

        //选项选择器
        pvHouseTypeOptions = new OptionsPickerView<>(new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String str = SHI.get(options1) + TING.get(options2) + WEI.get(options3);
                tvHouseType.setText(str);

            }
        }));

        pvHouseTypeOptions.setNPicker(SHI, TING, WEI);
    }


    /**
     * Single-column picker over two decoration types. Only the first index is read, so picking
     * index 1 writes 改造房 into tvDecorateType.
     */
    private void initDecorateTypeOptionsPicker() {

        final List<String> HouseType = new ArrayList<>();
        HouseType.add("毛坯房");
        HouseType.add("改造房");

        //选项选择器
        pvDecorateTypeOptions = new OptionsPickerView<>(new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String str = HouseType.get(options1);
                tvDecorateType.setText(str);

            }
        }));

        pvDecorateTypeOptions.setNPicker(HouseType, null, null);


    }

    private void initProfessionOptionsPicker() {

        final List<String> Profession = new ArrayList<>();
        Profession.add("公司职员");
        Profession.add("教师");
        Profession.add("医生");
        Profession.add("艺术家");
        Profession.add("运动员");
        Profession.add("企业家");
        Profession.add("其他");

        //选项选择器
        pvProfessionOptions = new OptionsPickerView<>(new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String str = Profession.get(options1);

            }
        }));

        pvProfessionOptions.setNPicker(Profession, null, null);
    }

    /**
     * Five household-size options in one column. The chosen label is written into tvPeopleNum as
     * it is; for example, index 4 gives 6人以上.
     */
    private void initPeopleNumOptionsPicker() {

        final List<String> PeopleNum = new ArrayList<>();

        PeopleNum.add("2人以下");
        PeopleNum.add("3人");
        PeopleNum.add("4人");
        PeopleNum.add("5人");
        PeopleNum.add("6人以上");

        //选项选择器
        pvPeopleNumOptions = new OptionsPickerView<>(new OptionsPickerView.Builder(getActivity(), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String str = PeopleNum.get(options1);
                tvPeopleNum.setText(str);

            }
        }));

        pvPeopleNumOptions.setNPicker(PeopleNum, null, null);
    }

    /**
     * Shows a yes/no dialog. Confirm closes the host activity without saving anything; Cancel does
     * nothing, so the form stays open with the edits in place.
     */
    private void checkDialog(Context context) {
        DialogUtils.commonDialog(context, getString(R.string.update_data), getString(R.string.yes), getString(R.string.no), new DialogUtils.DialogListener() {
            @Override
            public void Confirm(String content) {
                getActivity().finish();
            }

            @Override
            public void Cancel() {

            }
        });
    }


    @OnClick({R.id.iv_back, R.id.iv_location, R.id.tv_house_type, R.id.tv_huxing_img_text, R.id.tv_huxing_video, R.id.iv_user_name, R.id.iv_user_phone, R.id.tv_decorate_type, R.id.tv_people_num, R.id.tv_top_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Leaving asks for confirmation only when isChange finds the form different from
                // houseDetailBean; otherwise the activity closes at once.
                if (isChange(houseDetailBean)) {
                    checkDialog(getContext());
                } else {
                    getActivity().finish();
                }


                break;
            case R.id.tv_top_right:
                // Saving writes to the database first; the activity closes from the upload
                // callback inside saveLocalData.
                saveLocalData();
                break;
            case R.id.iv_location:


                // requestEachCombined emits a single Permission for both location permissions, and
                // it is granted only when both are granted.
                String[] permission = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
                rxPermission.requestEachCombined(permission).subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // `permission.name` is granted !
                            isLocationGranted=true;
                            Log.e(TAG, permission.name + " is granted.");
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied permission without ask never again
                            Log.e(TAG, permission.name + " is denied. More info should be provided.");
                        } else {
                            // Denied permission with ask never again
                            // Need to go to the settings
                            Log.e(TAG, permission.name + " is denied.");
                        }
                        // Uses the coordinates cached by startLocation rather than asking for a
                        // new fix. The icon stays unclickable until displayCommunityList answers,
                        // which blocks repeated lookups.
                        if (isLocationGranted) {
                            if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                                presenter.getCommunityList(latitude, longitude, presenter.getAccessToken());
                                ivLocation.setClickable(false);

                            } else {
                                ToastUtils.showShortToast(getActivity(), getString(R.string.location_fail));
                            }
                        }
                    }
                });


                break;
            case R.id.tv_house_type:
                // Hiding the keyboard first keeps it from covering the picker; the same step comes
                // before every picker shown below.
                KeyboardUtils.hideSoftInput(getActivity());
                pvHouseTypeOptions.show();

                break;
            case R.id.tv_huxing_img_text:
                HuxingIntroduceActivity.launch(getActivity());
                break;
            case R.id.tv_huxing_video:
                ToastUtils.showLongToast(getActivity(), "户型音频介绍");

                break;
            case R.id.iv_user_name:

                // Both permissions are asked for together. The picker opens after a combined
                // grant, or after any click once isContactPermGranted has been set.
                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS};

                RxPermissions rxPermissions = new RxPermissions(getActivity());
                rxPermissions.requestEachCombined(permissions).subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // `permission.name` is granted !
                            isContactPermGranted=true;
                            Log.e(TAG, permission.name + " is granted.");
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied permission without ask never again
                            Log.e(TAG, permission.name + " is denied. More info should be provided.");
                        } else {
                            // Denied permission with ask never again
                            // Need to go to the settings
                            Log.e(TAG, permission.name + " is denied.");
                        }
                        if (isContactPermGranted){
                            // Picks from phone entries, so the returned URI points at one phone
                            // row; getPhoneContacts reads the name and number from it in
                            // onActivityResult.
                            Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
                            Intent intentContract = new Intent(Intent.ACTION_PICK, uri);
                            startActivityForResult(intentContract, REQUEST_CODE_TO_CONTACT);
                        }
                    }
                });




                break;
            case R.id.iv_user_phone:

                // The number is read once before the permission request, so the call uses the text
                // as it was at click time even if the field changes while the permission dialog is
                // open.
                final String phoneValue = etPhone.getText().toString();
                if (!TextUtils.isEmpty(phoneValue)) {
                    rxPermission.requestEach(Manifest.permission.CALL_PHONE).subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) throws Exception {
                            if (permission.granted) {
                                // `permission.name` is granted !
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneValue));
                                startActivity(intent);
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


                } else {
                    ToastUtils.showShortToast(getActivity(), getString(R.string.phone_number_null));
                }

                break;

            case R.id.tv_decorate_type:
                KeyboardUtils.hideSoftInput(getActivity());
                pvDecorateTypeOptions.show();
                break;


            case R.id.tv_people_num:
                KeyboardUtils.hideSoftInput(getActivity());
                pvPeopleNumOptions.show();
                break;

        }
    }


    /**
     * Writes the form into the customer record and marks it as edited. Then, when a house row
     * exists for house_ID, it copies the shared fields into that row's JSON, marks it edited with
     * a fresh timestamp and starts the app-wide upload.
     */
    private void saveLocalData() {
        customerInfoData.setCustData(JSON.toJSONString(getChangeBean(houseDetailBean)));
        customerInfoData.setIsEdit(true);

        // insertOrReplace covers both a row loaded from the database and the in-memory one that
        // loadLocalData built.
        DBHelper.getDaoSession(getContext()).getCustomerInfoDataDao().insertOrReplace(customerInfoData);

        houseData = DBHelper.getHouseData(getContext(), house_ID);
            // With no house row, only the customer record is stored and the screen stays open.
            if (houseData != null) {

                houseBean = JSON.parseObject(houseData.getHouseData(), MyHouseBean.DataBean.class);
                houseBean.setFloor(etHouseNum.getText().toString());
                houseBean.setCommunity(etHouseName.getText().toString());
                houseBean.setHouseType(tvHouseType.getText().toString());
                houseBean.setAddress(etArea.getText().toString());

                houseBean.setName(etName.getText().toString());
                houseBean.setPhone(etPhone.getText().toString());
                houseBean.setUpdateTime(TimeUtils.getCurData());
                houseData.setHouseData(JSON.toJSONString(houseBean));
                houseData.setIsEdit(true);
                houseData.setUpdateTime(System.currentTimeMillis());

                // update rather than insertOrReplace, since this row was just read from the
                // database by house_ID.
                DBHelper.getDaoSession(getContext()).getHouseDataDao().update(houseData);

                // Both callbacks set RESULT_OK and close, so the caller sees the same result
                // whether or not the upload succeeded. The edit flags set above stay in the
                // database either way.
                ZHouseApplication.getInstance().getAppLocalClient().startUpdate(new AppLocalClient.UpdateListener() {
                    @Override
                    public void success(String houseID) {
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();

                    }

                    @Override
                    public void fail() {
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();

                    }
                });

            }

    }

    /**
     * Merges the form with the given bean. Edited text comes from the views, while city, district,
     * province, the ids, createDate and operateBy are carried over from the bean so a save keeps
     * them.
     */
    private HouseDetailBean.DataEntity getChangeBean(HouseDetailBean.DataEntity bean) {
        HouseDetailBean.DataEntity changeData = new HouseDetailBean.DataEntity();
        changeData.setAddress(etArea.getText().toString());
        changeData.setCity(bean.getCity());
        changeData.setComment(etRemark.getText().toString());

        changeData.setCommunity(etHouseName.getText().toString());
        changeData.setCreateDate(bean.getCreateDate());
        changeData.setDecorationBudget(etMoney.getText().toString());
        changeData.setDecorationType(tvDecorateType.getText().toString());
        changeData.setDistrict(bean.getDistrict());
        changeData.setFloor(etHouseNum.getText().toString());
        changeData.setHouseId(bean.getHouseId());
        changeData.setHouseType(tvHouseType.getText().toString());
        changeData.setId(bean.getId());
        changeData.setName(etName.getText().toString());
        changeData.setOperateBy(bean.getOperateBy());
        changeData.setPeopleNumber(tvPeopleNum.getText().toString());
        changeData.setPhone(etPhone.getText().toString());
        changeData.setProvince(bean.getProvince());
        changeData.setUserId(bean.getUserId());


        return changeData;
    }

    /**
     * Reports whether the form differs from bean. It builds the same merged object that
     * getChangeBean builds and compares the two as JSON text.
     */
    private boolean isChange(HouseDetailBean.DataEntity bean) {

        boolean isChange = false;

        try {
            // Nulls in these fields become empty text on bean itself, because the views return
            // empty text for blank fields and a null would never match it. This changes
            // houseDetailBean in place.
            if (bean.getAddress() == null) {
                bean.setAddress("");
            }
            if (bean.getComment() == null) {
                bean.setComment("");
            }
            if (bean.getDecorationBudget() == null) {
                bean.setDecorationBudget("");
            }
            if (bean.getDecorationType() == null) {
                bean.setDecorationType("");
            }
            if (bean.getName() == null) {
                bean.setName("");
            }
            if (bean.getPeopleNumber() == null) {
                bean.setPeopleNumber("");
            }
            if (bean.getPhone() == null) {
                bean.setPhone("");
            }

            HouseDetailBean.DataEntity changeData = new HouseDetailBean.DataEntity();
            changeData.setAddress(etArea.getText().toString());
            changeData.setCity(bean.getCity());
            changeData.setComment(etRemark.getText().toString());
            changeData.setCommunity(etHouseName.getText().toString());
            changeData.setCreateDate(bean.getCreateDate());
            changeData.setDecorationBudget(etMoney.getText().toString());
            changeData.setDecorationType(tvDecorateType.getText().toString());
            changeData.setDistrict(bean.getDistrict());
            changeData.setFloor(etHouseNum.getText().toString());
            changeData.setHouseId(bean.getHouseId());
            changeData.setHouseType(tvHouseType.getText().toString());
            changeData.setId(bean.getId());
            changeData.setName(etName.getText().toString());
            changeData.setOperateBy(bean.getOperateBy());
            changeData.setPeopleNumber(tvPeopleNum.getText().toString());
            changeData.setPhone(etPhone.getText().toString());
            changeData.setProvince(bean.getProvince());
            changeData.setUserId(bean.getUserId());

            // For example, a stored name of null becomes empty text above, so an untouched blank
            // name field compares equal. Typing one letter into it makes the JSON differ and
            // returns true.
            if (!JSON.toJSONString(changeData).equals(JSON.toJSONString(bean))) {
                return true;
            }


        } catch (RuntimeException e) {

        }


        // Reached when the JSON matches, or when building the comparison threw, for instance with
        // a null bean; both cases count as unchanged.
        return isChange;

    }

    /**
     * Builds a JSON text of the form fields under the keys shown, plus houseId and operateBy.
     */
    private String getReqBody() {
        JSONObject reqBody = new JSONObject();

        reqBody.put("address", etArea.getText().toString());
        reqBody.put("comment", etRemark.getText().toString());
        reqBody.put("community", etHouseName.getText().toString());

        reqBody.put("decorationBudget", etMoney.getText().toString());
        reqBody.put("decorationType", tvDecorateType.getText().toString());
        reqBody.put("floor", etHouseNum.getText().toString());
        reqBody.put("houseType", tvHouseType.getText().toString());

        reqBody.put("name", etName.getText().toString());
        reqBody.put("peopleNumber", tvPeopleNum.getText().toString());
        reqBody.put("phone", etPhone.getText().toString());

        reqBody.put("houseId", house_ID);
        // operateBy comes from the presenter, so setPresenter must have run before this is called.
        reqBody.put("operateBy", presenter.getUserId());

        // id is included only when custID is non-empty; a null or empty custID leaves the key out.
        if (!TextUtils.isEmpty(custID)) {
            reqBody.put("id", custID);
        }

        return reqBody.toString();

    }

    @Override
    public void setPresenter(MyHouseDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void displayMyHouse(HouseDetailBean result) {
        // Server data becomes the new baseline for isChange and getChangeBean before the form is
        // refilled. The refill also fires the house name and number watchers.
        houseDetailBean = result.getData();
        if (houseDetailBean != null) {
            etName.setText(houseDetailBean.getName());
            etPhone.setText(houseDetailBean.getPhone());
            etArea.setText(houseDetailBean.getAddress());
            etHouseName.setText(houseDetailBean.getCommunity());
            etHouseNum.setText(houseDetailBean.getFloor());
            tvHouseType.setText(houseDetailBean.getHouseType());
            etMoney.setText(houseDetailBean.getDecorationBudget());
            tvDecorateType.setText(houseDetailBean.getDecorationType());
            tvPeopleNum.setText(houseDetailBean.getPeopleNumber());
            etRemark.setText(houseDetailBean.getComment());


        }
    }

    @Override
    public void saveResult(CustInfoResult result) {
        if (result.getCode() == 200) {

            customerInfoData.setIsEdit(false);
            DBHelper.getDaoSession(getContext()).getCustomerInfoDataDao().insertOrReplace(customerInfoData);
            // houseData was set by saveLocalData; it is reparsed here so only the customer id is
            // added to the stored JSON.
            MyHouseBean.DataBean houseBean = JSON.parseObject(houseData.getHouseData(), MyHouseBean.DataBean.class);
            houseBean.setCustomerInfoId(result.getData().getId());

            houseData.setHouseData(JSON.toJSONString(houseBean));
            houseData.setIsEdit(false);

            DBHelper.getDaoSession(getContext()).getHouseDataDao().insertOrReplace(houseData);

            showToastMsg(getString(R.string.save_success));
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();


        }

    }


    @Override
    public void displayCommunityList(LocationDetailBean result) {

        // The icon is re-enabled before the code check, so any answer, failed or not, allows
        // another try.
        ivLocation.setClickable(true);
        if (result.getCode() == 200) {
            // Only a 200 with non-empty text replaces the address field; an empty answer is only
            // logged.
            if (!TextUtils.isEmpty(result.getData())) {
                etArea.setText(result.getData());

                Log.e(TAG, result.getData());

            } else {
                Log.e(TAG, "获取定位失败");
            }

        }
    }




    /**
     * Caches the device position as text for the location click. A null location or a
     * RuntimeException leaves earlier coordinates untouched, so the delayed second call can either
     * fill them or keep the first values.
     */
    private void startLocation() {


        try {
            Location location = LocationUtils.getInstance(getActivity()).showLocation();

            if (location != null) {
                // The combined string is only logged; the two fields below hold the values that
                // are actually used.
                String address = "纬度：" + location.getLatitude() + "经度：" + location.getLongitude();
                latitude = String.valueOf(location.getLatitude());
                longitude = String.valueOf(location.getLongitude());
                Log.e(TAG, address);

            } else {
                Log.e(TAG, "获取定位坐标失败");
            }
        }catch (RuntimeException e){
            Log.e("startLocation",e.toString());
        }


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the contact pick started from iv_user_name. Cancelled picks, other request
        // codes and null data are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_TO_CONTACT && data != null) {
            Uri uri = data.getData();
            String[] contact = getPhoneContacts(uri);
            if (contact != null) {
                // Index 0 is the name and index 1 the number, the same order getPhoneContacts
                // fills them in.
                String name = contact[0];
                String number = contact[1];
                etName.setText(name);
                etPhone.setText(number);

            }
        }
    }

    /*
     * 通过手机通讯录 获取联系人联系方式
     */
    private String[] getPhoneContacts(Uri uri) {
        // Reads the first row of the picked URI. It returns null when the query gives no cursor or
        // no rows, and it closes the cursor on both paths.
        String[] contact = new String[2];
        //得到ContentResolver对象
        ContentResolver cr = getActivity().getContentResolver();
        //取得电话本中开始一项的光标
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            //取得联系人姓名
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            contact[0] = cursor.getString(nameFieldColumnIndex);
            //取得电话号码
            contact[1] = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

            Log.e("contacts", contact[0]);
            Log.e("contactsUsername", contact[1]);
            cursor.close();
        } else {
            if (cursor != null) cursor.close();
            return null;
        }
        return contact;
    }

    private String formatPhoneNum(String phoneNum) {
        // Removes a +86 prefix and every other non-digit, so +86 138-1234-5678 becomes
        // 13812345678.
        String regex = "(\\+86)|[^0-9]";
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(phoneNum).replaceAll("");
    }


    /**
     * Reads the contact's name from the first row, then finds a phone number through that row's
     * _ID. The list holds the name alone, or the name then the number, and the method returns null
     * when the first query finds no row.
     */
    private List<String> getSystemContact(Uri uri) throws Exception {

        List<String> contact = new ArrayList<>();

        ContentResolver contentResolver = getActivity().getContentResolver();

        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            String name = cursor.getString(nameFieldColumnIndex);

            contact.add(name);

            String ContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // The selection matches CONTACT_ID against the id read from the first cursor; only the
            // first matching phone row is used.
            Cursor phoneCursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + ContactId,
                    null,
                    null);

            if (phoneCursor != null && phoneCursor.moveToFirst()) {
                String phone = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                contact.add(phone);
                phoneCursor.close();

            } else if (phoneCursor != null) {
                phoneCursor.close();
            }
            // The outer cursor is closed only after the phone lookup, which still needed its _ID
            // value.
            cursor.close();


        } else {
            if (cursor != null) cursor.close();
            return null;
        }
        return contact;
    }


}
