/*
 * Shows a house's area breakdown: a header with a total name, a formatted first total value and a
 * three-column grid of total areas, above a list of rooms. The data is an area-inventory JSON
 * string nested inside the house JSON. It is first read from the local database by house id and
 * later taken from a presenter response, and both paths run the same parsing and update steps. The
 * header layout is inflated separately and added to the room adapter, so it scrolls with the
 * rooms, and pull-to-refresh is turned off.
 */
package com.telnoren.zhouse.view.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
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
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.telnoren.zhouse.R;
import com.telnoren.zhouse.base.BaseFragment;
import com.telnoren.zhouse.contract.MyAreaListContract;
import com.telnoren.zhouse.db.DBHelper;
import com.telnoren.zhouse.db.entity.HouseData;
import com.telnoren.zhouse.http.bean.AreaListBean;
import com.telnoren.zhouse.http.bean.MyHouseBean;
import com.telnoren.zhouse.view.adapter.MyAreaListAdapter;
import com.telnoren.zhouse.view.adapter.MyAreaTotalAdapter;
import com.telnoren.zhouse.view.widget.CannotScrollGridLayoutManager;
import com.telnoren.zhouse.view.widget.scrollview.LRefreshHeader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MyAreaListFragment extends BaseFragment implements MyAreaListContract.View {

    @BindView(R.id.tv_top_left)
    TextView tvTopLeft;
    @BindView(R.id.iv_back)
    ImageView ivBack;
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
    @BindView(R.id.rl_app_bar)
    RelativeLayout rlAppBar;
    @BindView(R.id.app_bar_line)
    View appBarLine;
    @BindView(R.id.rl_app_bar_content)
    RelativeLayout rlAppBarContent;
    @BindView(R.id.rv_content)
    LRecyclerView rvContent;
    /**
     * rvTotalContent, tvTotalTab and tvAreaCount live in the separately inflated header, so
     * ButterKnife, bound only to the main view, does not bind them; they are found with
     * findViewById in onCreateView.
     */
    RecyclerView rvTotalContent;
    private String houseId;
    private MyAreaListContract.Presenter presenter;
    private MyAreaListAdapter adapter; // 房间数据 adapter
    /**
     * Backs adapter and is cleared and refilled in place, never reassigned after initRoomContent.
     */
    private List<AreaListBean.RoomsBean> roomList; // 房间 list

    private MyHouseBean.DataBean houseBean; // 本地解析出的 house data
    private Unbinder unbinder;
    private MyAreaTotalAdapter totalAdapter; // 总面积列表 adapter
    /**
     * Backs totalAdapter and is changed in place in the same way.
     */
    private List<AreaListBean.TotalBean.AreasBean> totalList; // 总面积的列表
    private HouseData houseData; // 本地房屋数据
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    TextView tvTotalTab;
    TextView tvAreaCount;
    /**
     * Bundle key that newInstance writes and onCreate reads.
     */
    private static final String EXTRA_HOUSE_ID = ".house_id";

    public MyAreaListFragment() {
        // Required empty public constructor
    }

    public static MyAreaListFragment newInstance(String houseId) {
        MyAreaListFragment fragment = new MyAreaListFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_HOUSE_ID, houseId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments houseId stays null and is still passed to the database lookup.
        if (getArguments() != null) {
            this.houseId = getArguments().getString(EXTRA_HOUSE_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_area_list, container, false);
        // Inflated against container but not attached, because it is attached later as the room
        // list's header.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.include_area_list_head, container, false);
        unbinder = ButterKnife.bind(this, view);
        tvTotalTab = (TextView) headView.findViewById(R.id.tv_total_tab);
        tvAreaCount = (TextView) headView.findViewById(R.id.tv_area_count);
        rvTotalContent = (RecyclerView) headView.findViewById(R.id.rv_total_content);
        // Both lists and adapters are created here, before onViewCreated calls loadLocalData,
        // which fills them.
        initTotalContent();  // 初始化总面积数据
        initRoomContent(headView);  // 初始化房间数据
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    private void initData() {
        ivBack.setImageResource(R.mipmap.icon_back);
        rlAppBarContent.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        tvTitle.setText(R.string.area_list);
        // 加载本地子房間數據
        loadLocalData();
    }

    private void loadLocalData() {
        // A null result means no stored record, so nothing is shown until displayContent delivers
        // data.
        houseData = DBHelper.getHouseData(getContext(), houseId);
        if (houseData != null) {
            // The stored house record is a JSON string; its areaInventory field is itself another
            // JSON string that is parsed again below.
            houseBean = JSON.parseObject(houseData.getHouseData(), MyHouseBean.DataBean.class);
            if (!TextUtils.isEmpty(houseBean.getAreaInventory())) {
                AreaListBean areaListDTO = JSON.parseObject(houseBean.getAreaInventory(), AreaListBean.class);
                if (areaListDTO.getTotal() != null) {
                    if (!TextUtils.isEmpty(areaListDTO.getTotal().getName())) {
                        tvTotalTab.setText(areaListDTO.getTotal().getName());
                    }
                    // 第一项面积数值
                    if (areaListDTO.getTotal().getAreas() != null && areaListDTO.getTotal().getAreas().size() > 0
                            && !TextUtils.isEmpty(areaListDTO.getTotal().getAreas().get(0).getValue())) {
                        // The first total area supplies the headline figure: for example the value
                        // "85.5" is formatted to "85.50" and then joined with its unit.
                        Double doubleValue = Double.valueOf(areaListDTO.getTotal().getAreas().get(0).getValue());
                        DecimalFormat decimalFormat = new DecimalFormat("0.00");
                        String areaValue = decimalFormat.format(doubleValue);
                        // setDetail inserts the joined text into the area_count string resource
                        // and renders the result as HTML.
                        setDetail(tvAreaCount, getString(R.string.area_count), areaValue + areaListDTO.getTotal().getAreas().get(0).getUnit());
                    }
                    // 面积列表
                    if (areaListDTO.getTotal().getAreas() != null && areaListDTO.getTotal().getAreas().size() > 0) {
                        // Replaced only when the new list is non-empty, so an empty inventory
                        // leaves the earlier entries on screen.
                        totalList.clear();
                        totalList.addAll(areaListDTO.getTotal().getAreas());
                        totalAdapter.notifyDataSetChanged();
                    }
                }
                // 房间列数据
                if (areaListDTO.getRooms() != null && areaListDTO.getRooms().size() > 0) {
                    // As with the totals, an empty or missing rooms list keeps the rows already
                    // shown.
                    roomList.clear();
                    roomList.addAll(areaListDTO.getRooms());
                    adapter.notifyDataSetChanged();
                    // mLRecyclerViewAdapter wraps adapter and also carries the header, so it is
                    // notified too.
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void setPresenter(MyAreaListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void displayContent(MyHouseBean result) {
        // A null response or one without data is ignored and the local copy stays visible.
        if (result == null || result.getData() == null) {
            return;
        }
        // Same steps as loadLocalData, but taken from the presenter's response, so server data
        // replaces the locally loaded lists when it is non-empty.
        if (!TextUtils.isEmpty(result.getData().getAreaInventory())) {
            AreaListBean areaListDTO = JSON.parseObject(result.getData().getAreaInventory(), AreaListBean.class);
            if (areaListDTO.getTotal() != null) {
                if (!TextUtils.isEmpty(areaListDTO.getTotal().getName())) {
                    tvTotalTab.setText(areaListDTO.getTotal().getName());
                }
                // 第一项面积数值
                if (areaListDTO.getTotal().getAreas() != null && areaListDTO.getTotal().getAreas().size() > 0
                        && !TextUtils.isEmpty(areaListDTO.getTotal().getAreas().get(0).getValue())) {
                    Double doubleValue = Double.valueOf(areaListDTO.getTotal().getAreas().get(0).getValue());
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");
                    String areaValue = decimalFormat.format(doubleValue);
                    setDetail(tvAreaCount, getString(R.string.area_count), areaValue + areaListDTO.getTotal().getAreas().get(0).getUnit());
                }
                // 面积列表
                if (areaListDTO.getTotal().getAreas() != null && areaListDTO.getTotal().getAreas().size() > 0) {
                    totalList.clear();
                    totalList.addAll(areaListDTO.getTotal().getAreas());
                    totalAdapter.notifyDataSetChanged();
                }
            }
            // 房间列数据
            if (areaListDTO.getRooms() != null && areaListDTO.getRooms().size() > 0) {
                roomList.clear();
                roomList.addAll(areaListDTO.getRooms());
                adapter.notifyDataSetChanged();
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initTotalContent() {
        // A grid of three columns, despite the variable's name.
        CannotScrollGridLayoutManager linearLayoutManager = new CannotScrollGridLayoutManager(getActivity(), 3);
        rvTotalContent.setLayoutManager(linearLayoutManager);
        totalList = new ArrayList<>();
        totalAdapter = new MyAreaTotalAdapter(getActivity(), totalList);
        rvTotalContent.setAdapter(totalAdapter);
        // 点击面积项不做处理
        totalAdapter.setOnItemClickListener((parent, view, position, id) -> {
        });
    }

    private void initRoomContent(View headView) {
        rvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvContent.setItemAnimator(new DefaultItemAnimator());
        rvContent.setRefreshHeader(new LRefreshHeader(getActivity()));
        roomList = new ArrayList<>();
        adapter = new MyAreaListAdapter(getActivity(), roomList);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        // The header is added before setAdapter, so it appears above the first room row from the
        // start.
        mLRecyclerViewAdapter.addHeaderView(headView);
        // Only manual pull-to-refresh is disabled; the header view set above remains configured
        // but is not reached by pulling.
        rvContent.setPullRefreshEnabled(false);
        rvContent.setAdapter(mLRecyclerViewAdapter);
    }

    @OnClick(R.id.rl_top_left)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_top_left:
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    /**
     * 设置详情
     * @param v  TextView
     * @param toFormatStr  格式化 String
     * @param detail  详情 String
     */
    private void setDetail(TextView v, String toFormatStr, String detail) {
        // An empty detail hides the view, and the view is never made visible again here.
        // toFormatStr must contain a placeholder that accepts one string argument.
        if (!TextUtils.isEmpty(detail)) {
            // Before Android N, fromHtml takes no flags; from N onward the compact flag form is
            // used.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                v.setText(Html.fromHtml(String.format(toFormatStr, detail)));
            } else {
                v.setText(Html.fromHtml(String.format(toFormatStr, detail), Html.FROM_HTML_MODE_COMPACT));
            }
        } else {
            v.setVisibility(View.GONE);
        }
    }
}
