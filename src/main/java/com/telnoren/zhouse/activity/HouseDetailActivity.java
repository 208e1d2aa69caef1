/*
 * Hosts the house-detail fragment in the shared container layout. It passes five string extras
 * from the launching intent to the fragment factory. It then builds a HouseDetailPresenter over
 * the fragment. The forced-offline hook does nothing.
 */
package com.telnoren.zhouse.activity;

import android.os.Bundle;

import com.telnoren.zhouse.R;
import com.telnoren.zhouse.base.BaseActivity;
import com.telnoren.zhouse.presenter.HouseDetailPresenter;
import com.telnoren.zhouse.util.ActivityUtils;
import com.telnoren.zhouse.view.fragment.HouseDetailFragment;

public class HouseDetailActivity extends BaseActivity {

    /**
     * Callers must put their values under these exact keys, each starting with a dot; a missing
     * key makes getStringExtra return null, and that null is passed on unchanged.
     */
    public static final String EXTRA_CUST_ID = ".custom_id";//客户id
    public static final String EXTRA_HOUSE_ID = ".house_id";//房源id
    public static final String EXTRA_COMMUNITY = ".community";//小区名
    public static final String EXTRA_FLOOR = ".floor";//楼层
    public static final String EXTRA_HOUSE_TYPE = ".house_type";//户型
    private HouseDetailPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_container);

        HouseDetailFragment houseDetailFragment = (HouseDetailFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (houseDetailFragment == null) {
            // The extras are read only when no fragment exists yet; when a restored fragment is
            // found, the intent is not read again here.
            houseDetailFragment = HouseDetailFragment.newInstance(
                    getIntent().getStringExtra(EXTRA_CUST_ID),
                    getIntent().getStringExtra(EXTRA_HOUSE_ID),
                    getIntent().getStringExtra(EXTRA_COMMUNITY),
                    getIntent().getStringExtra(EXTRA_FLOOR),
                    getIntent().getStringExtra(EXTRA_HOUSE_TYPE));
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), houseDetailFragment, R.id.fragment_container);
        }

        presenter = new HouseDetailPresenter(this, houseDetailFragment);
    }

    @Override
    public void showTIMForceOfflineDialog() {

    }
}
