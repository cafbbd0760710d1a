/*
 * Shows the floating view again whenever the dialog it listens to is dismissed, using the context
 * held by the login callback inside the given user info callback.
 */
package com.lib.master.sdk;

import android.content.DialogInterface;

import com.lib.master.utils.FloatView;

class FloatDismissListener implements DialogInterface.OnDismissListener {
    private final UserInfoCallback userInfoCallback;

    FloatDismissListener(UserInfoCallback userInfoCallback) {
        this.userInfoCallback = userInfoCallback;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {

        FloatView.getInstance(userInfoCallback.loginCallback.context).showFloat();
    }
}
