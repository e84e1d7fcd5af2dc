/*
 * Builds the common request parameters and sends GETs to the SDK domain plus a path. It can
 * optionally parse the JSON reply with Gson into a given class. Subclasses call getRequestMap, add
 * their own keys, then call one of the get methods.
 */
package com.solsavio.sdk.service;

import com.google.gson.Gson;
import com.solsavio.sdk.bean.GrBaseInfo;
import com.solsavio.sdk.bean.PhoneModel;
import com.solsavio.sdk.common.GrSDK;
import com.solsavio.sdk.imp.XUtilsManager;
import com.solsavio.sdk.interfaces.HttpCallBack;
import com.solsavio.sdk.utils.MD5Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 后台接口的公共参数与请求
 */
public class BaseService {

    /** time 为秒，sign = md5(game_id + time + app_key) */
    protected Map<String, Object> getSignBaseMap() {
        // Example: app id "10", time 12345 and key "k" hash the string "1012345k". The server
        // needs the same time value to check the sign, so the time is put in the map unchanged.
        long time = System.currentTimeMillis() / 1000;
        // Each call returns a fresh HashMap, so callers can add keys without affecting other
        // requests.
        Map<String, Object> map = new HashMap<>();
        map.put("time", time);
        map.put("sign", MD5Util.getMD5String(GrBaseInfo.getInstance().getAppId() + time + GrBaseInfo.getInstance().getAppKey()));
        return map;
    }

    protected Map<String, Object> getBaseMap() {
        Map<String, Object> map = new HashMap<>();
        // "game_id" carries the same app id that goes into the sign.
        map.put("game_id", GrBaseInfo.getInstance().getAppId());
        map.put("agent_id", GrBaseInfo.getInstance().getAgentId());
        map.put("site_id", GrBaseInfo.getInstance().getSiteId());
        map.put("channel_id", GrBaseInfo.getInstance().getChannelId());
        map.put("device_id", PhoneModel.device_id);
        return map;
    }

    protected void get(int requestCode, String path, Map<String, Object> map, HttpCallBack callBack) {
        // The path is appended as is, so it must begin with "/".
        XUtilsManager.getInstance().getHttp(requestCode, GrSDK.getInstance().getDomainMsdk() + path, map, callBack);
    }

    /** 返回的 JSON 转成 type 后交给 callBack，无法解析时按失败处理 */
    protected void get(int requestCode, String path, Map<String, Object> map, final Class<?> type, final HttpCallBack callBack) {
        get(requestCode, path, map, new HttpCallBack() {
            @Override
            public void onResponse(int requestCode, Object result) {
                Object bean;
                try {
                    // Gson's JsonSyntaxException is a RuntimeException, so malformed JSON and a
                    // result that is not a String both end in onFailure. Neither exception escapes
                    // into the main-thread callback.
                    bean = new Gson().fromJson((String) result, type);
                } catch (RuntimeException e) {
                    callBack.onFailure(requestCode, e.getMessage());
                    return;
                }
                callBack.onResponse(requestCode, bean);
            }

            @Override
            public void onFailure(int requestCode, String msg) {
                callBack.onFailure(requestCode, msg);
            }
        });
    }

    /** 签名参数与公共参数 */
    protected Map<String, Object> getRequestMap() {
        Map<String, Object> map = getSignBaseMap();
        // This gives seven keys in all. None of them overlap the sign keys, so putAll overwrites
        // nothing.
        map.putAll(getBaseMap());
        return map;
    }
}
