/*
 * Shows a group's photos in a three-column grid, where the user marks photos, toggles select-all,
 * and moves or deletes the marked ones. Each photo bean's choice flag holds its selection, and the
 * title shows either the count of marked photos or the group name when none are marked. initData
 * fills the grid from a JSON cache in DBHelper keyed by mGroupIds, or stores an empty list when no
 * cache exists. photolist, called by the presenter, puts cached locally inserted photos in front
 * of the server list and rewrites the cache. Deleting marked photos updates the cache, posts a
 * RefreshEventBus on the default EventBus, and finishes the activity once nothing remains.
 */
package com.telnoren.zhouse.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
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
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.telnoren.library.utils.ToastUtils;
import com.telnoren.zhouse.R;
import com.telnoren.zhouse.ZHouseApplication;
import com.telnoren.zhouse.activity.PhotoInfoMoveActivity;
import com.telnoren.zhouse.base.BaseFragment;
import com.telnoren.zhouse.contract.PhotoInfoEditContract;
import com.telnoren.zhouse.db.DBHelper;
import com.telnoren.zhouse.http.bean.PhotoListBean;
import com.telnoren.zhouse.http.bean.RefreshEventBus;
import com.telnoren.zhouse.http.bean.SimpleResult;
import com.telnoren.zhouse.util.CollectionUtils;
import com.telnoren.zhouse.util.CommonUtils;
import com.telnoren.zhouse.util.DialogUtils;
import com.telnoren.zhouse.util.JsonUtils;
import com.telnoren.zhouse.view.adapter.PhotoInfoEditAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.greenrobot.eventbus.EventBus;

/**
 * 图片编辑
 */

public class PhotoInfoEditFragement extends BaseFragment implements PhotoInfoEditContract.View {

