/*
 * The master account that MasterBaseSDK.onGotUserInfo builds from the server's answer;
 * MasterBaseSDK keeps it until logout or destroySDK.
 */
package com.game.master.entity.user;

/** The master account that the platform login was exchanged for. */
public class MasterGotUserInfo {
    /**
     * This is the only field that is not final, so the user name can be replaced after login while
     * the token, timestamp, register flag and extra stay fixed.
     */
    private String userName;
    private final String token;
    private final long timestamp;
    private final boolean register;
    private final String extra;

    public MasterGotUserInfo(String userName, String token, long timestamp, boolean register, String extra) {
        this.userName = userName;
        this.token = token;
        this.timestamp = timestamp;
        this.register = register;
        this.extra = extra;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToken() {
        return token;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /** True when this login created the account. */
    public boolean getRegister() {
        return register;
    }

    /** JSON text; may hold "oldUsername". */
    public String getExtra() {
        return extra;
    }
}
