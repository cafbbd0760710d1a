/*
 * The registration screen of RegisterDialog, changing only the two hooks it calls after back and
 * after a successful registration, so the ChooseLoginDialog flow follows instead of LoginDialog.
 */
package com.cs.csgamesdk.widget;

import android.content.Context;

import com.cs.csgamesdk.sdk.CSGameSDK;

/**
 * Registration of the ChooseLoginDialog screens: as RegisterDialog, but the new account logs in
 * through NewLoginDialog and back returns to ChooseLoginDialog.
 */
public class NewRegisterDialog extends RegisterDialog {

    public NewRegisterDialog(Context context) {
        super(context);
    }

    @Override
    protected void backToLogin() {
        // RegisterDialog has already dismissed this dialog before calling here; the inherited
        // callback is passed on.
        ChooseLoginDialog chooseLoginDialog = new ChooseLoginDialog(mContext);
        chooseLoginDialog.setCallback(mCallback);
        chooseLoginDialog.show();
    }

    @Override
    protected void loginRegistered(String username, String password) {
        NewLoginDialog loginDialog = new NewLoginDialog(mContext);
        loginDialog.setmGameParams(CSGameSDK.mGameParams);
        loginDialog.setCallback(mCallback);
        loginDialog.login(mContext, username, password);
    }
}
