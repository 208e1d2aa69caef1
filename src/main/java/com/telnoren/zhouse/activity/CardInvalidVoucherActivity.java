/*
 * Hosts the invalid card-voucher fragment in the container layout, registers itself with
 * AppManager and builds a CardInvalidVoucherPresenter over the fragment. Other screens open it
 * through launch. The forced-offline hook only writes an error log line.
 */
package com.telnoren.zhouse.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.telnoren.zhouse.R;
import com.telnoren.zhouse.base.BaseActivity;
import com.telnoren.zhouse.presenter.CardInvalidVoucherPresenter;
import com.telnoren.zhouse.util.ActivityUtils;
import com.telnoren.zhouse.util.AppManager;
import com.telnoren.zhouse.view.fragment.CardInvalidVoucherFragement;

public class CardInvalidVoucherActivity extends BaseActivity {

    private CardInvalidVoucherFragement mCardInvalidVoucherFragement;

    /**
     * Starts this screen with no extras; the caller should pass an Activity context, since no
     * FLAG_ACTIVITY_NEW_TASK is added to the intent.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, CardInvalidVoucherActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        // Registration runs on every onCreate, including recreation after a configuration change.
        AppManager.getAppManager().addActivity(this);
        // The fragment is reused if the fragment manager restored it, and is created and added
        // only when the lookup returns null.
        mCardInvalidVoucherFragement = (CardInvalidVoucherFragement) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (mCardInvalidVoucherFragement == null) {
            mCardInvalidVoucherFragement = CardInvalidVoucherFragement.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), mCardInvalidVoucherFragement, R.id.fragment_container);
        }
        // The presenter is not kept in a field; only the constructor call with this activity and
        // the fragment is made.
        new CardInvalidVoucherPresenter(this, mCardInvalidVoucherFragement);
    }

    @Override
    public void showTIMForceOfflineDialog() {
        Log.e("TIM.CardInvalidVoucher", "forceFinish() ");
    }
}
