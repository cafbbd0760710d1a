/*
 * A mutable bean with one String per payment value. Every field starts null and stays null until
 * its setter runs. Nothing is checked or converted here, so an amount in total_fee keeps whatever
 * text the caller set, and an unset field reaches the Intent as null.
 */
package com.cs.csgamesdk.entity;

/**
 * One payment: every value goes into the pay page's Intent as a String extra.
 */
public class CSGamePayInfo {
    /**
     * The amount as text; it is not parsed or checked here.
     */
    private String total_fee;
    private String body;
    private String username;
    private String userId;
    /**
     * server and server_name are separate values; setting one does not fill the other.
     */
    private String server;
    private String game;
    private String gameID;
    private String server_name;
    /**
     * Free text carried with the payment; this class does not read or change it.
     */
    private String extra_info;
    /**
     * roleName and roleId are independent fields; neither is derived from the other.
     */
    private String roleName;
    private String roleId;

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getGame() {
        return game;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public String getGameID() {
        return gameID;
    }

    public void setGameID(String gameID) {
        this.gameID = gameID;
    }

    public String getServer_name() {
        return server_name;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public String getExtra_info() {
        return extra_info;
    }

    public void setExtra_info(String extra_info) {
        this.extra_info = extra_info;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }
}
