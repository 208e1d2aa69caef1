/*
 * Lets the user pick one photo group and move a set of photos, passed as a comma-separated id
 * string, into it. After the view is created, the grid is set up and the presenter is asked for
 * the group list. groupSync then puts locally stored groups ahead of the server ones. A tap marks
 * a single group. The top-right action sends the move request, and when the presenter reports code
 * 200 the same move is repeated on the locally stored photo lists and group covers, a refresh
 * event is posted and both screens close.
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
import com.telnoren.zhouse.activity.PhotoInfoEditActivity;
import com.telnoren.zhouse.base.BaseFragment;
import com.telnoren.zhouse.contract.PhotoInfoMoveContract;
import com.telnoren.zhouse.db.DBHelper;
import com.telnoren.zhouse.http.bean.PhotoGroupSyncBean;
import com.telnoren.zhouse.http.bean.PhotoListBean;
import com.telnoren.zhouse.http.bean.RefreshEventBus;
import com.telnoren.zhouse.http.bean.SimpleResult;
import com.telnoren.zhouse.util.AppManager;
import com.telnoren.zhouse.util.CollectionUtils;
import com.telnoren.zhouse.util.CommonUtils;
import com.telnoren.zhouse.util.JsonUtils;
import com.telnoren.zhouse.view.adapter.PhotoInfoMoveAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;

import org.greenrobot.eventbus.EventBus;

public class PhotoInfoMoveFragement extends BaseFragment implements PhotoInfoMoveContract.View {

  /**
   * Bundle key under which newInstance stores the ids and onCreate reads them back.
   */
  private static String IDS = "ids";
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
  @BindView(R.id.iv_red_dian)
  ImageView mIvRedDian;
  @BindView(R.id.tv_network_content)
  TextView mTvNetworkContent;

  private Unbinder unbinder;
  /**
   * Comma-separated photo ids to move, taken from the arguments. It is sent as-is to the server
   * and split on commas in localChangeGroup.
   */
  private String mIds;
  private FragmentActivity mContext;
  private PhotoInfoMoveContract.Presenter mPresenter;
  private LRecyclerViewAdapter lAdapter;
  private PhotoInfoMoveAdapter mAdapter;
  /**
   * Id of the group tapped last. It stays null until a grid cell is chosen.
   */
  private String mGroupId;

  public PhotoInfoMoveFragement() {
    // Required empty public constructor
  }

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @param ids 要传递的参数.
   * @return A new instance of fragment PhotoInfoMoveFragement.
   */
  public static PhotoInfoMoveFragement newInstance(String ids) {
    PhotoInfoMoveFragement fragment = new PhotoInfoMoveFragement();
    Bundle args = new Bundle();
    args.putString(IDS, ids);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments, mIds stays null.
    if (getArguments() != null) {
      Bundle args = getArguments();
      mIds = args.getString(IDS);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_photo_info_move, container, false);
    // The Unbinder is kept so onDestroy can release the bound views.
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The activity is cached as the context for later callbacks such as toasts and DBHelper calls.
    this.mContext = getActivity();

    initData();
  }

  private void initData() {
    mIvBack.setImageResource(R.mipmap.icon_back);
    mRlAppBarContent.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
    mTvTitle.setText("选择分组");
    mTvTopRight.setText("移动");
    mTvTopRight.setTextColor(CommonUtils.getColor(mContext, R.color.normal_black_1));
    mTvTopRight.setVisibility(View.VISIBLE);

    // Groups are laid out as a grid of two columns.
    mLRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
    mLRecyclerView.setItemAnimator(new DefaultItemAnimator());
    mLRecyclerView.setLoadingMoreProgressStyle(23);
    mLRecyclerView.setHeaderViewColor(R.color.text_hint, R.color.text_hint, R.color.bg_main);
    mLRecyclerView.setFooterViewColor(R.color.text_hint, R.color.text_hint, R.color.bg_main);
    mAdapter = new PhotoInfoMoveAdapter(mContext);
    lAdapter = new LRecyclerViewAdapter(mAdapter);
    mLRecyclerView.setAdapter(lAdapter);
    // Pull-to-refresh is off and no-more is set, so the group list is loaded once with no paging.
    mLRecyclerView.setPullRefreshEnabled(false);
    mLRecyclerView.setNoMore(true);
    mTvNetworkContent.setText(mContext.getString(R.string.photo_measure_group_no));
    // Single choice: every item's flag is cleared before the tapped one is set. This leaves at
    // most one chosen group, and mGroupId always matches the last tap.
    lAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        for (int i = 0; i < mAdapter.getDataList().size(); i++) {
          mAdapter.getDataList().get(i).setChoice(false);
        }
        mAdapter.getDataList().get(position).setChoice(true);
        mGroupId = mAdapter.getDataList().get(position).getId();
        mAdapter.notifyDataSetChanged();
      }
    });

    // The presenter must already be set through setPresenter, because toGetData calls it without a
    // null check. The answer comes back through groupSync(PhotoGroupSyncBean).
    showLoadingDialog();
    toGetData();
  }

  private void toGetData() {
    JSONObject reqBody = new JSONObject();
    // The request body holds only the passport id and is sent as a JSON string.
    reqBody.put("passportId", ZHouseApplication.getPassportId());
    mPresenter.groupSync(reqBody.toString());
  }

  private void changeGroup() {
    // The move is refused with a toast until some group carries the choice flag.
    boolean choice = false;
    for (PhotoGroupSyncBean.DataBean.ListBean bean : mAdapter.getDataList()) {
      if (bean.isChoice()) {
        choice = true;
        break;
      }
    }
    if(!choice) {
      ToastUtils.showShortToast(mContext, "请选择内容");
    } else {
      // The body carries the raw comma-separated ids, the target group and the current user id.
      // The answer arrives in changeGroup(SimpleResult).
      JSONObject reqBody = new JSONObject();
      reqBody.put("ids", mIds);
      reqBody.put("groupId", mGroupId);
      reqBody.put("updateBy", ZHouseApplication.getLoginUserId());
      mPresenter.changeGroup(reqBody.toString());
    }
  }

  /**
   * 本地移动：从各分组的照片列表中取出选中的照片，放到所选分组列表的最前面，再更新分组封面
   */
  private void localChangeGroup() {
    // Example: mIds "a,b" gives [a, b]. A stored photo moves only if its id equals one of these
    // entries exactly.
    List<String> ids = Arrays.asList(mIds.split(","));
    List<PhotoListBean.DataBean.ListBean> moveList = new ArrayList<>();
    for (PhotoGroupSyncBean.DataBean.ListBean group : mAdapter.getDataList()) {
      // Skips the target group itself and any group with no stored photo list.
      if (group.getId().equals(mGroupId) || TextUtils.isEmpty(DBHelper.photoList(mContext, group.getId()))) {
        continue;
      }
      PhotoListBean groupData = JsonUtils.fromJson(DBHelper.photoList(mContext, group.getId()), PhotoListBean.class);
      // Using the ListIterator's remove lets matching photos be taken out during the walk without
      // breaking the iteration.
      ListIterator<PhotoListBean.DataBean.ListBean> it = groupData.getData().getList().listIterator();
      while (it.hasNext()) {
        PhotoListBean.DataBean.ListBean bean = it.next();
        if (ids.contains(bean.getId())) {
          it.remove();
          // Each moved photo is tagged with the target group before it is collected.
          bean.setGroupId(mGroupId);
          moveList.add(bean);
        }
      }
      // The reduced list is handed back to DBHelper under the same group id.
      DBHelper.photoListDel(mContext, groupData, group.getId());
    }
    // An empty list is the fallback when the target group has nothing stored yet.
    PhotoListBean targetData = new PhotoListBean();
    targetData.setData(new PhotoListBean.DataBean());
    targetData.getData().setList(new ArrayList<>());
    if (!TextUtils.isEmpty(DBHelper.photoList(mContext, mGroupId))) {
      targetData = JsonUtils.fromJson(DBHelper.photoList(mContext, mGroupId), PhotoListBean.class);
    }
    // Moved photos go to the front, in the order they were found: groups in adapter order, then
    // photos in list order. Example: target [x] plus moved [a, b] gives [a, b, x].
    targetData.getData().getList().addAll(0, moveList);
    DBHelper.photoListInsert(mContext, targetData, mGroupId);
    // 分组封面跟随：各分组以第一张照片为封面，移空的分组没有封面
    if (!TextUtils.isEmpty(DBHelper.photoGroupSync(mContext))) {
      PhotoGroupSyncBean localData = JsonUtils.fromJson(DBHelper.photoGroupSync(mContext), PhotoGroupSyncBean.class);
      // Each group's cover is rebuilt from its first stored photo. A group whose stored list is
      // empty gets an empty cover list, and a group with no stored list keeps its old cover.
      for (PhotoGroupSyncBean.DataBean.ListBean group : localData.getData().getList()) {
        if (TextUtils.isEmpty(DBHelper.photoList(mContext, group.getId()))) {
          continue;
        }
        List<PhotoListBean.DataBean.ListBean> photos = JsonUtils.fromJson(DBHelper.photoList(mContext, group.getId()), PhotoListBean.class).getData().getList();
        List<PhotoGroupSyncBean.DataBean.ListBean.PhotoInfoDTOListBean> cover = new ArrayList<>();
        if (!CollectionUtils.isNullOrEmpty(photos)) {
          PhotoGroupSyncBean.DataBean.ListBean.PhotoInfoDTOListBean bean = new PhotoGroupSyncBean.DataBean.ListBean.PhotoInfoDTOListBean();
          bean.setImgUrl(photos.get(0).getImgUrl());
          bean.setThumbnailUrl(photos.get(0).getThumbnailUrl());
          cover.add(bean);
        }
        group.setPhotoInfoDTOList(cover);
      }
      // The whole group list is saved back with the updated covers.
      DBHelper.photoGroupInsert(mContext, localData);
    }
  }

  @Override
  public void setPresenter(PhotoInfoMoveContract.Presenter presenter) {
    mPresenter = presenter;
  }

  @Override
  public void groupSync(PhotoGroupSyncBean result) {
    // A null result or null data leaves the screen unchanged.
    if (result != null && result.getData() != null) {
      // 本地的分组放在列表最前面（去掉编辑页留下的选中状态）
      if (!TextUtils.isEmpty(DBHelper.photoGroupSync(mContext))) {
        // Choice flags are cleared so that no cell starts out selected.
        List<PhotoGroupSyncBean.DataBean.ListBean> localBeanList = JsonUtils.fromJson(DBHelper.photoGroupSync(mContext), PhotoGroupSyncBean.class).getData().getList();
        for (PhotoGroupSyncBean.DataBean.ListBean listBean : localBeanList) {
          listBean.setChoice(false);
        }
        result.getData().getList().addAll(0, localBeanList);
      }
      if (!CollectionUtils.isNullOrEmpty(result.getData().getList())) {
        mLlEmpty.setVisibility(View.GONE);
        mAdapter.addAll(result.getData().getList());
        mAdapter.notifyDataSetChanged();
        lAdapter.notifyDataSetChanged();
      } else {
        mLlEmpty.setVisibility(View.VISIBLE);
        mAdapter.clear();
      }
      // Any non-null result hides the no-network layout and shows the move action again, which
      // undoes showNoNetworkLayout.
      mLlNoNetwork.setVisibility(View.GONE);
      mRlTopRight.setVisibility(View.VISIBLE);
      mLRecyclerView.refreshComplete(10);
    }
  }

  @Override
  public void changeGroup(SimpleResult result) {
    // Any other code does nothing here, and the screen stays open.
    if (result.getCode() == 200) {
      // 分组和照片都存在本地：服务器移动成功后，在本地把选中的照片移到所选分组
      localChangeGroup();
      ToastUtils.showShortToast(mContext, "移动成功");
      // The event asks listeners to reload both the photo info and the photo groups.
      RefreshEventBus eventBus = new RefreshEventBus();
      eventBus.setPhotoInfoRefresh(true);
      eventBus.setPhotoGroupRefresh(true);
      EventBus.getDefault().post(eventBus);
      // The edit screen is closed first, then this fragment's own activity.
      AppManager.getAppManager().finishActivity(PhotoInfoEditActivity.class);
      mContext.finish();
    }
  }

  @Override
  public void showNoNetworkLayout() {
    super.showNoNetworkLayout();
    // The move action is hidden while the no-network layout shows, so no move can start.
    mLlNoNetwork.setVisibility(View.VISIBLE);
    mRlTopRight.setVisibility(View.GONE);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The presenter is unsubscribed before the views are unbound.
    if (mPresenter != null) {
      mPresenter.unSubscribe();
    }
    unbinder.unbind();
  }

  /**
   * These ids match the three listeners attached by the view binding.
   */
  @OnClick({R.id.rl_top_left, R.id.rl_top_right, R.id.tv_loading})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.rl_top_left:
        getActivity().finish();
        break;
      case R.id.rl_top_right:
        changeGroup();
        break;
      // Retrying from the no-network layout reruns the full setup, including the group request.
      case R.id.tv_loading:
        initData();
        break;
    }
  }
}
