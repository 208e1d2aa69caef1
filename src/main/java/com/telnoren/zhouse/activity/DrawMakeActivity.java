/*
 * Hosts the draw-make fragment in the shared container layout and builds a DrawMakePresenter from
 * this activity and that fragment. The forced-offline hook does nothing.
 */
package com.telnoren.zhouse.activity;

import android.os.Bundle;

import com.telnoren.zhouse.R;
import com.telnoren.zhouse.base.BaseActivity;
import com.telnoren.zhouse.presenter.DrawMakePresenter;
import com.telnoren.zhouse.util.ActivityUtils;
import com.telnoren.zhouse.view.fragment.DrawMakeFragment;

public class DrawMakeActivity extends BaseActivity {

    private DrawMakePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);

        // The fragment is looked up first so that one restored after recreation is reused; only a
        // null result leads to creating and adding a new instance.
        DrawMakeFragment drawMakeFragment = (DrawMakeFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (drawMakeFragment == null) {
            drawMakeFragment = DrawMakeFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), drawMakeFragment, R.id.fragment_container);
        }
        presenter = new DrawMakePresenter(this, drawMakeFragment);
    }

    @Override
    public void showTIMForceOfflineDialog() {

    }
}
