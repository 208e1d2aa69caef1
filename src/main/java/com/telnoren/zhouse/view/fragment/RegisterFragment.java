/*
 * Registration screen that chains presenter calls through the View callbacks. getVCode checks the
 * phone number locally, then regexResult, checkPhone and displayCheckPhone start a 60-second
 * countdown and request a code. register checks the inputs and sends them, displayRegister stores
 * the returned user and requests a token, getTokenResult saves user and token and requests an IM
 * account, and displayImResult saves that account and logs in through LoginFragment. phoneNumber
 * is shared state: register accepts only the number last used to request a code.
 */
package com.telnoren.zhouse.view.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telnoren.zhouse.R;
import com.telnoren.zhouse.ZHouseApplication;
import com.telnoren.zhouse.base.BaseFragment;
import com.telnoren.zhouse.contract.RegisterContract;
import com.telnoren.zhouse.http.bean.AccessToken;
import com.telnoren.zhouse.http.bean.LoginResult;
import com.telnoren.zhouse.http.bean.SimpleResult;
import com.telnoren.zhouse.http.bean.TImBean;
import com.telnoren.zhouse.util.KeyboardUtils;
import com.telnoren.zhouse.util.VerifyUtils;

/**
 * 注册：获取验证码（校验手机号、是否已注册）-> 注册 -> 获取access_token -> 获取云通信账号并登录云通信
 */
public class RegisterFragment extends BaseFragment implements RegisterContract.View {

    /**
     * Set through setPresenter; it must be set before the buttons are used and before
     * onDestroyView, which calls unSubscribe on it.
     */
    private RegisterContract.Presenter presenter;
    private EditText etPhoneNumber;
    private EditText etVcode;
    private EditText etPassword;
    private TextView tvGetVcode;
    /**
     * Stays null until the first code request passes the server checks.
     */
    private CountDownTime countDownTime;
    // 验证码发送到的手机号
    private String phoneNumber;
    /**
     * Set by displayRegister and read by getTokenResult and displayImResult, so those callbacks
     * depend on a successful registration having come first.
     */
    private LoginResult.DataEntity user;

    public static RegisterFragment newInstance() {
        return new RegisterFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        etPhoneNumber = view.findViewById(R.id.et_phone_number);
        etVcode = view.findViewById(R.id.et_vcode);
        etPassword = view.findViewById(R.id.et_password);
        tvGetVcode = view.findViewById(R.id.tv_get_vcode);
        ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.register);

