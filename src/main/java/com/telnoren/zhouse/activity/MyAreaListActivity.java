/*
 * Hosts the area-list fragment in the container layout. It reads a house id from the launching
 * intent and gives it to the fragment factory. It builds a MyAreaListPresenter from this activity
 * and the fragment.
 */
package com.telnoren.zhouse.activity;

import android.os.Bundle;

import com.telnoren.zhouse.R;
import com.telnoren.zhouse.base.BaseActivity;
import com.telnoren.zhouse.presenter.MyAreaListPresenter;
import com.telnoren.zhouse.util.ActivityUtils;
import com.telnoren.zhouse.view.fragment.MyAreaListFragment;

public class MyAreaListActivity extends BaseActivity {

    public static final String EXTRA_HOUSE_ID = ".house_id";
    private MyAreaListPresenter presenter;
    private String houseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_container);
        // houseId must be read before the fragment is created; an intent without the .house_id
        // extra leaves it null.
        initIntent();
        MyAreaListFragment myAreaListFragment = (MyAreaListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (myAreaListFragment == null) {
            // The house id reaches only a newly created fragment; after recreation the existing
            // fragment is kept and the id is not passed again.
            myAreaListFragment = MyAreaListFragment.newInstance(houseId);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), myAreaListFragment, R.id.fragment_container);
        }
        presenter = new MyAreaListPresenter(this, myAreaListFragment);
    }

    @Override
    public void showTIMForceOfflineDialog() {

    }

    private void initIntent() {
        houseId = getIntent().getStringExtra(EXTRA_HOUSE_ID);
    }
}
