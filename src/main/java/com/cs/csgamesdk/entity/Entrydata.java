/*
 * A role report holding thirteen Strings, all fixed by the constructor. Only the two money values
 * can be replaced later, through their setters. There is no no-argument constructor, so every
 * value must be supplied when a report is built.
 */
package com.cs.csgamesdk.entity;

/**
 * A role report (create, enter, levelup, or "" for the enter-data report).
 */
public class Entrydata {
    private String report_type;
    private String role_id;
    private String role_name;
    private String role_level;
    private String role_vip;
    private String role_power;
    private String role_first_money;
    private String role_total_money;
    private String serviceId;
    private String server_name;
    private String create_role_time;
    private String cp_sign;
    private String cp_timestamp;

    /**
     * The arguments are positional and all String, so swapping two of them, for example role_id
     * and role_name, compiles without error. The order is report type, role id, name, level, vip
     * and power, then first and total money, server id and name, creation time, and the two cp
     * values.
     */
    public Entrydata(String report_type, String role_id, String role_name, String role_level, String role_vip, String role_power, String role_first_money, String role_total_money, String serviceId, String server_name, String create_role_time, String cp_sign, String cp_timestamp) {
        this.report_type = report_type;
        this.role_id = role_id;
        this.role_name = role_name;
        this.role_level = role_level;
        this.role_vip = role_vip;
        this.role_power = role_power;
        this.role_first_money = role_first_money;
        this.role_total_money = role_total_money;
        this.serviceId = serviceId;
        this.server_name = server_name;
        this.create_role_time = create_role_time;
        this.cp_sign = cp_sign;
        this.cp_timestamp = cp_timestamp;
    }

    public String getReport_type() {
        return report_type;
    }

    public String getRole_id() {
        return role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getRole_level() {
        return role_level;
    }

    public String getRole_vip() {
        return role_vip;
    }

    public String getRole_power() {
        return role_power;
    }

    public String getRole_first_money() {
        return role_first_money;
    }

    /**
     * This and setRole_total_money are the only setters, so the money fields are the only ones
     * that can change after construction.
     */
    public void setRole_first_money(String role_first_money) {
        this.role_first_money = role_first_money;
    }

    public String getRole_total_money() {
        return role_total_money;
    }

    public void setRole_total_money(String role_total_money) {
        this.role_total_money = role_total_money;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getServer_name() {
        return server_name;
    }

    public String getCreate_role_time() {
        return create_role_time;
    }

    public String getCp_timestamp() {
        return cp_timestamp;
    }
}
