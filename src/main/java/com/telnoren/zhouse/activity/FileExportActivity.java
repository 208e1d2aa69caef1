/*
 * Hosts the file-export fragment in the shared container layout and builds a FileExportPresenter
 * from this activity and the fragment, both kept in fields. The forced-offline hook does nothing.
 */
package com.telnoren.zhouse.activity;

import android.os.Bundle;

import com.telnoren.zhouse.R;
import com.telnoren.zhouse.base.BaseActivity;
import com.telnoren.zhouse.presenter.FileExportPresenter;
import com.telnoren.zhouse.util.ActivityUtils;
import com.telnoren.zhouse.view.fragment.FileExportFragment;

public class FileExportActivity extends BaseActivity {

    private FileExportPresenter presenter;
    private FileExportFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        // The lookup reuses a fragment restored by the fragment manager; a new one is added only
        // when the result is null, so no duplicate sits in the container.
        fragment = (FileExportFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            fragment = FileExportFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.fragment_container);
        }
        presenter = new FileExportPresenter(this, fragment);
    }

    @Override
    public void showTIMForceOfflineDialog() {

    }

}
