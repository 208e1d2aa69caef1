/*
 * Edits the nickname. launch stores the current value under EXTRA_NAME, onCreate hands it to a new
 * SetNickNameFragment, and a SetNickNamePresenter drives the fragment.
 */
package com.telnoren.zhouse.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telnoren.zhouse.R;
import com.telnoren.zhouse.base.BaseActivity;
import com.telnoren.zhouse.presenter.SetNickNamePresenter;
import com.telnoren.zhouse.util.ActivityUtils;
import com.telnoren.zhouse.view.fragment.SetNickNameFragment;

/**
 * 设置昵称
 */
public class SetNickNameActivity extends BaseActivity {

    /**
     * Uses the same key string as SetDescriptionActivity and SetContactPhoneActivity; each class
     * reads it back only from intents built by its own launch.
     */
    private static final String EXTRA_NAME = ".name";

    private SetNickNamePresenter presenter;

    public static void launch(Context context, String name) {
        Intent intent = new Intent(context, SetNickNameActivity.class);
        intent.putExtra(EXTRA_NAME, name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);

        SetNickNameFragment fragment = (SetNickNameFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            // The extra is read only when no restored fragment exists; a null extra is passed
            // through as null.
            fragment = SetNickNameFragment.newInstance(getIntent().getStringExtra(EXTRA_NAME));
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.fragment_container);
        }

        // A new presenter is created on every onCreate and bound to whichever fragment is in the
        // container.
        presenter = new SetNickNamePresenter(this, fragment);
    }
}
