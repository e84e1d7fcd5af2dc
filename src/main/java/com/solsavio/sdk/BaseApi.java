/*
 * Sends one behavior code per call as a GET request built on the common request map from
 * BaseService. The response and any failure are only written to the log, so the caller returns at
 * once and gets no result or error back.
 */
package com.solsavio.sdk;

import com.solsavio.sdk.interfaces.HttpCallBack;
import com.solsavio.sdk.service.BaseService;
import com.solsavio.sdk.utils.LogUtil;

import java.util.Map;

/**
 * 上报SDK内的用户行为，例如 40 电话客服、41 QQ客服、42 在线客服
 */
public class BaseApi extends BaseService {
    private static final BaseApi instance = new BaseApi();

    public static BaseApi getInstance() {
        return instance;
    }

    public void uploadSDKBehavior(int behavior) {
        Map<String, Object> map = getRequestMap();
        map.put("behavior", behavior);
        get(0, "/uploadSDKBehavior.php", map, new HttpCallBack() {
            @Override
            public void onResponse(int requestCode, Object result) {
                LogUtil.i("uploadSDKBehavior : " + result);
            }

            @Override
            public void onFailure(int requestCode, String msg) {
                LogUtil.i("uploadSDKBehavior fail : " + msg);
            }
        });
    }
}
