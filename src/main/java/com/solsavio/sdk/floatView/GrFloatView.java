/*
 * Keeps one shared floating text button that is added to an activity's content view. A click
 * either shows a "coming soon" toast or opens the red packet guide dialog, depending on whether
 * the current session carries a web address. startFloatView must run before any click, because it
 * stores the activity that the click later uses for the dialog.
 */
package com.solsavio.sdk.floatView;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solsavio.gamesdk.dialog.GrNewRedPacketGuideDialog;
import com.solsavio.gamesdk.rpfloatview.GrRPFloatView;
import com.solsavio.sdk.bean.GrBaseInfo;
import com.solsavio.sdk.bean.LoginReturn;
import com.solsavio.sdk.utils.GrRUtil;
import com.solsavio.sdk.utils.ToastUtils;

/**
 * 登录后显示在游戏界面右侧的悬浮窗，点击打开红包引导
 */
public class GrFloatView extends GrRPFloatView implements View.OnClickListener {
    /**
     * One instance for the whole process; its fields are replaced on each start, so only the most
     * recent activity is kept.
     */
    private static final GrFloatView instance = new GrFloatView();
    private Activity activity;

    public static GrFloatView getInstance() {
        return instance;
    }

    public void startFloatView(Activity activity) {
        // The previous button is removed first, so repeated starts never leave two buttons on
        // screen.
        onDestroyFloatView();
        this.activity = activity;
        floatView = new TextView(activity);
        floatView.setTextColor(Color.WHITE);
        floatView.setBackgroundColor(Color.rgb(0xD8, 0x2B, 0x2B));
        // These padding values are raw pixels, not dp.
        floatView.setPadding(24, 16, 24, 16);
        floatView.setOnClickListener(this);
        LoginReturn session = GrBaseInfo.getInstance().getSessionObj();
        // The notice state is decided once, at start; a session that changes later is only seen by
        // onClick.
        setHasNotice(session != null && !TextUtils.isEmpty(session.getH5_sdk_url()));
        // End gravity with vertical centering places the button at the right edge, halfway down
        // the content area.
        activity.addContentView(floatView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public void onDestroyFloatView() {
        if (floatView != null && floatView.getParent() != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
        // The field is cleared even when the view was never attached, so calling destroy twice
        // does no harm.
        floatView = null;
    }

    @Override
    public void onClick(View v) {
        floatView.setAlpha(1f);
        LoginReturn session = GrBaseInfo.getInstance().getSessionObj();
        // The session is checked again at click time, so a session that lost its web address after
        // start gives the toast instead of the dialog.
        if (session == null || TextUtils.isEmpty(session.getH5_sdk_url())) {
            ToastUtils.toastShow(GrRUtil.string("gr_coming_soon"));
            return;
        }
        new GrNewRedPacketGuideDialog(activity, "", "").show();
    }
}
