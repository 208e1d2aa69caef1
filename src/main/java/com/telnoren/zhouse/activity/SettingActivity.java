/*
 * Hosts the settings fragment in the container layout and pairs it with a SettingPresenter. It
 * extends PermissionActivity rather than BaseActivity.
 */
package com.telnoren.zhouse.activity;

import android.os.Bundle;

import com.telnoren.zhouse.R;
import com.telnoren.zhouse.presenter.SettingPresenter;
import com.telnoren.zhouse.util.ActivityUtils;
import com.telnoren.zhouse.util.permission.PermissionActivity;
import com.telnoren.zhouse.view.fragment.SettingFragment;

/**
 * 设置
 */
public class SettingActivity extends PermissionActivity {

    private SettingPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);

        SettingFragment settingFragment = (SettingFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The fragment is created only on a first start; after recreation the restored one is
        // reused.
        if (settingFragment == null) {
            settingFragment = SettingFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), settingFragment, R.id.fragment_container);
        }

        // Built on every onCreate, so the presenter always belongs to the current activity
        // instance.
        presenter = new SettingPresenter(this, settingFragment);
    }
}
