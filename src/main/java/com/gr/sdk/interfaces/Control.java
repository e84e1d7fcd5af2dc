/*
 * Events a reporting channel receives: GrSDK.init hands each one the manifest parameters, and
 * GrSDK then forwards lifecycle, permission and report calls to all of them.
 */
package com.gr.sdk.interfaces;

import com.gr.sdk.bean.ReportBean;
import com.solsavio.sdk.bean.GrSDKParams;

import org.json.JSONObject;

/**
 * 上报渠道
 */
public interface Control {
    void init(GrSDKParams params);

    void register(String way);

    void pay(ReportBean bean);

    void submitMediaData(String eventName, JSONObject jsonObj);

    void onPause();

    void onResume();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
