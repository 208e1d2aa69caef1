/*
 * Shows the signed-in passport's usable coupons, lets the user redeem one, and opens the screen of
 * invalid coupons from the top-right area. After ButterKnife binds the layout, initData sets up
 * the bar and the list, puts a handler on each row's tv_use button, and requests the list. The
 * presenter replies through prizeCouponList, prizeCouponUse and labelGetDefault. A list reply
 * refills the adapter and posts a RefreshEventBus saying whether any coupon is usable. A
 * successful redemption reloads the list and fetches the default label, whose images are stored
 * through SPUtil before a ChangeSkinEventBus is posted.
 */
package com.telnoren.zhouse.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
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
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.telnoren.library.utils.ToastUtils;
import com.telnoren.zhouse.R;
import com.telnoren.zhouse.ZHouseApplication;
import com.telnoren.zhouse.activity.CardInvalidVoucherActivity;
import com.telnoren.zhouse.base.BaseFragment;
import com.telnoren.zhouse.base.ListBaseAdapter;
import com.telnoren.zhouse.contract.CardVoucherContract;
import com.telnoren.zhouse.http.bean.ChangeSkinEventBus;
import com.telnoren.zhouse.http.bean.LabelDefaultBean;
import com.telnoren.zhouse.http.bean.PrizeCouponListBean;
import com.telnoren.zhouse.http.bean.RefreshEventBus;
import com.telnoren.zhouse.http.bean.SimpleResult;
import com.telnoren.zhouse.util.CollectionUtils;
import com.telnoren.zhouse.util.SPUtil;
import com.telnoren.zhouse.view.adapter.CardVoucherAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * 卡券
 */
