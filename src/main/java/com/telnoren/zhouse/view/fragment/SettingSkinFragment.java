/*
 * Shows the available skins as cards in a ViewPager, with a row of dot indicators and a button
 * that makes the shown skin the default. When the network state reports a connection, a JSON
 * request goes to the presenter. The presenter answers through labelList, which replaces
 * contentList, rebuilds the dots and then installs the adapter on the current default page. Page
 * selections move the highlighted dot and enable the button only for a non-default skin. A click
 * sends labelSetDefault, and a 200 reply records the new default. realPosition, defaultPosition,
 * lastPointIndex and dots are shared by these steps and must stay in step with contentList.
 */
package com.telnoren.zhouse.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.telnoren.library.utils.ToastUtils;
import com.telnoren.zhouse.R;
import com.telnoren.zhouse.ZHouseApplication;
import com.telnoren.zhouse.base.BaseFragment;
import com.telnoren.zhouse.contract.SettingSkinContract;
import com.telnoren.zhouse.http.bean.LabelListBean;
import com.telnoren.zhouse.http.bean.SimpleResult;
import com.telnoren.zhouse.util.NetworkUtils;
import com.telnoren.zhouse.view.adapter.SettingSkinAdapter;
import com.zhy.magicviewpager.transformer.ScaleInTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题页面
 */

public class SettingSkinFragment extends BaseFragment implements SettingSkinContract.View {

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
    @BindView(R.id.iv_red_dian)
    ImageView ivRedDian;
    @BindView(R.id.rl_top_right)
    RelativeLayout rlTopRight;
    @BindView(R.id.rl_app_bar_content)
    RelativeLayout rlAppBarContent;
    @BindView(R.id.app_bar_line)
    View appBarLine;
    @BindView(R.id.rl_app_bar)
    RelativeLayout rlAppBar;
    @BindView(R.id.card_view_pager)
    ViewPager cardViewPager;
    @BindView(R.id.image_round_layout)
    LinearLayout imageRoundLayout;
    @BindView(R.id.tv_skin_use_status)
    TextView tvSkinUseStatus;
    @BindView(R.id.tv_refresh)
    TextView tvRefresh;
    @BindView(R.id.rl_network_disconnection)
    RelativeLayout rlNetworkDisconnection;
    @BindView(R.id.ll_normal_layout)
    LinearLayout llNormalLayout;
    private Unbinder unbinder;
    private SettingSkinContract.Presenter presenter;
    private SettingSkinAdapter skinAdapter;
    /**
     * Index into contentList of the page on screen, reduced modulo the list size in
     * onPageSelected; the use button sends the id at this index.
     */
    private int realPosition = 0;
    /**
     * Index of the dot currently drawn as selected, so the next selection can reset it before
     * highlighting another.
     */
    private int lastPointIndex = 0;
    /**
     * 当前已设定的皮肤位置
     */
    private int defaultPosition = 0;
    /**
     * 小圆点集合
     */
    List<ImageView> dots = new ArrayList<>();
    /**
     * Entries from the last non-empty labelList reply; dots and the adapter are built from it, so
     * its indexes match theirs.
     */
    private List<LabelListBean.DataBean> contentList = new ArrayList<>();

    public SettingSkinFragment() {
        // Required empty public constructor
    }

