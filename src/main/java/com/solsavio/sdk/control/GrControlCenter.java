/*
 * Runs the SDK's login and logout flow and reports each outcome as a result code. login() looks up
 * stored account history and game coin info over the network. The history answer then either
 * starts a saved-credential login or opens the login dialog, filled with server and locally kept
 * accounts. Every request goes through this object as its HttpCallBack, with a request code (7
 * coin info, 9 login after register, 10 history, 11 login, 12 logout) that picks the branch in
 * onResponse and onFailure. Login results go to UiMessageUtils, and logout results go to the
 * listener held statically on SolsaVioCallBackListener.
 */
package com.solsavio.sdk.control;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.solsavio.sdk.base.GrR;
import com.solsavio.sdk.base.WeakHandler;
import com.solsavio.sdk.bean.CoinInfo;
import com.solsavio.sdk.bean.GrBaseInfo;
import com.solsavio.sdk.bean.HistoryLoginResult;
import com.solsavio.sdk.bean.LoginBean;
import com.solsavio.sdk.bean.LoginReturn;
import com.solsavio.sdk.common.GrConnectSDK;
import com.solsavio.sdk.common.GrSDK;
import com.solsavio.sdk.dialog.GrLoginDialog;
import com.solsavio.sdk.floatView.GrFloatView;
import com.solsavio.sdk.interfaces.SolsaVioCallBackListener;
import com.solsavio.sdk.interfaces.HttpCallBack;
import com.solsavio.sdk.pluginInterface.GRControl;
import com.solsavio.sdk.service.LoginService;
import com.solsavio.sdk.service.SystemService;
import com.solsavio.sdk.utils.DialogHelper;
import com.solsavio.sdk.utils.LogUtil;
import com.solsavio.sdk.utils.SPUtil;
import com.solsavio.sdk.utils.UiMessageUtils;
import com.solsavio.sdk.utils.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Is both the GRControl entry point and the HttpCallBack for every request it starts, so the
 * request code is the only thing that tells two replies apart.
 */
public class GrControlCenter implements HttpCallBack, GRControl {

    /**
     * Created lazily on the first getInstance call and then kept for the life of the process.
     */
    private static GrControlCenter instance;

    private WeakHandler fcmHandler = null;


    public static GrControlCenter getInstance(){
        if (instance == null) {
            instance = new GrControlCenter();
        }
        return instance;
    }

    /**
     * Returns 0 when both the app id and the app key in GrBaseInfo are non-empty, and -5 when
     * either is null or empty.
     */
    public int inital() {
        String mAppid = GrBaseInfo.getInstance().getAppId();
        String mAppkey = GrBaseInfo.getInstance().getAppKey();
        if (mAppid != null && !TextUtils.isEmpty(mAppid) && mAppkey != null && !TextUtils.isEmpty(mAppkey)){
            return 0;
        }
        return -5;
    }

    /**
     * Starts the login flow; the history reply (code 10) closes the progress dialog and chooses
     * between auto login and the dialog.
     */
    public void login() {
        LogUtil.i("GrControlCenter login");
        // Removes any floating view here; a successful login shows it again only when the server's
        // hidewindow value is 0.
        GrFloatView.getInstance().onDestroyFloatView();
        DialogHelper.hideProgressDialog();
        DialogHelper.showProgressDialog(GrSDK.getInstance().getContext(), GrR.style.gr_LoginDialog, "检测账号");
        // The history request and the coin request run side by side; nothing here orders their
        // replies.
        LoginService.getInstance().getHistoryAccount(10, this);
        // The coin reply (code 7) is only cached; it does not affect which login path is taken.
        SystemService.getInstance().getGameCoinInfo(7, this);
    }

    /**
     * A null listener keeps whatever listener was stored before, so an earlier caller can still
     * receive this logout's result.
     */
    @Override
    public void logout (SolsaVioCallBackListener.OnCallbackListener logoutListener) {
        if (logoutListener != null) {
            SolsaVioCallBackListener.logoutListener = logoutListener;
        }
        LoginService.getInstance().logout(12, this);
    }

    /**
     * Logs in with the credentials just registered, using code 9 so that onResponse closes the
     * progress dialog before it reports.
     */
    @Override
    public void registerSuccess(Context context, String username, String password) {
        startAutoLogin(context, 9, username, password, this);
    }

    /**
     * Returns the first history entry, or a new empty bean when the list is null or empty, so
     * callers check its account name rather than the list.
     */
    private LoginBean getLastLoginInfo(List<LoginBean> list) {
        LoginBean bean = new LoginBean();
        if (list != null && list.size() > 0) {
            bean = list.get(0);
        }
        return bean;
    }

    /**
     * Every login outcome, success or failure, leaves through here as a single integer sent to
     * UiMessageUtils.
     */
    private void loginResult(int result) {
        LogUtil.i("GrControlCenter loginResult result : " + result);
        UiMessageUtils.getInstance().send(result);
    }

    /**
     * Does nothing when no logout listener has ever been set.
     */
    private void logoutResult(int result) {
        if (SolsaVioCallBackListener.logoutListener != null) {
            SolsaVioCallBackListener.logoutListener.callback(result);
        }
    }

