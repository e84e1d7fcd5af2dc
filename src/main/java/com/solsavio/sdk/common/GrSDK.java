/*
 * Singleton the game drives. init stores the activity and Application, loads the manifest
 * meta-data, records whether GrControlCenter.inital() returned 0, requests device ids, takes the
 * PhoneModel snapshot, loads the channel classes named in GR_REPORT_CONTROLS and then initializes
 * every registered channel. The other methods forward events to every channel in id order, or
 * return the stored state, the backend address and the logged-in user.
 */
package com.solsavio.sdk.common;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import com.gr.sdk.AbstractControl;
import com.gr.sdk.bean.ReportBean;
import com.gr.sdk.interfaces.Control;
import com.gr.sdk.msa.MiitHelper;
import com.solsavio.sdk.bean.GrBaseInfo;
import com.solsavio.sdk.bean.GrSDKParams;
import com.solsavio.sdk.bean.LoginReturn;
import com.solsavio.sdk.bean.PhoneModel;
import com.solsavio.sdk.control.GrControlCenter;
import com.solsavio.sdk.utils.LogUtil;
import com.solsavio.sdk.utils.SPUtil;

import org.json.JSONObject;

/**
 * SDK入口：游戏在主 Activity 的 onCreate 中调用 init，并转发生命周期与上报事件
 */
public class GrSDK {
    private static final GrSDK instance = new GrSDK();
    private Activity context;
    private Application application;
    /**
     * Starts as an empty parameter set, so getters return null rather than throwing before init.
     */
    private GrSDKParams params = new GrSDKParams(null);

    public static GrSDK getInstance() {
        return instance;
    }

    public void init(Activity activity) {
        context = activity;
        application = activity.getApplication();
        // If the package lookup fails, params keeps its earlier value and init continues.
        try {
            params = new GrSDKParams(activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Any non-zero return from inital() is stored as false.
        SPUtil.share("GR_COM_PLATFORM_SUCCESS", GrControlCenter.getInstance().inital() == 0);
        // Of the three ids passed to the callback, only oaid is saved to preferences.
        new MiitHelper(new MiitHelper.AppIdsUpdater() {
            @Override
            public void OnIdsAvalid(String oaid, String vaid, String aaid) {
                SPUtil.share("solsavio_oaid", oaid);
            }

            @Override
            public void isSupport(boolean support) {
                LogUtil.i("MSA support : " + support);
            }

            @Override
            public void initCallback(int result) {
                LogUtil.i("MSA init : " + result);
            }
        }).getDeviceIds(activity);
        PhoneModel.init(activity);
        // 渠道类加载时以 id 登记到 AbstractControl
        String controls = params.getString("GR_REPORT_CONTROLS");
        if (controls != null) {
            // The value is comma-separated with names trimmed, so "a.B, c.D" loads a.B and c.D. An
            // empty value yields one empty name, which is logged as not found.
            for (String name : controls.split(",")) {
                try {
                    Class.forName(name.trim());
                } catch (ClassNotFoundException e) {
                    LogUtil.i("report control not found : " + name);
                }
            }
        }
        // Runs after the loading loop, so channels registered there also get init, in ascending id
        // order.
        for (Control control : AbstractControl.getControls()) {
            control.init(params);
        }
    }

    public Activity getContext() {
        return context;
    }

    public Application getApplication() {
        return application;
    }

    public GrSDKParams getSDKParams() {
        return params;
    }

    /** 后台地址，配置在 meta-data 的 SOLSAVIO_DOMAIN_MSDK */
    public String getDomainMsdk() {
        return params.getString("SOLSAVIO_DOMAIN_MSDK");
    }

    /** 登录成功后的用户，未登录时为 null */
    public LoginReturn getUToken() {
        LoginReturn session = GrBaseInfo.getInstance().getSessionObj();
        // A session whose ret is not 1 counts as logged out.
        return session != null && session.getRet() == 1 ? session : null;
    }

    public void onPause() {
        // Each forwarding method visits channels in ascending id order; a channel that throws
        // stops the calls to the channels after it.
        for (Control control : AbstractControl.getControls()) {
            control.onPause();
        }
    }

    public void onResume() {
        for (Control control : AbstractControl.getControls()) {
            control.onResume();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (Control control : AbstractControl.getControls()) {
            control.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void register(String way) {
        for (Control control : AbstractControl.getControls()) {
            control.register(way);
        }
    }

    public void pay(ReportBean bean) {
        for (Control control : AbstractControl.getControls()) {
            control.pay(bean);
        }
    }

    public void submitMediaData(String eventName, JSONObject jsonObj) {
        for (Control control : AbstractControl.getControls()) {
            control.submitMediaData(eventName, jsonObj);
        }
    }
}
