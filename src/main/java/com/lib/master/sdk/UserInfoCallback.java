/*
 * Wraps a LoginCallback built from the given context; each field is final and set once in its
 * constructor.
 */
package com.lib.master.sdk;

import android.content.Context;

/** Holds a login request: the login callback and the context it was made from. */
class UserInfoCallback {
    final LoginCallback loginCallback;

    UserInfoCallback(Context context) {
        this.loginCallback = new LoginCallback(context);
    }

    static class LoginCallback {
        final Context context;

        LoginCallback(Context context) {
            this.context = context;
        }
    }
}
