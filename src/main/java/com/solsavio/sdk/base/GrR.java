/*
 * Re-exports chosen ids from the generated R class as constants grouped by resource type, so SDK
 * code refers to GrR rather than R, and GRR extends it to reach the same ids. Only the resources
 * listed here are reachable this way; a new one needs an entry in the matching nested class.
 */
package com.solsavio.sdk.base;

import com.solsavio.sdk.R;

/**
 * SDK代码使用的资源 id
 */
public class GrR {
    /**
     * Dialog themes; gr_LoginDialog is the theme that GrLoginDialog and GrCustomTipDialog pass to
     * GrCustomDialog.
     */
    public static final class style {
        public static final int gr_LoginDialog = R.style.gr_LoginDialog;
        public static final int gr_LoginDialog_red = R.style.gr_LoginDialog_red;
    }

    /**
     * Layouts inflated by dialogs: gr_login_dialog by GrLoginDialog and gr_custom_tip_dialog by
     * GrCustomTipDialog.
     */
    public static final class layout {
        public static final int gr_login_dialog = R.layout.gr_login_dialog;
        public static final int gr_custom_tip_dialog = R.layout.gr_custom_tip_dialog;
        public static final int gr_web_recharge = R.layout.gr_web_recharge;
        public static final int solsavio_new_red_packet = R.layout.solsavio_new_red_packet;
        public static final int solsavio_red_packet_guide = R.layout.solsavio_red_packet_guide;
    }

    /**
     * View ids looked up with findViewById. The gr_login_* ids come from gr_login_dialog and the
     * gr_tip_* ids from gr_custom_tip_dialog, as those dialogs use them. gr_web_recharge is also a
     * layout constant, and the separate nested classes keep the two names apart.
     */
    public static final class id {
        public static final int gr_login_account = R.id.gr_login_account;
        public static final int gr_login_password = R.id.gr_login_password;
        public static final int gr_login_history = R.id.gr_login_history;
        public static final int gr_login_button = R.id.gr_login_button;
        public static final int gr_tip_message = R.id.gr_tip_message;
        public static final int gr_tip_confirm = R.id.gr_tip_confirm;
        public static final int gr_tip_cancel = R.id.gr_tip_cancel;
        public static final int gr_web_recharge = R.id.gr_web_recharge;
        public static final int gr_web_recharge_layout = R.id.gr_web_recharge_layout;
        public static final int gr_web_recharge_close = R.id.gr_web_recharge_close;
        public static final int gr_new_red_packet_close = R.id.gr_new_red_packet_close;
        public static final int gr_new_red_packet_os = R.id.gr_new_red_packet_os;
        public static final int gr_new_red_packet_load_progress = R.id.gr_new_red_packet_load_progress;
        public static final int gr_new_red_packet_network_error = R.id.gr_new_red_packet_network_error;
        public static final int gr_new_red_packet_retry = R.id.gr_new_red_packet_retry;
        public static final int gr_new_red_packet_phone_kf = R.id.gr_new_red_packet_phone_kf;
        public static final int gr_new_red_packet_qq_kf = R.id.gr_new_red_packet_qq_kf;
        public static final int gr_new_red_packet_online_kf = R.id.gr_new_red_packet_online_kf;
        public static final int gr_red_packet_guide_bg = R.id.gr_red_packet_guide_bg;
        public static final int gr_red_packet_guide_bt = R.id.gr_red_packet_guide_bt;
        public static final int gr_red_packet_guide_close = R.id.gr_red_packet_guide_close;
    }

    /**
     * Drawables for the red-packet guide background and button.
     */
    public static final class drawable {
        public static final int solsavio_red_paket_guide_bg = R.drawable.solsavio_red_paket_guide_bg;
        public static final int solsavio_red_paket_guide_bt = R.drawable.solsavio_red_paket_guide_bt;
    }

    public static final class color {
        public static final int solsavio_black = R.color.solsavio_black;
    }
}
