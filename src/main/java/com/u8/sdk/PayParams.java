/*
 * Plain holder for one purchase, which the game fills in and passes to U8SDK.pay, which hands it
 * to the channel SDK. Nothing is checked here, so each field keeps whatever was set, and an unset
 * field is null, 0 or 0.0.
 */
package com.u8.sdk;

/**
 * 游戏的支付参数
 */
public class PayParams {

    private String productId;
    private String productName;
    /**
     * Read back only through getDoublePrice, because there is no getPrice; the pay test sets 6.0
     * and expects the channel to log amount 6.0.
     */
    private double price;
    private int buyNum;
    /**
     * The game's own order number; the pay test expects it to show up as order o-9 in both the
     * channel log and the U8SDK log.
     */
    private String orderID;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    /**
     * An int here, while UserExtraData keeps roleLevel as a String, so the same level reaches the
     * SDK in two forms.
     */
    private int roleLevel;
    /**
     * A String, like UserExtraData's vipLevel.
     */
    private String vip;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public double getDoublePrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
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

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
}
