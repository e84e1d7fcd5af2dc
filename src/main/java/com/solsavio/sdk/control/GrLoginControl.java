/*
 * Builds and fills the login dialog and runs the login requests, with every stored value read and
 * written through an explicit Context. The dialog gets the first server entry as its prefilled
 * account, and a dropdown that merges server entries with comma-separated names saved in
 * history_account. The two login methods call LoginService and turn its reply into a single
 * integer result code for the caller's HttpCallBack. On success, the session, account and password
 * are stored, and the floating view may be started.
 */
package com.solsavio.sdk.control;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.solsavio.sdk.bean.GrBaseInfo;
import com.solsavio.sdk.bean.LoginBean;
import com.solsavio.sdk.bean.LoginReturn;
import com.solsavio.sdk.dialog.GrLoginDialog;
import com.solsavio.sdk.floatView.GrFloatView;
import com.solsavio.sdk.interfaces.HttpCallBack;
import com.solsavio.sdk.service.LoginService;
import com.solsavio.sdk.utils.SPUtil;
import com.solsavio.sdk.utils.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds no fields of its own, so every call depends only on its arguments and the values stored
 * through SPUtil and GrBaseInfo.
 */
public class GrLoginControl {
    private static GrLoginControl loginControl;

    /**
     * Created lazily on the first call and then reused.
     */
    public static GrLoginControl getInstance() {
        if (loginControl == null) {
            synchronized (GrLoginControl.class) {
                loginControl = new GrLoginControl();
            }
        }
        return loginControl;
    }

    private GrLoginControl() {
    }

    /**
     * The prefilled account and password come from the first server entry only; saved names appear
     * only in the dropdown list.
     */
    public void createLoginDialog(Activity activity, List<LoginBean> list) {
        GrLoginDialog dialog = GrLoginDialog.getInstance(activity);
        List<LoginBean> newList = changeList(activity, list);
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
     * Server entries come first; saved names missing from them are added until the list holds 14.
     * Example: server [a, b] with saved "c,a,d" gives [a, b, c, d].
     */
    private List<LoginBean> changeList(Context context, List<LoginBean> list) {
        String history_account = SPUtil.getString(context, "history_account");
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
                // When the server list already has 14 or more entries, it is returned as is with
                // no saved names added.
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
     * Adds the session's user name to the front of history_account, so the newest name comes
     * first, and skips names already saved.
     */
    public void saveHistoryAccount(Context context) {
        String currentAccount = GrBaseInfo.getInstance().getSessionObj(context).getUname();
        String history_account = SPUtil.getString(context, "history_account");
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(currentAccount)) {
            if (!TextUtils.isEmpty(history_account)) {
                // Commas around both sides match whole names only. Example: ",amy,bob," does not
                // contain ",am,", so "am" is added.
                if (!("," + history_account + ",").contains("," + currentAccount + ",")) {
                    history_account = sb.append(currentAccount).append(",").append(history_account).toString();
                    SPUtil.share(context, "history_account", history_account);
                }
            } else {
                history_account = sb.append(currentAccount).toString();
                SPUtil.share(context, "history_account", history_account);
            }
        }
    }

    /**
     * Result codes: -999 for a null reply, -995 when ret is 1, otherwise -997 for error -5, -996
     * for error -2 and -998 for others; each failure sets solsavio_login to false.
     */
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
                            GrBaseInfo.getInstance().setSessionObj(context, loginReturn);
                            SPUtil.share(context,"solsavio_account", account);
                            SPUtil.share(context,"solsavio_password", password);
                            // Without braces, only the flag write depends on the meta-data check;
                            // the float-view check below always runs on success.
                            if (Util.getIntFromMateData(context, "SOLSAVIO_VERSION_TAG") == 1)
                                SPUtil.share(context,"solsavio_login", true);
                            if (loginReturn.getHidewindow() == 0) {
                                // Needs the context to be an Activity; if it is not, the cast
                                // throws after the session is stored, and the catch reports
                                // onFailure.
                                GrFloatView.getInstance().startFloatView((Activity) context);
                            }
                        } else {
                            if (loginReturn.getError() == -5) {
                                result = -997;
                                SPUtil.share(context,"solsavio_login", false);
                            }else if (loginReturn.getError() == -2) {
                                result = -996;
                                SPUtil.share(context,"solsavio_login", false);
                            } else {
                                result = -998;
                                SPUtil.share(context,"solsavio_login", false);
                            }
                        }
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
     * Does not touch solsavio_login; result starts at -5, stays -5 for server error -5, and
     * becomes -100 for a null reply or any other error.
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
                            GrBaseInfo.getInstance().setSessionObj(context, loginReturn);
                            SPUtil.share(context,"solsavio_account", account);
                            SPUtil.share(context,"solsavio_password", password);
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
}