    @Override
    public void sdkExit(Activity activity) {
        GrConnectSDK.getInstance().sdkExit(activity);
    }

    @Override
    public void sdkExit(Activity activity, int orientation) {
        GrConnectSDK.getInstance().sdkExit(activity, orientation);
    }

    /**
     * Keeps the last history reply so callbackLoginDialog can reopen the dialog without a new
     * request; an onFailure for code 10 does not change it.
     */
    private HistoryLoginResult historyLoginResult;

    /**
     * Checks run in order: null result opens an empty dialog; a stored auto-login flag logs in
     * with saved credentials before the history list is looked at; an empty first account name
     * opens an empty dialog; otherwise the dialog lists the history.
     */
    private void historyLoginResult(Activity activity, HistoryLoginResult result) {
        DialogHelper.hideProgressDialog();
        LogUtil.i("historyLoginResult result : " + result);
        if (result == null) {//查询历史账号为空，说明是第一次登录
            createLoginDialog(activity,null);
            return;
        }
        List<LoginBean> list = result.getData();
        LoginBean loginBean = getLastLoginInfo(list);
        // Auto login uses the account and password saved by the last successful startLogin, not
        // the server history entry.
        if (SPUtil.getBoolValue("solsavio_login")) {
            startLogin(GrSDK.getInstance().getContext(), 11, SPUtil.getString("solsavio_account"), SPUtil.getString("solsavio_password"), this);
        } else if (loginBean == null || TextUtils.isEmpty(loginBean.getU())) {//查询历史帐号为空，说明是第一次登录
            LogUtil.i("historyLoginResult is 0");
            createLoginDialog(activity,null);
        }
        else {
            createLoginDialog(activity,list);
        }
    }

    @Override
    public void onResponse(int requestCode, Object result) {
        switch (requestCode) {
            case 7:
                CoinInfo coinInfo = (CoinInfo) result;
                // Coin info is cached only when its ret is 1; any other reply leaves the old
                // cached value in place.
                if (coinInfo != null && coinInfo.getRet() == 1) {
                    LogUtil.d("CoinInfo:" + coinInfo);
                    SPUtil.setCoinInfo(coinInfo);
                }
                break;
            case 9:
                DialogHelper.hideProgressDialog();
                loginResult((Integer) result);
                break;
            case 10:
                // Stored before use so a later callbackLoginDialog call can reuse it.
                historyLoginResult = (HistoryLoginResult) result;
                historyLoginResult(GrSDK.getInstance().getContext(), historyLoginResult);
                break;
            case 11:
                loginResult((Integer) result);
                break;
            case 12:
                logoutResult((Integer) result);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, String msg) {
        switch (requestCode) {
            case 9://注册后登录失败
                DialogHelper.hideProgressDialog();
                loginResult(-100);
                break;
            case 10:
                // A failed history lookup is treated like a first login, so the user still gets an
                // empty login dialog.
                historyLoginResult(GrSDK.getInstance().getContext(), null);
                break;
            case 11://登录失败
                loginResult(-100);
                break;
            case 12://登出失败
                logoutResult(-982);
                break;
            default:
                break;
        }
    }

    @Override
    public void callbackLoginDialog(Activity activity) {
        if (historyLoginResult != null) {
            historyLoginResult(activity,historyLoginResult);
        } else {
            login();
        }
    }

    /**
     * Prefills account and password from the first entry of the server list, not from the merged
     * list, so locally saved names are shown only in the dropdown.
     */
    public void createLoginDialog(Activity activity, List<LoginBean> list) {

        GrLoginDialog dialog = GrLoginDialog.getInstance(activity);
        List<LoginBean> newList = changeList(list);
        LoginBean bean = new LoginBean();
        if (list !=null && list.size() > 0) {
            bean = list.get(0);
        }
        dialog.setAccountText(bean.getU());
        dialog.setPasswordText(bean.getP());
        dialog.setList(newList);
        dialog.show();

    }

    /**
     * Merges server entries with the comma-separated names in history_account, keeping server
     * entries first and adding only names not already listed, up to 14 in total. Example: server
     * list [a, b] with saved "c,a" gives [a, b, c], where c carries only a name.
     */
    private List<LoginBean> changeList(List<LoginBean> list) {
        String history_account = SPUtil.getString("history_account");
        List<LoginBean> mlist = new ArrayList<LoginBean>();
        if (!TextUtils.isEmpty(history_account)) {
            List<String> saveList = new ArrayList<String>();
            if (history_account.contains(",")) {
                String[] accounts = history_account.split(",");
                saveList = Arrays.asList(accounts);
            } else {
                saveList.add(history_account);
            }
            if (list != null) {
                mlist.addAll(list);
                // If the server already sent 14 or more entries, no saved names are added and the
                // server list is returned in full.
                if (list.size() < 14) {
                    List<String> temp = new ArrayList<>();
                    for (LoginBean loginBean : list) {
                        temp.add(loginBean.getU());
                    }
                    for (String account : saveList) {
                        if (!temp.contains(account) && mlist.size() < 14) {
                            LoginBean b = new LoginBean();
                            b.setU(account);
                            mlist.add(b);
                        }
                    }
                }
            } else {
                for (String account : saveList) {
                    LoginBean bean = new LoginBean();
                    bean.setU(account);
                    mlist.add(bean);
                }
            }

        } else {
            if (list != null) {
                mlist.addAll(list);
            }
        }
        return mlist;
    }

    /**
     * Puts the session's user name at the front of history_account unless it is already there.
     * Example: saved "bob,amy", current "am" gives "am,bob,amy".
     */
    public void saveHistoryAccount() {
        String currentAccount = GrBaseInfo.getInstance().getSessionObj().getUname();
        String history_account = SPUtil.getString("history_account");
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(currentAccount)) {
            if (!TextUtils.isEmpty(history_account)) {
                // Wrapping both strings in commas matches whole names only, so "am" is not found
                // inside "amy".
                if (!("," + history_account + ",").contains("," + currentAccount + ",")) {
                    history_account = sb.append(currentAccount).append(",").append(history_account).toString();
                    SPUtil.share("history_account", history_account);
                }
            } else {
                history_account = sb.append(currentAccount).toString();
                SPUtil.share("history_account", history_account);
            }
        }
    }

