/*
 * Shows the current user's notifications as a paged list with pull-to-refresh and load-more,
 * driven by a presenter that must be supplied through setPresenter before the view is created.
 * Each request carries a page index, a page size of 10 and the user id. displayContent receives
 * every page: page 0 replaces the list and later pages are appended, and a no-data panel is shown
 * when the first page is empty. Tapping an item that has a URL marks it read first and opens the
 * web page only once updateIsRead reports success; an item without a URL opens a detail screen.
 * Coming back from either screen with RESULT_OK, or a successful mark-all-read, refreshes the
 * list.
 */
package com.telnoren.zhouse.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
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

import com.alibaba.fastjson.JSONObject;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.telnoren.zhouse.R;
import com.telnoren.zhouse.activity.MessageDetailActivity;
import com.telnoren.zhouse.activity.WebUrlActivity;
import com.telnoren.zhouse.base.BaseFragment;
import com.telnoren.zhouse.contract.MessageListContract;
import com.telnoren.zhouse.http.bean.MessageListBean;
import com.telnoren.zhouse.http.bean.SimpleResult;
import com.telnoren.zhouse.view.adapter.MessageListAdapter;

import java.util.ArrayList;
import java.util.List;

public class MessageListFragment extends BaseFragment implements MessageListContract.View {

