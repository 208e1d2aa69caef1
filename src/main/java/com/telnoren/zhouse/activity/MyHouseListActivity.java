/*
 * Hosts a MyHouseListFragment in the shared container layout and pairs it with a
 * MyHouseListPresenter. onCreate reuses any fragment the FragmentManager already holds, so a
 * recreated activity does not add a second copy. Activity results are passed on to that fragment,
 * and a force-finish closes the screen.
 */
package com.telnoren.zhouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.telnoren.zhouse.R;
import com.telnoren.zhouse.presenter.MyHouseListPresenter;
import com.telnoren.zhouse.util.ActivityUtils;
import com.telnoren.zhouse.util.permission.PermissionActivity;
import com.telnoren.zhouse.view.fragment.MyHouseListFragment;

public class MyHouseListActivity extends PermissionActivity {


    private MyHouseListFragment myHouseListFragment;
    private MyHouseListPresenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);

        Log.e("TAG", "onCreate");

        // After a configuration change the FragmentManager restores the fragment itself, so the
        // container is checked first and a new fragment is created and added only when it is
        // empty.
        myHouseListFragment = (MyHouseListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (myHouseListFragment == null) {
            myHouseListFragment = MyHouseListFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),  myHouseListFragment, R.id.fragment_container);
        }
        // A new presenter is built on every onCreate and tied to whichever fragment ended up in
        // the field, restored or new.
        presenter = new MyHouseListPresenter( this, myHouseListFragment);
    }




    /**
     * The field is always set by the time this runs, because onCreate precedes result delivery.
     * Every result goes to the fragment after the base class has seen it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        myHouseListFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The base class's handling runs first, then finish() closes this screen; the log line only
     * records the call.
     */
    @Override
    public void forceFinish() {
        super.forceFinish();
        finish();
        Log.e("TIM.. MyHouseList", "forceFinish() ");
    }





}
