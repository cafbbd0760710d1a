/*
 * Carries one role's data from the game to the master layer. Instances come from the nested
 * Builder, which writes straight into a single object and hands that same object back from
 * build(). Getters expose the fields the master layer reads. MasterCpPayInfo holds one of these as
 * the paying role, and MasterPayWay takes its roleId from it.
 */
package com.game.master.entity.user;

import java.util.List;
import java.util.Map;

/** The role data the game reports (create role, login, level up, enter server). */
public class MasterPlatformSubUserInfo {
    private String userName;
    private String roleId;
    private String roleName;
    private String gameLevel;
    private String zoneId;
    private String zoneName;
    /**
     * Creation time as a long; it stays 0 when the game never calls setRoleCTime.
     */
    private long roleCTime;
    /**
     * Combat power as an int; it stays 0 when unset.
     */
    private int power;
    /**
     * Amounts, levels and ids here are kept as text and passed on exactly as the game gave them.
     */
    private String firstRechargeAmount;
    private String totalRechargeAmount;
    private String professionId;
    private String profession;
    private String gender;
    private String vipLevel;
    private String guildId;
    private String guildName;
    private String guildTitleId;
    private String guildTitleName;
    private String balance;
    private String cpSign;
    private long cpTimestamp;
    /**
     * Holds the very list the game passes in, so later changes to that list show up here.
     */
    private List<Map<String, Object>> friendsList;

    /**
     * A getter for a field the Builder never set returns null for text and 0 for numbers.
     */
    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getGameLevel() {
        return gameLevel;
    }

    public String getZoneId() {
        return zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public long getRoleCTime() {
        return roleCTime;
    }

    public int getPower() {
        return power;
    }

    public String getFirstRechargeAmount() {
        return firstRechargeAmount;
    }

    public String getTotalRechargeAmount() {
        return totalRechargeAmount;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public String getCpSign() {
        return cpSign;
    }

    public long getCpTimestamp() {
        return cpTimestamp;
    }

    public static class Builder {
        /**
         * The Builder owns exactly one instance from the start; each setter writes into that
         * instance and returns the Builder, so calls can be chained.
         */
        private final MasterPlatformSubUserInfo info = new MasterPlatformSubUserInfo();

        public Builder setUserName(String userName) {
            info.userName = userName;
            return this;
        }

        public Builder setRoleId(String roleId) {
            info.roleId = roleId;
            return this;
        }

        public Builder setRoleName(String roleName) {
            info.roleName = roleName;
            return this;
        }

        public Builder setGameLevel(String gameLevel) {
            info.gameLevel = gameLevel;
            return this;
        }

        public Builder setZoneId(String zoneId) {
            info.zoneId = zoneId;
            return this;
        }

        public Builder setZoneName(String zoneName) {
            info.zoneName = zoneName;
            return this;
        }

        public Builder setRoleCTime(long roleCTime) {
            info.roleCTime = roleCTime;
            return this;
        }

        public Builder setPower(int power) {
            info.power = power;
            return this;
        }

        public Builder setFirstRechargeAmount(String firstRechargeAmount) {
            info.firstRechargeAmount = firstRechargeAmount;
            return this;
        }

        public Builder setTotalRechargeAmount(String totalRechargeAmount) {
            info.totalRechargeAmount = totalRechargeAmount;
            return this;
        }

        public Builder setProfessionId(String professionId) {
            info.professionId = professionId;
            return this;
        }

        public Builder setProfession(String profession) {
            info.profession = profession;
            return this;
        }

        public Builder setGender(String gender) {
            info.gender = gender;
            return this;
        }

        public Builder setVipLevel(String vipLevel) {
            info.vipLevel = vipLevel;
            return this;
        }

        public Builder setGuildId(String guildId) {
            info.guildId = guildId;
            return this;
        }

        public Builder setGuildName(String guildName) {
            info.guildName = guildName;
            return this;
        }

        public Builder setGuildTitleId(String guildTitleId) {
            info.guildTitleId = guildTitleId;
            return this;
        }

        public Builder setGuildTitleName(String guildTitleName) {
            info.guildTitleName = guildTitleName;
            return this;
        }

        public Builder setBalance(String balance) {
            info.balance = balance;
            return this;
        }

        public Builder setCpSign(String cpSign) {
            info.cpSign = cpSign;
            return this;
        }

        public Builder setCpTimestamp(long cpTimestamp) {
            info.cpTimestamp = cpTimestamp;
            return this;
        }

        public Builder setFriendsList(List<Map<String, Object>> friendsList) {
            info.friendsList = friendsList;
            return this;
        }

        /**
         * Returns the same object every time, not a copy. Setters called after build() still
         * change it, and two build() calls yield one shared instance.
         */
        public MasterPlatformSubUserInfo build() {
            return info;
        }
    }
}
