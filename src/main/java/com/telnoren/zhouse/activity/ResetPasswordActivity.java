/*
 * Hosts the password-reset fragment, set up from two intent extras (an int from-type and a phone
 * number), and pairs it with a ResetPasswordPresenter.
 */
package com.telnoren.zhouse.activity;

import android.os.Bundle;

import com.telnoren.zhouse.R;
import com.telnoren.zhouse.base.BaseActivity;
import com.telnoren.zhouse.presenter.ResetPasswordPresenter;
import com.telnoren.zhouse.util.ActivityUtils;
import com.telnoren.zhouse.view.fragment.ResetPasswordFragment;

/**
 * 重置密码（登录页忘记密码 / 设置页修改密码）
 */
public class ResetPasswordActivity extends BaseActivity {

    /**
     * These keys are private and this class defines no launch helper, so callers must put extras
     * under these exact strings.
     */
    private static final String EXTRA_FROM_TYPE = ".form_type";
    private static final String EXTRA_PHONE_NUMBER = ".phone_number";

    private ResetPasswordPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);

        // A missing from-type defaults to 0 and a missing phone number to null. Both reach only a
        // newly created fragment.
        int fromType = getIntent().getIntExtra(EXTRA_FROM_TYPE, 0);
        String phoneNumber = getIntent().getStringExtra(EXTRA_PHONE_NUMBER);
        ResetPasswordFragment fragment = (ResetPasswordFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            fragment = ResetPasswordFragment.newInstance(fromType, phoneNumber);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.fragment_container);
        }

        // A new presenter is built on every onCreate, including after recreation.
        presenter = new ResetPasswordPresenter(this, fragment);
    }
}
