/*
 * Singleton that reads the app identifiers from GrSDK's manifest parameters on every call and
 * holds the latest login result in memory. Storing a result with ret 1 also saves its session id
 * and contact fields to preferences.
 */
package com.solsavio.sdk.bean;

import android.content.Context;

import com.solsavio.sdk.common.GrSDK;
import com.solsavio.sdk.utils.SPUtil;

/**
 * 游戏配置与当前登录会话
 */
public class GrBaseInfo {
    private static final GrBaseInfo instance = new GrBaseInfo();
    /**
     * Null until setSessionObj runs; GrSDK.getUToken treats a ret other than 1 as logged out.
     */
    private LoginReturn sessionObj;

    public static GrBaseInfo getInstance() {
        return instance;
    }

    public String getAppId() {
        // Read through GrSDK on each call, so before GrSDK.init loads the meta-data these getters
        // return null.
        return GrSDK.getInstance().getSDKParams().getString("SOLSAVIO_APPID");
    }

    public String getAppKey() {
        return GrSDK.getInstance().getSDKParams().getString("SOLSAVIO_APPKEY");
    }

    public String getAgentId() {
        return GrSDK.getInstance().getSDKParams().getString("SOLSAVIO_AGENTID");
    }

    public String getSiteId() {
        return GrSDK.getInstance().getSDKParams().getString("SOLSAVIO_SITEID");
    }

    public String getChannelId() {
        return GrSDK.getInstance().getSDKParams().getString("SOLSAVIO_CHANNELID");
    }

    public LoginReturn getSessionObj() {
        return sessionObj;
    }

    public LoginReturn getSessionObj(Context context) {
        // The context is not used; the result is the same as getSessionObj().
        return sessionObj;
    }

    public void setSessionObj(LoginReturn loginReturn) {
        // The Application comes from GrSDK and is null before GrSDK.init.
        setSessionObj(GrSDK.getInstance().getApplication(), loginReturn);
    }

    /** 登录成功的会话同时保存会话id与客服联系方式 */
    public void setSessionObj(Context context, LoginReturn loginReturn) {
        sessionObj = loginReturn;
        // A null or failed result still replaces sessionObj, but the preferences from the last
        // successful login stay in place.
        if (loginReturn != null && loginReturn.getRet() == 1) {
            SPUtil.share(context, "SOLSAVIO_LOGIN_RETURN_SESSIONID", loginReturn.getSessionid());
            SPUtil.share(context, "solsavio_kfaddress_phonenum", loginReturn.getKfaddress_phonenum());
            SPUtil.share(context, "solsavio_kfqqaddress_url", loginReturn.getKfqqaddress_url());
            SPUtil.share(context, "solsavio_kfaddress_url", loginReturn.getKfaddress_url());
        }
    }
}
