package com.solsavio.gamesdk.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavio.gamesdk.base.GRR;
import com.solsavio.sdk.base.GrR;
import com.solsavio.sdk.dialog.GrFullScreenDialog;
import com.solsavio.sdk.utils.DialogHelper;
import com.solsavio.sdk.utils.LogUtil;
import com.solsavio.sdk.utils.UiMessageUtils;
import com.solsavio.sdk.utils.Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 全屏充值网页：alipay:// alipays:// 与 weixin: 链接交给外部应用打开，
 * 其他链接直接使用WebView加载
 **/
public class GrWebReDialog extends GrFullScreenDialog {
    private WebView webRecharge;
    private RelativeLayout relativeLayout;
    private TextView textBtnClose;
    private String path;
    private String orderId;
    /**
     * Compared with "alipay" in updata. A null value makes that equals call throw inside the try,
     * so the visibility setup is skipped and the WebView settings below still run.
     */
    private  String background;
    /**
     * When non-null, it is sent as the Referer header of the initial loadUrl. When null, the page
     * loads with no extra headers.
     */
    private String refererUrl;
    public GrWebReDialog(Activity ctx, String path, String orderId, String refererUrl, String background) {
        super(ctx);
        this.path = path;
        this.orderId = orderId;
        this.refererUrl = refererUrl;
        this.background = background;
    }

    @Override
    public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root layout params of gr_web_recharge are not
        // resolved against a container.
        return inflater.inflate(GrR.layout.gr_web_recharge, null);
    }

    @Override
    public void initView(View view) {
        webRecharge = findViewById(GrR.id.gr_web_recharge);
        relativeLayout = findViewById(GrR.id.gr_web_recharge_layout);
        textBtnClose = findViewById(GrR.id.gr_web_recharge_close);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void updata(View view) {
        // For "alipay", the overlay layout is shown over the transparent WebView. Otherwise the
        // overlay gets a black background and the WebView itself is made visible. In both cases
        // onPageFinished later hides the overlay.
        try{
            webRecharge.setBackgroundColor(Color.TRANSPARENT);
            textBtnClose.setVisibility(View.VISIBLE);
            DialogHelper.showProgressDialog(getActivity(),"加载中...");
            if(background.equals("alipay")){
                relativeLayout.setVisibility(View.VISIBLE);
            }else {
                LogUtil.i("enter ");
                relativeLayout.setBackgroundResource(GRR.color.solsavio_black);
                webRecharge.setVisibility(View.VISIBLE);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        // The settings are applied before loadUrl below, so the first page load already has
        // JavaScript, DOM storage and the cache options.
        webRecharge.getSettings().setJavaScriptEnabled(true);
        webRecharge.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webRecharge.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webRecharge.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webRecharge.getSettings().setLoadsImagesAutomatically(true);
        webRecharge.getSettings().setDomStorageEnabled(true);
        // The app cache lives in a "cache" folder under the app's private files directory.
        String appCacheDir = getActivity().getFilesDir().getAbsolutePath() + "/cache/";
        webRecharge.getSettings().setAppCachePath(appCacheDir);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webRecharge.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        //允许网页使用应用缓存
        webRecharge.getSettings().setAppCacheMaxSize(1024 * 1024 * 20);
        webRecharge.getSettings().setAppCacheEnabled(true);

        if(null!=refererUrl){
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Referer", refererUrl);
            webRecharge.loadUrl(path, extraHeaders);
        }else{
            webRecharge.loadUrl(path);
        }

        webRecharge.setWebViewClient(new RechargeWebViewClient());
        textBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payCallback();
            }
        });
    }

    /**
     * Shared exit path for the close button, back press and back key. Util.isFastDoubleClick drops
     * repeated calls in quick succession, so -290 is not sent twice and dismiss does not run
     * twice. The message is sent before dismiss destroys the WebView.
     */
    private void payCallback() {
        if(Util.isFastDoubleClick()) {
            return;
        }
        UiMessageUtils.getInstance().send(-290);
        dismiss();

    }

    @Override
    public void onBackPressed() {
        // Clears the WebView background before the shared exit path runs.
        webRecharge.setBackground(null);
        payCallback();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtil.i("OnKeyDown:" + keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            webRecharge.setBackground(null);
            payCallback();
        }
        // Returns true for the back key, so the event is consumed here; any other key falls
        // through to super.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    public void dismiss() {
        // Destroys the WebView and hides the shared progress dialog before the dialog closes.
        // Nothing may call into webRecharge after this.
        webRecharge.destroyDrawingCache();
        webRecharge.destroy();
        DialogHelper.hideProgressDialog();
        super.dismiss();
    }

    private class RechargeWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url){
            LogUtil.i("RechargeWebViewClient--url : " + url);

            // Payment-app links go to ACTION_VIEW, and true is returned so the WebView does not
            // load the scheme itself. If startActivity throws, for example when no app handles the
            // scheme, the error is logged and the current page stays.
            if (parseAlipayScheme(url)) {
                try {
                    DialogHelper.hideProgressDialog();
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    getActivity().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (url.startsWith("weixin:")) {
                try {
                    DialogHelper.hideProgressDialog();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    getActivity().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Any other URL gets the default WebViewClient decision, which lets the WebView
                // load it.
                return super.shouldOverrideUrlLoading(view, url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            DialogHelper.hideProgressDialog();
            // Hides the overlay once a page finishes so the web content shows.
            relativeLayout.setVisibility(View.GONE);
        }

        /**
         * 解析支付宝URL
         * @param url url
         * @return boolean
         */
        private boolean parseAlipayScheme(String url) {
            if (url.contains("alipay://") || url.contains("alipays://")){
                return true;
            }else {
                LogUtil.i("return fasle ");
                return false;
            }
        }
    }
}
