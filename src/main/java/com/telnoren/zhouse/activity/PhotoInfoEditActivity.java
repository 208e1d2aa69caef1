/*
 * Opens the photo group edit screen, registering itself with AppManager. It passes the name and
 * group ids from its launch intent into a PhotoInfoEditFragement paired with a
 * PhotoInfoEditPresenter. The launch method and onCreate share the two extra keys.
 */
package com.telnoren.zhouse.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telnoren.zhouse.R;
import com.telnoren.zhouse.presenter.PhotoInfoEditPresenter;
import com.telnoren.zhouse.util.ActivityUtils;
import com.telnoren.zhouse.util.AppManager;
import com.telnoren.zhouse.util.permission.PermissionActivity;
import com.telnoren.zhouse.view.fragment.PhotoInfoEditFragement;

public class PhotoInfoEditActivity extends PermissionActivity {


    private static String NAME = "name";
    private static String GROUPIDS = "groupIds";


    private PhotoInfoEditFragement mPhotoGroupEditFragement;
    /**
     * Packs the name and group ids under the shared keys; a null argument simply arrives as null
     * in onCreate.
     */
    public static void launch(Context context, String name, String groupIds) {
        Intent intent = new Intent(context, PhotoInfoEditActivity.class);
        intent.putExtra(NAME,name);
        intent.putExtra(GROUPIDS,groupIds);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        // Runs on every onCreate, so a recreated instance registers with the AppManager singleton
        // again.
        AppManager.getAppManager().addActivity(this);

        String name = getIntent().getStringExtra(NAME);
        String groupIds = getIntent().getStringExtra(GROUPIDS);
        // The extras are read before the lookup but used only when no restored fragment exists; a
        // restored fragment keeps the arguments it was created with.
        mPhotoGroupEditFragement = (PhotoInfoEditFragement) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (mPhotoGroupEditFragement == null) {
            mPhotoGroupEditFragement = PhotoInfoEditFragement.newInstance(name, groupIds);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), mPhotoGroupEditFragement, R.id.fragment_container);
        }



        // The presenter is built against whichever fragment the container now holds and kept only
        // as a local.
        PhotoInfoEditPresenter presenter = new PhotoInfoEditPresenter( this, mPhotoGroupEditFragement);

    }

}
