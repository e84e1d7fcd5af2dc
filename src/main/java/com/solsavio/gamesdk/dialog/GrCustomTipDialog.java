/*
 * Two-button prompt on top of GrCustomDialog: labels are bound once the layout is inflated, and
 * either button closes the dialog before one callback method runs.
 */
package com.solsavio.gamesdk.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solsavio.gamesdk.base.GRR;
import com.solsavio.sdk.dialog.GrCustomDialog;

/**
 * 提示框：点击确认或取消后关闭并回调
 */
public class GrCustomTipDialog extends GrCustomDialog {
    private final String message, confirm, cancel;
    private final Callback callback;
    /**
     * Kept so onClick can tell the confirm button apart from any other clicked view.
     */
    private TextView confirmBtn;

    public interface Callback {
        void confirm();

        void cancel();
    }

    public GrCustomTipDialog(Activity activity, String message, String confirm, String cancel, Callback callback) {
        super(activity, GRR.style.gr_LoginDialog);
        this.message = message;
        this.confirm = confirm;
        this.cancel = cancel;
        this.callback = callback;
    }

    @Override
    public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(GRR.layout.gr_custom_tip_dialog, null);
    }

    @Override
    public void initView(View view) {
        confirmBtn = view.findViewById(GRR.id.gr_tip_confirm);
        confirmBtn.setOnClickListener(this);
        view.findViewById(GRR.id.gr_tip_cancel).setOnClickListener(this);
    }

    @Override
    public void updata(View view) {
        ((TextView) view.findViewById(GRR.id.gr_tip_message)).setText(message);
        // confirmBtn is set in initView, which GrCustomDialog.onCreate runs before updata, so it
        // is non-null here.
        confirmBtn.setText(confirm);
        ((TextView) view.findViewById(GRR.id.gr_tip_cancel)).setText(cancel);
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the callback, so when the callback finishes the activity, as the exit
        // prompt does, the dialog is already closed.
        dismiss();
        // Only the confirm button counts as confirm; the cancel button, or any other view given
        // this listener, goes to cancel.
        if (v == confirmBtn) {
            callback.confirm();
        } else {
            callback.cancel();
        }
    }
}
