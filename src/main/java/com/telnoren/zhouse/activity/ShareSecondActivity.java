/*
 * Share screen for one house. launch passes an id, title, subtitle and image file path. onCreate
 * decodes the image through PhotoBitmapUtils, shows it with the two texts, and wires the two share
 * buttons to share with the WeChat friend or moments scene. share wraps a web link built from the
 * house id into a WeChat message, adds a thumbnail when a bitmap is present, and shows a toast
 * when the request is not sent.
 */
package com.telnoren.zhouse.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.telnoren.library.utils.ToastUtils;
import com.telnoren.zhouse.R;
import com.telnoren.zhouse.base.BaseActivity;
import com.telnoren.zhouse.util.PhotoBitmapUtils;

/**
 * 户型分享：展示分享卡片（户型图、名称、户型面积），分享到微信好友或朋友圈
 */
public class ShareSecondActivity extends BaseActivity {

    private static final String EXTRA_HOUSE_ID = ".house_id";
    private static final String EXTRA_TITLE = ".title";
    private static final String EXTRA_SUBTITLE = ".subtitle";
    private static final String EXTRA_IMAGE_PATH = ".image_path";
    //微信缩略图边长
    private static final int THUMB_SIZE = 150;

    private String houseId;
    private String title;
    private String subtitle;
    private Bitmap bitmap;

    public static void launch(Activity activity, String houseId, String title, String subtitle, String imagePath) {
        Intent intent = new Intent(activity, ShareSecondActivity.class);
        intent.putExtra(EXTRA_HOUSE_ID, houseId);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_SUBTITLE, subtitle);
        intent.putExtra(EXTRA_IMAGE_PATH, imagePath);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_second);
        houseId = getIntent().getStringExtra(EXTRA_HOUSE_ID);
        title = getIntent().getStringExtra(EXTRA_TITLE);
        subtitle = getIntent().getStringExtra(EXTRA_SUBTITLE);
        // The decoded bitmap is kept for both the preview and the thumbnail, and share sends no
        // thumbnail when it is null.
        bitmap = PhotoBitmapUtils.loadFilePath(getIntent().getStringExtra(EXTRA_IMAGE_PATH));

        ((TextView) findViewById(R.id.tv_title)).setText(R.string.house_share);
        ((ImageView) findViewById(R.id.iv_share_img)).setImageBitmap(bitmap);
        ((TextView) findViewById(R.id.tv_share_title)).setText(title);
        ((TextView) findViewById(R.id.tv_share_subtitle)).setText(subtitle);
        findViewById(R.id.rl_top_left).setOnClickListener(v -> finish());
        findViewById(R.id.tv_share_wechat).setOnClickListener(v -> share(SendMessageToWX.Req.WXSceneSession));
        findViewById(R.id.tv_share_moments).setOnClickListener(v -> share(SendMessageToWX.Req.WXSceneTimeline));
    }

    /**
     * 以网页卡片分享户型
     *
     * @param scene 微信好友或朋友圈
     */
    private void share(int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        // The link is the house_share_url format string filled with the house id.
        webpage.webpageUrl = getString(R.string.house_share_url, houseId);
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = subtitle;
        if (bitmap != null) {
            // The thumbnail is always scaled to 150 by 150 pixels with filtering, so a 600 by 400
            // image is squeezed into a square rather than cropped.
            msg.setThumbImage(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond timestamp suffix gives each request its own transaction tag, for example
        // "webpage" followed by the current time.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;

        // The API object is created and registered with the same app id string on every share
        // call.
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        // When sendReq returns false, the code treats WeChat as unavailable and shows the
        // no_install_wechat message.
        if (!api.sendReq(req)) {
            ToastUtils.showShortToast(this, getString(R.string.no_install_wechat));
        }
    }
}
