// Stand-in for the app-log SDK's AppLog: logs what it receives and hands the observer the device's ANDROID_ID as OAID.
package com.bytedance.applog;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import org.json.JSONObject;

public class AppLog {
    private static final String TAG = "AppLog";
    private static IOaidObserver observer;
    private static boolean started;
    private static String oaid;

    public static synchronized void init(Context context, InitConfig config) {
        Log.i(TAG, "init " + config);
        // The OAID later handed to the observer is simply ANDROID_ID, unlike the real SDK, which
        // reads it from the device's id service.
        oaid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        started = true;
        notifyObserver();
    }

    public static synchronized void setOaidObserver(IOaidObserver oaidObserver) {
        Log.i(TAG, "setOaidObserver");
        observer = oaidObserver;
        notifyObserver();
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume " + context);
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause " + context);
    }

    public static void onEventV3(String event, JSONObject params) {
        Log.i(TAG, "onEventV3 " + event + " " + params);
    }

    private static void notifyObserver() {
        if (started && observer != null) {
            observer.onOaidLoaded(new IOaidObserver.Oaid(oaid));
        }
    }
}
