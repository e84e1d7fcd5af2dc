/*
 * Reads the battery level and the hardware name from the system.
 */
package com.solsavio.sdk.utils;

import android.content.Context;
import android.os.BatteryManager;
import android.os.Build;

public class PhoneUtil {

    /** 电量百分比 */
    public static int getBattery(Context context) {
        BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        // The capacity property is a percentage from 0 to 100.
        return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    public static String getCpuName(Context context) {
        // The context is not used; the value comes from Build.
        return Build.HARDWARE;
    }
}
