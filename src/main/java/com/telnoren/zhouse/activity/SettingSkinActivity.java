/*
 * Hosts the theme-settings fragment in the container layout and pairs it with a
 * SettingSkinPresenter.
 */
package com.telnoren.zhouse.activity;

import android.os.Bundle;

import com.telnoren.zhouse.R;
import com.telnoren.zhouse.base.BaseActivity;
import com.telnoren.zhouse.presenter.SettingSkinPresenter;
import com.telnoren.zhouse.util.ActivityUtils;
import com.telnoren.zhouse.view.fragment.SettingSkinFragment;

/**
 * 主题设置
 */
public class SettingSkinActivity extends BaseActivity {

    private SettingSkinPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);

        SettingSkinFragment settingSkinFragment = (SettingSkinFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The fragment is created only on a first start; after recreation the restored one is
        // reused.
        if (settingSkinFragment == null) {
            settingSkinFragment = SettingSkinFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), settingSkinFragment, R.id.fragment_container);
        }

        // Built on every onCreate, so the presenter always belongs to the current activity
        // instance.
        presenter = new SettingSkinPresenter(this, settingSkinFragment);
    }
}
