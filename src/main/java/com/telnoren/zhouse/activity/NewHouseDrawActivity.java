/*
 * Shows a NewHouseDrawFragment in the container layout and binds it to a NewbieGuidePresenter, the
 * same presenter type the newbie guide screen builds. The screen ignores the force-offline notice
 * and closes itself when force-finished.
 */
package com.telnoren.zhouse.activity;

import android.os.Bundle;
import android.util.Log;

import com.telnoren.zhouse.R;
import com.telnoren.zhouse.base.BaseActivity;
import com.telnoren.zhouse.presenter.NewbieGuidePresenter;
import com.telnoren.zhouse.util.ActivityUtils;
import com.telnoren.zhouse.view.fragment.NewHouseDrawFragment;

public class NewHouseDrawActivity extends BaseActivity
{


    private NewbieGuidePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);


        // The container is checked first so a restored fragment is reused; a new one is added only
        // when none is there.
        NewHouseDrawFragment newHouseDrawFragment = (NewHouseDrawFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (newHouseDrawFragment == null) {
            newHouseDrawFragment = NewHouseDrawFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), newHouseDrawFragment, R.id.fragment_container);
        }


        presenter = new NewbieGuidePresenter( this, newHouseDrawFragment);


    }

    /**
     * The empty body replaces the base handler without calling super, so nothing from the base
     * runs here for this notice.
     */
    @Override
    public void showTIMForceOfflineDialog() {
        //不提示弹窗
    }


    /**
     * Calls the base handling before finish(), then logs under a shared newbie-guide tag.
     */
    @Override
    public void forceFinish() {
        super.forceFinish();
        finish();
        Log.e("TIM.. NewbieGuide", "forceFinish() ");
    }
}