        // Back closes the whole hosting activity, not just this fragment.
        view.findViewById(R.id.rl_top_left).setOnClickListener(v -> getActivity().finish());
        tvGetVcode.setOnClickListener(v -> getVCode());
        view.findViewById(R.id.btn_register).setOnClickListener(v -> register());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing keeps pending responses from calling back into a destroyed view, and
        // cancelling the timer stops onTick from writing to tvGetVcode afterwards.
        presenter.unSubscribe();
        if (countDownTime != null) {
            countDownTime.cancel();
        }
    }

    @Override
    public void setPresenter(RegisterContract.Presenter presenter) {
        this.presenter = presenter;
    }

    private void getVCode() {
        KeyboardUtils.hideSoftInput(getActivity());
        // Assigned before validation, so an invalid number also overwrites phoneNumber, and
        // register then compares against that value.
        phoneNumber = etPhoneNumber.getText().toString().trim();
        if (!VerifyUtils.isMobileNO(phoneNumber)) {
            showToastMsg(getString(R.string.phone_number_error_hint));
            return;
        }
        presenter.regexPhone(phoneNumber);
    }

    private void register() {
        KeyboardUtils.hideSoftInput(getActivity());
        String phone = etPhoneNumber.getText().toString().trim();
        if (!VerifyUtils.isMobileNO(phone)) {
            showToastMsg(getString(R.string.phone_number_error_hint));
            return;
        }
        String theCode = etVcode.getText().toString().trim();
        // The code itself is not checked here; it is sent to the server. This only rejects an
        // empty code or a number that differs from the one used to request it, for example when
        // the field was edited after tapping get-code.
        if (TextUtils.isEmpty(theCode) || !phone.equals(phoneNumber)) {
            showToastMsg(getString(R.string.vcode_error_hint));
            return;
        }
        String password = etPassword.getText().toString().trim();
        // Length is counted after trimming: "  abc12 " trims to 5 characters and is rejected.
        if (password.length() < 6) {
            showToastMsg(getString(R.string.less_six));
            return;
        }
        // fastjson JSONObject; toString produces the JSON text that is passed to the presenter.
        JSONObject reqBody = new JSONObject();
        reqBody.put("phone", phone);
        reqBody.put("password", password);
        reqBody.put("verificationCode", theCode);
        presenter.register(reqBody.toString());
    }

    @Override
    public void regexResult(SimpleResult result) {
        // data must be exactly the string "true"; any other value, including null, counts as
        // failure.
        if (result.getCode() == 200 && "true".equals(result.getData())) {
            presenter.checkPhone(phoneNumber);
        } else {
            hideLoadingDialog();
            showToastMsg(getString(R.string.phone_number_error_hint));
        }
    }

    @Override
    public void displayCheckPhone(SimpleResult result) {
        // Stops when the request failed or data is "true", which is treated as already registered;
        // code 200 shows the registered hint, any other code shows the server's message.
        if (result.getCode() != 200 || "true".equals(result.getData())) {
            hideLoadingDialog();
            showToastMsg(result.getCode() == 200 ? getString(R.string.phone_registered) : result.getMessage());
            return;
        }
        // The get-code label cannot be tapped during the countdown; onFinish makes it clickable
        // again.
        tvGetVcode.setClickable(false);
        // Cancels an earlier countdown so two timers do not write to the same label.
        if (countDownTime != null) {
            countDownTime.cancel();
        }
        // Counts down 60,000 ms with a tick every 1,000 ms; onTick shows the whole seconds left.
        countDownTime = new CountDownTime(60 * 1000, 1000);
        countDownTime.start();
        // 验证码由服务端生成并发送，注册时随请求提交由服务端校验
        JSONObject reqBody = new JSONObject();
        reqBody.put("phone", phoneNumber);
        // The code type is sent as this fixed string value.
        reqBody.put("verificationCodeType", "注册");
        presenter.getVCode(reqBody.toString());
    }

    @Override
    public void displayVCode(SimpleResult result) {
        // The countdown has already started before this response arrives, so it keeps running even
        // if sending failed.
        showToastMsg(result.getCode() == 200 ? getString(R.string.mess_send) : result.getMessage());
    }

    @Override
    public void displayRegister(LoginResult result) {
        if (result.getCode() == 200 && result.getData() != null) {
            user = result.getData();
            // The token is requested with the phone number the server returned, not the typed one.
            presenter.getToken(LoginFragment.getTokenReqBody(user.getPhone()));
        } else {
            hideLoadingDialog();
            showToastMsg(result.getMessage());
        }
    }

    @Override
    public void getTokenResult(AccessToken result) {
        // A null or empty token is treated as login failure, and nothing is saved.
        if (TextUtils.isEmpty(result.getAccess_token())) {
            showToastMsg(getString(R.string.login_fail));
            return;
        }
        // User and token are saved only after a token is obtained, so a failed token request
        // leaves no saved session.
        ZHouseApplication.saveUserInfo(getContext(), user);
        ZHouseApplication.saveTokenInfo(getContext(), result);
        presenter.getIm(LoginFragment.getImReqBody(user.getId()));
    }

    @Override
    public void displayImResult(TImBean result) {
        // IM info is saved only on success, but loginIm is called in every case.
        if (result.getCode() == 200 && result.getData() != null) {
            ZHouseApplication.saveImInfo(getContext(), result.getData());
        }
        LoginFragment.loginIm(getActivity());
    }

    private class CountDownTime extends CountDownTimer {

        CountDownTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction: 45300 ms left shows "45s".
            tvGetVcode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            tvGetVcode.setClickable(true);
            tvGetVcode.setText(getString(R.string.get_vcode));
        }
    }
}
