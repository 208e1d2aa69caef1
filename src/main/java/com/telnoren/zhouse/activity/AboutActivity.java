/*
 * Shows the about screen, whose only control is the top-left back area that closes it. When the
 * base class calls showTIMForceOfflineDialog, the screen logs out of IM through LoginBusiness and
 * clears the application's IM state. It then shows a confirm dialog. Confirming sends the user to
 * GuideActivity and posts a ForceFinishEvent on the default EventBus.
 */
package com.telnoren.zhouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.imsdk.TIMCallBack;
import com.telnoren.library.tim.ForceFinishEvent;
import com.telnoren.zhouse.R;
import com.telnoren.zhouse.ZHouseApplication;
import com.telnoren.zhouse.base.BaseActivity;
import com.telnoren.zhouse.util.DialogUtils;
import com.telnoren.zhouse.util.tim.LoginBusiness;

import org.greenrobot.eventbus.EventBus;

public class AboutActivity extends BaseActivity {

    /**
     * Log tag shared by both logout callbacks, built from the simple class name, so it reads
     * "TIM.. AboutActivity".
     */
    private String TAG = "TIM.. " + AboutActivity.class.getSimpleName();

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_app_bar_content)
    RelativeLayout rlAppBarContent;
    @BindView(R.id.rl_top_left)
    RelativeLayout rlTopLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
    }

    /**
     * Only rl_top_left is bound, so the switch has one case and any other id falls through with no
     * effect.
     */
    @OnClick(R.id.rl_top_left)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //返回
            case R.id.rl_top_left:
                finish();
                break;
        }
    }

    @Override
    public void showTIMForceOfflineDialog() {
        // Both callbacks run the same cleanup and then navToGuide, so the local IM logout and the
        // kick-out prompt happen whether the server logout succeeds or fails.
        LoginBusiness.logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, "IM.logout onError ");
                ZHouseApplication.tIMLogout(getApplicationContext());
                navToGuide();
            }

            @Override
            public void onSuccess() {
                Log.e(TAG, "IM.logout onSuccess ");
                ZHouseApplication.tIMLogout(getApplicationContext());
                navToGuide();
            }
        });
    }

    /**
     * 跳转到引导页
     */
    public void navToGuide() {
        // Nothing happens until the user confirms; Cancel is empty, so dismissing the dialog
        // leaves this screen open.
        DialogUtils.confirmDialog(this, false, getString(R.string.kick_logout), getString(R.string.confirm), new DialogUtils.DialogListener() {
            @Override
            public void Confirm(String content) {
                // The exit flag is set before navigating, and the event is posted after this
                // screen finishes so that subscribers elsewhere can close too.
                ZHouseApplication.getInstance().setExit(true);
                Intent intent = new Intent(AboutActivity.this, GuideActivity.class);
                startActivity(intent);
                finish();
                EventBus.getDefault().post(new ForceFinishEvent("force_finish_event"));
            }

            @Override
            public void Cancel() {
            }
        });
    }
}
