/*
 * Screen with an app bar and a logo for file export. ButterKnife binds the views in onCreateView,
 * and initData then sets the back icon, title, share icon and share label. Clicks on the left and
 * right app bar areas come through onViewClicked: the left one finishes the host activity. The
 * presenter is only stored, through setPresenter.
 */
package com.telnoren.zhouse.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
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

import com.telnoren.zhouse.R;
import com.telnoren.zhouse.base.BaseFragment;
import com.telnoren.zhouse.contract.FileExportContract;

public class FileExportFragment extends BaseFragment implements FileExportContract.View {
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
    @BindView(R.id.iv_logo)
    ImageView ivLogo;

    private FileExportContract.Presenter presenter;

    private Unbinder unbinder;

    /**
     * Creates the fragment without an arguments Bundle.
     */
    public static FileExportFragment newInstance() {
        FileExportFragment fileExportFragment = new FileExportFragment();
        return fileExportFragment;
    }

    /**
     * Keeps the Unbinder so onDestroyView can release the bindings.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_file_export, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    /**
     * Only the share icon is made visible here; tvTopRight gets its text but its visibility is
     * left unchanged.
     */
    private void initData() {
        ivBack.setImageResource(R.mipmap.icon_back);
        tvTitle.setText(R.string.file_export);
        ivTopRight.setImageResource(R.mipmap.icon_share);
        tvTopRight.setText(R.string.share);
        ivTopRight.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPresenter(FileExportContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Unbinds after super.onDestroyView, which clears the bound fields and click listeners.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The ids here must match the views wired in FileExportFragment_ViewBinding; rl_top_right is
     * received but leads to no action.
     */
    @OnClick({R.id.rl_top_left, R.id.rl_top_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_top_left:
                getActivity().finish();
                break;
            case R.id.rl_top_right:
                break;
        }
    }
}
