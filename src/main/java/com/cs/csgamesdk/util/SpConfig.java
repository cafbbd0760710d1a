/*
 * Stores two boolean flags in SharedPreferences through SharedPreferenceUtil: whether the protocol
 * box is checked, and whether auto-login is on. Both flags read as false until something saves
 * them.
 */
package com.cs.csgamesdk.util;

import android.content.Context;

public class SpConfig {

    public static void storeProtocolState(Context context,boolean check){
        SharedPreferenceUtil.savePreference(context, "protocol_check_state", check);
    }

    public static boolean getProtocolState(Context context){
        // The cast unboxes whatever object getPreference returns, so these keys must only ever be
        // saved with boolean values.
        return (boolean) SharedPreferenceUtil.getPreference(context, "protocol_check_state", false);
    }

    public static void setAutoLogin(Context context, boolean auto){
        SharedPreferenceUtil.savePreference(context,"auto_login", auto);
    }

    public static boolean isAutoLogin(Context context){
        return (boolean) SharedPreferenceUtil.getPreference(context, "auto_login", false);
    }
}
