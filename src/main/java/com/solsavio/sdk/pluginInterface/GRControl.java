/*
 * Operations that the login component exposes to the SDK; startLogin reports through HttpCallBack
 * with the request code it was given.
 */
package com.solsavio.sdk.pluginInterface;

import android.app.Activity;
import android.content.Context;

import com.solsavio.sdk.interfaces.HttpCallBack;
import com.solsavio.sdk.interfaces.SolsaVioCallBackListener;

/**
 * 登录插件对外接口
 */
public interface GRControl {
    void logout(SolsaVioCallBackListener.OnCallbackListener logoutListener);

    void registerSuccess(Context context, String username, String password);

    void sdkExit(Activity activity);

    void sdkExit(Activity activity, int orientation);

    void callbackLoginDialog(Activity activity);

    void startLogin(Context context, int requestCode, String account, String password, HttpCallBack httpCallBack);

    /**
     * Lets a caller check by name whether an operation is supported before calling it.
     */
    boolean isSupportMethod(String methodName);
}
