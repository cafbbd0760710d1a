/*
 * Mutable game configuration: ids, referer, server addresses and device values as Strings, plus
 * three boolean switches. The switches are false until set. Only gameId, game, referer,
 * developerServer and the switches have setters. ad_param, JQServer, platform and device_imei have
 * getters only, so the setters shown here never change them.
 */
package com.cs.csgamesdk.entity;

/**
 * The game's parameters, built by the master layer and kept in CSGameSDK.mGameParams.
 */
public class GameParams {
    private String gameId;
    private String game;
    private String referer;
    /**
     * A default-constructed instance has this and the two switches below off until their setters
     * pass true.
     */
    private boolean sdk_pay_report_open;
    private boolean sdk_special_report_open;
    private boolean sdk_red_bag_open;
    private String developerServer;
    private String ad_param;
    /**
     * Read through getJQServer; no setter in this class assigns it.
     */
    private String JQServer;
    private String platform;
    private String device_imei;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGame() {
        return game;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public String getReferer() {
        return referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public boolean isSdk_pay_report_open() {
        return sdk_pay_report_open;
    }

    public void setSdk_pay_report_open(boolean sdk_pay_report_open) {
        this.sdk_pay_report_open = sdk_pay_report_open;
    }

    public boolean isSdk_special_report_open() {
        return sdk_special_report_open;
    }

    public void setSdk_special_report_open(boolean sdk_special_report_open) {
        this.sdk_special_report_open = sdk_special_report_open;
    }

    public boolean isSdk_red_bag_open() {
        return sdk_red_bag_open;
    }

    public void setSdk_red_bag_open(boolean sdk_red_bag_open) {
        this.sdk_red_bag_open = sdk_red_bag_open;
    }

    public String getDeveloperServer() {
        return developerServer;
    }

    public void setDeveloperServer(String developerServer) {
        this.developerServer = developerServer;
    }

    public String getAd_param() {
        return ad_param;
    }

    public String getJQServer() {
        return JQServer;
    }

    public String getPlatform() {
        return platform;
    }

    public String getDevice_imei() {
        return device_imei;
    }
}
