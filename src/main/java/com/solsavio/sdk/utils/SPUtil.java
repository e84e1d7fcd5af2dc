/*
 * Wraps one private preferences file. Booleans are stored as booleans and every other value as its
 * String.valueOf text. Reads default to "" or false when a key is missing.
 */
package com.solsavio.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.solsavio.sdk.bean.CoinInfo;
import com.solsavio.sdk.common.GrSDK;

/**
 * SDK的本地存储；不带 Context 的方法使用游戏的 Application
 */
public class SPUtil {
    private static final String NAME = "solsavio_sdk";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void share(String key, Object value) {
        share(GrSDK.getInstance().getApplication(), key, value);
    }

    public static void share(Context context, String key, Object value) {
        if (value instanceof Boolean) {
            sp(context).edit().putBoolean(key, (Boolean) value).apply();
        } else {
            // null is stored as "" and numbers as text, so 5 is saved as "5" and must be read back
            // with getString. apply writes in the background.
            sp(context).edit().putString(key, value == null ? "" : String.valueOf(value)).apply();
        }
    }

    /** 未保存时为 "" */
    public static String getString(String key) {
        return getString(GrSDK.getInstance().getApplication(), key);
    }

    public static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    /**
     * Use only for keys written as a Boolean; a key stored as text makes getBoolean throw
     * ClassCastException.
     */
    public static boolean getBoolValue(String key) {
        return sp(GrSDK.getInstance().getApplication()).getBoolean(key, false);
    }

    public static void setCoinInfo(CoinInfo coinInfo) {
        // Coin info is saved as JSON text under a single key.
        share("solsavio_coin_info", new Gson().toJson(coinInfo));
    }
}
