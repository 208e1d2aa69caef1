/*
 * Shows a list of purchasable plug-ins and lets the user open one to buy or renew it. onCreateView
 * inflates and binds the layout and builds the list and adapter. onViewCreated then asks the
 * presenter for content, and the presenter answers through displayContent, which replaces the
 * list. Tapping an item either shows a toast or starts the detail screen for a result, and an OK
 * result triggers a fresh request. setPresenter must be called before the view is created, because
 * both requests read presenter.
 */
package com.telnoren.zhouse.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.umeng.analytics.MobclickAgent;
import com.telnoren.library.utils.ToastUtils;
import com.telnoren.zhouse.R;
import com.telnoren.zhouse.activity.BuyRecordListActivity;
import com.telnoren.zhouse.activity.PlugInDetailActivity;
import com.telnoren.zhouse.base.BaseFragment;
import com.telnoren.zhouse.contract.PlugInMarketContract;
import com.telnoren.zhouse.http.bean.PlugInMarketBean;
import com.telnoren.zhouse.util.TimeCompareUtils;
import com.telnoren.zhouse.view.adapter.PlugInMarketAdapter;

import java.util.ArrayList;
import java.util.List;

public class PlugInMarketFragment extends BaseFragment implements PlugInMarketContract.View {
    private static final String EXTRA_MARKET_ID = ".market_id";
    /**
     * Request code shared by startActivityForResult and onActivityResult to recognize a return
     * from the detail screen.
     */
    private static final int REQUEST_CODE_BUY = 10001;
    @BindView(R.id.app_bar_line)
    View appBarLine;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_top_left)
    RelativeLayout rlTopLeft;
    @BindView(R.id.tv_top_right)
    TextView tvTopRight;
    @BindView(R.id.rl_top_right)
    RelativeLayout rlTopRight;
    @BindView(R.id.rl_app_bar_content)
    RelativeLayout rlAppBarContent;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    private Unbinder unbinder;
    private PlugInMarketContract.Presenter presenter;
    /**
     * The list the adapter was built with. Within one view lifetime it is refilled in place, so
     * the adapter stays in step with it.
     */
    private List<PlugInMarketBean.DataBean.ListBean> contentList;
    private PlugInMarketAdapter adapter;
    private String releaseSystem;
    private String status;

    public static PlugInMarketFragment newInstance() {
        PlugInMarketFragment fragment = new PlugInMarketFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            status = getArguments().getString(EXTRA_MARKET_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plug_in_market, container, false);
        // bind wires the @BindView fields and the @OnClick method to this view and returns the
        // Unbinder released in onDestroyView. initContent must come after it because it uses
        // rvContent.
        unbinder = ButterKnife.bind(this, view);
        initContent();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so contentList and adapter already exist when the response
        // reaches displayContent.
        initData();
    }

    private void initData() {
        presenter.getContent(getMarketReqBody());
    }

    @Override
    public void setPresenter(PlugInMarketContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void displayContent(PlugInMarketBean result) {
        // A null result, or one without data, leaves the current list untouched.
        if (result == null) {
            return;
        }
        if (result.getData() == null) {
            return;
        }
        // The new items replace the old ones rather than being appended, and notifyDataSetChanged
        // redraws the whole list.
        contentList.clear();
        contentList.addAll(result.getData().getList());
        adapter.notifyDataSetChanged();
    }

    private void initContent() {
        rvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        contentList = new ArrayList<>();
        adapter = new PlugInMarketAdapter(getActivity(), contentList);
        rvContent.setAdapter(adapter);
        adapter.setOnItemClickListener((parent, view, position, id) -> {
            // An item whose isVip text is exactly "true" is already covered, so only a toast is
            // shown.
            if (contentList.get(position).getIsVip().contentEquals("true")) {
                ToastUtils.showShortToast(getActivity(), getString(R.string.had_open_vip));
            } else {
                // date stays empty when there is no last authorization, and an empty date counts
                // as not bought. Otherwise TimeCompareUtils compares the expiry date with a fixed
                // date and its result decides. Example: an item with no authorization info keeps
                // date "", so the detail screen opens.
                String date = "";
                boolean isExist = false;
                if (contentList.get(position).getLastAuthorizeInfoVO() != null) {
                    date = contentList.get(position).getLastAuthorizeInfoVO().getExpiredDate();
                    isExist = TimeCompareUtils.TimeCompare(date, "2099-1-1");
                }
                if (TextUtils.isEmpty(date) || !isExist) {
                    // The analytics event depends on the appleId. The first fragment in this order
                    // that matches wins, and an id that matches none sends no event.
                    if (!TextUtils.isEmpty(contentList.get(position).getAppleId())) {
                        if (contentList.get(position).getAppleId().contains("com.telnoren.zhouse.sun")) {
                            MobclickAgent.onEvent(getContext(), "um_rizhao_functionShop");
                        } else if (contentList.get(position).getAppleId().contains("com.telnoren.zhouse.gyroscope")) {
                            MobclickAgent.onEvent(getContext(), "um_tuoluo_functionShop");
                        } else if (contentList.get(position).getAppleId().contains("com.telnoren.zhouse.paint")) {
                            MobclickAgent.onEvent(getContext(), "um_shouhui_functionShop");
                        }
                    }
                    Intent intent = new Intent(getActivity(), PlugInDetailActivity.class);
                    intent.putExtra(".sale_id", contentList.get(position).getId());
                    intent.putExtra(".apple_id", contentList.get(position).getAppleId());
                    // If an earlier authorization is still usable, the detail screen gets the
                    // renewal title for its success dialog. Otherwise it gets the first-purchase
                    // title.
                    if (contentList.get(position).getLastAuthorizeInfoVO() != null && contentList.get(position).getLastAuthorizeInfoVO().isUsable()) {
                        intent.putExtra(".dialog_title", getString(R.string.renew_success));
                    } else {
                        intent.putExtra(".dialog_title", getString(R.string.buy_success));
                    }
                    // The result comes back to onActivityResult under REQUEST_CODE_BUY.
                    startActivityForResult(intent, REQUEST_CODE_BUY);
                } else {
                    ToastUtils.showShortToast(getActivity(), getString(R.string.had_buy));
                }
            }
        });
    }

    /**
     * Request body for the list. Paging, system and status are sent as empty strings, and only
     * companyId comes from the presenter.
     */
    private String getMarketReqBody() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("fetchSize", "");
        jsonObject.put("offset", "");
        jsonObject.put("releaseSystem", "");
        jsonObject.put("status", "");
        jsonObject.put("companyId", presenter.getCompanyId());
        return jsonObject.toString();
    }

    @OnClick({R.id.rl_top_left, R.id.rl_top_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_top_left:
                // RESULT_OK is set on the host activity before it finishes, so its caller receives
                // RESULT_OK.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                break;
            case R.id.rl_top_right:
                startActivity(new Intent(getActivity(), BuyRecordListActivity.class));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed. Only an OK return from the detail screen reloads the list, so
        // the new purchase state is shown.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_BUY) {
            presenter.getContent(getMarketReqBody());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and listeners. unbind throws if called twice, so it must
        // run exactly once per onCreateView.
        unbinder.unbind();
    }
}
