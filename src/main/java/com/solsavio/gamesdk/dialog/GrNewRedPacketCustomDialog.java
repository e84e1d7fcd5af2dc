/*
 * Abstract base for red-packet page dialogs that adds nothing beyond passing the activity up to
 * GrNewRedPacketGuideCustomDialog.
 */
package com.solsavio.gamesdk.dialog;

import android.app.Activity;

/**
 * 红包页对话框基类，与红包引导使用同一基类
 */
public abstract class GrNewRedPacketCustomDialog extends GrNewRedPacketGuideCustomDialog {

    public GrNewRedPacketCustomDialog(Activity context) {
        super(context);
    }
}