    /**
     * The Bundle is left empty, so the fragment needs no arguments.
     */
    public static SettingSkinFragment newInstance() {
        SettingSkinFragment fragment = new SettingSkinFragment();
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
        View rootView = inflater.inflate(R.layout.fragment_setting_skin, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after binding, so the bound fields are set; no skin data is loaded here, only in
        // setNetworkState or the refresh click.
        initData();
    }

    private void initData() {
        ivBack.setImageResource(R.mipmap.icon_back);
        rlAppBarContent.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        tvTitle.setText(R.string.setting_skin);
        // The gap between pages is in pixels.
        cardViewPager.setPageMargin(60); // 设置page间间距，自行根据需求设置
        cardViewPager.setPageTransformer(true, new ScaleInTransformer());
        // The listener is attached before any adapter exists; initContent also calls it directly
        // after loading.
        cardViewPager.addOnPageChangeListener(onPageChangeListener);
    }

    @Override
    protected void setNetworkState(boolean isConnected) {
        super.setNetworkState(isConnected);
        if (isConnected) {
            llNormalLayout.setVisibility(View.VISIBLE);
            rlNetworkDisconnection.setVisibility(View.GONE);
            if (null != presenter) {
                // Loading is skipped while no presenter has been set through setPresenter.
                presenter.labelList(toGetList());
            }
        } else {
            llNormalLayout.setVisibility(View.GONE);
            rlNetworkDisconnection.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds one dot per entry, so dots has exactly contentList.size() items in the same order.
     */
    private void initImageRounds() {
        imageRoundLayout.removeAllViews();
        dots.clear();
        imageRoundLayout.setVisibility(View.VISIBLE);
        for (int position = 0; position < contentList.size(); position++) {
            ImageView round = new ImageView(getActivity());
            // An entry counts as the default only when isDefault is the string "1"; a null or
            // empty value is treated as not default.
            if (!TextUtils.isEmpty(contentList.get(position).getIsDefault()) && contentList.get(position).getIsDefault().equals("1")) {
                // If several entries are marked, the last one wins; if none is, defaultPosition
                // keeps its earlier value, which is 0 at first.
                defaultPosition = position;
                round.setImageResource(R.mipmap.icon1_tab_qh_pre);
            } else {
                round.setImageResource(R.mipmap.icon1_tab_qh_nor);
            }

            dots.add(round);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = 16;
            lp.weight = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = 10;
            lp.gravity = Gravity.CENTER;

            imageRoundLayout.addView(round, lp);

        }
        // Starts the highlight at the default dot, the one drawn with the selected image above.
        lastPointIndex = defaultPosition;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so the fragment holds no views after its view is destroyed.
        unbinder.unbind();
    }

    @Override
    public void setPresenter(SettingSkinContract.Presenter presenter) {
        this.presenter = presenter;
    }


    /**
     * Builds the labelList request body with empty paging values and the presenter's user id, so
     * presenter must be set before this runs.
     */
    private String toGetList() {
        JSONObject reqBody = new JSONObject();
        reqBody.put("offset", "");
        reqBody.put("fetchSize", "");
        reqBody.put("userId", presenter.getUserId());
        return reqBody.toString();
    }

    @Override
    public void labelList(LabelListBean result) {
        // A null or empty data list leaves the current entries, dots and pager unchanged.
        if (result.getData() != null && result.getData().size() > 0) {
            contentList.clear();
            contentList.addAll(result.getData());
            // Dots must exist before initContent, because the onPageSelected call it makes reads
            // dots by index.
            initImageRounds();
            initContent();
        }

    }

    private void initContent() {

        // A new adapter is built on every reload rather than being refreshed in place.
        skinAdapter = new SettingSkinAdapter(getActivity(), contentList);
        cardViewPager.setAdapter(skinAdapter);
        cardViewPager.setCurrentItem(defaultPosition);
        // 重新加载后当前页可能未变、不回调onPageSelected，按已设定的皮肤刷新位置和按钮
        onPageChangeListener.onPageSelected(defaultPosition);

    }

    @Override
    public void labelSetDefault(SimpleResult result) {
        if (result.getCode() == 200) {
            ToastUtils.showShortToast(getActivity(), getString(R.string.set_skin_success));
            // The skin that was confirmed is the one still on screen, so the button is disabled to
            // match onPageSelected's rule that the default page cannot be applied again.
            defaultPosition = realPosition;
            tvSkinUseStatus.setEnabled(false);
            tvSkinUseStatus.setBackgroundResource(R.mipmap.btn_use_nor);
        }
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The position is folded into the list range; for example, position 7 with 3 entries
            // gives 7 % 3 = 1.
            realPosition = position % contentList.size();
            // The old dot is reset before the new one is set, so when both are the same index it
            // still ends up selected.
            dots.get(lastPointIndex).setImageResource(R.mipmap.icon1_tab_qh_nor);
            dots.get(realPosition).setImageResource(R.mipmap.icon1_tab_qh_pre);
            lastPointIndex = realPosition;
            // The use button is enabled only when the shown skin differs from the one already set.
            if (defaultPosition == realPosition) {
                tvSkinUseStatus.setEnabled(false);
                tvSkinUseStatus.setBackgroundResource(R.mipmap.btn_use_nor);
            } else {
                tvSkinUseStatus.setEnabled(true);
                tvSkinUseStatus.setBackgroundResource(R.mipmap.btn_use);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @OnClick({R.id.rl_top_left, R.id.tv_skin_use_status, R.id.tv_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_top_left:
                getActivity().finish();
                break;
            case R.id.tv_skin_use_status:
                // Sends the id of the entry at realPosition along with the user id; the result
                // comes back through labelSetDefault.
                presenter.labelSetDefault(contentList.get(realPosition).getId(), presenter.getUserId());
                break;
            case R.id.tv_refresh:
                // The normal layout is shown again as soon as the request is sent, before any
                // reply arrives.
                if (NetworkUtils.isNetworkConnected(ZHouseApplication.getInstance())) {
                    presenter.labelList(toGetList());
                    llNormalLayout.setVisibility(View.VISIBLE);
                    rlNetworkDisconnection.setVisibility(View.GONE);
                } else {
                    ToastUtils.showLongToast(getContext(), getString(R.string.no_network));
                }

                break;

            default:
                break;
        }
    }
}
