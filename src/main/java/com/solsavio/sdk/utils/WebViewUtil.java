/*
 * Creates SDK web views backed by a platform WebView with JavaScript and DOM storage turned on.
 * The inner class is both the WebViewClient and the IWebView, so page events share one failed
 * flag. load and reloadUrl clear the flag, an error sets it, and page finish then calls fail or
 * handle on the listener.
 */
package com.solsavio.sdk.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.solsavio.sdk.interfaces.IWebView;
import com.solsavio.sdk.interfaces.OnCallJsBack;
import com.solsavio.sdk.interfaces.PageDoneListener;

public class WebViewUtil {
    /** 网页中访问 SDK 接口的对象名 */
    private static final String JS_NAME = "grSdk";

    public static IWebView createWebView(Activity activity) {
        // Returns a new view on each call. The caller must attach it with addTo and release it
        // with dispose.
        return new SdkWebView(new WebView(activity));
    }

    private static class SdkWebView extends WebViewClient implements IWebView {
        private final WebView webView;
        private PageDoneListener pageDoneListener;
        private boolean failed;

        @SuppressLint("SetJavaScriptEnabled")
        SdkWebView(WebView webView) {
            this.webView = webView;
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            // Registering itself as the client is what makes the overridden callbacks below
            // receive page events.
            webView.setWebViewClient(this);
        }

        /** 只在主页面加载失败时回调 */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // This older callback fires only for main-page errors. The flag stays set until the
            // next load or reload, so the following finish reports fail.
            failed = true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // A page that finishes before any listener is set is ignored.
            if (pageDoneListener == null) {
                return;
            }
            try {
                if (failed) {
                    pageDoneListener.fail();
                } else {
                    // handle receives the URL of the finished page.
                    pageDoneListener.handle(url);
                }
            } catch (Exception e) {
                // Exceptions from the listener stop here, so they do not travel into the WebView
                // callback.
                e.printStackTrace();
            }
        }

        @Override
        public void addTo(FrameLayout parent, FrameLayout.LayoutParams layoutParams) {
            parent.addView(webView, layoutParams);
        }

        @Override
        public void noScroll() {
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        @Override
        public void setPageDoneHandler(PageDoneListener listener) {
            pageDoneListener = listener;
        }

        @Override
        public void setVisibility(int visibility) {
            webView.setVisibility(visibility);
        }

        @SuppressLint("JavascriptInterface")
        @Override
        public void addJavascriptInterface(Object jsInterface) {
            // The page reaches the object as window.grSdk; a newly added interface becomes visible
            // after the next page load.
            webView.addJavascriptInterface(jsInterface, JS_NAME);
        }

        @Override
        public void load(String url) {
            failed = false;
            webView.loadUrl(url);
        }

        @Override
        public void reloadUrl() {
            failed = false;
            webView.reload();
        }

        @Override
        public boolean tryGoBack() {
            // Only checks back history; it does not navigate.
            return webView.canGoBack();
        }

        @Override
        public void goBack() {
            webView.goBack();
        }

        @Override
        public void jsRun(final OnCallJsBack callJsBack) {
            // Runs history.back() in the page and passes the script's string result to the
            // callback on the main thread.
            webView.evaluateJavascript("history.back()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    callJsBack.call(value);
                }
            });
        }

        @Override
        public void dispose() {
            // The view is detached before it is destroyed; after dispose this object must not be
            // used.
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
    }
}
