/*
 * Mutable holder for a game's payment request, with order id, integer price and the paying role's
 * id, name and server. Fields stay null or 0 until their setters run, and nothing here checks
 * them.
 */
package com.solsavio.sdk.bean;

/**
 * 游戏传入的支付参数
 */
public class GrPayParams {
    private String orderID;
    /**
     * An int with no unit fixed by this class.
     */
    private int price;
    private String roleId;
    private String roleName;
    private String serverName;

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
