/*
 * Receives the string result of a script run in the page.
 */
package com.solsavio.sdk.interfaces;

/**
 * 调用网页js后返回结果
 */
public interface OnCallJsBack {
    void call(String result);
}
