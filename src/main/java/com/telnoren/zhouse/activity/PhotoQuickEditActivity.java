/*
 * Hosts PhotoQuickEditFragement in the container layout and creates a PhotoQuickEditPresenter for
 * it. It extends PermissionActivity rather than BaseActivity.
 */
package com.telnoren.zhouse.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telnoren.zhouse.R;
import com.telnoren.zhouse.presenter.PhotoQuickEditPresenter;
import com.telnoren.zhouse.util.ActivityUtils;
import com.telnoren.zhouse.util.permission.PermissionActivity;
import com.telnoren.zhouse.view.fragment.PhotoQuickEditFragement;

/**
 * 拍照速记：编辑分组（选择、改名、删除）
 */
public class PhotoQuickEditActivity extends PermissionActivity {


    /**
     * Taken from the fragment manager when restored, so it refers to the instance that actually
     * sits in the container.
     */
    private PhotoQuickEditFragement mPhotoQuickEditFragement;


    /**
     * Starts the screen with no extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, PhotoQuickEditActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);

        mPhotoQuickEditFragement = (PhotoQuickEditFragement) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // A new fragment is added only when none was restored, which keeps a single fragment in
        // the container across recreation.
        if (mPhotoQuickEditFragement == null) {
            mPhotoQuickEditFragement = PhotoQuickEditFragement.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), mPhotoQuickEditFragement, R.id.fragment_container);
        }



        // Built after the fragment is resolved, so it receives the instance actually in the
        // container, whether restored or new.
        PhotoQuickEditPresenter presenter = new PhotoQuickEditPresenter( this, mPhotoQuickEditFragement);

    }

}
