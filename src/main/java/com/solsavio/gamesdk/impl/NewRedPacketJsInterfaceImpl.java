/*
 * Implements a JavaScript bridge for a red-packet web dialog, so page script can call each
 * @JavascriptInterface method. The getter methods build a JSONObject from stored preferences,
 * GrBaseInfo, GrConnectSDK extra data and the static PhoneModel fields, then return it as a
 * string. They return an empty string when the activity or extra data is missing or when building
 * the JSON throws. The action methods post their work through HandlerUtil.runOnMainThread, because
 * bridge calls arrive on a background thread. That work logs out, exits, shows dialogs or toasts,
 * or starts dialer, app and activity intents. The activity and dialog passed to the constructor
 * are the shared state the callbacks use.
 */
package com.solsavio.gamesdk.impl;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.Toast;

import com.solsavio.gamesdk.dialog.GrCustomTipDialog;
import com.solsavio.gamesdk.dialog.GrNewRedPacketDialog;
import com.solsavio.sdk.BaseApi;
import com.solsavio.sdk.GrAPI;
import com.solsavio.sdk.activity.GrOnlineServiceActivity;
import com.solsavio.sdk.bean.GrBaseInfo;
import com.solsavio.sdk.bean.GrUserExtraData;
import com.solsavio.sdk.bean.PhoneModel;
import com.solsavio.sdk.common.Constants;
import com.solsavio.sdk.common.GrConnectSDK;
import com.solsavio.sdk.common.GrSDK;
import com.solsavio.sdk.control.GrControlCenter;
import com.solsavio.sdk.dialog.GrOnlineServiceDialog;
import com.solsavio.sdk.utils.AppUtils;
import com.solsavio.sdk.utils.GrRUtil;
import com.solsavio.sdk.utils.HandlerUtil;
import com.solsavio.sdk.utils.MD5Util;
import com.solsavio.sdk.utils.PhoneUtil;
import com.solsavio.sdk.utils.SPUtil;
import com.solsavio.sdk.utils.ScreenUtils;
import com.solsavio.sdk.utils.Util;

import org.json.JSONObject;

public class NewRedPacketJsInterfaceImpl implements NewRedPacketJsInterface {

    /**
     * grGetPlayerInfo, grExit, grGetDeviceInfo, grCopyJumpToWechat, grPhoneKf, grQQKf and
     * grOnlineKf check this for null first and return without doing anything when it is missing.
     */
    private Activity activity;
    /**
     * The dialog hosting the page. grLogout dismisses it, when non-null, before the GrAPI logout.
     */
    private GrNewRedPacketDialog dialog;

