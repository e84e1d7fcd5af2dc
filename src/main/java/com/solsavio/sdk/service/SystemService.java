/*
 * Fetches game coin info using only the common signed parameters and parses the reply into
 * CoinInfo.
 */
package com.solsavio.sdk.service;

import com.solsavio.sdk.bean.CoinInfo;
import com.solsavio.sdk.interfaces.HttpCallBack;

/**
 * 系统接口
 */
public class SystemService extends BaseService {
    private static final SystemService instance = new SystemService();

    public static SystemService getInstance() {
        return instance;
    }

    /** 返回 CoinInfo */
    public void getGameCoinInfo(int requestCode, HttpCallBack callBack) {
        get(requestCode, "/getGameCoinInfo.php", getRequestMap(), CoinInfo.class, callBack);
    }
}
