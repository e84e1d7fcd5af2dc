/*
 * Holds the game's logout listener in a static field shared by the whole process.
 */
package com.solsavio.sdk.interfaces;

/**
 * 游戏设置的回调，logoutListener 接收登出结果
 */
public class SolsaVioCallBackListener {
    public static OnCallbackListener logoutListener;

    public interface OnCallbackListener {
        void callback(int result);
    }
}
