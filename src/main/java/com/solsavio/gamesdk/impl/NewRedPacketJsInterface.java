/*
 * Calls a page can make into the SDK. The query methods answer with a String, and the rest return
 * nothing and only trigger an action. Every argument is a String, numeric ones such as cash_fee or
 * role_level included, so the implementation has to parse them.
 */
package com.solsavio.gamesdk.impl;

/**
 * 红包网页可调用的 SDK 接口
 */
public interface NewRedPacketJsInterface {
    String grGetLoginStatus();

    String grGetPlayerInfo();

    void grLogout();

    void grExit();

    String grGetDeviceInfo();

    void grShowExitDialog();

    void grCopyJumpToWechat(String idx);

    void grShowCJTWDialog();

    String grGetKeFuInfo();

    void grShowToast(String msg, int duration);

    void grPhoneKf();

    void grQQKf();

    void grOnlineKf();

    String grSDKVersion();

    void grShowWXBindingStepDialog();

    void grQQOnline(String gameName);

    void gr53Online(String gameName);

    void playerInfo(String role_id, String role_level, String role_name, String game_uid);

    /**
     * Twenty-one positional Strings in this exact order; a shifted argument silently lands in the
     * wrong field.
     */
    void grSubmitExtendData(String dataType, String serverID, String serverName, String userid, String roleID, String roleName, String roleVip, String roleLevel, String zhuansheng_desc, String zhuansheng_lv, String role_sex, String role_career, String role_create_time, String fight, String moneyNum, String vipname, String exp, String special1, String special2, String special3, String special4);

    /**
     * Thirteen positional Strings, amounts such as coin_num and cash_fee among them.
     */
    void pay(String role_id, String role_name, String pay_ui, String cporder_id, String coin_num, String cash_fee, String product_name, String extrainfo, String call_url, String game_uid, String rate, String app_id, String product_id);

    void grLogin();

    void grReLogin();
}
