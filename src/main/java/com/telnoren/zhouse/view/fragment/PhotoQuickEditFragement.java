/*
 * Shows the stored photo groups in a two-column grid where the user can select several groups,
 * rename a group or delete groups. loadData parses the stored JSON into mLocalData and makes
 * mListBean the same list object as the list inside it, so renames and removals done through
 * mListBean change mLocalData before it is written back through DBHelper. Item taps toggle a
 * per-group choice flag, the title shows how many groups are chosen, and the top-right text
 * switches select-all on and off. After a rename or a deletion a RefreshEventBus with the
 * photo-group flag is posted so other subscribers can reload. setPresenter must run before
 * onViewCreated, because initData hands the current mPresenter value to the rename dialog when it
 * builds it.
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
import com.telnoren.zhouse.base.BaseFragment;
import com.telnoren.zhouse.base.ListBaseAdapter;
import com.telnoren.zhouse.contract.PhotoQuickEditContract;
import com.telnoren.zhouse.db.DBHelper;
import com.telnoren.zhouse.http.bean.PhotoGroupSyncBean;
import com.telnoren.zhouse.http.bean.RefreshEventBus;
import com.telnoren.zhouse.http.bean.SimpleResult;
import com.telnoren.zhouse.util.CollectionUtils;
import com.telnoren.zhouse.util.CommonUtils;
import com.telnoren.zhouse.util.DialogUtils;
import com.telnoren.zhouse.util.JsonUtils;
import com.telnoren.zhouse.view.adapter.PhotoQuickEditAdapter;
import com.telnoren.zhouse.view.widget.PhotoGroupEditDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.greenrobot.eventbus.EventBus;

public class PhotoQuickEditFragement extends BaseFragment implements PhotoQuickEditContract.View {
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
    @BindView(R.id.ll_del)
    LinearLayout mLlDel;
    @BindView(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(R.id.tv_loading)
    TextView mTvLoading;
    @BindView(R.id.iv_red_dian)
    ImageView mIvRedDian;
    @BindView(R.id.tv_network_content)
    TextView mTvNetworkContent;
    private PhotoQuickEditAdapter mAdapter;
    private PhotoQuickEditContract.Presenter mPresenter;
    private LRecyclerViewAdapter lAdapter;
    private FragmentActivity mContext;
    private Unbinder unbinder;
    private PhotoGroupEditDialog mGroupDialog;
    /**
     * After loadData this is the very list held by mLocalData.getData(), so changing its entries
     * also changes what photoGroupInsert and photoGroupDel receive.
     */
    private List<PhotoGroupSyncBean.DataBean.ListBean> mListBean;
    /**
     * Besides being shown, the top-right text doubles as the select-all state: ALL_SELECT means
     * select-all is off and CANCEL means it is on, and onClick and groupSync compare the text
     * against these constants.
     */
    private static String ALL_SELECT="全选";
    private static String CANCEL="取消";
    private static String PHOTO_QUICK_MEASURE="拍照速记";
    /**
     * Whole stored group structure; it is written back as one object after renames and deletions.
     */
    private PhotoGroupSyncBean mLocalData;
    public PhotoQuickEditFragement() {
        // Required empty public constructor
    }

    public static PhotoQuickEditFragement newInstance() {
        // The Bundle is empty, so the getArguments check in onCreate finds a Bundle but nothing in
        // it.
        PhotoQuickEditFragement fragment=new PhotoQuickEditFragement();
        Bundle args=new Bundle();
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
        View view=inflater.inflate(R.layout.fragment_photo_quick_edit, container, false);
        // The Unbinder is kept so onDestroy can clear the bound fields and click listeners.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mContext must be set before initData, which uses it for the adapter, the dialog, colours
        // and strings.
        mContext=getActivity();
        initData();
    }

    private void initData() {
        mIvBack.setImageResource(R.mipmap.icon_back);
        mRlAppBarContent.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        mTvTitle.setText(PHOTO_QUICK_MEASURE);

        mTvTopRight.setText(ALL_SELECT);
        mTvTopRight.setTextColor(CommonUtils.getColor(mContext,R.color.normal_black_1));
        mTvTopRight.setVisibility(View.VISIBLE);

        // Groups are laid out two per row.
        mLRecyclerView.setLayoutManager(new GridLayoutManager(mContext,2));
        mLRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mLRecyclerView.setLoadingMoreProgressStyle(23);
        mLRecyclerView.setHeaderViewColor(R.color.text_hint, R.color.text_hint ,R.color.bg_main);
        mLRecyclerView.setFooterViewColor(R.color.text_hint, R.color.text_hint,R.color.bg_main);

        mAdapter=new PhotoQuickEditAdapter(mContext);
        lAdapter=new LRecyclerViewAdapter(mAdapter);
        mLRecyclerView.setAdapter(lAdapter);
        // Pull-to-refresh is turned off and the list is marked as having no more pages, so the
        // grid only shows what this fragment loads.
        mLRecyclerView.setPullRefreshEnabled(false);
        mLRecyclerView.setNoMore(true);

        mTvNetworkContent.setText(mContext.getString(R.string.photo_measure_group_no));

        /**
         * 修改分组名字弹框
         */
        mGroupDialog=new PhotoGroupEditDialog(mContext, mPresenter,new PhotoGroupEditDialog.OnSelectListener() {
            @Override
            public void onClick(String name,String id) {
                // Every entry whose id matches gets the new name; because mListBean is the list
                // inside mLocalData, saving mLocalData below stores the rename.
                for (int i = 0; i <mListBean.size() ; i++) {
                    if (mListBean.get(i).getId().equals(id)){
                        mListBean.get(i).setName(name);
                    }
                }
                // The adapter is cleared and refilled from mListBean, not edited in place, so its
                // rows show the renamed entry.
                mAdapter.clear();
                mAdapter.addAll(mListBean);
                mAdapter.notifyDataSetChanged();
                DBHelper.photoGroupInsert(mContext,mLocalData);
                ToastUtils.showShortToast(mContext,"修改分组名称成功");
                mGroupDialog.cancelDialog();

                /**
                 * 刷新列表数据
                 */
                RefreshEventBus eventBus=new RefreshEventBus();
                eventBus.setPhotoGroupRefresh(true);
                EventBus.getDefault().post(eventBus);
            }
        });
        /**
         * 编辑分组按钮
         */
        mAdapter.setOnInViewClickListener(R.id.iv_edit, new ListBaseAdapter.onInternalClickListener() {
            @Override
            public void OnClickListener(View parentV, View v, Integer position, Object values) {
                // The name and id handed to the dialog come back in onClick above, which uses the
                // id to find the group to rename.
                mGroupDialog.show(mAdapter.getDataList().get(position).getName(),mAdapter.getDataList().get(position).getId());
            }
        });
        lAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the adapter's data list directly.
                PhotoGroupSyncBean.DataBean.ListBean bean=mAdapter.getDataList().get(position);
                boolean choice=bean.isChoice();
                bean.setChoice(!choice);
                // The count is redone over the whole list after each toggle; with two groups
                // already chosen, choosing a third gives sum 3 and the title 已选择(3), while
                // clearing the last chosen group gives 0 and restores the plain title.
                int sum=0;
                for (int i = 0; i <mAdapter.getDataList().size() ; i++) {
                    if (mAdapter.getDataList().get(i).isChoice()){
                        sum++;
                    }
                }
                if (sum==0){
                    mTvTitle.setText(PHOTO_QUICK_MEASURE);
                }else {
                    mTvTitle.setText("已选择("+sum+")");
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        loadData();
    }

    /**
     * 加载本地数据
     */
    private void loadData(){
        // The stored JSON is read from DBHelper twice, once for the empty check and once to parse
        // it.
        if (!TextUtils.isEmpty(DBHelper.photoGroupSync(mContext))){
            mLocalData=JsonUtils.fromJson(DBHelper.photoGroupSync(mContext),PhotoGroupSyncBean.class);
            mListBean=mLocalData.getData().getList();
            // Choice flags are reset so a group saved while chosen does not open as selected.
            for (int i = 0; i <mListBean.size() ; i++) {
                mListBean.get(i).setChoice(false);
            }
            if (!CollectionUtils.isNullOrEmpty(mListBean)){
                mAdapter.addAll(mListBean);
                mAdapter.notifyDataSetChanged();
                mLlEmpty.setVisibility(View.GONE);
            }else {
                mLlEmpty.setVisibility(View.VISIBLE);
            }
        }else {
            /**
             * 没有任何分组,显示空的页面,组建一个空的对象
             */
            mLocalData=new PhotoGroupSyncBean();
            // With nothing stored, an empty structure whose list is mListBean is built and saved,
            // so later renames and deletions always have a mLocalData to write.
            PhotoGroupSyncBean.DataBean dataBean=new PhotoGroupSyncBean.DataBean();
            mListBean=new ArrayList<>();
            dataBean.setList(mListBean);
            mLocalData.setData(dataBean);
            DBHelper.photoGroupInsert(mContext,mLocalData);
            mLlEmpty.setVisibility(View.VISIBLE);
        }
    }
    private void toGetData(){
        // The request body is a JSON object holding only passportId; the presenter's answer comes
        // back through groupSync.
        JSONObject reqBody=new JSONObject();
        reqBody.put("passportId", ZHouseApplication.getPassportId());
        mPresenter.groupSync(reqBody.toString());
    }
    @Override
    public void setPresenter(PhotoQuickEditContract.Presenter presenter) {
        mPresenter=presenter;
    }

    @Override
    public void groupDeleteByIds(SimpleResult result) {
        // Only code 200 changes the screen; any other result is ignored here.
        if (result.getCode()==200){
            /**
             * 界面显示刷新
             */
            ListIterator<PhotoGroupSyncBean.DataBean.ListBean> it= mAdapter.getDataList().listIterator();
            // Removing through the iterator avoids a ConcurrentModificationException while walking
            // the list.
            while (it.hasNext()){
                PhotoGroupSyncBean.DataBean.ListBean bean=it.next();
                if (bean.isChoice()){
                    it.remove();
                }
            }
            mAdapter.notifyDataSetChanged();
            mTvTitle.setText(PHOTO_QUICK_MEASURE);
            ToastUtils.showShortToast(mContext,"删除成功");
            RefreshEventBus eventBus=new RefreshEventBus();
            eventBus.setPhotoGroupRefresh(true);
            EventBus.getDefault().post(eventBus);
            // Once no group is left the host activity is closed.
            if (CollectionUtils.isNullOrEmpty(mAdapter.getDataList())){
                mLlEmpty.setVisibility(View.VISIBLE);
                mContext.finish();
            }else {
                mLlEmpty.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void groupSync(PhotoGroupSyncBean result) {
        if (result!=null&&result.getData()!=null){
            // When groups are already stored, the ones added locally are merged into the server
            // result before it is shown and saved.
            if (!TextUtils.isEmpty(DBHelper.photoGroupSync(mContext))){
                mLocalData=JsonUtils.fromJson(DBHelper.photoGroupSync(mContext),PhotoGroupSyncBean.class);
                List<PhotoGroupSyncBean.DataBean.ListBean> localBeanList=new ArrayList<>();
                /**
                 * 本地新增的分组放在列表最前面
                 */
                for (PhotoGroupSyncBean.DataBean.ListBean listBean : mLocalData.getData().getList()) {
                    // Locally added groups keep their stored order and go before the server
                    // groups; stored local [L1, L2] and server [S1] become [L1, L2, S1].
                    if (listBean.isInsert()){
                        localBeanList.add(listBean);
                    }
                }
                result.getData().getList().addAll(0,localBeanList);
            }
            /**
             * 保存数据
             */
            if (!CollectionUtils.isNullOrEmpty(result.getData().getList())){
                mLlEmpty.setVisibility(View.GONE);

                // The merged groups are added to whatever the adapter already holds.
                mAdapter.addAll(result.getData().getList());
                int sum=0;
                // If select-all is on, every item in the adapter, old and new, is marked chosen,
                // so sum equals the adapter's size.
                if (mTvTopRight.getText().toString().equals(CANCEL)){
                    for (PhotoGroupSyncBean.DataBean.ListBean bean : mAdapter.getDataList()) {
                        bean.setChoice(true);
                        sum++;
                    }
                    mTvTitle.setText("已选择("+sum+")");
                }
                mAdapter.notifyDataSetChanged();
                lAdapter.notifyDataSetChanged();
                // The merged list, with local groups first, is what gets stored.
                DBHelper.photoGroupInsert(mContext,result);
            }else {
                mLlEmpty.setVisibility(View.VISIBLE);
                mAdapter.clear();
            }
            // The delete bar and the top-right button are shown whenever a non-null result with
            // data arrives, even when its list is empty.
            mLlDel.setVisibility(View.VISIBLE);
            mRlTopRight.setVisibility(View.VISIBLE);
            mLRecyclerView.refreshComplete(10);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The presenter is only unsubscribed if setPresenter was called.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        // After this the bound view fields are null; the binding throws IllegalStateException if
        // unbind is called a second time.
        unbinder.unbind();
    }

    @OnClick({R.id.rl_top_left, R.id.rl_top_right, R.id.ll_del,R.id.tv_loading})
    public void onClick(View view) {
        // sum is only used by the select-all branch.
        int sum=0;
        switch (view.getId()) {
            case R.id.rl_top_left:
                getActivity().finish();
                break;
            case R.id.rl_top_right:
                /**
                 * 全选
                 */
                if (mTvTopRight.getText().toString().equals(ALL_SELECT)){
                    // Turning select-all on marks every group chosen and counts them; four groups
                    // give 已选择(4).
                    mTvTopRight.setText(CANCEL);
                    for (PhotoGroupSyncBean.DataBean.ListBean bean : mAdapter.getDataList()) {
                        bean.setChoice(true);
                        sum++;
                    }
                    mTvTitle.setText("已选择("+sum+")");
                }else {
                    // Turning it off clears every choice flag and restores the title from the
                    // string resource.
                    mTvTopRight.setText(ALL_SELECT);
                    for (PhotoGroupSyncBean.DataBean.ListBean bean : mAdapter.getDataList()) {
                        bean.setChoice(false);
                    }
                    mTvTitle.setText(getString(R.string.photo_quick_measure));
                }
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.ll_del:
                /**
                 * 先判断是否有选中的Item,再删除
                 */
                boolean check=false;
                StringBuilder idBuilder=new StringBuilder();
                // The scan stops at the first chosen group; it only decides whether to go on.
                for (PhotoGroupSyncBean.DataBean.ListBean bean : mAdapter.getDataList()) {
                    if (bean.isChoice()){
                        check=true;
                        break;
                    }
                }
                // With nothing chosen a toast is shown and no confirmation dialog opens.
                if (!check){
                    ToastUtils.showShortToast(mContext,"请选择内容");
                    return;
                }
                /**
                 * 拼装选中项的id
                 */
                for (int i = 0; i <mAdapter.getDataList().size() ; i++) {
                    // Each chosen id is appended followed by a comma, so ids a and b give "a,b,".
                    if (mAdapter.getDataList().get(i).isChoice()){
                        idBuilder.append(mAdapter.getDataList().get(i).getId()+",");
                    }
                }
                DialogUtils.deleteDialog(mContext,"请再次确定是否删除？",
                        "提示：删除之后不能还原", "确定", "取消", new DialogUtils.DialogListener() {
                            @Override
                            public void Confirm(String content) {
                                // Groups are only removed once the user confirms; Cancel leaves
                                // the list and the choices as they were.
                                ListIterator<PhotoGroupSyncBean.DataBean.ListBean> it= mAdapter.getDataList().listIterator();
                                while (it.hasNext()){
                                    PhotoGroupSyncBean.DataBean.ListBean bean=it.next();
                                    if (bean.isChoice()){
                                        // The iterator's remove keeps the loop valid; the matching
                                        // group's stored rows are then deleted by id.
                                        it.remove();
                                        /**
                                         * 删除本地数据表中对应ID分组和组内数据,相当于直接删除本地分组
                                         */
                                        DBHelper.photoGroupListDel(mContext,bean.getId());
                                    }
                                }
                                // mListBean is rebuilt from the groups that remain, so mLocalData,
                                // which holds that list after loadData, no longer has the deleted
                                // groups when it is passed to photoGroupDel.
                                mListBean.clear();
                                mListBean.addAll(mAdapter.getDataList());
                                mAdapter.notifyDataSetChanged();
                                DBHelper.photoGroupDel(mContext,mLocalData);
                                mTvTitle.setText(PHOTO_QUICK_MEASURE);
                                ToastUtils.showShortToast(mContext,"删除成功");
                                RefreshEventBus eventBus=new RefreshEventBus();
                                eventBus.setPhotoGroupRefresh(true);
                                EventBus.getDefault().post(eventBus);
                                // Deleting the last group closes the host activity.
                                if (CollectionUtils.isNullOrEmpty(mAdapter.getDataList())){
                                    mLlEmpty.setVisibility(View.VISIBLE);
                                    mContext.finish();
                                }else {
                                    mLlEmpty.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void Cancel() {

                            }
                        });
                break;
            case R.id.tv_loading:
                // initData runs again here: it builds a new adapter, dialog and listeners and
                // reloads from the stored data.
                initData();
                break;
            default:
                break;
        }
    }
}
