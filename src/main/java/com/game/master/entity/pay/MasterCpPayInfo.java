/*
 * Describes one purchase, which the game fills through setters. MasterPayWay reads the amount, the
 * zone and the paying role from it to build the pay-record query parameters.
 */
package com.game.master.entity.pay;

import com.game.master.entity.user.MasterPlatformSubUserInfo;

/** One purchase as the game describes it. */
public class MasterCpPayInfo {
    /**
     * Optional; when it is null, MasterPayWay sends no role_id.
     */
    private MasterPlatformSubUserInfo cpUserInfo;
    /**
     * Kept as text and sent unchanged as the amount parameter.
     */
    private String amount;
    private int ratio;
    private String productName;
    private String productId;
    private String appName;
    /**
     * This is the purchase's own zone. MasterPayWay sends this value as zone_id, not the role's
     * zone.
     */
    private String zoneId;
    private String zoneName;
    private String terminalId;
    private String extraData;
    private String productNameNoCount;
    private String developerUrl;
    /**
     * Plain int, so it is 0 until setCount is called.
     */
    private int count;

    public MasterPlatformSubUserInfo getCpUserInfo() {
        return cpUserInfo;
    }

    public void setCpUserInfo(MasterPlatformSubUserInfo cpUserInfo) {
        this.cpUserInfo = cpUserInfo;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void setProductNameNoCount(String productNameNoCount) {
        this.productNameNoCount = productNameNoCount;
    }

    public void setDeveloperUrl(String developerUrl) {
        this.developerUrl = developerUrl;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
