/*
 * Returns the access token stored for phoneNum among the accounts kept under mobilelogin4366v2. It
 * returns an empty string when no list exists or no user name matches. The first match wins, and
 * phoneNum must not be null because equals is called on it.
 */
package com.cs.csgamesdk.util;

import com.cs.csgamesdk.entity.Account;

import java.util.List;

public class MobileLoginUtils {
    public static String getMobileLoginToken(String phoneNum) {
        String access_token = "";
        if (CommonUtil.getAllAccount("mobilelogin4366v2") != null) {
            List<Account> list = CommonUtil.getAllAccount("mobilelogin4366v2");
            for (Account ac : list) {
                if (phoneNum.equals(ac.getUserName())) {
                    return ac.getAccessToken();
                }
            }
        }
        return access_token;
    }
}
