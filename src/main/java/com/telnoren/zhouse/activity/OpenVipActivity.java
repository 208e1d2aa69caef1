/*
 * Shows an OpenVipFragment in the container layout and binds it to an OpenVipPresenter. It
 * suppresses the base force-offline handling.
 */
package com.telnoren.zhouse.activity;

import android.os.Bundle;

import com.telnoren.zhouse.R;
import com.telnoren.zhouse.base.BaseActivity;
import com.telnoren.zhouse.presenter.OpenVipPresenter;
import com.telnoren.zhouse.util.ActivityUtils;
import com.telnoren.zhouse.view.fragment.OpenVipFragment;

public class OpenVipActivity extends BaseActivity
{


    private OpenVipPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);

        // Reuses a restored fragment and adds a new one only when the container is empty, so
        // recreation never stacks two.
        OpenVipFragment openVipFragment = (OpenVipFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (openVipFragment == null) {
            openVipFragment  = OpenVipFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), openVipFragment, R.id.fragment_container);
        }

        presenter = new OpenVipPresenter( this, openVipFragment);
    }

    /**
     * The override is empty and skips super, so the base handler does nothing on this screen.
     */
    @Override
    public void showTIMForceOfflineDialog() {
        //不提示弹窗
    }




}
