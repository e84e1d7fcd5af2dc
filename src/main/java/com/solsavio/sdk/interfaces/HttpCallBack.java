/*
 * Receives HTTP outcomes; result is the raw body text, or an object that a service parsed from it.
 */
package com.solsavio.sdk.interfaces;

/**
 * 网络请求回调，requestCode 为发起请求时传入的请求码
 */
public interface HttpCallBack {
    void onResponse(int requestCode, Object result);

    void onFailure(int requestCode, String msg);
}
