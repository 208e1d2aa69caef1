/*
 * Shows the plug-in market by hosting PlugInMarketFragment in the container layout and pairing it
 * with a PlugInMarketPresenter.
 */
package com.telnoren.zhouse.activity;

import android.os.Bundle;

import com.telnoren.zhouse.R;
import com.telnoren.zhouse.base.BaseActivity;
import com.telnoren.zhouse.presenter.PlugInMarketPresenter;
import com.telnoren.zhouse.util.ActivityUtils;
import com.telnoren.zhouse.view.fragment.PlugInMarketFragment;

/**
 * 插件市场（功能商店）
 */
public class PlugInMarketActivity extends BaseActivity {

    private PlugInMarketPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);

        PlugInMarketFragment plugInMarketFragment = (PlugInMarketFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Creates and adds the fragment only on a first start; after recreation the restored
        // instance is used.
        if (plugInMarketFragment == null) {
            plugInMarketFragment = PlugInMarketFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), plugInMarketFragment, R.id.fragment_container);
        }
        // A new presenter is built each time, bound to this activity and to whichever fragment is
        // in the container.
        presenter = new PlugInMarketPresenter(this, plugInMarketFragment);
    }
}
