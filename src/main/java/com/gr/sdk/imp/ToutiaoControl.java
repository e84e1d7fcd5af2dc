/*
 * Reports host SDK events to the ByteDance AppLog / GameReportHelper SDK. init builds the AppLog
 * config from the integer TOUTIAO_AID parameter and starts logging on the application; later
 * register, pay and custom events go through GameReportHelper or AppLog.onEventV3. onPause and
 * onResume pass the activity lifecycle on to AppLog using the same application object.
 */
package com.gr.sdk.imp;

import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.IOaidObserver;
import com.bytedance.applog.InitConfig;
import com.solsavio.sdk.bean.GrSDKParams;
import com.solsavio.sdk.common.GrSDK;
import com.gr.sdk.AbstractControl;
import com.gr.sdk.bean.ReportBean;
import com.gr.sdk.interfaces.Control;

import org.json.JSONObject;

public class ToutiaoControl extends AbstractControl implements Control {
    private static final ToutiaoControl mInstance = new ToutiaoControl();

    private ToutiaoControl() {
        register(1);
    }

    public static ToutiaoControl getInstance() {
        return mInstance;
    }

    @Override
    public void init(GrSDKParams params) {
        Log.i("GAO_RE", "tt init on");
        // The integer parameter is turned into a string by concatenation, because InitConfig takes
        // the app id as a string; for example 164362 becomes "164362".
        String aid = params.getInt("TOUTIAO_AID")+"";
        InitConfig config = new InitConfig(aid, "solsavio");
        config.setUriConfig(0);
        config.setEnablePlay(true);
        config.setAutoStart(true);
        AppLog.init(GrSDK.getInstance().getApplication(), config);
        // The observer only logs the OAID once AppLog has loaded it; nothing else here reads it.
        AppLog.setOaidObserver(new IOaidObserver() {
            @Override
            public void onOaidLoaded(Oaid oaid) {
                Log.i("GAO_RE", "s init oaid : " +  oaid.id);
            }
        });
        // Resume is signalled once right after init, so the first session starts before any
        // activity lifecycle callback arrives.
        AppLog.onResume(GrSDK.getInstance().getApplication());
    }

    @Override
    public void register(String way) {
        Log.i("GAO_RE", "tt register on type");
        // The registration method is reported as the way string prefixed with a fixed label, for
        // example "示例游戏-phone", and always flagged as successful.
        GameReportHelper.onEventRegister("示例游戏-" + way, true);
    }

    @Override
    public void pay(ReportBean bean) {
        // Only the order id, a quantity of 1, the success flag and the pay amount are filled in;
        // the other purchase fields are passed as null.
        Log.i("GAO_RE", "tt pay on");
        // 订单提交成功事件
        GameReportHelper.onEventPurchase(null,null,bean.getOrder_id(), 1, null, null, true, bean.getPay_amount());
    }

    @Override
    public void submitMediaData(String eventName, JSONObject jsonObj) {
        // The event name and JSON body are passed through unchanged, so callers pick the event
        // schema.
        AppLog.onEventV3(eventName, jsonObj);
        Log.i("GAO_RE", "tt submit media data on");
    }

    @Override
    public void onPause() {
        Log.i("GAO_RE", "tt onPause on");
        AppLog.onPause(GrSDK.getInstance().getApplication());
    }

    @Override
    public void onResume() {
        Log.i("GAO_RE", "tt onResume on");
        AppLog.onResume(GrSDK.getInstance().getApplication());
    }

}
