/*
 * Opens a photo detail screen in one of two modes chosen by intent extras. One mode uses a name,
 * group ids and an optional image; the other uses a 3D JSON string. The static launch methods
 * write the extras, and onCreate reads them to pick a PhotoInfoDtFragement factory. That fragment
 * is paired with a PhotoInfoDtPresenter. RefreshEventBus events reaching the activity are
 * forwarded to the fragment in the container.
 */
package com.telnoren.zhouse.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.telnoren.zhouse.R;
import com.telnoren.zhouse.http.bean.RefreshEventBus;
import com.telnoren.zhouse.presenter.PhotoInfoDtPresenter;
import com.telnoren.zhouse.util.ActivityUtils;
import com.telnoren.zhouse.util.permission.PermissionActivity;
import com.telnoren.zhouse.view.fragment.PhotoInfoDtFragement;

import org.greenrobot.eventbus.Subscribe;

public class PhotoInfoDtActivity extends PermissionActivity {


    /**
     * These keys are shared by the launch methods and onCreate; changing one on only one side
     * makes onCreate read null for that extra.
     */
    private static String NAME = "name";
    private static String GROUPIDS = "groupIds";
    private static String IMG = "img";
    private static String PHOTO3DJSON = "photo3djson";






    private PhotoInfoDtFragement mPhotoGroupDtFragement;


    /**
     * Sets no image extra, so onCreate falls back to an empty string for img.
     */
    public static void launch(Context context, String name, String groupIds) {
        Intent intent = new Intent(context, PhotoInfoDtActivity.class);
        intent.putExtra(NAME,name);
        intent.putExtra(GROUPIDS,groupIds);
        context.startActivity(intent);
    }

    public static void launch(Context context, String name, String groupIds ,String img) {
        Intent intent = new Intent(context, PhotoInfoDtActivity.class);
        intent.putExtra(NAME,name);
        intent.putExtra(GROUPIDS,groupIds);
        intent.putExtra(IMG,img);
        context.startActivity(intent);
    }


    /**
     * Sets only the JSON extra. Its being non-empty is what makes onCreate pick the 3D factory;
     * name and groupIds are then read as null and not passed on.
     */
    public static void launch3d(Context context, String photo3dJson) {
        Intent intent = new Intent(context, PhotoInfoDtActivity.class);
        intent.putExtra(PHOTO3DJSON,photo3dJson);
        context.startActivity(intent);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);

        String name = getIntent().getStringExtra(NAME);
        String groupIds = getIntent().getStringExtra(GROUPIDS);
        // Starts as "" and is replaced only by a non-empty extra, so the fragment never gets null
        // here; both a missing extra and "" give "".
        String img ="";
        if(!TextUtils.isEmpty(getIntent().getStringExtra(IMG))){
            img = getIntent().getStringExtra(IMG);
        }

        mPhotoGroupDtFragement = (PhotoInfoDtFragement) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (mPhotoGroupDtFragement == null) {
            // For launch(ctx, "A", "g"), the JSON extra is null, TextUtils.isEmpty returns true,
            // and the else branch calls newInstance("A", "g", ""). A non-empty JSON string takes
            // the first branch whatever the other extras hold.
            if (!TextUtils.isEmpty(getIntent().getStringExtra(PHOTO3DJSON))){
                mPhotoGroupDtFragement = PhotoInfoDtFragement.newInstance(
                        TextUtils.isEmpty(getIntent().getStringExtra(PHOTO3DJSON))?"":getIntent().getStringExtra(PHOTO3DJSON));
            }else {
                mPhotoGroupDtFragement = PhotoInfoDtFragement.newInstance(name, groupIds,img);
            }
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), mPhotoGroupDtFragement, R.id.fragment_container);
        }



        // Built on every onCreate against the restored or new fragment, and held only as a local.
        PhotoInfoDtPresenter presenter = new PhotoInfoDtPresenter( this, mPhotoGroupDtFragement);

    }



    /**
     * The fragment is fetched from the container when the event arrives, which requires onCreate
     * to have added it already.
     */
    @Subscribe
    public void onEventMainThread(RefreshEventBus event) {

        PhotoInfoDtFragement fragement = (PhotoInfoDtFragement)getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        fragement.onEventMainThread(event);
    }

}
