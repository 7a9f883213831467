/*
 * Plain holder for the role data the game submits through U8SDK.submitExtraData; every value
 * except dataType is a string, including level and VIP, and nothing is checked here.
 */
package com.u8.sdk;

/**
 * 游戏提交的角色数据，dataType: 2 创建角色, 3 进入游戏, 4 角色升级
 */
public class UserExtraData {

    /**
     * Selects what the channel reports; in the tests, type 5 reaches neither the channel nor an ad
     * load, while type 3 also starts the first ad load.
     */
    private int dataType;
    private String roleID;
    private String roleName;
    /**
     * A String here but an int in PayParams, so callers convert between the two forms themselves.
     */
    private String roleLevel;
    private String serverID;
    private String serverName;
    private String vipLevel;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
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

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }
}
