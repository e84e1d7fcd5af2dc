/*
 * Account calls built on the signed common parameters. History lookup and login replies are parsed
 * into beans, while logout reads only the integer "ret" from its reply. All callbacks arrive on
 * the main thread through the HTTP layer.
 */
package com.solsavio.sdk.service;

import android.content.Context;

import com.solsavio.sdk.bean.HistoryLoginResult;
import com.solsavio.sdk.bean.LoginReturn;
import com.solsavio.sdk.interfaces.HttpCallBack;
import com.solsavio.sdk.utils.SPUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 账号接口
 */
public class LoginService extends BaseService {
    private static final LoginService instance = new LoginService();

    public static LoginService getInstance() {
        return instance;
    }

    /** 本设备登录过的账号，返回 HistoryLoginResult */
    public void getHistoryAccount(int requestCode, HttpCallBack callBack) {
        get(requestCode, "/getHistoryAccount.php", getRequestMap(), HistoryLoginResult.class, callBack);
    }

    /** 返回 LoginReturn */
    public void login(Context context, int requestCode, String account, String password, HttpCallBack callBack) {
        Map<String, Object> map = getRequestMap();
        // Account and password travel as the query parameters "u" and "p", next to the seven
        // common ones.
        map.put("u", account);
        map.put("p", password);
        get(requestCode, "/login.php", map, LoginReturn.class, callBack);
    }

    /** 返回后台的 ret */
    public void logout(int requestCode, final HttpCallBack callBack) {
        Map<String, Object> map = getRequestMap();
        // Uses the session id saved at login; if none was saved, "" is sent.
        map.put("sessionid", SPUtil.getString("SOLSAVIO_LOGIN_RETURN_SESSIONID"));
        get(requestCode, "/logout.php", map, new HttpCallBack() {
            @Override
            public void onResponse(int requestCode, Object result) {
                try {
                    // The integer is passed boxed as an Integer. A reply that is not a JSON
                    // object, or that lacks "ret", raises JSONException and becomes a failure.
                    callBack.onResponse(requestCode, new JSONObject((String) result).getInt("ret"));
                } catch (JSONException e) {
                    callBack.onFailure(requestCode, e.getMessage());
                }
            }

            @Override
            public void onFailure(int requestCode, String msg) {
                callBack.onFailure(requestCode, msg);
            }
        });
    }
}
