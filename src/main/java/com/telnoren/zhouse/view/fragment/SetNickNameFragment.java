/*
 * Lets the user edit a nickname. The fragment shows the name passed in through its arguments, and
 * the save button builds a JSON body with the entered nickname and the logged-in user id, then
 * hands it to the presenter. The presenter is injected through setPresenter and must be set before
 * save is pressed. When the presenter reports code 200, the fragment posts a RefreshEventBus
 * carrying the new name on the default EventBus and finishes its activity, while the back button
 * finishes it without saving.
 */
package com.telnoren.zhouse.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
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
import com.telnoren.library.utils.ToastUtils;
import com.telnoren.zhouse.R;
import com.telnoren.zhouse.ZHouseApplication;
import com.telnoren.zhouse.base.BaseFragment;
import com.telnoren.zhouse.contract.SetNickNameContract;
import com.telnoren.zhouse.http.bean.RefreshEventBus;
import com.telnoren.zhouse.http.bean.SimpleResult;
import com.telnoren.zhouse.util.CommonUtils;
import com.telnoren.zhouse.view.widget.ClearEditText;

import org.greenrobot.eventbus.EventBus;

/**
 * Desc: 设置昵称
 */

public class SetNickNameFragment extends BaseFragment implements SetNickNameContract.View {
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
    @BindView(R.id.edt_name)
    ClearEditText mEdtName;

    /**
     * Bundle key shared by newInstance, which writes the starting name, and onCreate, which reads
     * it back.
     */
    private static String NAME = "name";
    /**
     * Starting nickname; stays null when the fragment has no arguments or the key is absent.
     */
    private String mName;

    /**
     * Host activity, captured in onViewCreated; initData, saveNickName, the result callback and
     * the back button all use it, so none of them may run before the view exists.
     */
    private FragmentActivity mContext;
    /**
     * Assigned only through setPresenter; saveNickName calls it directly, so it must be set before
     * the save button is pressed.
     */
    private SetNickNameContract.Presenter mPresenter;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroy.
     */
    private Unbinder unbinder;

    /**
     * The name travels in the arguments bundle so onCreate can read it even when the system
     * re-creates the fragment.
     */
    public static SetNickNameFragment newInstance(String name) {
        SetNickNameFragment fragment = new SetNickNameFragment();
        Bundle args = new Bundle();
        args.putString(NAME, name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mName = getArguments().getString(NAME);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set_nick_name, container, false);
        // Binding fills every @BindView field from the inflated layout and wires both top-bar
        // click areas to onClick; the fields stay null until this runs.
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
        mTvTitle.setText("设置昵称");
        mTvTopRight.setText("保存");
        mTvTopRight.setTextColor(CommonUtils.getColor(mContext, R.color.orange));
        mTvTopRight.setVisibility(View.VISIBLE);

        // Prefills the field; for a 5-character name the cursor is then placed at index 5, after
        // the last character.
        mEdtName.setText(mName);
        // The cursor move is skipped for a null or empty name, since mName.length() would fail on
        // null.
        if (!TextUtils.isEmpty(mName)) {
            mEdtName.setSelection(mName.length());
        }
    }

    private void saveNickName() {
        // When CommonUtils.isEdtEmpty reports the field empty, only a toast is shown and no
        // request goes out.
        if (CommonUtils.isEdtEmpty(mEdtName)) {
            ToastUtils.showShortToast(mContext, "请输入昵称");
        } else {
            // The body carries exactly two keys, nickname and userId, and is sent to the presenter
            // as a JSON string.
            JSONObject reqBody = new JSONObject();
            reqBody.put("nickname", CommonUtils.getEdtText(mEdtName));
            reqBody.put("userId", ZHouseApplication.getLoginUserId());
            mPresenter.saveUserExtend(reqBody.toString());
        }
    }

    @Override
    public void setPresenter(SetNickNameContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void saveUserExtend(SimpleResult result) {
        // Only code 200 counts as success; any other code leaves the screen open.
        if (result.getCode() == 200) {
            RefreshEventBus eventBus = new RefreshEventBus();
            eventBus.setNickNameRefresh(true);
            // The name is read again from the field, so subscribers get whatever the field holds
            // when the response arrives.
            eventBus.setName(CommonUtils.getEdtText(mEdtName));
            EventBus.getDefault().post(eventBus);

            mContext.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields and click listeners; a second unbind throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @OnClick({R.id.rl_top_left, R.id.rl_top_right})
    public void onClick(View view) {
        // Both click areas route here; rl_top_left finishes the activity without saving and
        // rl_top_right triggers saveNickName.
        switch (view.getId()) {
            case R.id.rl_top_left:
                mContext.finish();
                break;
            case R.id.rl_top_right://保存
                saveNickName();
                break;
        }
    }
}
