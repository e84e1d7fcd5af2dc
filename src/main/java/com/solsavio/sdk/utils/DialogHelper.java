/*
 * Keeps at most one progress dialog in a static field. Showing a new one dismisses the old one
 * first, and hide clears the field, so repeated hides do nothing.
 */
package com.solsavio.sdk.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 同一时间只显示一个进度框
 */
public class DialogHelper {
    private static ProgressDialog progressDialog;

    public static void showProgressDialog(Context context, String message) {
        showProgressDialog(context, 0, message);
    }

    public static void showProgressDialog(Context context, int theme, String message) {
        hideProgressDialog();
        // A theme of 0 makes the dialog use the context's default dialog theme.
        progressDialog = new ProgressDialog(context, theme);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public static void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
