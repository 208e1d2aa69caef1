/*
 * Receives WeChat Pay results from the WeChat SDK. onCreate and onNewIntent both pass the incoming
 * intent to the IWXAPI, which calls back onResp. The activity finishes right away when the SDK
 * does not handle the intent, and otherwise finishes after onResp. A success is only broadcast; a
 * cancel or a failure shows a toast.
 */
package com.telnoren.zhouse.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.telnoren.library.utils.ToastUtils;
import com.telnoren.zhouse.R;

/**
 * 微信支付结果回调，支付成功时发送 pay_success 广播，由商品详情页去后台校验
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, null);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current for the reused instance.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e(TAG, "onResp, errCode = " + resp.errCode);
        // A response of any other type shows nothing but still finishes the activity.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                sendBroadcast(new Intent("pay_success"));
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtils.showShortToast(this, getString(R.string.pay_cancel));
            } else {
                // The failure text gets the SDK's errCode as its format argument.
                ToastUtils.showShortToast(this, getString(R.string.pay_fail, resp.errCode));
            }
        }
        finish();
    }
}
