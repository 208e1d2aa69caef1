/*
 * Hosts the message-detail fragment in the container layout. It reads a message id from the
 * launching intent and passes it to the fragment factory. It builds a MessageDetailPresenter from
 * this activity and the fragment.
 */
package com.telnoren.zhouse.activity;

import android.os.Bundle;

import com.telnoren.zhouse.R;
import com.telnoren.zhouse.base.BaseActivity;
import com.telnoren.zhouse.presenter.MessageDetailPresenter;
import com.telnoren.zhouse.util.ActivityUtils;
import com.telnoren.zhouse.view.fragment.MessageDetailFragment;

public class MessageDetailActivity extends BaseActivity {

    public static final String EXTRA_MESSAGE_ID = ".message_id";

    private MessageDetailPresenter presenter;
    private MessageDetailFragment fragment;
    private String messageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        // initIntent must run before the fragment is created, because newInstance takes messageId;
        // a missing extra leaves it null.
        initIntent();
        fragment = (MessageDetailFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            // The id is passed only to a newly created fragment; a fragment restored after
            // recreation is reused as it is.
            fragment = MessageDetailFragment.newInstance(messageId);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.fragment_container);
        }
        presenter = new MessageDetailPresenter(this, fragment);
    }

    private void initIntent() {
        messageId = getIntent().getStringExtra(EXTRA_MESSAGE_ID);
    }

    @Override
    public void showTIMForceOfflineDialog() {

    }

}
