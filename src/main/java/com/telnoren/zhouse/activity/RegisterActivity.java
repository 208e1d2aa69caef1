/*
 * Hosts the registration fragment in the container layout and pairs it with a RegisterPresenter,
 * reusing a restored fragment when one exists.
 */
package com.telnoren.zhouse.activity;

import android.os.Bundle;

import com.telnoren.zhouse.R;
import com.telnoren.zhouse.base.BaseActivity;
import com.telnoren.zhouse.presenter.RegisterPresenter;
import com.telnoren.zhouse.util.ActivityUtils;
import com.telnoren.zhouse.view.fragment.RegisterFragment;

/**
 * 注册（引导页进入，成功后返回RESULT_OK）
 */
public class RegisterActivity extends BaseActivity {

    private RegisterPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);

        RegisterFragment fragment = (RegisterFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            fragment = RegisterFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.fragment_container);
        }

        // Built on every onCreate, so after recreation the restored fragment gets a new presenter
        // tied to the current activity.
        presenter = new RegisterPresenter(this, fragment);
    }
}
