/*
 * Passes the stored recharge_vip_url to CSFloatWebview, read when each dialog is created; an unset
 * pref passes an empty string.
 */
package com.cs.csgamesdk.widget;

import android.content.Context;

import com.cs.csgamesdk.ui.CSFloatWebview;
import com.cs.csgamesdk.util.SharedPreferenceUtil;

/**
 * The VIP gift page: the pref recharge_vip_url (from user/notify) in the float menu's web panel.
 */
public class VipGiftDialog extends CSFloatWebview {

    public VipGiftDialog(Context context) {
        super(context, (String) SharedPreferenceUtil.getPreference(context, "recharge_vip_url", ""));
    }
}
