/*
 * Both methods may throw; the web view catches and prints anything they throw.
 */
package com.solsavio.sdk.interfaces;

/**
 * 网页加载结束回调：成功调用 handle，失败调用 fail
 */
public interface PageDoneListener {
    void handle(String result) throws Exception;

    void fail() throws Exception;
}
