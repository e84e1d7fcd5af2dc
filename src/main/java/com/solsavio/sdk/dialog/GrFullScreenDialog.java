/*
 * Applies the platform's full-screen, no-title theme and closes on any click sent to this
 * listener; subclasses still provide the layout, views and data.
 */
package com.solsavio.sdk.dialog;

import android.app.Activity;
import android.view.View;

/**
 * 全屏无标题对话框
 */
public abstract class GrFullScreenDialog extends GrCustomDialog {

    public GrFullScreenDialog(Activity activity) {
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
