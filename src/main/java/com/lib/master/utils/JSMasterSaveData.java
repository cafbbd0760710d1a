/*
 * Holds one saved record as private fields with getters only. With no setters, values arrive only
 * when SharedPreferencesUtil.getSaveData has fastjson fill the non-public fields from JSON. A
 * record from the default constructor has every String null and both booleans false.
 */
package com.lib.master.utils;

/** One recorded SDK call (the "测试记录" list of TestDialog). */
public class JSMasterSaveData {
    /**
     * fastjson matches these field names against the keys of the saved JSON, so renaming a field
     * stops it from being read.
     */
    private String method;
    private boolean screen;
    private boolean debug;
    private String zoneName;
    private String profession;
    private String action;
    private String friend;
    private String gameLevel;
    private String gender;
    private String guildName;
    private String guildTitleName;
    private String roleId;
    private String roleName;
    private String userName;
    private String vipLevel;
    private String guildId;
    private String guildTitleId;
    private String professionId;
    /**
     * Kept as a String, like every value here except the two boolean flags.
     */
    private String roleCTime;
    private String zoneId;

    /**
     * Each getter returns null, or false for the flags, when the saved JSON lacked that key.
     */
    public String getMethod() {
        return method;
    }

    /** True for landscape. */
    public boolean isScreen() {
        return screen;
    }

    public boolean isDebug() {
        return debug;
    }

    public String getZoneName() {
        return zoneName;
    }

    public String getProfession() {
        return profession;
    }

    public String getAction() {
        return action;
    }

    public String getFriend() {
        return friend;
    }

    public String getGameLevel() {
        return gameLevel;
    }

    public String getGender() {
        return gender;
    }

    public String getGuildName() {
        return guildName;
    }

    public String getGuildTitleName() {
        return guildTitleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getUserName() {
        return userName;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public String getGuildId() {
        return guildId;
    }

    public String getGuildTitleId() {
        return guildTitleId;
    }

    public String getProfessionId() {
        return professionId;
    }

    public String getRoleCTime() {
        return roleCTime;
    }

    public String getZoneId() {
        return zoneId;
    }
}
