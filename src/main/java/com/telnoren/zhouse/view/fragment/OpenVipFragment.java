/*
 * Activates a VIP membership with an entered code and offers a link to buy one. When the view is
 * created it asks the presenter for a purchase URL, which setBuyUrl stores for the buy area to
 * open. Submit trims the code, builds a JSON body with the account ids from the presenter and
 * sends it; displayVip then shows a result popup, saves label and image data, or reports the error
 * and clears the input. Dismissing the popup finishes the activity with RESULT_OK. The presenter
 * must be set before onCreateView because that method calls it directly.
 */
package com.telnoren.zhouse.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.telnoren.library.utils.ToastUtils;
import com.telnoren.zhouse.R;
import com.telnoren.zhouse.base.BaseFragment;
import com.telnoren.zhouse.contract.OpenVipContract;
import com.telnoren.zhouse.http.bean.ActivateCodeResult;
import com.telnoren.zhouse.http.bean.UrlResult;
import com.telnoren.zhouse.util.SPUtil;

/**
 * 开通VIP
 */
public class OpenVipFragment extends BaseFragment implements OpenVipContract.View {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_app_bar_content)
    RelativeLayout rlAppBarContent;
    @BindView(R.id.user_account)
    TextView userAccount;
    @BindView(R.id.ll_buy)
    LinearLayout llBuy;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_vip_info_three)
    TextView tvVipInfoThree;
    @BindView(R.id.rl_popwindow)
    RelativeLayout rlPopwindow;

    private OpenVipContract.Presenter presenter;
    /**
     * Title text with an orange span applied in initData.
     */
    private SpannableString msp = null;
    private Unbinder unbinder;
    /**
     * Purchase link; stays null until setBuyUrl gets a 200 response, and the buy area does nothing
     * while it is empty.
     */
    private String url;

    public OpenVipFragment() {
        // Required empty public constructor
    }

    public static OpenVipFragment newInstance() {
        OpenVipFragment fragment = new OpenVipFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setPresenter(OpenVipContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_openvip, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        initData();
        // Requested on each view creation, so the link is fetched again whenever the view is
        // rebuilt.
        presenter.getBuyUrl();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            // Unsubscribes before the views are unbound, so results arriving after the view is
            // gone are not delivered to it.
            presenter.unSubscribe();
        }
        unbinder.unbind();
    }

    private void initData() {
        ivBack.setImageResource(R.mipmap.icon_back);
        tvTitle.setText(R.string.open_vip);
        msp = new SpannableString(getString(R.string.vip_info_three));
        // Colours characters 18 to 27 (end exclusive); vip_info_three must be at least 28
        // characters long or setSpan throws.
        msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange_main)), 18, 28,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvVipInfoThree.setText(msp);
    }

    @Override
    public void displayVip(final ActivateCodeResult result) {
        // Success needs both code 200 and non-null data; any other response shows the server
        // message and empties the input for another try.
        if (result.getCode() == 200 && result.getData() != null) {
            // Concatenating with "" passes text to setText; an int argument would be looked up as
            // a string resource id.
            userAccount.setText("" + result.getData().getActivateCount());
            rlPopwindow.setVisibility(View.VISIBLE);
            // Disables the controls behind the popup so no new code is submitted while the result
            // is showing; btn_know turns them back on.
            llBuy.setClickable(false);
            btnSubmit.setClickable(false);
            etCode.setClickable(false);
            presenter.saveLabel(result.getData().getLabel());
            if (result.getData().getDefaultLabelDTO() != null) {
                if (!TextUtils.isEmpty(result.getData().getDefaultLabelDTO().getSkinImgUrl())) {
                    // Each preference is written only when the new value is non-empty, so an empty
                    // value keeps whatever was stored before.
                    SPUtil.newInstance(getActivity()).putString("default_skin",
                            result.getData().getDefaultLabelDTO().getSkinImgUrl());
                }
                // 存储头像角标
                if (!TextUtils.isEmpty(result.getData().getDefaultLabelDTO().getTagImg())) {
                    SPUtil.newInstance(getActivity()).putString("show_vip_enter",
                            result.getData().getDefaultLabelDTO().getTagImg());
                }
            }
        } else {
            showToastMsg(result.getMessage());
            etCode.setText("");
        }
    }

    @Override
    public void setBuyUrl(UrlResult result) {
        // On failure url keeps its previous value and only a toast is shown.
        if (result.getCode() == 200) {
            url = result.getData();
        } else {
            ToastUtils.showShortToast(getActivity(), result.getMessage());
        }
    }

    @OnClick({R.id.iv_back, R.id.btn_submit, R.id.ll_buy, R.id.btn_know})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.btn_submit:
                toSubmit();
                break;
            case R.id.ll_buy:
                if (!TextUtils.isEmpty(url)) {
                    // Opens the purchase URL in any app that handles ACTION_VIEW for it, usually a
                    // browser.
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    startActivity(intent);
                }
                break;
            case R.id.btn_know:
                rlPopwindow.setVisibility(View.GONE);
                llBuy.setClickable(true);
                btnSubmit.setClickable(true);
                etCode.setClickable(true);
                // Tells the calling activity that activation succeeded before closing.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                break;
        }
    }

    private void toSubmit() {
        String code = etCode.getText().toString().trim();
        // The code is trimmed first, so input of only spaces counts as empty; for example "  ab12
        // " is sent as "ab12".
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShortToast(getContext(), getString(R.string.please_input_code));
        } else {
            presenter.submitCode(getReqBody(code));
        }
    }

    private String getReqBody(String code) {
        JSONObject reqBody = new JSONObject();
        // The body carries four keys, passportId, codeType (always "zhouse"), code and activateBy,
        // with the account values taken from the presenter when the request is built.
        reqBody.put("passportId", presenter.getPassportId());
        reqBody.put("codeType", "zhouse");
        reqBody.put("code", code);
        reqBody.put("activateBy", presenter.getUserId());
        return reqBody.toString();
    }
}
