/*
 * Plain mutable bean for the role details a game supplies; GrConnectSDK keeps the latest one
 * through setExtraData. Fields are independent and unchecked, and all but dataType are Strings, so
 * numeric values keep whatever text the game passes. Unset fields are null, and dataType is 0.
 */
package com.solsavio.sdk.bean;

/**
 * 游戏传入的角色信息
 */
public class GrUserExtraData {
    /**
     * The only int field; this class defines no meaning for its codes.
     */
    private int dataType;
    private String serverID;
    private String serverName;
    private String roleID;
    private String roleName;
    /**
     * Kept as text, so compared as strings "10" sorts before "9"; parse it before comparing
     * levels.
     */
    private String roleLevel;
    /**
     * gender and profession are free text with no fixed set of values here.
     */
    private String gender;
    private String profession;
    /**
     * Creation time as text, in whatever format the caller supplies.
     */
    private String roleCreateTime;
    /**
     * power, vip and moneyNum are text as well and need converting before any arithmetic.
     */
    private String power;
    private String vip;
    private String moneyNum;
    private String reincarnationLevel;
    private String reincarnationDesc;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getMoneyNum() {
        return moneyNum;
    }

    public void setMoneyNum(String moneyNum) {
        this.moneyNum = moneyNum;
    }

    public String getReincarnationLevel() {
        return reincarnationLevel;
    }

    public void setReincarnationLevel(String reincarnationLevel) {
        this.reincarnationLevel = reincarnationLevel;
    }

    public String getReincarnationDesc() {
        return reincarnationDesc;
    }

    public void setReincarnationDesc(String reincarnationDesc) {
        this.reincarnationDesc = reincarnationDesc;
    }
}
