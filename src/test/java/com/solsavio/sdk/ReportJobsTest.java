/*
 * Checks what the SDK reports: events forwarded to the ad and analytics channels named in the
 * manifest, the order of MiitHelper callbacks, and the fields of pay and virtual reports posted to
 * the backend. The channel libraries here only write to the log, so tests read ShadowLog entries
 * by tag and in order. The first entries already come from GrSDK.init, which runs in
 * SdkTestSupport. Backend replies reach recorder off the main thread, so tests await the number of
 * answers before reading them.
 */
package com.solsavio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.provider.Settings;

import com.gr.sdk.bean.ReportBean;
import com.gr.sdk.msa.MiitHelper;
import com.gr.sdk.service.EnterService;
import com.solsavio.sdk.bean.GrPayParams;
import com.solsavio.sdk.common.GrSDK;
import com.solsavio.sdk.interfaces.HttpCallBack;
import com.solsavio.sdk.utils.SPUtil;
import com.solsavio.sdk.utils.Util;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest extends SdkTestSupport {
    private final List<String> answers = new ArrayList<>();
    /**
     * Each reply is stored as "requestCode body" or "requestCode failed", so one string checks
     * both the code the caller passed and what came back.
     */
    private final HttpCallBack recorder = new HttpCallBack() {
        @Override
        public void onResponse(int requestCode, Object result) {
            answers.add(requestCode + " " + result);
        }

        @Override
        public void onFailure(int requestCode, String msg) {
            answers.add(requestCode + " failed");
        }
    };

    /**
     * Gives the messages logged under the tag in logging order, so tests can pick entries by
     * position.
     */
    private static List<String> logs(String tag) {
        List<String> logs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            logs.add(item.msg);
        }
        return logs;
    }

    @Test
    public void channelsNamedByManifestGetTheGamesEvents() throws Exception {
        assertTrue(logs("AppLog").get(0).contains("aid=164523, channel=solsavio"));
        assertTrue(logs("BaiduAction").contains("init appId=11852 secretKey=example_baidu_seckey"));

        GrSDK.getInstance().register("phone");
        assertTrue(logs("GameReportHelper").contains("onEventRegister method=示例游戏-phone isSuccess=true"));
        assertTrue(logs("BaiduAction").contains("logAction REGISTER"));

        GrSDK.getInstance().pay(new ReportBean("order-6", 6));
        assertTrue(logs("GameReportHelper").get(1).contains("id=order-6 num=1"));
        assertTrue(logs("GameReportHelper").get(1).endsWith("amount=6"));
        // The amount 6 reaches GameReportHelper unchanged but goes to Baidu multiplied by 100, as
        // purchase_money 600.
        assertTrue(logs("BaiduAction").contains("logAction PURCHASE {\"purchase_money\":600}"));

        GrSDK.getInstance().submitMediaData("game_addiction", new JSONObject().put("level", 3));
        assertTrue(logs("AppLog").contains("onEventV3 game_addiction {\"level\":3}"));

        GrSDK.getInstance().onPause();
        GrSDK.getInstance().onResume();
        // Pause then resume give TurboAgent entries in that order, and AppLog's onPause receives
        // the application.
        assertTrue(logs("TurboAgent").get(0).startsWith("onPagePause"));
        assertTrue(logs("TurboAgent").get(1).startsWith("onPageResume"));
        assertTrue(logs("AppLog").contains("onPause " + GrSDK.getInstance().getApplication()));

        // Baidu hears of a permission result only when READ_PHONE_STATE is among them
        GrSDK.getInstance().onRequestPermissionsResult(7, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        assertFalse(logs("BaiduAction").toString().contains("onRequestPermissionsResult"));
        // The flag is stored even though Baidu was not told.
        assertTrue(SPUtil.getBoolValue("BD_REQUEST_PERMISSIONS"));
        GrSDK.getInstance().onRequestPermissionsResult(7, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{0});
        assertTrue(logs("BaiduAction").toString().contains("onRequestPermissionsResult 7 [android.permission.READ_PHONE_STATE]"));
    }

    @Test
    public void miitHelperGivesInitResultThenIdsThenSupport() {
        final List<String> calls = new ArrayList<>();
        new MiitHelper(new MiitHelper.AppIdsUpdater() {
            @Override
            public void OnIdsAvalid(String oaid, String vaid, String aaid) {
                calls.add("ids " + oaid);
            }

            @Override
            public void isSupport(boolean support) {
                calls.add("support " + support);
            }

            @Override
            public void initCallback(int result) {
                calls.add("init " + result);
            }
        }).getDeviceIds(activity);
        idle();
        // ANDROID_ID is the random value SdkTestSupport sets for each test; the expected order is
        // init result 0, then ids with it as oaid, then support true, and getMSADeviceParams gives
        // the same id afterwards.
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        assertEquals(Arrays.asList("init 0", "ids " + androidId, "support true"), calls);
        assertEquals(androidId, Util.getMSADeviceParams());
    }

    @Test
    public void payReportSendsOrderSessionAndRoleIdInPlainNotation() throws Exception {
        login("demo", "123456");
        GrPayParams params = new GrPayParams();
        params.setOrderID("order-9");
        params.setPrice(6);
        // "1.2E5" is scientific notation for 1.2 × 10^5, so it must be sent as 120000.
        params.setRoleId("1.2E5");
        params.setRoleName("勇者");
        params.setServerName("一区");
        // Type 3, the event time and request code 5 pass through: the code begins the answer and
        // the backend echoes order_id.
        EnterService.getInstance().getPayReport(3, params, "1700000000", 5, recorder);
        await(() -> answers.size() == 1);
        assertEquals("5 {\"ret\":1,\"order_id\":\"order-9\"}", answers.get(0));

        Map<String, String> sent = backend.requests("/getReport.php").get(0);
        assertEquals("120000", sent.get("role_id"));
        assertEquals("6", sent.get("pay_amount"));
        assertEquals("1", sent.get("uid"));
        assertEquals("demo", sent.get("user_name"));
        assertEquals("1001", sent.get("game_id"));
        assertEquals("10", sent.get("agent_id"));
        assertEquals("20", sent.get("site_id"));
        assertEquals("3", sent.get("type"));
        assertEquals("勇者", sent.get("role_name"));
        assertEquals("一区", sent.get("server_name"));
        assertEquals("1700000000", sent.get("event_time"));
        // report_time is the send time in seconds, allowed 5 seconds of drift; sign has 32
        // characters, the length of an MD5 hex string.
        assertEquals(System.currentTimeMillis() / 1000, Long.parseLong(sent.get("report_time")), 5);
        assertEquals(32, sent.get("sign").length());

        // a role id that is not a number is sent as it is
        params.setRoleId("hero-07");
        EnterService.getInstance().getPayReport(3, params, "1700000000", 5, recorder);
        await(() -> answers.size() == 2);
        assertEquals("hero-07", backend.requests("/getReport.php").get(1).get("role_id"));
    }

    @Test
    public void virtualReportSendsSignReportAndBaseMaps() throws Exception {
        login("demo", "123456");
        // Type 4 and request code 6: the answer begins with 6 and the backend echoes type "4".
        EnterService.getInstance().getVirtualReport(4, 6, recorder);
        await(() -> answers.size() == 1);
        assertEquals("6 {\"ret\":1,\"type\":\"4\"}", answers.get(0));
        Map<String, String> sent = backend.requests("/getVirtualReport.php").get(0);
        assertEquals("demo", sent.get("user_name"));
        assertEquals("30", sent.get("channel_id"));
        assertEquals(32, sent.get("sign").length());
    }
}
