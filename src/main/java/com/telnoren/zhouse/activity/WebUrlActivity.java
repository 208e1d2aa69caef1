/*
 * Shows a URL from the intent in a WebView, with an optional title bar and an optional share
 * action in the top-right slot. The url, msg_title and msg_sub_title extras supply the page and
 * the share text, while the toolbar and top_right booleans turn the bar and the share button on.
 * Back presses walk the WebView history before leaving, and the result is set to RESULT_OK as soon
 * as the page opens.
 */
package com.telnoren.zhouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnoren.zhouse.R;
import com.telnoren.zhouse.base.BaseActivity;

/**
 * 网页（户型市场、消息链接）
 * toolbar：是否显示标题栏；top_right：右上角分享消息
 */
public class WebUrlActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_url);

        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        String msgTitle = intent.getStringExtra("msg_title");
        String msgSubTitle = intent.getStringExtra("msg_sub_title");

        // The bar stays hidden unless the caller passes toolbar as true.
        findViewById(R.id.rl_app_bar).setVisibility(intent.getBooleanExtra("toolbar", false) ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.tv_title)).setText(msgTitle);
        findViewById(R.id.rl_top_left).setOnClickListener(v -> finish());
        // Without top_right, the top-right slot keeps its layout defaults and gets no click
        // listener.
        if (intent.getBooleanExtra("top_right", false)) {
            ((ImageView) findViewById(R.id.iv_top_right)).setImageResource(R.mipmap.icon_share);
            ((TextView) findViewById(R.id.tv_top_right)).setText(R.string.share);
            findViewById(R.id.rl_top_right).setOnClickListener(v -> {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, msgTitle);
                // Example: with sub-title "Open day" and url u, the shared text is "Open day\nu";
                // with an empty or missing sub-title it is just u.
                share.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(msgSubTitle) ? url : msgSubTitle + "\n" + url);
                startActivity(Intent.createChooser(share, getString(R.string.share)));
            });
        }

        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);

        //消息已置为已读，返回后列表刷新
        setResult(RESULT_OK);
    }

    @Override
    public void onBackPressed() {
        // Steps back through pages visited inside the WebView, and leaves the activity only when
        // there is no history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy, so the WebView is released together with the activity.
        webView.destroy();
        super.onDestroy();
    }
}
