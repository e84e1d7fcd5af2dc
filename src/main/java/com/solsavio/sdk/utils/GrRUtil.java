/*
 * Looks up a string resource by name in the application's own package.
 */
package com.solsavio.sdk.utils;

import android.content.Context;

import com.solsavio.sdk.common.GrSDK;

/**
 * 按名称读取资源
 */
public class GrRUtil {

    public static String string(String name) {
        Context context = GrSDK.getInstance().getApplication();
        // An unknown name gives id 0, and getString then throws Resources.NotFoundException.
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}
