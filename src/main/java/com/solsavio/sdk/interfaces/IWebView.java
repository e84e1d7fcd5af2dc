/*
 * Web view used by SDK screens; in WebViewUtil's version, load and reloadUrl clear the error state
 * that the page-done listener later reports.
 */
package com.solsavio.sdk.interfaces;

import android.widget.FrameLayout;

/**
 * SDK内使用的网页视图
 */
public interface IWebView {
    void addTo(FrameLayout parent, FrameLayout.LayoutParams layoutParams);

    void noScroll();

    void setPageDoneHandler(PageDoneListener listener);

    void setVisibility(int visibility);

    void addJavascriptInterface(Object jsInterface);

    void load(String url);

    void reloadUrl();

    /**
     * Only reports whether back history exists; goBack does the navigation.
     */
    boolean tryGoBack();

    void goBack();

    /** 调用网页的回退函数，返回后回调 callJsBack */
    void jsRun(OnCallJsBack callJsBack);

    void dispose();
}
