/*
 * Reads integer metadata, guards against fast repeated clicks and returns a saved device
 * identifier.
 */
package com.solsavio.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class Util {
    private static long lastClickTime;

    /** application meta-data 中的整数，未配置时为 0 */
    public static int getIntFromMateData(Context context, String key) {
        try {
            // A missing key gives 0 from getInt. A missing metadata bundle throws
            // NullPointerException, which is caught and also gives 0.
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt(key);
        } catch (Exception e) {
            return 0;
        }
    }

    /** 与上次点击相隔不到 500 毫秒 */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // Example: calls at 1000, 1300 and 1600 ms return false, true, false. The 1300 call does
        // not move lastClickTime, so the next call is measured from 1000. The field is static, so
        // all callers share one timer.
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /** MSA 的 OAID */
    public static String getMSADeviceParams() {
        // Returns whatever was saved under "solsavio_oaid", or "" if nothing was.
        return SPUtil.getString("solsavio_oaid");
    }
}
