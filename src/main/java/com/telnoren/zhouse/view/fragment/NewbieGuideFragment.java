/*
 * Shows a two-column grid of newbie-guide entries loaded through a presenter and opens a tapped
 * entry's video in VideoPlayActivity. On Wi-Fi the video opens at once; on any other connection,
 * or with none, a dialog showing the file size must be confirmed first. The list instance is
 * created once and shared with the adapter, so incoming data is copied into it rather than
 * replacing it. Network-state callbacks and the refresh button switch between the grid and a
 * no-network panel and ask the presenter for data, so setPresenter must run before either can
 * fire.
 */
package com.telnoren.zhouse.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.telnoren.library.utils.ToastUtils;
import com.telnoren.zhouse.R;
import com.telnoren.zhouse.ZHouseApplication;
import com.telnoren.zhouse.activity.VideoPlayActivity;
import com.telnoren.zhouse.base.BaseFragment;
import com.telnoren.zhouse.contract.NewbieGuideContract;
import com.telnoren.zhouse.http.bean.NewbieGuideMenu;
import com.telnoren.zhouse.util.DialogUtils;
import com.telnoren.zhouse.util.NetworkUtils;
import com.telnoren.zhouse.view.adapter.NewbieGuideAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewbieGuideFragment extends BaseFragment implements NewbieGuideContract.View {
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
    @BindView(R.id.rl_top_right)
    RelativeLayout rlTopRight;
    @BindView(R.id.rl_app_bar_content)
    RelativeLayout rlAppBarContent;
    @BindView(R.id.app_bar_line)
    View appBarLine;
    @BindView(R.id.rl_app_bar)
    RelativeLayout rlAppBar;
    @BindView(R.id.rv_newbie_guide)
    RecyclerView rvNewbieGuide;
    @BindView(R.id.btn_refresh_list)
    Button btnRefreshList;
    @BindView(R.id.guide_no_net_work)
    RelativeLayout guideNoNetWork;

    private Unbinder unbinder;
    private NewbieGuideContract.Presenter presenter;
    private List<NewbieGuideMenu.DataBean> newbieGuideMenus;
    private NewbieGuideAdapter newbieGuideAdapter;
    /**
     * Index of the most recently tapped entry; both launch paths send this index, not the size
     * string, as the ".file_size" extra.
     */
    private int filePosition;

    public NewbieGuideFragment() {
        // Required empty public constructor
    }

    public static NewbieGuideFragment newInstance() {
        NewbieGuideFragment fragment = new NewbieGuideFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_newbie_guide, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // Runs after binding because it configures the bound RecyclerView; before bind() the field
        // is still null.
        initRvNewbieGuide();
        return rootView;
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fills in the shared app bar: back icon, white background and this screen's title.
        initData();
    }

    private void initData() {
        ivBack.setImageResource(R.mipmap.icon_back);
        rlAppBarContent.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        tvTitle.setText(R.string.newbie_guide);
    }

    private void initRvNewbieGuide() {
        rvNewbieGuide.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rvNewbieGuide.setItemAnimator(new DefaultItemAnimator());
        // This list object is handed to the adapter and must stay the same instance;
        // displayNewbieGuide clears and refills it so the adapter sees new rows.
        newbieGuideMenus = new ArrayList<>();
        newbieGuideAdapter = new NewbieGuideAdapter(getActivity(), newbieGuideMenus);
        rvNewbieGuide.setAdapter(newbieGuideAdapter);
        newbieGuideAdapter.setOnItemClickListener((parent, view, position, id) -> {
            // Path and size are read from the shared list at tap time, so they match what the
            // adapter currently shows.
            String fileUrl = newbieGuideMenus.get(position).getPath();
            String fileSize = newbieGuideMenus.get(position).getFileSize();
            filePosition = position;
            ConnectivityManager connectivityManager = (ConnectivityManager) getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            // A null active network (no connection) fails this check just like mobile data, so
            // both fall through to the confirmation dialog.
            if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                Intent intentVideo = new Intent(getActivity(), VideoPlayActivity.class);
                intentVideo.putExtra(".file_path", fileUrl);
                intentVideo.putExtra(".file_size", filePosition);
                getActivity().startActivity(intentVideo);
            } else {
                isWifiDialog(getContext(), fileSize, fileUrl);
            }
        });
    }

    /**
     * 网络状态改变时调用
     *
     * @param isConnected true 有网络;false 无网络
     */
    @Override
    protected void setNetworkState(boolean isConnected) {
        super.setNetworkState(isConnected);
        // Each reconnect re-requests the guide list, so data is reloaded after every connectivity
        // loss.
        if (isConnected) {
            guideNoNetWork.setVisibility(View.GONE);
            rvNewbieGuide.setVisibility(View.VISIBLE);
            presenter.getNewbieGuide();
        } else {
            guideNoNetWork.setVisibility(View.VISIBLE);
            rvNewbieGuide.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the file_size_tip text with fileSize inserted; only Confirm starts playback. fileUrl
     * is fixed when the dialog opens, but filePosition is read when Confirm is pressed.
     */
    private void isWifiDialog(Context context, String fileSize, final String fileUrl) {
        DialogUtils.commonDialog(context, String.format(getString(R.string.file_size_tip), fileSize),
                new DialogUtils.DialogListener() {
                    @Override
                    public void Confirm(String content) {
                        Intent intentVideo = new Intent(getActivity(), VideoPlayActivity.class);
                        intentVideo.putExtra(".file_path", fileUrl);
                        intentVideo.putExtra(".file_size", filePosition);
                        getActivity().startActivity(intentVideo);
                    }

                    // Cancelling just closes the dialog; no video starts.
                    @Override
                    public void Cancel() {

                    }
                });
    }

    @OnClick({R.id.rl_top_left, R.id.btn_refresh_list})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_top_left:
                getActivity().finish();
                break;
            case R.id.btn_refresh_list:
                // Checks connectivity through the application instance; only when connected does
                // it request data and swap the no-network panel for the grid, otherwise it shows a
                // toast and leaves both views as they are.
                if (NetworkUtils.isNetworkConnected(ZHouseApplication.getInstance())) {
                    presenter.getNewbieGuide();
                    guideNoNetWork.setVisibility(View.GONE);
                    rvNewbieGuide.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.showLongToast(getContext(), getString(R.string.no_network));
                }
                break;
        }
    }

    @Override
    public void setPresenter(NewbieGuideContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void displayNewbieGuide(NewbieGuideMenu result) {
        // A null result or null data leaves the current rows untouched; an empty data list clears
        // the grid.
        if (result != null && result.getData() != null) {
            newbieGuideMenus.clear();
            newbieGuideMenus.addAll(result.getData());
            newbieGuideAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field and detaches the click listeners, so view fields must not
        // be touched after this.
        unbinder.unbind();
    }
}
