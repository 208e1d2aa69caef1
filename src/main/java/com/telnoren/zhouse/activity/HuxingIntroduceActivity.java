/*
 * Shows the house-type introduction screen by hosting HuxingIntroduceFragment in the shared
 * container layout.
 */
package com.telnoren.zhouse.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telnoren.zhouse.R;
import com.telnoren.zhouse.base.BaseActivity;
import com.telnoren.zhouse.util.ActivityUtils;
import com.telnoren.zhouse.view.fragment.HuxingIntroduceFragment;

/**
 * 户型图文介绍
 */
public class HuxingIntroduceActivity extends BaseActivity {

    /**
     * Starts the screen from the given activity with no extras; the fragment takes no arguments.
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, HuxingIntroduceActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        // After recreation the fragment manager has already restored the fragment, so adding one
        // only when the container is empty avoids a duplicate on top.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), HuxingIntroduceFragment.newInstance(), R.id.fragment_container);
        }
    }
}
