/*
 * Opens the photo move screen with a slide-up transition, passing an ids string from the launch
 * intent into a PhotoInfoMoveFragement paired with a PhotoInfoMovePresenter. The activity also
 * registers itself with AppManager in onCreate.
 */
package com.telnoren.zhouse.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telnoren.zhouse.R;
import com.telnoren.zhouse.presenter.PhotoInfoMovePresenter;
import com.telnoren.zhouse.util.ActivityUtils;
import com.telnoren.zhouse.util.AppManager;
import com.telnoren.zhouse.util.permission.PermissionActivity;
import com.telnoren.zhouse.view.fragment.PhotoInfoMoveFragement;

public class PhotoInfoMoveActivity extends PermissionActivity {


    private static String IDS = "ids";


    private PhotoInfoMoveFragement mPhotoGroupMoveFragement;
    /**
     * The caller's context must be an Activity, since it is cast to one to set the transition. The
     * transition call has to come right after startActivity to apply to this launch, using
     * anim_up_in for the new screen and anim_up_out for the old one.
     */
    public static void launch(Context context, String ids) {
        Intent intent = new Intent(context, PhotoInfoMoveActivity.class);
        intent.putExtra(IDS,ids);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.anim_up_in,R.anim.anim_up_out);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        // Registration happens on every onCreate, including after recreation.
        AppManager.getAppManager().addActivity(this);

        String ids = getIntent().getStringExtra(IDS);
        // A new fragment is created from the ids extra only when the container is empty; a
        // restored fragment keeps its own arguments.
        mPhotoGroupMoveFragement = (PhotoInfoMoveFragement) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (mPhotoGroupMoveFragement == null) {
            mPhotoGroupMoveFragement = PhotoInfoMoveFragement.newInstance(ids);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), mPhotoGroupMoveFragement, R.id.fragment_container);
        }



        PhotoInfoMovePresenter presenter = new PhotoInfoMovePresenter( this, mPhotoGroupMoveFragement);

    }

}
