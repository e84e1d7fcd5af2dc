/*
 * Holds a list of LoginBean entries; data has no setter and starts null.
 */
package com.solsavio.sdk.bean;

import java.util.List;

/**
 * 本设备的历史账号
 */
public class HistoryLoginResult {
    private List<LoginBean> data;

    public List<LoginBean> getData() {
        return data;
    }
}
