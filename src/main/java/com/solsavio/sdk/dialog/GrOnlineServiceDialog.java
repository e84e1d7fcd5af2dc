/*
 * Shows a tip dialog whose message is a title plus a support address read from local storage. On
 * confirm it hands that address to whichever external app handles ACTION_VIEW, and cancel does
 * nothing.
 */
package com.solsavio.sdk.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.solsavio.gamesdk.dialog.GrCustomTipDialog;
import com.solsavio.sdk.utils.SPUtil;

/**
 * 客服对话框：type 2 为QQ客服，其他为在线客服；确认后用外部应用打开客服地址
 */
public class GrOnlineServiceDialog extends GrCustomTipDialog {

    public GrOnlineServiceDialog(Activity activity, int type) {
        // Type 2 selects both the second title and the key "solsavio_kfqqaddress_url", and any
        // other value, such as 1, uses the other pair. A key never saved reads as "", so the
        // message then ends with the separator alone.
        this(activity, type == 2 ? "QQ客服" : "在线客服", SPUtil.getString(type == 2 ? "solsavio_kfqqaddress_url" : "solsavio_kfaddress_url"));
    }

    private GrOnlineServiceDialog(final Activity activity, String title, final String url) {
        super(activity, title + "：" + url, "打开", "取消", new Callback() {
            @Override
            public void confirm() {
                // Failures here are caught and only printed, so the game keeps running; examples
                // are an address no app can open or an empty one.
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void cancel() {
            }
        });
    }
}
