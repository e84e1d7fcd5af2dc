/*
 * GrLoginDialog lists the getU values, and a chosen entry fills both the account and password
 * fields.
 */
package com.solsavio.sdk.bean;

/**
 * 历史账号：u 账号，p 密码
 */
public class LoginBean {
    private String u;
    private String p;

    public String getU() {
        return u;
    }

    public void setU(String u) {
        this.u = u;
    }

    public String getP() {
        return p;
    }
}
