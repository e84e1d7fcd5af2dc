/*
 * Runs tasks on the main looper.
 */
package com.solsavio.sdk.utils;

import android.os.Handler;
import android.os.Looper;

public class HandlerUtil {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void runOnMainThread(Runnable runnable) {
        // post always queues the task, so even a caller already on the main thread runs it later,
        // not inline.
        mainHandler.post(runnable);
    }
}
