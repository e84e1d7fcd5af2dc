/*
 * Base for the red packet guide dialog: it applies the red dialog style, sizes the window as
 * fractions of the screen, and exposes the parent's show and dismiss so subclasses that override
 * those can still reach them.
 */
package com.solsavio.gamesdk.dialog;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.solsavio.sdk.base.GrR;
import com.solsavio.sdk.dialog.GrCustomDialog;

public abstract class GrNewRedPacketGuideCustomDialog extends GrCustomDialog {

    public GrNewRedPacketGuideCustomDialog(final Activity context) {
        super(context, GrR.style.gr_LoginDialog_red);

    }

    @Override
    public GrNewRedPacketGuideCustomDialog onStart(double scalW, double scalH) { //0-1 0-1
        super.onStart();
        // 设置宽高
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // Each side is the screen's pixel count times its scale, truncated to int; e.g. 1080 x
        // 2340 with scales 1 and 0.8 gives 1080 x 1872.
        getWindow().setLayout((int) (screenWidth * scalW), (int) (screenHeight * scalH));
        return this;
    }

    public void onShow() {
        super.show();
    }

    public void onDismiss() {
        super.dismiss();
    }

}
