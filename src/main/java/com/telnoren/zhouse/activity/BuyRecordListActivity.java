/*
 * Hosts the buy-record list fragment in the shared container layout and builds a
 * BuyRecordListPresenter from this activity and that fragment. The forced-offline hook is left
 * empty here.
 */
package com.telnoren.zhouse.activity;

import android.os.Bundle;

import com.telnoren.zhouse.R;
import com.telnoren.zhouse.base.BaseActivity;
import com.telnoren.zhouse.presenter.BuyRecordListPresenter;
import com.telnoren.zhouse.util.ActivityUtils;
import com.telnoren.zhouse.view.fragment.BuyRecordListFragment;

public class BuyRecordListActivity extends BaseActivity {

    private BuyRecordListPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);

        // After recreation the fragment manager already holds the fragment, so a new one is
        // created and added only when the lookup returns null, which keeps the container from
        // holding two copies.
        BuyRecordListFragment buyRecordListFragment = (BuyRecordListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (buyRecordListFragment == null) {
            buyRecordListFragment = BuyRecordListFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), buyRecordListFragment, R.id.fragment_container);
        }
        presenter = new BuyRecordListPresenter(this, buyRecordListFragment);
    }

    @Override
    public void showTIMForceOfflineDialog() {
    }
}
