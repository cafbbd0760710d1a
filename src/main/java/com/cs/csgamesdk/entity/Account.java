/*
 * A plain holder for one saved login: the name, a password or access token, type, game id, and
 * loginTime as text. dateToStamp turns that text into epoch milliseconds. Under the no-argument
 * constructor every field is null, and the two-argument constructor sets only the name and the
 * password.
 */
package com.cs.csgamesdk.entity;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * An account saved on this device (by CommonUtil): name, password or token, and when it last logged in.
 */
public class Account {
    private String userName;
    private String password;
    private String accessToken;
    private String type;
    private String gameid;
    private String loginTime;

    public Account() {
    }

    public Account(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    /**
     * loginTime ("yyyy-MM-dd HH:mm:ss") in milliseconds; 0 when it is empty or not in that form.
     */
    public long dateToStamp() {
        if (TextUtils.isEmpty(loginTime)) {
            return 0L;
        }
        try {
            // A new SimpleDateFormat is made per call because that class is not thread-safe. The
            // device's default time zone applies, so the same text gives stamps that differ by the
            // zone offset. parse(String) reads from the start and ignores text after a matching
            // prefix.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(loginTime).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }
}
