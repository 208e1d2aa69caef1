/*
 * Hosts the my-house fragment in the container layout, built from a house id taken from the
 * launching intent. It builds a MyHousePresenter from this activity and the fragment. It forwards
 * activity results to the fragment, and its forceFinish override closes the screen and logs.
 */
package com.telnoren.zhouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.telnoren.zhouse.R;
import com.telnoren.zhouse.base.BaseActivity;
import com.telnoren.zhouse.presenter.MyHousePresenter;
import com.telnoren.zhouse.util.ActivityUtils;
import com.telnoren.zhouse.view.fragment.MyHouseFragment;

public class MyHouseActivity extends BaseActivity {

    public static final String EXTRA_HOUSE_ID = ".house_id";
    private MyHousePresenter presenter;
    private String houseId;
    private MyHouseFragment myHouseFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_container);
        // initIntent runs first so that newInstance receives the house id, which is null when the
        // extra is missing.
        initIntent();
        myHouseFragment = (MyHouseFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (myHouseFragment == null) {
            myHouseFragment = MyHouseFragment.newInstance(houseId);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), myHouseFragment, R.id.fragment_container);
        }
        presenter = new MyHousePresenter(this, myHouseFragment);
    }

    @Override
    public void showTIMForceOfflineDialog() {

    }

    private void initIntent() {
        houseId = getIntent().getStringExtra(EXTRA_HOUSE_ID);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the fragment without filtering by request code;
        // myHouseFragment is set in onCreate, so it is available by the time any result arrives.
        myHouseFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void forceFinish() {
        // The base behaviour runs first, and then this activity finishes itself and writes a log
        // line.
        super.forceFinish();
        finish();
        Log.e("TIM.. MyHouse", "forceFinish() ");
    }
}
