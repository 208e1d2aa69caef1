/*
 * Hosts the login fragment in the container layout and pairs it with a LoginPresenter, reusing a
 * restored fragment or else creating and adding a new one.
 */
package com.telnoren.zhouse.activity;

import android.os.Bundle;

import com.telnoren.zhouse.R;
import com.telnoren.zhouse.base.BaseActivity;
import com.telnoren.zhouse.presenter.LoginPresenter;
import com.telnoren.zhouse.util.ActivityUtils;
import com.telnoren.zhouse.view.fragment.LoginFragment;

/**
 * 登录（引导页进入，成功后返回RESULT_OK）
 */
public class LoginActivity extends BaseActivity {

    private LoginPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);

        LoginFragment fragment = (LoginFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            fragment = LoginFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.fragment_container);
        }

        // A new presenter is built on every onCreate, including after a configuration change, so a
        // restored fragment gets a fresh presenter bound to this activity instance.
        presenter = new LoginPresenter(this, fragment);
    }
}
