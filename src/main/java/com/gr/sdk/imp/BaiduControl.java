/*
 * Forwards the host SDK's lifecycle, registration, payment and permission events to the Baidu
 * action SDK, plus page pause/resume to the Kwai TurboAgent. init must run first: it reads the key
 * pair from the params and sets up BaiduAction on the application context, and the other methods
 * only log actions. The permission outcome is recorded in the BD_REQUEST_PERMISSIONS preference,
 * either in init on pre-Marshmallow devices or in onRequestPermissionsResult.
 */
package com.gr.sdk.imp;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.baidu.mobads.action.BaiduAction;
import com.solsavio.sdk.bean.GrSDKParams;
import com.solsavio.sdk.common.GrSDK;
import com.solsavio.sdk.utils.SPUtil;
import com.gr.sdk.AbstractControl;
import com.gr.sdk.bean.ReportBean;
import com.gr.sdk.interfaces.Control;
import com.kwai.monitor.log.TurboAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduControl extends AbstractControl implements Control {
    private static final BaiduControl mInstance = new BaiduControl();
    /**
     * Passes 4 to the inherited register(int), which is separate from the register(String)
     * override below; the single instance is built eagerly in the static field.
     */
    private BaiduControl() {
        register(4);
    }

    public static BaiduControl getInstance() {
        return mInstance;
    }

    @Override
    public void init(GrSDKParams params) {
        Log.i("GAO_RE", "baidu init on");
        int appkey = params.getInt("appkey_avscan");
        String seckey = params.getString("seckey_avscan");
        BaiduAction.init(GrSDK.getInstance().getApplication().getApplicationContext(), appkey, seckey);
        BaiduAction.setActivateInterval(GrSDK.getInstance().getApplication().getApplicationContext(), 7);
        BaiduAction.setPrintLog(true);
        BaiduAction.setPrivacyStatus(1);
        // Below API 23 there are no runtime permissions, so the grant is reported to Baidu
        // directly with request code 1024 and the same flag is stored as after a real permission
        // dialog.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            BaiduAction.onRequestPermissionsResult(1024, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
            SPUtil.share("BD_REQUEST_PERMISSIONS",true);
        }
    }

    @Override
    public void register(String way) {
        Log.i("GAO_RE", "baidu register on");
        BaiduAction.logAction("REGISTER");
    }

    @Override
    public void pay(ReportBean bean) {
        Log.i("GAO_RE", "baidu pay on");
        JSONObject json = new JSONObject();
        try {
            // The amount is sent multiplied by 100, so a pay amount of 6 is reported as
            // purchase_money 600; if the put fails, the event is still logged with an empty JSON
            // object.
            json.put("purchase_money", bean.getPay_amount() * 100);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BaiduAction.logAction("PURCHASE", json);
    }

    @Override
    public void onPause() {
        // Both pause and resume are skipped when the host SDK has no current context, since
        // TurboAgent needs one.
        if (GrSDK.getInstance().getContext() != null) {
            Log.i("GAO_RE", "ks onPause on");
            TurboAgent.onPagePause(GrSDK.getInstance().getContext());
        }
    }

    @Override
    public void onResume() {
        if (GrSDK.getInstance().getContext() != null) {
            Log.i("GAO_RE", "ks onResume on");
            TurboAgent.onPageResume(GrSDK.getInstance().getContext());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i("GAO_RE", "baidu onRequestPermissionsResult on");
        // Baidu is told about the result only when READ_PHONE_STATE is among the permissions, and
        // the full arrays are forwarded; the loop stops at the first match.
        for(int i = 0;i<permissions.length;i++){
            if(permissions[i].equals(Manifest.permission.READ_PHONE_STATE)){
                BaiduAction.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
        // The flag is stored even when READ_PHONE_STATE was absent or denied, so it records that a
        // result arrived, not that the permission was granted.
        SPUtil.share("BD_REQUEST_PERMISSIONS",true);
    }
}
