/*
 * Template base for SDK dialogs: subclasses provide the layout, find their views and bind their
 * data, and onCreate runs these steps the first time the dialog is created. It implements
 * View.OnClickListener for subclasses to handle clicks, and onStart sizes the window as fractions
 * of the screen.
 */
package com.solsavio.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;

/**
 * SDK对话框基类：创建时依次调用 bindLayout、setContentView、initView、updata
 */
public abstract class GrCustomDialog extends Dialog implements View.OnClickListener {
    private final Activity activity;

    public GrCustomDialog(Activity activity, int theme) {
        super(activity, theme);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = bindLayout(getLayoutInflater(), savedInstanceState);
        setContentView(view);
        // initView runs before updata, so views found there, such as GrLoginDialog's EditTexts,
        // already exist when updata uses them.
        initView(view);
        updata(view);
    }

    public abstract View bindLayout(LayoutInflater inflater, Bundle savedInstanceState);

    public abstract void initView(View view);

    public abstract void updata(View view);

    public Activity getActivity() {
        return activity;
    }

    /** 窗口宽高为屏幕的比例，0-1 */
    public GrCustomDialog onStart(double scalW, double scalH) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // The casts truncate: 0.85 × 1080 = 918.0 gives a width of 918 pixels.
        getWindow().setLayout((int) (dm.widthPixels * scalW), (int) (dm.heightPixels * scalH));
        return this;
    }
}
