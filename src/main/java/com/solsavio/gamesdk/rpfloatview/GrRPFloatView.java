/*
 * Changes the float view's label and transparency for red-packet notices; each method does nothing
 * while floatView is still null.
 */
package com.solsavio.gamesdk.rpfloatview;

import android.widget.TextView;

import com.solsavio.sdk.floatView.GrFloatView;

/**
 * 悬浮窗上的红包提示：有提示时显示"领红包"，休眠时悬浮窗半透明，点击后恢复
 */
public class GrRPFloatView {
    protected TextView floatView;

    /**
     * The shared instance comes from GrFloatView, which the return type shows is a GrRPFloatView.
     */
    public static GrRPFloatView getInstance() {
        return GrFloatView.getInstance();
    }

    public void setHasNotice(boolean hasNotice) {
        if (floatView != null) {
            floatView.setText(hasNotice ? "领红包" : "红包");
        }
    }

    public void startRedPacketDormancy() {
        if (floatView != null) {
            floatView.setAlpha(0.5f);
        }
    }
}
