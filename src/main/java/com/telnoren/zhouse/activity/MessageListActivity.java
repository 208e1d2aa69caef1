/*
 * Hosts the message-list fragment in the shared container layout and builds a MessageListPresenter
 * from this activity and the fragment. The forced-offline hook is empty.
 */
package com.telnoren.zhouse.activity;

import android.os.Bundle;

import com.telnoren.zhouse.R;
import com.telnoren.zhouse.base.BaseActivity;
import com.telnoren.zhouse.presenter.MessageListPresenter;
import com.telnoren.zhouse.util.ActivityUtils;
import com.telnoren.zhouse.view.fragment.MessageListFragment;

public class MessageListActivity extends BaseActivity {

    private MessageListPresenter presenter;
    private MessageListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        // A fragment restored by the fragment manager is reused; a new instance is added only when
        // the lookup returns null.
        fragment = (MessageListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment == null) {
            fragment = MessageListFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.fragment_container);
        }
        presenter = new MessageListPresenter(this, fragment);
    }

    @Override
    public void showTIMForceOfflineDialog() {
    }
}
