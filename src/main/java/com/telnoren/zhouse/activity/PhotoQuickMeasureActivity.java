/*
 * Opens the quick-measure screen, which needs no extras. It places a PhotoQuickMeasureFragement in
 * the container layout with a PhotoQuickMeasurePresenter and hands each received RefreshEventBus
 * event to that fragment.
 */
package com.telnoren.zhouse.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telnoren.zhouse.R;
import com.telnoren.zhouse.http.bean.RefreshEventBus;
import com.telnoren.zhouse.presenter.PhotoQuickMeasurePresenter;
import com.telnoren.zhouse.util.ActivityUtils;
import com.telnoren.zhouse.util.permission.PermissionActivity;
import com.telnoren.zhouse.view.fragment.PhotoQuickMeasureFragement;

import org.greenrobot.eventbus.Subscribe;

public class PhotoQuickMeasureActivity extends PermissionActivity {



    private PhotoQuickMeasureFragement mPhotoQuickMeasureFragement;


    /**
     * Starts the screen with a plain intent; any context works, because no transition or cast is
     * applied.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, PhotoQuickMeasureActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);

        // Reuses a fragment restored after recreation and adds a new one only when the container
        // is empty.
        mPhotoQuickMeasureFragement = (PhotoQuickMeasureFragement) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (mPhotoQuickMeasureFragement == null) {
            mPhotoQuickMeasureFragement = PhotoQuickMeasureFragement.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), mPhotoQuickMeasureFragement, R.id.fragment_container);
        }



        // Rebuilt on every onCreate against the current fragment and held only as a local.
        PhotoQuickMeasurePresenter presenter = new PhotoQuickMeasurePresenter( this, mPhotoQuickMeasureFragement);

    }



    /**
     * The fragment is looked up when the event arrives, so onCreate must already have placed it in
     * the container.
     */
    @Subscribe
    public void onEventMainThread(RefreshEventBus event) {

        PhotoQuickMeasureFragement fragement = (PhotoQuickMeasureFragement)getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        fragement.onEventMainThread(event);
    }
}
