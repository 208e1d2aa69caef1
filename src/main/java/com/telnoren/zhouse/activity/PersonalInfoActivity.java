/*
 * Shows a PersonalInfoFragment in the container layout with a PersonalInfoPresenter. Each
 * RefreshEventBus event this activity receives is handed to the fragment in the container.
 */
package com.telnoren.zhouse.activity;

import android.os.Bundle;

import com.telnoren.zhouse.R;
import com.telnoren.zhouse.http.bean.RefreshEventBus;
import com.telnoren.zhouse.presenter.PersonalInfoPresenter;
import com.telnoren.zhouse.util.ActivityUtils;
import com.telnoren.zhouse.util.permission.PermissionActivity;
import com.telnoren.zhouse.view.fragment.PersonalInfoFragment;

import org.greenrobot.eventbus.Subscribe;

public class PersonalInfoActivity extends PermissionActivity {


    private PersonalInfoPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_container);



        // The fragment is held only as a local. The event handler fetches it again from the
        // container instead of reading a field.
        PersonalInfoFragment mPersonalInfoFragment = (PersonalInfoFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (mPersonalInfoFragment == null) {
            mPersonalInfoFragment  = PersonalInfoFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), mPersonalInfoFragment, R.id.fragment_container);
        }

        // The presenter is rebuilt on every onCreate against the restored or new fragment.
        mPresenter = new PersonalInfoPresenter( this, mPersonalInfoFragment);
    }


    /**
     * The fragment is looked up at delivery time, so onCreate must already have placed a
     * PersonalInfoFragment in the container. Each event is passed on unchanged.
     */
    @Subscribe
    public void onEventMainThread(RefreshEventBus event) {

        PersonalInfoFragment fragement = (PersonalInfoFragment)getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        fragement.onEventMainThread(event);
    }



}