    @Override
    public void startLogin (Context context, int requestCode,String account, String password, HttpCallBack httpCallBack) {
        LoginService.getInstance().login(context, requestCode, account, password, new HttpCallBack(){
            @Override
            public void onResponse(int requestCode, Object response) {
                int result;
                try {
                    LoginReturn loginReturn = (LoginReturn) response;
                    if (loginReturn == null) {
                        result = -999;
                    } else {
                        if (loginReturn.getRet() == 1) {
                            result = -995;
                            // On success the session and both credentials are stored before the
                            // caller is told, because auto login and saveHistoryAccount read them
                            // later.
                            GrBaseInfo.getInstance().setSessionObj(loginReturn);
                            SPUtil.share("solsavio_account", account);
                            SPUtil.share("solsavio_password", password);
                            // The auto-login flag is only ever set to true here, and only when the
                            // app's meta-data SOLSAVIO_VERSION_TAG is 1.
                            if (Util.getIntFromMateData(context, "SOLSAVIO_VERSION_TAG") == 1) {
                                SPUtil.share("solsavio_login", true);
                            }
                            if (loginReturn.getHidewindow() == 0) {
                                // Here the context must be an Activity; if it is not, the cast
                                // throws after the session is already stored and the catch reports
                                // a failure.
                                GrFloatView.getInstance().startFloatView((Activity) context);
                            }
                        } else {
                            if (loginReturn.getError() == -5){
                                result = -997;
                                SPUtil.share("solsavio_login",false);
                            }else if (loginReturn.getError() == -2) {
                                result = -996;
                                SPUtil.share("solsavio_login", false);
                            } else {
                                result = -998;
                                SPUtil.share("solsavio_login", false);
                            }
                        }
                    }
                    httpCallBack.onResponse(requestCode, result);
                } catch (Exception e) {
                    // Any exception while mapping, including a reply of the wrong type, goes to
                    // the caller's onFailure with the exception message.
                    e.printStackTrace();
                    httpCallBack.onFailure(requestCode, e.getMessage());
                }

            }

            @Override
            public void onFailure(int requestCode, String msg) {
                httpCallBack.onFailure(requestCode, msg);
            }
        });
    }

    /**
     * Maps replies more coarsely than startLogin: -995 on success, -5 for server error -5, and
     * -100 for a null reply or any other error; it never reads or writes the auto-login flag.
     */
    public void startAutoLogin (Context context, int requestCode,String account, String password, HttpCallBack httpCallBack) {
        LoginService.getInstance().login(context, requestCode, account, password, new HttpCallBack() {
            @Override
            public void onResponse(int requestCode, Object response) {
                int result = -5;
                try {
                    LoginReturn loginReturn = (LoginReturn) response;
                    if (loginReturn != null) {
                        if (loginReturn.getRet() == 1) {
                            result = -995;
                            GrBaseInfo.getInstance().setSessionObj(loginReturn);
                            SPUtil.share("solsavio_account", account);
                            SPUtil.share("solsavio_password", password);
                            if (loginReturn.getHidewindow() == 0) {
                                GrFloatView.getInstance().startFloatView((Activity) context);
                            }
                        } else {
                            if (loginReturn.getError() == -5) {
                                result = -5;
                            } else {
                                result = -100;
                            }
                        }
                    } else {
                        result = -100;
                    }
                    httpCallBack.onResponse(requestCode, result);
                } catch (Exception e) {
                    e.printStackTrace();
                    httpCallBack.onFailure(requestCode, e.getMessage());
                }

            }

            @Override
            public void onFailure(int requestCode, String msg) {
                httpCallBack.onFailure(requestCode, msg);
            }
        });
    }

    /**
     * A fixed version string; it is not read from build data.
     */
    public String getVersion(){
        return  "2.1.4";
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }

}
