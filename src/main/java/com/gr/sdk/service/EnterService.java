/*
 * Builds the parameter maps for the pay-report and virtual-report HTTP requests and sends them as
 * GET requests to the msdk domain. Each request merges the inherited signing and base maps with
 * the session-based report fields from getReportBaseMap, so a login session must exist in
 * GrBaseInfo before either call. Because HashMap.putAll replaces existing keys, later merges
 * override earlier ones.
 */
package com.gr.sdk.service;

import android.util.Log;

import com.solsavio.sdk.bean.GrBaseInfo;
import com.solsavio.sdk.bean.GrPayParams;
import com.solsavio.sdk.bean.LoginReturn;
import com.solsavio.sdk.common.GrSDK;
import com.solsavio.sdk.imp.XUtilsManager;
import com.solsavio.sdk.interfaces.HttpCallBack;
import com.solsavio.sdk.service.BaseService;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 接口请求服务 <br />
 * 包括对msdk的请求动作 <br />
 */
public class EnterService extends BaseService {

    protected static final String GET_REPORT_URL = "/getReport.php";
    protected static final String GET_VIRTUAL_REPORT_URL = "/getVirtualReport.php";

    private volatile static EnterService instance;

    /**
     * Double-checked locking; the volatile field keeps another thread from seeing a partly built
     * instance.
     */
    public static EnterService getInstance() {
        if (instance == null) {
            synchronized (EnterService.class) {
                if (instance == null) {
                    instance = new EnterService();
                }
            }
        }
        return instance;
    }

    public void getPayReport(int type, GrPayParams params, String eventTime, int isSwid, HttpCallBack callBack) {
        LoginReturn logInfo = GrBaseInfo.getInstance().getSessionObj();
        Map<String, Object> map = new HashMap<>();
        map.putAll(getSignBaseMap());

    /*判断提交role id的数据类型*/
        String roleIdStr = params.getRoleId();
        // A numeric role id is rewritten in plain notation, so "1.2345E+5" becomes "123450" and
        // "007" becomes "7"; non-numeric ids are sent as given.
        if (isNumber(roleIdStr)) {
            Log.i("GAO_RE", "roleId : " + roleIdStr);
            roleIdStr = new BigDecimal(roleIdStr).toPlainString();
            Log.i("GAO_RE", "roleId toPlainString : " + roleIdStr);
        }

        map.putAll(getReportBaseMap(type));
        map.put("pay_amount", params.getPrice());
        map.put("order_id", params.getOrderID());
        map.put("uid", logInfo.getUid());
        map.put("role_id", roleIdStr);
        map.put("role_name", params.getRoleName());
        map.put("server_name", params.getServerName());
        map.put("event_time",eventTime);
        // The base map goes in last, so any key it shares with the signing, report or pay fields
        // wins.
        map.putAll(getBaseMap());
        // isSwid and the callback go to XUtilsManager as they are; the response is handled only by
        // the callback.
        XUtilsManager.getInstance().getHttp(isSwid, GrSDK.getInstance().getDomainMsdk() + GET_REPORT_URL, map, callBack);

    }

    /**
     * Sends the same signing, report and base fields as a pay report, without any order or role
     * data.
     */
    public void getVirtualReport(int type, int isSwid, HttpCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.putAll(getSignBaseMap());
        map.putAll(getReportBaseMap(type));
        map.putAll(getBaseMap());
        XUtilsManager.getInstance().getHttp(isSwid, GrSDK.getInstance().getDomainMsdk() + GET_VIRTUAL_REPORT_URL, map, callBack);
    }

    /**
     * 上报接口公共参数
     *
     * @param type 上报类型
     */
    protected Map<String, Object> getReportBaseMap(int type) {
        LoginReturn logInfo = GrBaseInfo.getInstance().getSessionObj();
        Map<String, Object> map = new HashMap<>();
        map.put("user_name", logInfo.getUname());
        map.put("game_id", GrBaseInfo.getInstance().getAppId());
        map.put("agent_id", GrBaseInfo.getInstance().getAgentId());
        map.put("site_id", GrBaseInfo.getInstance().getSiteId());
        map.put("type", type);
        // report_time is whole seconds since the epoch, so 1700000000999 ms becomes 1700000000.
        map.put("report_time", System.currentTimeMillis() / 1000);
        return map;
    }

    private boolean isNumber(String value) {
        // The first pattern accepts exponent forms such as "-3.5e2" or "1.E5"; the second accepts
        // plain integers and decimals with digits on both sides of the point, such as "+12" or
        // "4.75", but not "4.".
        Pattern pattern = Pattern.compile("^[+-]?\\d+\\.?\\d*[Ee][+-]?\\d+$");
        Matcher match = pattern.matcher(value);
        if (match.find()) {
            return true;
        } else {
            pattern = Pattern.compile("^[+-]?(\\d+|\\d+\\.\\d+)$");
            match = pattern.matcher(value);
            if (match.find()) {
                return true;
            } else {
                return false;
            }
        }

    }


}
