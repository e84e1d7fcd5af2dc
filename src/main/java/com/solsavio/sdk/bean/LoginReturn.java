/*
 * Login response fields read by GrBaseInfo and GrSDK. A ret of 1 decides whether the session is
 * saved and returned by getUToken. getUserID and getUsername return the same values as getUid and
 * getUname.
 */
package com.solsavio.sdk.bean;

/**
 * 登录接口返回
 */
public class LoginReturn {
    /**
     * GrBaseInfo and GrSDK check only ret == 1; neither reads error.
     */
    private int ret;
    private int error;
    private String uid;
    private String uname;
    private int hidewindow;
    private String h5_sdk_url;
    private String sessionid;
    private String kfaddress_phonenum;
    private String kfqqaddress_url;
    private String kfaddress_url;

    public int getRet() {
        return ret;
    }

    public int getError() {
        return error;
    }

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    /** 0 时显示悬浮窗 */
    public int getHidewindow() {
        return hidewindow;
    }

    public String getH5_sdk_url() {
        return h5_sdk_url;
    }

    public String getSessionid() {
        return sessionid;
    }

    public String getKfaddress_phonenum() {
        return kfaddress_phonenum;
    }

    public String getKfqqaddress_url() {
        return kfqqaddress_url;
    }

    public String getKfaddress_url() {
        return kfaddress_url;
    }

    public String getUserID() {
        return uid;
    }

    public String getUsername() {
        return uname;
    }
}
