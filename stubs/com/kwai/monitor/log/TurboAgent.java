// Stand-in for the ad-monitor SDK's TurboAgent: logs what it receives.
package com.kwai.monitor.log;

import android.content.Context;
import android.util.Log;

public class TurboAgent {
    private static final String TAG = "TurboAgent";

    public static void onPagePause(Context context) {
        Log.i(TAG, "onPagePause " + context);
    }

    public static void onPageResume(Context context) {
        Log.i(TAG, "onPageResume " + context);
    }
}