    @BindView(R.id.tv_top_right)
    TextView tvTopRight;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_top_left)
    RelativeLayout rlTopLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_top_right)
    RelativeLayout rlTopRight;
    @BindView(R.id.app_bar_line)
    View appBarLine;
    @BindView(R.id.rl_app_bar_content)
    RelativeLayout rlAppBarContent;
    @BindView(R.id.rv_message_content)
    LRecyclerView rvContent;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.rl_message_no_data)
    RelativeLayout rlNoData;
    /**
     * Wraps adapter so LRecyclerView can add its refresh header and load-more footer; after a data
     * change both adapters are notified.
     */
    private LRecyclerViewAdapter lAdapter;

    private MessageListContract.Presenter presenter;
    /**
     * webUrl and the three fields below keep the tapped item's data between the click and the
     * updateIsRead callback, because that callback only receives a SimpleResult. They keep the
     * last URL item's values until another URL item is tapped.
     */
    private String webUrl;
    private String messageTitle;
    private String messageSubTitle;
    private String messageImageUrl;
    private Unbinder unbinder;
    /**
     * Shared with adapter, so it is changed in place and never reassigned after initContent.
     */
    private List<MessageListBean.DataBean.ContentBean> contentList; // 全部内容list
    private MessageListAdapter adapter;
    /**
     * Zero-based index of the page last requested. Refresh sets it to 0, load-more increments it,
     * and displayContent steps it back when a later page returns no data object.
     */
    private int pageIndex = 0;
    /**
     * Stays 0 until the first response, so a load-more before then hits the no-more branch because
     * 0 + 1 >= 0.
     */
    private int totalPages = 0;
    private int pageSize = 10;
    /**
     * Same request code for the detail screen and the web screen, so onActivityResult handles both
     * the same way.
     */
    private static final int MESSAGE_FOR_RESULT = 100;

    public MessageListFragment() {
        // Required empty public constructor
    }

    public static MessageListFragment newInstance() {
        MessageListFragment fragment = new MessageListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Must run after ButterKnife.bind, because initContent uses the bound rvContent.
        initContent();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == MESSAGE_FOR_RESULT) {
                rvContent.refresh();    // 刷新
            }
        }
    }

    private void initData() {
        // With no presenter yet, no first page is requested here.
        if (presenter != null) {
            toGetData(pageIndex);
        }
    }

    /**
     * The parameter hides the field, so the page that is sent is the argument and not necessarily
     * the field's current value.
     */
    private void toGetData(int pageIndex) {
        JSONObject reqBody = new JSONObject();
        reqBody.put("pageIndex", pageIndex);
        reqBody.put("pageSize", pageSize);
        reqBody.put("userId", presenter.getUserId());
        presenter.notificationsGetList(reqBody.toString());
    }

    private void initContent() {
        rvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvContent.setItemAnimator(new DefaultItemAnimator());
        rvContent.setLoadingMoreProgressStyle(23);
        rvContent.setHeaderViewColor(R.color.bg_main, R.color.text_hint, R.color.bg_main);
        rvContent.setFooterViewColor(R.color.bg_main, R.color.text_hint, R.color.bg_main);
        contentList = new ArrayList<>();
        adapter = new MessageListAdapter(getActivity(), contentList);
        lAdapter = new LRecyclerViewAdapter(adapter);
        rvContent.setAdapter(lAdapter);
        rvContent.setOnRefreshListener(() -> {
            pageIndex = 0;
            toGetData(pageIndex);
        });
        rvContent.setOnLoadMoreListener(() -> {
            // Example: with totalPages 3, pageIndex 1 requests page 2, while pageIndex 2 gives 3
            // >= 3 and only marks no more.
            if (pageIndex + 1 >= totalPages) {
                rvContent.setNoMore(true);
            } else {
                pageIndex++;
                toGetData(pageIndex);
            }
        });
        lAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position is used directly as an index into contentList.
                if (!TextUtils.isEmpty(contentList.get(position).getUrl())) {
                    webUrl = contentList.get(position).getUrl();
                    messageTitle = contentList.get(position).getTitle();
                    messageSubTitle = contentList.get(position).getSubtitle();
                    if (!TextUtils.isEmpty(contentList.get(position).getShareImgUrl())) {
                        messageImageUrl = contentList.get(position).getShareImgUrl();
                    } else {
                        messageImageUrl = "http://cdn.example/saas-app/headPortrait/default.jpg";
                    }
                    // Navigation is deferred: the web page opens in updateIsRead after the server
                    // confirms the read flag with code 200.
                    presenter.updateIsRead(contentList.get(position).getId(), "true", presenter.getUserId());
                } else {
                    // 跳转到一般详情
                    Intent intentNG = new Intent(getActivity(), MessageDetailActivity.class);
                    intentNG.putExtra(".message_id", contentList.get(position).getId());
                    // Started for a result so that returning with RESULT_OK refreshes the list in
                    // onActivityResult.
                    startActivityForResult(intentNG, MESSAGE_FOR_RESULT);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void setPresenter(MessageListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void displayContent(MessageListBean result) {
        // Even with data present, totalPages is refreshed from every response, including empty
        // pages.
        if (result.getData() != null) {
            totalPages = result.getData().getTotalPages();
            if (result.getData().getContent() != null && result.getData().getContent().size() > 0) {
                // A first-page response replaces the old list, so a refresh does not duplicate
                // rows.
                if (pageIndex == 0) {
                    contentList.clear();
                }
                contentList.addAll(result.getData().getContent());
                rvContent.setVisibility(View.VISIBLE);
                rlNoData.setVisibility(View.GONE);
                // adapter holds the rows and lAdapter maps positions around the header and footer,
                // so both are notified.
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
        // Reached on every path through this method, so the refresh header or load-more footer
        // always leaves its loading state after a response.
        rvContent.refreshComplete(10);
    }

    @Override
    public void displayAllRead(SimpleResult result) {
        if (result != null) {
            // Only code 200 triggers the reload; any other code or a null result leaves the list
            // as it is.
            if (result.getCode() == 200) {
                rvContent.refresh();    // 刷新
            }
        }
    }

    @Override
    public void updateIsRead(SimpleResult result) {
        if (result != null) {
            // 更新成功，转到 web 页面
            if (result.getCode() == 200) {
                // Skipped when no URL item has been tapped yet, since webUrl is set only in the
                // click handler.
                if (!TextUtils.isEmpty(webUrl)) {
                    Intent intentweb = new Intent(getContext(), WebUrlActivity.class);
                    intentweb.putExtra("url", webUrl);
                    intentweb.putExtra("toolbar", true);
                    intentweb.putExtra("top_right", true);
                    intentweb.putExtra("msg_title", messageTitle);
                    intentweb.putExtra("msg_sub_title", messageSubTitle);
                    intentweb.putExtra("msg_image_url", messageImageUrl);
                    startActivityForResult(intentweb, MESSAGE_FOR_RESULT);
                }
            }
        }
    }

    @OnClick({R.id.rl_top_left, R.id.rl_top_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_top_left:
                getActivity().finish();
                break;
            case R.id.rl_top_right:
                // The outcome arrives in displayAllRead, which reloads the list on success.
                presenter.updateAllRead(presenter.getUserId());
                break;
            default:
                break;
        }
    }
}