public class CardVoucherFragement extends BaseFragment implements CardVoucherContract.View {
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
    @BindView(R.id.l_recycler_view)
    LRecyclerView mLRecyclerView;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R.id.ll_no_network)
    LinearLayout mLlNoNetwork;
    @BindView(R.id.tv_loading)
    TextView mTvLoading;

    /**
     * Must be set through setPresenter before onViewCreated, because toGetData and the row handler
     * call it without a null check.
     */
    private CardVoucherContract.Presenter mPresenter;
    private Unbinder unbinder;
    private FragmentActivity mContext;
    private CardVoucherAdapter mAdapter;
    private LRecyclerViewAdapter lAdapter;

    public CardVoucherFragement() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment CardVoucherFragement.
     */
    public static CardVoucherFragement newInstance() {
        CardVoucherFragement fragment = new CardVoucherFragement();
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
        View view = inflater.inflate(R.layout.fragment_card_voucher, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivity();
        initData();
    }

    private void initData() {
        mIvBack.setImageResource(R.mipmap.icon_back);
        mRlAppBarContent.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        mTvTitle.setText("卡券");
        // The top-right area becomes the entry to the invalid coupon screen; it stays visible
        // until showNoNetworkLayout hides it.
        mIvTopRight.setImageResource(R.mipmap.icon_kq_sx);
        mTvTopRight.setText(R.string.invalid_voucher);
        mIvTopRight.setVisibility(View.VISIBLE);

        mLRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mLRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mLRecyclerView.setLoadingMoreProgressStyle(23);
        //设置下拉刷新头部颜色
        mLRecyclerView.setHeaderViewColor(R.color.text_hint, R.color.text_hint, R.color.bg_main);
        //设置底部加载颜色
        mLRecyclerView.setFooterViewColor(R.color.text_hint, R.color.text_hint, R.color.bg_main);
        mAdapter = new CardVoucherAdapter(mContext);
        lAdapter = new LRecyclerViewAdapter(mAdapter);
        mLRecyclerView.setAdapter(lAdapter);
        //禁用下拉刷新功能
        mLRecyclerView.setPullRefreshEnabled(false);
        mLRecyclerView.setNoMore(true);

        //使用
        mAdapter.setOnInViewClickListener(R.id.tv_use, new ListBaseAdapter.onInternalClickListener() {
            @Override
            public void OnClickListener(View parentV, View v, Integer position, Object values) {
                // position picks the tapped coupon from the adapter's own data list.
                PrizeCouponListBean.DataBean.ListBean listBean = mAdapter.getDataList().get(position);
                // A redemption is sent only when both status fields equal these codes; a tap on
                // any other row is ignored without a message.
                if (listBean.getDateStatus().equals("SXZ") && listBean.getStatus().equals("YLQ")) {
                    prizeCouponUse(listBean);
                }
            }
        });

        toGetData();
    }

    private void toGetData() {
        // Same body as the invalid coupon screen except that canUse is Y.
        JSONObject reqBody = new JSONObject();
        reqBody.put("passportId", ZHouseApplication.getPassportId());
        reqBody.put("canUse", "Y");
        mPresenter.prizeCouponList(reqBody.toString());
    }

    private void prizeCouponUse(PrizeCouponListBean.DataBean.ListBean listBean) {
        // The tapped coupon's code, id, received id and received type go into one JSON string
        // together with the passport id.
        JSONObject reqBody = new JSONObject();
        reqBody.put("code", listBean.getCode());
        reqBody.put("couponId", listBean.getId());
        reqBody.put("receivedId", listBean.getReceivedId());
        reqBody.put("receivedType", listBean.getReceivedType());
        reqBody.put("passportId", ZHouseApplication.getPassportId());
        mPresenter.prizeCouponUse(reqBody.toString());
    }

    @Override
    public void setPresenter(CardVoucherContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void prizeCouponList(PrizeCouponListBean result) {
        if (result != null && result.getData() != null) {
            // Created for every reply that has data, so listeners learn the usable state even when
            // the list is empty.
            RefreshEventBus eventBus = new RefreshEventBus();
            if (!CollectionUtils.isNullOrEmpty(result.getData().getList())) {
                mLlEmpty.setVisibility(View.GONE);
                // Rows are cleared before adding, so a reload after a redemption replaces the list
                // instead of appending to it.
                mAdapter.clear();
                mAdapter.addAll(result.getData().getList());
                mAdapter.notifyDataSetChanged();
                lAdapter.notifyDataSetChanged();

                // true when at least one coupon came back; the else branch sends false for a null
                // or empty list.
                eventBus.setUsable(true);
            } else {
                mLlEmpty.setVisibility(View.VISIBLE);
                mAdapter.clear();
                eventBus.setUsable(false);
            }

            //通知更新
            EventBus.getDefault().post(eventBus);
            // A reply with data hides the no-network layout and shows the invalid coupon entry
            // again.
            mLlNoNetwork.setVisibility(View.GONE);
            mRlTopRight.setVisibility(View.VISIBLE);
            mLRecyclerView.refreshComplete(10);
        }
    }

    @Override
    public void prizeCouponUse(SimpleResult result) {
        // Only code 200 counts as success; any other code leaves the list unchanged and shows no
        // message.
        if (result.getCode() == 200) {
            ToastUtils.showShortToast(mContext, "使用成功，快去使用吧");
            // Scrolls to the top and reloads the coupons, then asks for the current user's default
            // label, whose reply drives the skin update in labelGetDefault.
            mLRecyclerView.smoothScrollToPosition(0);
            //刷新页面
            toGetData();
            mPresenter.labelGetDefault(mPresenter.getUserId());
        }
    }

    @Override
    public void labelGetDefault(LabelDefaultBean result) {
        // Any non-null result posts the skin change, even when data is null and nothing new was
        // stored.
        if (result != null) {
            if (result.getData() != null) {
                // A null or empty value keeps whatever was stored under that key before.
                if (!TextUtils.isEmpty(result.getData().getSkinImgUrl())) {
                    SPUtil.newInstance(getActivity()).putString("default_skin", result.getData().getSkinImgUrl());
                }
                if (!TextUtils.isEmpty(result.getData().getTagImg())) {
                    SPUtil.newInstance(getActivity()).putString("show_vip_enter", result.getData().getTagImg());
                }
            }
            //通知换肤
            ChangeSkinEventBus eventBus = new ChangeSkinEventBus();
            eventBus.setChangeSkin(true);
            EventBus.getDefault().post(eventBus);
        }
    }

    @Override
    public void showNoNetworkLayout() {
        super.showNoNetworkLayout();
        // The top-right entry is hidden, so the invalid coupon screen cannot be opened while the
        // no-network layout is showing.
        mLlNoNetwork.setVisibility(View.VISIBLE);
        mRlTopRight.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is told to unsubscribe before the bindings are cleared.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        unbinder.unbind();
    }

    @OnClick({R.id.rl_top_left, R.id.rl_top_right, R.id.tv_loading})
    public void onClick(View view) {
        // rl_top_right opens the invalid coupon screen; tv_loading retries by rebuilding the list,
        // its row handler and the request.
        switch (view.getId()) {
            case R.id.rl_top_left:
                getActivity().finish();
                break;
            case R.id.rl_top_right:
                CardInvalidVoucherActivity.launch(mContext);
                break;
            case R.id.tv_loading:
                initData();
                break;
            default:
                break;
        }
    }
}
