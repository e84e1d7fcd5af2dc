/*
 * Singleton that shows the exit prompt and holds the latest role data and a red-packet flag set by
 * callers. The prompt sizes itself by orientation, finishes the given activity on confirm, and on
 * cancel only closes.
 */
package com.solsavio.sdk.common;

import android.app.Activity;
import android.content.res.Configuration;

import com.solsavio.gamesdk.dialog.GrCustomTipDialog;
import com.solsavio.sdk.bean.GrUserExtraData;

/**
 * 游戏角色信息与退出
 */
public class GrConnectSDK {
    private static final GrConnectSDK instance = new GrConnectSDK();
    private GrUserExtraData extraData;
    private boolean getRedPaket;

    public static GrConnectSDK getInstance() {
        return instance;
    }

    public void sdkExit(Activity activity) {
        sdkExit(activity, activity.getResources().getConfiguration().orientation);
    }

    /** 退出确认框，按横竖屏设置大小；确认后结束游戏 */
    public void sdkExit(final Activity activity, int orientation) {
        GrCustomTipDialog dialog = new GrCustomTipDialog(activity, "确认退出游戏？", "确认", "取消", new GrCustomTipDialog.Callback() {
            @Override
            public void confirm() {
                activity.finish();
            }

            @Override
            public void cancel() {
            }
        });
        // Shown before sizing, so onStart sets the window layout on a dialog that has already been
        // created.
        dialog.show();
        // On a 2400×1080 landscape screen the prompt is 0.5 × 2400 = 1200 by 0.5 × 1080 = 540
        // pixels; portrait uses 85% of the width and 30% of the height.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dialog.onStart(0.5, 0.5);
        } else {
            dialog.onStart(0.85, 0.3);
        }
    }

    public GrUserExtraData getExtraData() {
        return extraData;
    }

    public void setExtraData(GrUserExtraData extraData) {
        this.extraData = extraData;
    }

    /** 登录时是否领取红包 */
    public void setGetRedPaket(boolean getRedPaket) {
        this.getRedPaket = getRedPaket;
    }
}