    /**
     * Argument keys that newInstance writes and onCreate reads for the group name and group ids.
     */
    private static String NAME = "name";
    private static String GROUPIDS = "groupIds";
    /**
     * The top-right label text also stores the select-all state: ALL_SELECT means the button has
     * not marked everything, and CANCEL means every item was marked by the button.
     */
    private static String ALL_SELECT = "全选";
    private static String CANCEL = "取消";
    private FragmentActivity mContext;
    /**
     * Group name shown as the title whenever no photo is marked; it stays empty if no arguments
     * were set.
     */
    private String mName = "";
    /**
     * Group ids key both the local cache in DBHelper and the request body built by toGetData.
     */
    private String mGroupIds;
    @BindView(R.id.iv_red_dian)
    ImageView mIvRedDian;
    @BindView(R.id.iv_top_right_secondary)
    ImageView mIvTopRightSecondary;
    @BindView(R.id.rl_top_right_secondary)
    RelativeLayout mRlTopRightSecondary;
    @BindView(R.id.rl_app_bar)
    RelativeLayout mRlAppBar;
    @BindView(R.id.l_recycler_view)
    LRecyclerView mLRecyclerView;
    @BindView(R.id.ll_move)
    LinearLayout mLlMove;
    @BindView(R.id.ll_del)
    LinearLayout mLlDel;
    @BindView(R.id.ll_bottom_layout)
    LinearLayout mLlBottomLayout;
    @BindView(R.id.app_bar_line)
    View mAppBarLine;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_top_left)
    TextView mTvTopLeft;
    @BindView(R.id.rl_top_left)
    RelativeLayout mRlTopLeft;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_top_right)
    ImageView mIvTopRight;
    @BindView(R.id.tv_top_right)
    TextView mTvTopRight;
    @BindView(R.id.rl_top_right)
    RelativeLayout mRlTopRight;
    @BindView(R.id.rl_app_bar_content)
    RelativeLayout mRlAppBarContent;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R.id.tv_network_content)
    TextView mTvNetworkContent;
    @BindView(R.id.tv_loading)
    TextView mTvLoading;
    private PhotoInfoEditContract.Presenter mPresenter;
    private PhotoInfoEditAdapter mAdapter;
    private LRecyclerViewAdapter lAdapter;
    /**
     * Both branches of initData set this to the list held inside mLocalData's data, so changing it
     * changes what photoListDel stores.
     */
    private List<PhotoListBean.DataBean.ListBean> mListBean;
    private Unbinder unbinder;
    /**
     * Cached photo list for this group, either parsed from DBHelper or freshly written to it.
     */
    private PhotoListBean mLocalData;


    /**
     * Packs name and groupIds into the arguments Bundle so onCreate can read them back, including
     * after the fragment is re-created.
     */
    public static PhotoInfoEditFragement newInstance(String name, String groupIds) {
        PhotoInfoEditFragement fragment = new PhotoInfoEditFragement();
        Bundle args = new Bundle();
        args.putString(NAME, name);
        args.putString(GROUPIDS, groupIds);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mName keeps "" and mGroupIds stays null.
        if (getArguments() != null) {
            Bundle args = getArguments();
            mName = args.getString(NAME);
            mGroupIds = args.getString(GROUPIDS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_info_edit, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mContext must be set before initData runs, because initData uses it for the adapter,
        // strings and DB access.
        mContext = getActivity();
        initData();
    }

    private void initData() {
        /**
         * top_bar
         */
        mIvBack.setImageResource(R.mipmap.icon_back);
        mRlAppBarContent.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        mTvTitle.setText(mName);
        // Long group names are cut to a single line of about six ems, ending in an ellipsis.
        mTvTitle.setMaxEms(6);
        mTvTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTvTitle.setSingleLine();
        // The button starts in the select-all state, which matches a list with no marks.
        mTvTopRight.setText(ALL_SELECT);
        mTvTopRight.setTextColor(CommonUtils.getColor(mContext, R.color.normal_black_1));
        mTvTopRight.setVisibility(View.VISIBLE);

        /**
         * List
         */
        //网格布局显示 列数3

        LRecyclerView.LayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        mLRecyclerView.setLayoutManager(layoutManager);
        mLRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mLRecyclerView.setLoadingMoreProgressStyle(23);
        mLRecyclerView.setHeaderViewColor(R.color.text_hint, R.color.text_hint, R.color.bg_main);
        mLRecyclerView.setFooterViewColor(R.color.text_hint, R.color.text_hint, R.color.bg_main);
        mAdapter = new PhotoInfoEditAdapter(mContext);
        lAdapter = new LRecyclerViewAdapter(mAdapter);
        mLRecyclerView.setAdapter(lAdapter);
        // Pull-to-refresh is off and no-more is set, so the list never asks for more pages by
        // itself.
        mLRecyclerView.setPullRefreshEnabled(false);
        mLRecyclerView.setNoMore(true);
        mTvNetworkContent.setText(mContext.getString(R.string.photo_measure_picture_no));
        // Clicking a cell flips its mark and then recounts every mark instead of keeping a running
        // total. For example, with two photos marked, tapping a third gives sum 3 and the title
        // "已选择(3)"; unmarking the last marked photo restores the group name.
        lAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The click position is used directly as an index into the adapter's data list.
                PhotoListBean.DataBean.ListBean bean = mAdapter.getDataList().get(position);
                boolean choice = bean.isChoice();
                bean.setChoice(!choice);
                int sum = 0;
                for (int i = 0; i < mAdapter.getDataList().size(); i++) {
                    if (mAdapter.getDataList().get(i).isChoice()) {
                        sum++;
                    }
                }
                if (sum == 0) {
                    mTvTitle.setText(mName);
                } else {
                    mTvTitle.setText("已选择(" + sum + ")");
                }
                // A full refresh redraws the toggled cell with its new mark state.
                mAdapter.notifyDataSetChanged();
            }
        });


        // The cache is read twice, once to test whether it is empty and once to parse it.
        if (!TextUtils.isEmpty(DBHelper.photoList(mContext, mGroupIds))) {
            mLocalData = JsonUtils.fromJson(DBHelper.photoList(mContext, mGroupIds), PhotoListBean.class);
            mListBean = mLocalData.getData().getList();
            // A cache whose list is empty shows the empty view and leaves the adapter untouched.
            if (CollectionUtils.isNullOrEmpty(mListBean)) {
                mLlEmpty.setVisibility(View.VISIBLE);
            } else {
                mAdapter.addAll(mListBean);
                mAdapter.notifyDataSetChanged();
                mLlEmpty.setVisibility(View.GONE);
            }
        } else {
            /**
             * local allData object, saved empty
             */
            mLocalData = new PhotoListBean();
            PhotoListBean.DataBean dataBean = new PhotoListBean.DataBean();
            mListBean = new ArrayList<>();
            dataBean.setList(mListBean);
            mLocalData.setData(dataBean);
            DBHelper.photoListInsert(mContext, mLocalData, mGroupIds);
            mLlEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the list request from the group ids and the application's passport id; the presenter
     * answers through photolist.
     */
    private void toGetData() {
        JSONObject reqBody = new JSONObject();
        reqBody.put("groupIds", mGroupIds);
        reqBody.put("passportId", ZHouseApplication.getPassportId());
        mPresenter.photolist(reqBody.toString());
    }

    @Override
    public void setPresenter(PhotoInfoEditContract.Presenter presenter) {
        this.mPresenter = presenter;
    }


    @Override
    public void photoDeleteByIds(SimpleResult result) {
        // Only code 200 removes items; any other result leaves the list and the marks unchanged.
        if (result.getCode() == 200) {
            // Items are removed through the iterator so the list is not modified under a for-each
            // loop.
            ListIterator<PhotoListBean.DataBean.ListBean> it = mAdapter.getDataList().listIterator();
            while (it.hasNext()) {
                PhotoListBean.DataBean.ListBean bean = it.next();
                if (bean.isChoice()) {
                    it.remove();
                }
            }
            mAdapter.notifyDataSetChanged();
            mTvTitle.setText(mName);
            ToastUtils.showShortToast(mContext, "删除成功");
            // Both refresh flags are set, so listeners for the photo view and the group view are
            // both told to reload.
            RefreshEventBus eventBus = new RefreshEventBus();
            eventBus.setPhotoInfoRefresh(true);
            eventBus.setPhotoGroupRefresh(true);
            EventBus.getDefault().post(eventBus);
            if (!CollectionUtils.isNullOrEmpty(mAdapter.getDataList())) {
                mLlEmpty.setVisibility(View.GONE);
            } else {
                mLlEmpty.setVisibility(View.VISIBLE);
                // With nothing left, the hosting activity is closed.
                mContext.finish();
            }
        }
    }

    @Override
    public void photolist(PhotoListBean result) {
        // A null result or missing data leaves the current list as it is.
        if (result == null || result.getData() == null) {
            return;
        }

        /** 本地新增的图片放到列表最前面 **/
        if (!TextUtils.isEmpty(DBHelper.photoList(mContext, mGroupIds))) {
            mLocalData = JsonUtils.fromJson(DBHelper.photoList(mContext, mGroupIds), PhotoListBean.class);
            List<PhotoListBean.DataBean.ListBean> localBeanList = new ArrayList<>();
            for (PhotoListBean.DataBean.ListBean listBean : mLocalData.getData().getList()) {
                if (listBean.isInsert()) {
                    localBeanList.add(listBean);
                }
            }
            result.getData().getList().addAll(0, localBeanList);
        }

        if (!CollectionUtils.isNullOrEmpty(result.getData().getList())) {
            mAdapter.addAll(result.getData().getList());
            int sum = 0;
            // If select-all is active (the label reads CANCEL), every item now in the adapter is
            // marked and counted, so photos that arrive later are selected too. For example, 8
            // items give "已选择(8)".
            if (mTvTopRight.getText().toString().equals(CANCEL)) {
                for (PhotoListBean.DataBean.ListBean bean : mAdapter.getDataList()) {
                    bean.setChoice(true);
                    sum++;
                }
                mTvTitle.setText("已选择(" + sum + ")");
            }
            mAdapter.notifyDataSetChanged();
            lAdapter.notifyDataSetChanged();
            mLlEmpty.setVisibility(View.GONE);

            // The merged list, local inserts included, replaces the cached copy for this group.
            DBHelper.photoListInsert(mContext, result, mGroupIds);

        } else {
            // Empty server data clears the grid, even if items were shown before.
            mAdapter.clear();
            mLlEmpty.setVisibility(View.VISIBLE);
        }

        mLlBottomLayout.setVisibility(View.VISIBLE);
        mRlTopRight.setVisibility(View.VISIBLE);
        // Ends the list's refresh state.
        mLRecyclerView.refreshComplete(15);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter arrives from outside through setPresenter, so it may still be null here.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        unbinder.unbind();
    }

    @OnClick({R.id.rl_top_left, R.id.rl_top_right, R.id.ll_move, R.id.ll_del, R.id.tv_loading})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_top_left:
                getActivity().finish();
                break;
            case R.id.rl_top_right:

                int sum = 0;
                // The label text decides the direction: ALL_SELECT marks and counts every item,
                // and any other text unmarks all items and restores the group name.
                if (mTvTopRight.getText().toString().equals(ALL_SELECT)) {
                    mTvTopRight.setText(CANCEL);
                    for (PhotoListBean.DataBean.ListBean bean : mAdapter.getDataList()) {
                        bean.setChoice(true);
                        sum++;
                    }
                    mTvTitle.setText("已选择(" + sum + ")");
                } else {
                    mTvTopRight.setText(ALL_SELECT);
                    for (PhotoListBean.DataBean.ListBean bean : mAdapter.getDataList()) {
                        bean.setChoice(false);
                    }
                    mTvTitle.setText(mName);
                }
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.ll_move:
                // This first loop only checks whether any mark exists, so the toast can stop the
                // action before any ids are built.
                boolean moveChoice = false;
                StringBuilder moveIdBuilder = new StringBuilder();
                for (PhotoListBean.DataBean.ListBean bean : mAdapter.getDataList()) {
                    if (bean.isChoice()) {
                        moveChoice = true;
                        break;
                    }
                }
                if (!moveChoice) {
                    ToastUtils.showShortToast(mContext, "请选择内容");
                    return;
                } else {
                    //跳转到移动页面
                    for (int i = 0; i < mAdapter.getDataList().size(); i++) {
                        if (mAdapter.getDataList().get(i).isChoice()) {
                            moveIdBuilder.append(mAdapter.getDataList().get(i).getId() + ",");
                        }
                    }
                    PhotoInfoMoveActivity.launch(mContext, moveIdBuilder.substring(0, moveIdBuilder.length() - 1));

                }
                break;
            case R.id.ll_del:
                boolean choice = false;
                StringBuilder idBuilder = new StringBuilder();
                for (PhotoListBean.DataBean.ListBean bean : mAdapter.getDataList()) {
                    if (bean.isChoice()) {
                        choice = true;
                        break;
                    }
                }
                if (!choice) {
                    ToastUtils.showShortToast(mContext, "请选择内容");
                    return;
                } else {
                    for (int i = 0; i < mAdapter.getDataList().size(); i++) {
                        if (mAdapter.getDataList().get(i).isChoice()) {
                            idBuilder.append(mAdapter.getDataList().get(i).getId() + ",");
                        }
                    }

                    // Nothing changes until the user confirms; Cancel does nothing.
                    DialogUtils.deleteDialog(mContext, "请再次确定是否删除？", "提示：删除之后不能还原", "确定", "取消", new DialogUtils.DialogListener() {
                        @Override
                        public void Confirm(String content) {

                            // On confirm, marked items are removed from the adapter's list right
                            // here.
                            ListIterator<PhotoListBean.DataBean.ListBean> it = mAdapter.getDataList().listIterator();
                            while (it.hasNext()) {
                                PhotoListBean.DataBean.ListBean bean = it.next();
                                if (bean.isChoice()) {
                                    it.remove();
                                }
                            }
                            // mListBean is cleared before being refilled from the adapter's
                            // remaining items, so mLocalData holds only the remaining photos when
                            // photoListDel writes it.
                            mListBean.clear();
                            mAdapter.notifyDataSetChanged();
                            mListBean.addAll(mAdapter.getDataList());
                            DBHelper.photoListDel(mContext, mLocalData, mGroupIds);
                            mTvTitle.setText(mName);
                            ToastUtils.showShortToast(mContext, "删除成功");
                            RefreshEventBus eventBus = new RefreshEventBus();
                            eventBus.setPhotoInfoRefresh(true);
                            eventBus.setPhotoGroupRefresh(true);
                            eventBus.setGroupIds(mGroupIds);
                            // The event carries the group ids plus the first remaining photo's
                            // image and thumbnail URLs, with a missing thumbnail sent as "". With
                            // no photos left, only the image is set, to "".
                            if (!CollectionUtils.isNullOrEmpty(mListBean)) {
                                eventBus.setImg(mListBean.get(0).getImgUrl());

                                if (!TextUtils.isEmpty(mListBean.get(0).getThumbnailUrl())) {
                                    eventBus.setThumbnailUrl(mListBean.get(0).getThumbnailUrl());
                                } else {
                                    eventBus.setThumbnailUrl("");
                                }

                            } else {
                                eventBus.setImg("");
                            }
                            EventBus.getDefault().post(eventBus);
                            if (!CollectionUtils.isNullOrEmpty(mAdapter.getDataList())) {
                                mLlEmpty.setVisibility(View.GONE);
                            } else {
                                mLlEmpty.setVisibility(View.VISIBLE);
                                mContext.finish();
                            }
                        }

                        @Override
                        public void Cancel() {

                        }
                    });

                }
                break;
            case R.id.tv_loading:
                // Retry runs initData again, which builds a new adapter and reloads the list from
                // the cache.
                initData();
                break;
            default:
                break;
        }
    }


}
