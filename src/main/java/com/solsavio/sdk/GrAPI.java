/*
 * Singleton that routes the page's logout and exit requests to GrControlCenter.
 */
package com.solsavio.sdk;

import android.app.Activity;

import com.solsavio.sdk.control.GrControlCenter;

/**
 * 网页红包页调用的账号接口
 */
public class GrAPI {
    private static final GrAPI instance = new GrAPI();

    public static GrAPI getInstance() {
        return instance;
    }

    /** 登出结果交给游戏设置的登出监听 */
    public void grLogout(Activity activity) {
        // The activity argument is not used here; logout receives null instead.
        GrControlCenter.getInstance().logout(null);
    }

    public void grExit(Activity activity) {
        GrControlCenter.getInstance().sdkExit(activity);
    }
}
