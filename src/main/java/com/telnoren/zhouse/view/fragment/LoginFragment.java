/*
 * Runs phone-and-password login as a chain of presenter calls, each one started from the previous
 * callback. login() checks the inputs locally and asks the presenter to verify the phone.
 * regexResult sends the credentials, and displayLogin keeps the returned user and requests an
 * access token. getTokenResult saves the user and the token and requests IM account data;
 * displayImResult saves that data and hands off to loginIm, which finishes the host activity with
 * RESULT_OK. The phone and user fields carry state between these steps.
 */
package com.telnoren.zhouse.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.TIMCallBack;
import com.telnoren.zhouse.R;
import com.telnoren.zhouse.ZHouseApplication;
import com.telnoren.zhouse.activity.ResetPasswordActivity;
import com.telnoren.zhouse.base.BaseFragment;
import com.telnoren.zhouse.contract.LoginContract;
import com.telnoren.zhouse.http.bean.AccessToken;
import com.telnoren.zhouse.http.bean.LoginResult;
import com.telnoren.zhouse.http.bean.SimpleResult;
import com.telnoren.zhouse.http.bean.TImBean;
import com.telnoren.zhouse.util.KeyboardUtils;
import com.telnoren.zhouse.util.SPUtil;
import com.telnoren.zhouse.util.VerifyUtils;
import com.telnoren.zhouse.util.tim.LoginBusiness;

/**
 * 登录：校验手机号 -> 登录 -> 获取access_token -> 获取云通信账号并登录云通信
 */
public class LoginFragment extends BaseFragment implements LoginContract.View {

    /**
     * Set through setPresenter. onCreateView already calls presenter.getPhone(), so this must be
     * non-null before the view is inflated.
     */
    private LoginContract.Presenter presenter;
    private EditText etPhoneNumber;
    private EditText etPassword;
    /**
     * Captured in login() and reused by regexResult and displayLogin. The phone sent at each step
     * is the one that passed local validation, even if the text box is edited in the meantime.
     */
    private String phone;
    /**
     * Filled by a successful displayLogin and read in getTokenResult, both to save the user and to
     * take its id for the IM request.
     */
    private LoginResult.DataEntity user;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        etPhoneNumber = view.findViewById(R.id.et_phone_number);
        etPassword = view.findViewById(R.id.et_password);
        ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.login);
        // Prefills the phone box with the value the presenter supplies.
        etPhoneNumber.setText(presenter.getPhone());

        view.findViewById(R.id.rl_top_left).setOnClickListener(v -> getActivity().finish());
        view.findViewById(R.id.btn_login).setOnClickListener(v -> login());
        //忘记密码
        view.findViewById(R.id.tv_forget_password).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), ResetPasswordActivity.class);
            intent.putExtra(".form_type", 0);
            // The reset screen gets form type 0 and the trimmed phone, which may be empty or
            // invalid because nothing is checked first.
            intent.putExtra(".phone_number", etPhoneNumber.getText().toString().trim());
            startActivity(intent);
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unSubscribe();
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        this.presenter = presenter;
    }

    private void login() {
        KeyboardUtils.hideSoftInput(getActivity());
        phone = etPhoneNumber.getText().toString().trim();
        // Both local checks stop here without any network call. The password is only tested for
        // emptiness and is not trimmed.
        if (!VerifyUtils.isMobileNO(phone)) {
            showToastMsg(getString(R.string.phone_number_error_hint));
            return;
        }
        if (TextUtils.isEmpty(etPassword.getText().toString())) {
            showToastMsg(getString(R.string.password_empty_hint));
            return;
        }
        presenter.regexPhone(phone);
    }

    @Override
    public void regexResult(SimpleResult result) {
        // The phone check passes only with code 200 and data equal to the string "true". Any other
        // data, such as "false" or null, shows the same hint as a malformed number.
        if (result.getCode() == 200 && "true".equals(result.getData())) {
            JSONObject reqBody = new JSONObject();
            reqBody.put("phone", phone);
            // The password is read from the box at this point, not captured in login(). Whatever
            // it holds when the phone check returns is what gets sent.
            reqBody.put("password", etPassword.getText().toString());
            presenter.login(reqBody.toString());
        } else {
            hideLoadingDialog();
            showToastMsg(getString(R.string.phone_number_error_hint));
        }
    }

    @Override
    public void displayLogin(LoginResult result) {
        if (result.getCode() == 200 && result.getData() != null) {
            user = result.getData();
            presenter.getToken(getTokenReqBody(phone));
        } else {
            hideLoadingDialog();
            showToastMsg(result.getMessage());
        }
    }

    @Override
    public void getTokenResult(AccessToken result) {
        // A null or empty access token counts as failure, and nothing is saved in that case.
        if (TextUtils.isEmpty(result.getAccess_token())) {
            showToastMsg(getString(R.string.login_fail));
            return;
        }
        ZHouseApplication.saveUserInfo(getContext(), user);
        ZHouseApplication.saveTokenInfo(getContext(), result);
        // user is non-null here only if displayLogin ran first, which the callback chain ensures.
        presenter.getIm(getImReqBody(user.getId()));
    }

    @Override
    public void displayImResult(TImBean result) {
        // IM data is saved only on code 200 with data present. loginIm runs in every case and
        // reads whatever IM values the preferences already hold.
        if (result.getCode() == 200 && result.getData() != null) {
            ZHouseApplication.saveImInfo(getContext(), result.getData());
        }
        loginIm(getActivity());
    }

    /**
     * Builds the token request JSON from fixed client credentials and the validated phone.
     */
    static String getTokenReqBody(String phone) {
        JSONObject reqBody = new JSONObject();
        reqBody.put("clientId", "clientapp");
        reqBody.put("clientSecret", "CLIENT_SECRET_PLACEHOLDER");
        reqBody.put("phone", phone);
        return reqBody.toString();
    }

    static String getImReqBody(String userId) {
        JSONObject reqBody = new JSONObject();
        reqBody.put("userId", userId);
        return reqBody.toString();
    }

    /**
     * 登录云通信，完成后返回引导页进入主页
     */
    static void loginIm(final Activity activity) {
        SPUtil sp = SPUtil.newInstance(activity);
        // If the isUseIm preference is anything other than "1", including absent, the activity
        // closes at once with RESULT_OK and IM login is skipped.
        if (!"1".equals(sp.getString("isUseIm"))) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            return;
        }
        LoginBusiness.loginIm(sp.getString("imAccountId"), sp.getString("imAccountToken"), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                // An IM login error is handled exactly like success, so a failed IM step still
                // ends the flow with RESULT_OK.
                onSuccess();
            }

            @Override
            public void onSuccess() {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        });
    }
}
