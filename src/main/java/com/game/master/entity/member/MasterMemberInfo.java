/*
 * Immutable login identity built by MasterBaseSDK.onGetMemberInfo from the master user name, the
 * token and the channel name.
 */
package com.game.master.entity.member;

public class MasterMemberInfo {
    private final String openId;
    private final String openKey;
    private final String channel;

    public MasterMemberInfo(String openId, String openKey, String channel) {
        this.openId = openId;
        this.openKey = openKey;
        this.channel = channel;
    }

    public String getOpenId() {
        return openId;
    }

    public String getOpenKey() {
        return openKey;
    }

    public String getChannel() {
        return channel;
    }
}
