/*
 * Hosts the card-voucher fragment in the container layout, registers itself with AppManager and
 * builds a CardVoucherPresenter over the fragment. Other screens open it through launch. The
 * forced-offline hook only writes an error log line.
 */
package com.telnoren.zhouse.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.telnoren.zhouse.R;
import com.telnoren.zhouse.base.BaseActivity;
import com.telnoren.zhouse.presenter.CardVoucherPresenter;
import com.telnoren.zhouse.util.ActivityUtils;
import com.telnoren.zhouse.util.AppManager;
import com.telnoren.zhouse.view.fragment.CardVoucherFragement;

public class CardVoucherActivity extends BaseActivity {

    private CardVoucherFragement mCardVoucherFragement;

    /**
     * Starts this screen with no extras; no FLAG_ACTIVITY_NEW_TASK is added, so an Activity
     * context is expected.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, CardVoucherActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        AppManager.getAppManager().addActivity(this);
        // A restored fragment is reused, and a new one is added only when the container is empty,
        // so recreation does not stack copies.
        mCardVoucherFragement = (CardVoucherFragement) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (mCardVoucherFragement == null) {
            mCardVoucherFragement = CardVoucherFragement.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), mCardVoucherFragement, R.id.fragment_container);
        }
        // The presenter instance is not stored; only the constructor call is made with this
        // activity and the fragment.
        new CardVoucherPresenter(this, mCardVoucherFragement);
    }

    @Override
    public void showTIMForceOfflineDialog() {
        Log.e("TIM.CardVoucherActivity", "forceFinish() ");
    }
}
