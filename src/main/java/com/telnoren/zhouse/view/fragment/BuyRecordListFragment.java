/*
 * Shows the company's purchase records as a paged list with pull-to-refresh and load-more.
 * onCreateView binds the views and builds the list and its adapters. onViewCreated asks the
 * presenter for page 0. The presenter answers through displayContent, which replaces the list on
 * page 0 and appends to it on later pages. pageIndex and totalPages are shared by the refresh and
 * load-more callbacks and displayContent, so a request and its reply must concern the same page
 * index. setPresenter has to be called before onViewCreated, or the first page is never requested.
 */
package com.telnoren.zhouse.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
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

import com.alibaba.fastjson.JSONObject;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.telnoren.zhouse.R;
import com.telnoren.zhouse.activity.PlugInMarketActivity;
import com.telnoren.zhouse.base.BaseFragment;
import com.telnoren.zhouse.contract.BuyRecordListContract;
import com.telnoren.zhouse.http.bean.AuthorizeInfoBean;
import com.telnoren.zhouse.view.adapter.BuyRecordListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @class describe  购买记录页面
 */
public class BuyRecordListFragment extends BaseFragment implements BuyRecordListContract.View {

    /**
     * Checked only in onActivityResult: a result with this code and RESULT_OK reloads the list.
     */
    private final static int REQUEST_CODE_TO_DETAIL = 1001;

    @BindView(R.id.tv_title)
    TextView tvTitle;   //标题
    @BindView(R.id.tv_top_right)
    TextView tvTopRight;
    @BindView(R.id.iv_back)
    ImageView ivBack;   //返回
    @BindView(R.id.rl_top_left)
    RelativeLayout rlTopLeft;
    @BindView(R.id.rl_top_right)
    RelativeLayout rlTopRight;
    @BindView(R.id.app_bar_line)
    View appBarLine;    //顶部标题栏底部分割线
    @BindView(R.id.rl_app_bar_content)
    RelativeLayout rlAppBarContent;
    @BindView(R.id.rv_content)
    LRecyclerView rvContent;    //列表
    @BindView(R.id.iv_no_data)
    ImageView ivNoData; //无数据图标
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;    //无数据

    private Unbinder unbinder;
    private BuyRecordListContract.Presenter presenter;

    /**
     * Zero-based page number, sent to the server as offset. It is advanced before a load-more
     * request and stepped back when that page returns no data object.
     */
    private int pageIndex = 0;      //默认第一页  加载更多使用
    /**
     * Taken from each reply. It stays 0 until the first reply arrives, so a load-more before then
     * reports no more pages.
     */
    private int totalPages = 0;     //总页数
    private int pageSize = 10;      //默认分页为10条

    private BuyRecordListAdapter adapter;
    private LRecyclerViewAdapter lAdapter;
    private List<AuthorizeInfoBean.DataBean.ListBean> contentList;

    public BuyRecordListFragment() {

    }

    public static BuyRecordListFragment newInstance() {
        BuyRecordListFragment fragment = new BuyRecordListFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_buy_record_list, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        initContent();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initData();

    }

    private void initData() {

        // No request is made without a presenter, since toGetData would dereference it.
        if (presenter != null) {
            toGetData(pageIndex);
        }

    }

    @Override
    public void setPresenter(BuyRecordListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void displayContent(AuthorizeInfoBean result) {
        // A reply without a data object leaves both the list and totalPages unchanged.
        if (result.getData() != null) {
            totalPages = result.getData().getTotalPages();
            if (result.getData().getList() != null && result.getData().getList().size() > 0) {
                //数据第一页先清空
                if (pageIndex == 0) {
                    contentList.clear();
                }
                // Items are appended, so with the default page size, page 1 after page 0 gives 20
                // rows. Both the inner adapter and the LRecyclerViewAdapter wrapper are notified.
                contentList.addAll(result.getData().getList());
                rvContent.setVisibility(View.VISIBLE);
                rlNoData.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                lAdapter.notifyDataSetChanged();
            } else {
                if (pageIndex == 0) {// 第一页无数据才显示无数据，加载更多到空页保留已有列表
                    rlNoData.setVisibility(View.VISIBLE);
                    rvContent.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
                lAdapter.notifyDataSetChanged();
            }
        } else if (pageIndex > 0) {
            pageIndex--;// 本页未取到，下次加载更多重取
        }
        // Reached on every path through this method, including empty pages and missing data, so
        // the refresh or load-more indicator is stopped each time a reply is handled.
        rvContent.refreshComplete(10);
    }

    private void initContent() {
        rvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvContent.setItemAnimator(new DefaultItemAnimator());
        rvContent.setLoadingMoreProgressStyle(23);
        rvContent.setHeaderViewColor(R.color.bg_main, R.color.text_hint, R.color.bg_main);
        rvContent.setFooterViewColor(R.color.bg_main, R.color.text_hint, R.color.bg_main);

        // The list is created here and shared with BuyRecordListAdapter by reference, so
        // displayContent only changes it in place and notifies.
        contentList = new ArrayList<>();
        adapter = new BuyRecordListAdapter(getActivity(), contentList);
        lAdapter = new LRecyclerViewAdapter(adapter);
        rvContent.setAdapter(lAdapter);

        //设置下拉刷新
        rvContent.setOnRefreshListener(() -> {
            // Refresh restarts at page 0, which makes displayContent clear the old rows when the
            // reply arrives.
            pageIndex = 0;
            toGetData(pageIndex);
        });
        //设置上拉加载
        rvContent.setOnLoadMoreListener(() -> {
            // With totalPages 3 and pageIndex 2, 2 + 1 >= 3, so the footer shows no more. With
            // pageIndex 1, the index moves to 2 and that page is requested.
            if (pageIndex + 1 >= totalPages) {
                rvContent.setNoMore(true);
            } else {
                pageIndex++;
                toGetData(pageIndex);
            }
        });

        adapter.setOnItemClickListener((parent, view, position, id) -> {
        });

    }


    /**
     * 获取列表数据
     */
    private void toGetData(int pages) {
        // The request body carries the company ID from the presenter, pageSize rows per page, and
        // the page index under the key offset. So page 2 sends offset 2, not 20.
        JSONObject reqBody = new JSONObject();

        reqBody.put("companyId", presenter.getCompanyId());
        reqBody.put("fetchSize", pageSize);
        reqBody.put("offset", pages);
        presenter.getContent(reqBody.toString());
    }

    @OnClick({R.id.rl_top_left, R.id.rl_top_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_top_left:
                // The left header area closes the host activity; the right one opens the plug-in
                // market.
                getActivity().finish();
                break;
            case R.id.rl_top_right:
                startActivity(new Intent(getActivity(), PlugInMarketActivity.class));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_TO_DETAIL) {
            // The refresh runs 100 ms later on a Handler of the current thread, rather than inside
            // the result callback.
            new Handler().postDelayed(() -> {
                rvContent.refresh();
            }, 100L);

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so no view may be used after this point until onCreateView
        // binds again.
        unbinder.unbind();
    }
}
