/*
 * Runs a reset-password screen: it checks a phone number, asks for a verification code and sends a
 * new password through a presenter, then acts on the presenter's results. A get-code tap starts a
 * chain: regexPhone leads to regexResult, which calls checkPhone, whose result reaches
 * displayCheckPhone, which starts a 60-second countdown and calls getVCode. The phoneNumber field
 * is shared along that chain and is later compared with the field text before a reset is sent. The
 * fromType argument decides whether the number can be edited and whether success signs the user
 * out.
 */
package com.telnoren.zhouse.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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
import com.telnoren.zhouse.activity.GuideActivity;
import com.telnoren.zhouse.base.BaseFragment;
import com.telnoren.zhouse.contract.ResetPasswordContract;
import com.telnoren.zhouse.http.bean.SimpleResult;
import com.telnoren.zhouse.util.DialogUtils;
import com.telnoren.zhouse.util.KeyboardUtils;
import com.telnoren.zhouse.util.VerifyUtils;

public class ResetPasswordFragment extends BaseFragment implements ResetPasswordContract.View {

    /**
     * 来自忘记密码
     */
    private static final int FROM_LOGIN = 0;

    /**
     * 来自更改密码
     */
    private static final int FROM_SETTING = 1;

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String EXTRA_FROM_TYPE = ".form_type";
    private static final String EXTRA_PHONE_NUMBER = ".phone_number";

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
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.et_vcode)
    EditText etVcode;
    @BindView(R.id.tv_get_vcode)
    TextView tvGetVcode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_reset_password)
    Button btnResetPassword;
    @BindView(R.id.rl_delete_phone_number)
    RelativeLayout rlDeletePhoneNumber;
    @BindView(R.id.rl_delete_password)
    RelativeLayout rlDeletePassword;
    @BindView(R.id.check_box_show_password)
    CheckBox checkBoxShowPassword;

    private Unbinder unbinder;
    private ResetPasswordContract.Presenter presenter;
    /**
     * Stays FROM_LOGIN when the fragment has no arguments.
     */
    private int fromType = FROM_LOGIN;
    /**
     * At most one countdown is kept; it is replaced on each successful phone check and cancelled
     * when the view is destroyed.
     */
    private CountDownTime countDownTime;
    /**
     * Starts as the number passed in and is overwritten with the trimmed field text on every
     * get-code tap, even one that then fails validation; the chain callbacks and the reset request
     * all read it.
     */
    private String phoneNumber;

    /**
     * Stores the mode and optional prefilled number as arguments so they survive recreation of the
     * fragment.
     */
    public static ResetPasswordFragment newInstance(int fromType, String phoneNumber) {
        ResetPasswordFragment fragment = new ResetPasswordFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_FROM_TYPE, fromType);
        args.putString(EXTRA_PHONE_NUMBER, phoneNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments fromType keeps its default and phoneNumber stays null, so the phone
        // field starts empty.
        if (getArguments() != null) {
            fromType = getArguments().getInt(EXTRA_FROM_TYPE);
            phoneNumber = getArguments().getString(EXTRA_PHONE_NUMBER);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reset_password, container, false);
        // Keeps the Unbinder so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are attached before initData so that prefilling the number fires the phone
        // watcher and enables the reset button.
        initListener();
        initData();
    }

    @Override
    public void setPresenter(ResetPasswordContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // presenter is still null if setPresenter was never called.
        if (presenter != null) {
            presenter.unSubscribe();
        }
        unbinder.unbind();
        // Cancelling stops the countdown from writing to tvGetVcode after its binding has been
        // cleared.
        if (countDownTime != null) {
            countDownTime.cancel();
        }
    }

    /**
     * One handler for all clickable views; the binding class routes these five ids here.
     */
    @OnClick({R.id.rl_top_left, R.id.rl_delete_phone_number, R.id.iv_delete_password, R.id.tv_get_vcode, R.id.btn_reset_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_top_left:
                getActivity().finish();
                break;
            case R.id.rl_delete_phone_number:
                etPhoneNumber.setText("");
                break;
            case R.id.iv_delete_password:
                etPassword.setText("");
                break;
            case R.id.tv_get_vcode:
                KeyboardUtils.hideSoftInput(getActivity());
                // Stored before validation so the later callbacks use exactly the number that was
                // checked.
                phoneNumber = etPhoneNumber.getText().toString().trim();
                if (!VerifyUtils.isMobileNO(phoneNumber)) {
                    ToastUtils.showShortToast(getActivity(),getString(R.string.phone_number_error_hint));
                    return;
                }
                // Only a number that passes the local format check reaches the presenter; the
                // answer comes back in regexResult.
                presenter.regexPhone(phoneNumber);

                break;
            case R.id.btn_reset_password:
                KeyboardUtils.hideSoftInput(getActivity());
                String phone = etPhoneNumber.getText().toString().trim();
                if (!VerifyUtils.isMobileNO(phone)) {
                    ToastUtils.showShortToast(getActivity(),getString(R.string.phone_number_error_hint));
                    return;
                }
                String theCode = etVcode.getText().toString().trim();
                if (TextUtils.isEmpty(theCode)) {
                    ToastUtils.showShortToast(getActivity(),getString(R.string.vcode_error_hint));
                    return;
                }
                // Refuses a number edited after the code was requested: if the code went to one
                // number and the field now holds another, no request is sent and the code error
                // hint is shown.
                if (!TextUtils.isEmpty(phone) && !phone.equals(phoneNumber)) {
                    ToastUtils.showShortToast(getActivity(),getString(R.string.vcode_error_hint));
                    return;
                }
                // Trimmed, so "  abc12 " counts as 5 characters and fails the six-character
                // minimum below.
                String password = etPassword.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showShortToast(getActivity(),getString(R.string.password_empty_hint));
                    return;
                }
                if (password.length() < 6) {
                    ToastUtils.showShortToast(getActivity(),getString(R.string.less_six));
                    return;
                }
                // Uses the stored phoneNumber, which the check above has made equal to the field
                // text.
                String reqBody = getResetPasswordReqBody(password, phoneNumber, theCode);
                presenter.resetPassword(reqBody);
                break;
        }
    }



    @Override
    public void displayCheckPhone(SimpleResult result) {
        // Success needs both status 200 and the data string "true"; anything else is reported as
        // an unknown user.
        if (result.getCode() == 200 && result.getData().equals("true")){
            // The label stays unclickable until the countdown's onFinish turns it back on.
            tvGetVcode.setClickable(false);
            // Cancelling the previous timer keeps two countdowns from writing to the same label.
            if (countDownTime != null) {
                countDownTime.cancel();
            }
            // 60 000 ms in total with a tick every 1 000 ms.
            countDownTime = new CountDownTime(60 * 1000, 1000);
            countDownTime.start();
            // 验证码由服务端生成并发送，重置密码时随请求提交由服务端校验
            String reqBody = getCodeReqBody(phoneNumber, "重置密码");
            presenter.getVCode(reqBody);
        }
        else {
            hideLoadingDialog();
            showToastMsg(getString(R.string.no_such_user));
        }
    }

    @Override
    public void displayVCode(SimpleResult result) {
        // Shows a fixed sent message on 200, otherwise the server's message.
        showToastMsg(result.getCode() == 200 ? getString(R.string.mess_send) : result.getMessage());
    }

    @Override
    public void displayResetPassword(SimpleResult result) {
        if (result.getCode() == 200) {
            DialogUtils.confirmDialog(getActivity(), false, getString(R.string.set_pass_success), getString(R.string.confirm), new DialogUtils.DialogListener() {
                @Override
                public void Confirm(String content) {
                    // Changing the password from settings clears the stored user, opens
                    // GuideActivity and returns RESULT_OK to the caller; both modes then close the
                    // activity.
                    if (fromType == FROM_SETTING) {
                        ZHouseApplication.clearUserInfo(getActivity());
                        Intent intent = new Intent(getActivity(), GuideActivity.class);
                        startActivity(intent);
                        getActivity().setResult(Activity.RESULT_OK);
                    }
                    getActivity().finish();
                }

                @Override
                public void Cancel() {

                }
            });
        } else {
            ToastUtils.showShortToast(getActivity(),result.getMessage());
        }
    }

    @Override
    public void regexResult(SimpleResult result) {
        // Same success rule as displayCheckPhone; on success the next step checks that the same
        // stored number belongs to a user.
        if (result.getCode() == 200 && result.getData().equals("true")){
            presenter.checkPhone(phoneNumber);
        }else{
            hideLoadingDialog();
            showToastMsg(getString(R.string.phone_number_error_hint));
        }
    }


    private void initListener() {
        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button for the number is only managed in FROM_LOGIN mode, where the
                // field stays editable.
                if (fromType == FROM_LOGIN) {
                    rlDeletePhoneNumber.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
                }
                // The reset button is enabled exactly while the phone field has text; the other
                // fields are checked only on click.
                if (!TextUtils.isEmpty(s.toString())) {
                    btnResetPassword.setEnabled(true);
                } else {
                    btnResetPassword.setEnabled(false);
                }
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                rlDeletePassword.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void initData() {
        ivBack.setImageResource(R.mipmap.icon_back);
        tvTitle.setText(R.string.reset_password);
        appBarLine.setVisibility(View.GONE);
        checkBoxShowPassword.setOnCheckedChangeListener(showPasswordCheckedChangeListener);
        // A null or empty number leaves the field empty and its enabled state as the layout set
        // it.
        if (!TextUtils.isEmpty(phoneNumber)) {
            etPhoneNumber.setText(phoneNumber);
            if (fromType == FROM_LOGIN) {
                etPhoneNumber.setEnabled(true);
                etPhoneNumber.setSelection(phoneNumber.length());
            }
            else if (fromType == FROM_SETTING) {
                // In FROM_SETTING the number is fixed to the one passed in.
                etPhoneNumber.setEnabled(false);
            }
        }



    }

    /**
     * Switches the password between plain and masked text, then puts the caret back at the end of
     * the text after each swap.
     */
    CompoundButton.OnCheckedChangeListener showPasswordCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                etPassword.setSelection(etPassword.getText().length());
            } else {
                etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                etPassword.setSelection(etPassword.getText().length());
            }
        }
    };

    /**
     * Builds a JSON body with keys phone and verificationCodeType; the type label comes from the
     * caller.
     */
    private String getCodeReqBody(String phone, String verificationCodeType) {
        JSONObject reqBody = new JSONObject();
        reqBody.put("phone", phone);
        reqBody.put("verificationCodeType", verificationCodeType);
        return reqBody.toString();
    }

    /**
     * Builds a JSON body with keys password, phone and verificationCode for
     * presenter.resetPassword.
     */
    private String getResetPasswordReqBody(String password, String phone, String verificationCode) {
        JSONObject reqBody = new JSONObject();
        reqBody.put("password", password);
        reqBody.put("phone", phone);
        reqBody.put("verificationCode", verificationCode);
        return reqBody.toString();
    }


    /**
     * Drives the get-code label; as an inner class it reaches tvGetVcode and getString of the
     * fragment.
     */
    private class CountDownTime extends CountDownTimer {

        public CountDownTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 59 400 ms left shows "59s".
            tvGetVcode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Restores the label text and clickability once the full interval has passed.
            tvGetVcode.setClickable(true);
            tvGetVcode.setText(getString(R.string.get_vcode));
        }
    }
}