    public NewRedPacketJsInterfaceImpl(Activity activity, GrNewRedPacketDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * 获取登录状态
     */
    @JavascriptInterface
    @Override
    public String grGetLoginStatus() {
        Log.d("RedPacketJs", "grGetLoginStatus");
        try {
            // Returns token, time, game_id and user_name with an MD5 sign. The time is in seconds,
            // e.g. 12345678 ms / 1000 = 12345.
            String token = SPUtil.getString("SOLSAVIO_LOGIN_RETURN_SESSIONID");
            long time = System.currentTimeMillis() / 1000;
            String gameId = GrBaseInfo.getInstance().getAppId();
            String userName = SPUtil.getString("solsavio_account");
            JSONObject params = new JSONObject();
            params.put("token", token);
            params.put("time", time);
            params.put("game_id", gameId);
            params.put("user_name", userName);
            // The sign is the MD5 of token + game id + user name + time + a formatted string that
            // embeds the app id again, joined in that order. Any exception in these steps is
            // logged, and the method returns an empty string.
            String sign = MD5Util.getMD5String(token + gameId + userName + time + String.format("SIGN_KEY_PREFIX#%s#SIGN_KEY_SUFFIX", GrBaseInfo.getInstance().getAppId()));
            params.put("sign", sign);
            return params.toString();
        } catch (Exception e) {
            Log.d("RedPacketJs", e.toString());
        }
        return "";
    }

    /**
     * 获取用户信息
     */
    @JavascriptInterface
    @Override
    public String grGetPlayerInfo() {
        // Both the activity and GrConnectSDK extra data are required. If either is missing, the
        // page gets an empty string rather than partial JSON.
        if (activity == null) {
            Log.d("RedPacketJs", "activity == null");
            return  "";
        }
         Log.d("RedPacketJs", "grGetPlayerInfo");
        GrUserExtraData userExtraData = GrConnectSDK.getInstance().getExtraData();
        if (userExtraData == null) {
            Log.d("RedPacketJs", "userExtraData == null");
            return  "";
        }
        try {
            long time = System.currentTimeMillis() / 1000;
            String gameId = GrBaseInfo.getInstance().getAppId();
            String mtype = GrBaseInfo.getInstance().getChannelId();
            // This sign differs from the login-status sign: it is the MD5 of game id + time +
            // channel id, with no added key string.
            String sign = MD5Util.getMD5String(gameId + time + mtype);
            // Maps the gender text to role_sex: "男" gives 1, "女" gives 2, and anything else,
            // including null, stays 0.
            int sex = 0;
            if (userExtraData.getGender() != null) {
                if (userExtraData.getGender().equals("男")) {
                    sex = 1;
                } else if (userExtraData.getGender().equals("女")) {
                    sex = 2;
                }
            }
            JSONObject params = new JSONObject();
            params.put("sign", sign);
            params.put("time", time);
            params.put("dataType", userExtraData.getDataType());
            params.put("appid", gameId);
            params.put("mtype", mtype);
            params.put("serverID", userExtraData.getServerID());
            params.put("serverName", userExtraData.getServerName());
            // userid and user_name fall back to "nologin" when GrSDK holds no user token.
            // Otherwise "" is prepended to turn the value into a string.
            params.put("userid", GrSDK.getInstance().getUToken() == null ? "nologin" : "" + GrSDK.getInstance().getUToken().getUserID());
            params.put("roleID", userExtraData.getRoleID());
            params.put("roleName", userExtraData.getRoleName());
            params.put("roleLevel", userExtraData.getRoleLevel());
            params.put("moneyNum", userExtraData.getMoneyNum());
            params.put("uid", GrBaseInfo.getInstance().getAgentId());
            params.put("sid", GrBaseInfo.getInstance().getSiteId());
            // Some keys overlap. model comes from Build.MODEL while device_model comes from
            // PhoneModel. screen_resolution is measured from the activity while resolution is
            // PhoneModel's stored value.
            params.put("model", Build.MODEL);
            params.put("screen_resolution", ScreenUtils.getScreenResolution(activity));
            params.put("electric", PhoneUtil.getBattery(activity));
            params.put("processor_model", PhoneUtil.getCpuName(activity));
            params.put("user_name", GrSDK.getInstance().getUToken() == null ? "nologin" : "" + GrSDK.getInstance().getUToken().getUsername());
            params.put("role_career", userExtraData.getProfession());
            params.put("role_create_time", userExtraData.getRoleCreateTime());
            params.put("fight", userExtraData.getPower());
            params.put("role_sex", sex);
            params.put("vip_level", userExtraData.getVip());
            //上传转生系统参数
            params.put("zhuansheng_lv", userExtraData.getReincarnationLevel());
            params.put("zhuanshengName", userExtraData.getReincarnationDesc());
            //设备信息
            params.put("os", "android");
            // The PhoneModel values are static fields read as they are now; this method does not
            // refresh them.
            params.put("baseband", PhoneModel.baseband);
            params.put("device_id", PhoneModel.device_id);
            params.put("device_model", PhoneModel.device_model);
            params.put("device_brand", PhoneModel.device_brand);
            params.put("system_version", PhoneModel.system);
            params.put("oaid", Util.getMSADeviceParams());

            //硬件信息
            params.put("memory", PhoneModel.memory);
            params.put("cpu_count", PhoneModel.cpu_count);
            params.put("remain_memory",PhoneModel.remain_memory);
            params.put("cpu_name", PhoneModel.processor_model);
            params.put("cpu_max_frequency", PhoneModel.cpu_max_frequency);
            params.put("disk_size", PhoneModel.disk_size);
            params.put("remain_disk_size", PhoneModel.remain_disk_size);
            params.put("resolution", PhoneModel.screen_resolution);
            params.put("network", PhoneModel.network);
            params.put("app_version",PhoneModel.app_version);
            params.put("platform", "GR");
            return params.toString();
        } catch (Exception e) {
            Log.d("RedPacketJs", e.toString());
        }
        return "";
    }

    /**
     * 登出游戏
     */
    @JavascriptInterface
    @Override
    public void grLogout() {
        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d("RedPacketJs", "grLogout");
                // Only acts when the GR_COM_PLATFORM_SUCCESS preference is true; otherwise the
                // call does nothing. Extra data is cleared and the red-packet flag reset before
                // the dialog is dismissed and the GrAPI logout runs.
                if (SPUtil.getBoolValue("GR_COM_PLATFORM_SUCCESS")) {
                    Log.d("RedPacketJs", "go grLogout");
                    GrConnectSDK.getInstance().setExtraData(null);
                    //点击切换帐号，清楚登陆时领取红包
                    GrConnectSDK.getInstance().setGetRedPaket(false);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    GrAPI.getInstance().grLogout(activity);
                }
            }
        });
    }

    /**
     * 退出游戏
     */
    @JavascriptInterface
    @Override
    public void grExit() {
        if (activity == null) {
            Log.d("RedPacketJs", "activity == null");
            return ;
        }
        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d("RedPacketJs", "grExit");
                // Behaves like grLogout behind the same preference check, but leaves the dialog
                // alone and calls grExit instead.
                if (SPUtil.getBoolValue("GR_COM_PLATFORM_SUCCESS")) {
                    GrConnectSDK.getInstance().setExtraData(null);
                    //点击退出游戏，清楚登陆时领取红包
                    GrConnectSDK.getInstance().setGetRedPaket(false);
                    GrAPI.getInstance().grExit(activity);
                }
            }
        });
    }

    /**
     * 获取平台所需设备信息
     */
    @JavascriptInterface
    @Override
    public String grGetDeviceInfo() {
        if (activity == null) {
            Log.d("RedPacketJs", "activity == null");
            return  "";
        }
        Log.d("RedPacketJs", "grGetDeviceInfo");
        try{
            JSONObject params = new JSONObject();
            params.put("network", PhoneModel.network);
            params.put("screen_resolution", PhoneModel.screen_resolution);
            params.put("system", PhoneModel.system);
            params.put("electric", PhoneUtil.getBattery(activity));
            params.put("processor_model", PhoneModel.processor_model);
            params.put("baseband", PhoneModel.baseband);
            params.put("model", PhoneModel.device_model);
            params.put("oaid", Util.getMSADeviceParams());
            // adinfo, ad_device and ipua_md5 are always sent as empty strings, so the keys are
            // present.
            params.put("adinfo","");
            params.put("ad_device","");
            params.put("user-agent", getUserAgent(activity));
            params.put("ipua_md5", "");
            return params.toString();
        } catch (Exception e) {
            Log.d("RedPacketJs", e.toString());
        }
        return "";
    }

    /**
     * 获取浏览器UA
     */
    private String getUserAgent(Context context){
        // Appends "; " and Constants.SOLSAVIO_USER_AGENT to the system default WebView user agent.
        // If that lookup throws, Constants.USER_AGENT_DEFAULT is returned on its own, without the
        // suffix.
        String ua;
        try {
            ua = WebSettings.getDefaultUserAgent(context);
            ua = ua + "; "+ Constants.SOLSAVIO_USER_AGENT;
        } catch (Exception e) {
            ua = Constants.USER_AGENT_DEFAULT;
            e.printStackTrace();
        }
        return ua;
    }


    /**
     * 展示退出游戏客服框
     */
    @JavascriptInterface
    @Override
    public void grShowExitDialog() {
        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Confirm calls System.exit(0), which ends the whole process at once without
                // activity lifecycle callbacks. The cancel callback has an empty body.
                GrCustomTipDialog dialog = new GrCustomTipDialog(activity, "确认退出？", "确认", "取消", new GrCustomTipDialog.Callback() {
                    @Override
                    public void confirm() {
                        System.exit(0);
                    }

                    @Override
                    public void cancel() {

                    }
                });
                dialog.show();
            }
        });

    }

    /**
     * 复制界面跳转到微信公众号
     */
    @JavascriptInterface
    @Override
    public void grCopyJumpToWechat(final String idx) {
        if (activity == null) {
            Log.d("RedPacketJs", "activity == null");
            return ;
        }
        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d("RedPacketJs", "grCopyJumpToWechat");
                ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // idx goes to the clipboard first, so it is copied even when the app is missing
                // and only the install toast shows. When the app is installed,
                // getLaunchIntentForPackage("com.tencent.mm") opens its launcher screen.
                clip.setPrimaryClip(ClipData.newPlainText("kkk", idx));
                if (!AppUtils.isAppInstalled(activity, "com.tencent.mm")) {
                    Toast.makeText(activity.getApplicationContext(), "您尚未安装微信，请安装后重试", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                    activity.startActivity(intent);
                }
            }
        });

    }

    /**
     * 弹出复制对话框到微信公共好界面
     */
    @JavascriptInterface
    @Override
    public void grShowCJTWDialog() {
        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Both callbacks have empty bodies, so pressing either button starts nothing from
                // this class.
                GrCustomTipDialog dialog = new GrCustomTipDialog(activity, "微信公众号 \"示例游戏\" 复制成功，是否打开微信搜索公众号并关注", "打开", "取消", new GrCustomTipDialog.Callback() {
                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void confirm() {


                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * 获取客服信息
     */
    @JavascriptInterface
    @Override
    public String grGetKeFuInfo() {
        Log.d("RedPacketJs", "grGetKeFuInfo");
        try {
            JSONObject params = new JSONObject();
            // Each value is read straight from preferences under its own key, with no check that
            // it is present.
            params.put("phone_num", SPUtil.getString("solsavio_kfaddress_phonenum"));
            params.put("qq_url", SPUtil.getString("solsavio_kfqqaddress_url"));
            params.put("contact_url", SPUtil.getString("solsavio_kfaddress_url"));
            return params.toString();
        } catch (Exception e) {
            Log.d("RedPacketJs", e.toString());
        }
        return "";
    }

    /**
     * 显示Toast提示框
     */
    @JavascriptInterface
    @Override
    public void grShowToast(final String msg, final int duration) {
        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d("RedPacketJs", "grShowToast");
                // duration is passed straight to Toast.makeText, where 0 is LENGTH_SHORT and 1 is
                // LENGTH_LONG.
                Toast.makeText(activity.getApplicationContext(), msg, duration).show();
            }
        });
    }

    /**
     * 打电话客服
     */
    @JavascriptInterface
    @Override
    public void grPhoneKf() {
        if (activity == null) {
            Log.d("RedPacketJs", "activity == null");
            return ;
        }
        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d("RedPacketJs", "grPhoneKf");
                // Uploads behavior code 40 before any check, so it is reported even when no number
                // is stored.
                BaseApi.getInstance().uploadSDKBehavior(40);
                try {
                    String phoneNo = SPUtil.getString("solsavio_kfaddress_phonenum");
                    // An empty stored number shows the gr_coming_soon string. Otherwise
                    // ACTION_DIAL opens the dialer with "tel:" + number and does not place the
                    // call itself. Any exception is logged.
                    if (phoneNo.equals("")) {
                        Toast.makeText(activity.getApplicationContext(), GrRUtil.string("gr_coming_soon"), Toast.LENGTH_SHORT).show();
                    } else {
                        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + SPUtil.getString("solsavio_kfaddress_phonenum"))));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * QQ客服
     */
    @JavascriptInterface
    @Override
    public void grQQKf() {
        if (activity == null) {
            Log.d("RedPacketJs", "activity == null");
            return ;
        }
        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d("RedPacketJs", "grQQKf");
                // Unlike grPhoneKf, behavior 41 is uploaded only after the client check passes.
                // When the check fails, only the gr_install_qq toast shows.
                if(!AppUtils.isQQClientAvailable(activity)){
                    Toast.makeText(activity.getApplicationContext(), GrRUtil.string("gr_install_qq"), Toast.LENGTH_SHORT).show();
                } else {
                    BaseApi.getInstance().uploadSDKBehavior(41);
                    new GrOnlineServiceDialog(activity, 2).show();
                }
            }
        });

    }

    /**
     * 在线客服
     */
    @JavascriptInterface
    @Override
    public void grOnlineKf() {
        if (activity == null) {
            Log.d("RedPacketJs", "activity == null");
            return ;
        }
        HandlerUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d("RedPacketJs", "grOnlineKf");
                // Uploads behavior 42, then opens GrOnlineServiceActivity from the stored
                // activity.
                BaseApi.getInstance().uploadSDKBehavior(42);
                activity.startActivity(new Intent(activity, GrOnlineServiceActivity.class));
            }
        });

    }

    /**
     * 获取SDK版本号
     */
    @JavascriptInterface
    @Override
    public String grSDKVersion() {
        // The version is logged at error level and returned unchanged.
        Log.e("RedPacketJs", "grSDKVersion：" + GrControlCenter.getInstance().getVersion());
        return GrControlCenter.getInstance().getVersion();
    }

    /**
     * 微信绑定，目前无任何处理
     */
    @JavascriptInterface
    @Override
    public void grShowWXBindingStepDialog() {

    }

    /**
     * grQQOnline and every bridge method after it have empty bodies: page calls reach them and
     * return with no effect.
     */
    @JavascriptInterface
    @Override
    public void grQQOnline(String gameName) {

    }

    @JavascriptInterface
    @Override
    public void gr53Online(String gameName) {

    }

    @JavascriptInterface
    @Override
    public void playerInfo(String role_id, String role_level, String role_name, String game_uid) {

    }

    @JavascriptInterface
    @Override
    public void grSubmitExtendData(String dataType, String serverID, String serverName, String userid, String roleID, String roleName, String roleVip, String roleLevel, String zhuansheng_desc, String zhuansheng_lv, String role_sex, String role_career, String role_create_time, String fight, String moneyNum, String vipname, String exp, String special1, String special2, String special3, String special4) {

    }

    @JavascriptInterface
    @Override
    public void pay(String role_id, String role_name, String pay_ui, String cporder_id, String coin_num, String cash_fee, String product_name, String extrainfo, String call_url, String game_uid, String rate, String app_id, String product_id) {

    }

    @JavascriptInterface
    @Override
    public void grLogin() {

    }

    @JavascriptInterface
    @Override
    public void grReLogin() {

    }
}
