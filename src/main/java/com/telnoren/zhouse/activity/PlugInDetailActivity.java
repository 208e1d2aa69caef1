/*
 * Shows a plug-in's detail and purchase screen. It reads three string extras from the intent,
 * gives them to a new PlugInDetailFragment, and pairs the fragment with a PlugInDetailPresenter.
 */
package com.telnoren.zhouse.activity;

import android.os.Bundle;

import com.telnoren.zhouse.R;
import com.telnoren.zhouse.base.BaseActivity;
import com.telnoren.zhouse.presenter.PlugInDetailPresenter;
import com.telnoren.zhouse.util.ActivityUtils;
import com.telnoren.zhouse.view.fragment.PlugInDetailFragment;

/**
 * 插件详情、购买
 */
public class PlugInDetailActivity extends BaseActivity {

    private PlugInDetailPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);

        // A missing extra comes back as null. The extras are read on every onCreate but are used
        // only when a new fragment is created.
        String saleItemId = getIntent().getStringExtra(".sale_id");           // 商品ID
        String buySuccessTitle = getIntent().getStringExtra(".dialog_title"); // 购买成功弹窗标题
        String appleId = getIntent().getStringExtra(".apple_id");             // 应用标识

        PlugInDetailFragment plugInDetailFragment = (PlugInDetailFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (plugInDetailFragment == null) {
            plugInDetailFragment = PlugInDetailFragment.newInstance(saleItemId, buySuccessTitle, appleId);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), plugInDetailFragment, R.id.fragment_container);
        }
        // Created on every onCreate, so a restored fragment is paired with a new presenter.
        presenter = new PlugInDetailPresenter(this, plugInDetailFragment);
    }
}
