/*
 * Builds its view in code: a FrameLayout filled by a web view from WebViewUtil, which loads the
 * address that a successful login saved to preferences.
 */
package com.solsavio.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.solsavio.sdk.interfaces.IWebView;
import com.solsavio.sdk.utils.SPUtil;
import com.solsavio.sdk.utils.WebViewUtil;

/**
 * 在线客服页面，打开登录时下发的客服地址
 */
public class GrOnlineServiceActivity extends Activity {
    private IWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        setContentView(frame);
        webView = WebViewUtil.createWebView(this);
        webView.addTo(frame, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // GrBaseInfo.setSessionObj writes this key when a login result has ret 1.
        webView.load(SPUtil.getString(this, "solsavio_kfaddress_url"));
    }

    @Override
    protected void onDestroy() {
        webView.dispose();
        super.onDestroy();
    }
}
