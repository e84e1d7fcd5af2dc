/*
 * Screen helpers: size from the current display metrics, a vendor feature check for a notched
 * screen, and system properties read through reflection.
 */
package com.solsavio.sdk.utils;

import android.content.Context;

public class ScreenUtils {

    /** OPPO 异形屏 */
    public static boolean hasNotchInScreenAtOppo(Context context) {
        // Asks the package manager for a vendor-specific system feature name.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** 宽*高，例如 1080*2340 */
    public static String getScreenResolution(Context context) {
        // Width and height follow the current orientation, so turning the device swaps the two
        // numbers.
        return getScreenWidth(context) + "*" + getScreenHeight(context);
    }

    /**
     * 读取系统属性 android.os.SystemProperties
     */
    public static class SystemProperties {
        public static String get(String key) {
            try {
                // get is a static method, so invoke gets a null target. Any reflection failure,
                // such as a missing class or method, returns "".
                return (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
            } catch (Exception e) {
                return "";
            }
        }
    }
}
