/*
 * Shows the name of the account given by setLastLoginAccount. Either button closes this dialog and
 * hands off to a NewLoginDialog built with the SDK's game params and the caller's callback. The
 * login button signs in with the saved name and password without showing that dialog; the switch
 * link shows it instead. Back reports a failure to the callback.
 */
package com.cs.csgamesdk.widget;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cs.csgamesdk.entity.Account;
import com.cs.csgamesdk.response.LoginResponse;
import com.cs.csgamesdk.sdk.CSCallback;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.util.ResourceUtil;

/**
 * Offers the last saved account: enter the game with it, or switch to the login dialog.
 */
public class AutoLoginDialog extends BaseDialog {
    private TextView mTvUserName;
    private Button mBtnLogin;
    private TextView mTvSwitch;
    private Account mLastLoginAccount;
    private CSCallback<LoginResponse> mCallback;
    private Context mContext;

    public AutoLoginDialog(Context context) {
        super(context, 0.9f);
        mContext = context;
    }

    /**
     * Must be called before show(), because processLogic dereferences this account when the dialog
     * is created.
     */
    public void setLastLoginAccount(Account account) {
        mLastLoginAccount = account;
    }

    public void setCallback(CSCallback<LoginResponse> callback) {
        mCallback = callback;
    }

    @Override
    protected void loadLayout() {
        setContentView("cs_dialog_auto_login");
    }

    @Override
    protected void findViewById() {
        mTvUserName = (TextView) findViewById("tv_auto_login_username");
        mBtnLogin = (Button) findViewById("btn_auto_login");
        mTvSwitch = (TextView) findViewById("tv_auto_login_switch");
    }

    @Override
    protected void processLogic() {
        mTvUserName.setText(mLastLoginAccount.getUserName());
    }

    @Override
    protected void setListener() {
        mBtnLogin.setOnClickListener(this);
        mTvSwitch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this set-up. Only the login id takes the silent path, so any other
        // clicked view shows the login form.
        dismiss();
        NewLoginDialog loginDialog = new NewLoginDialog(mContext);
        loginDialog.setmGameParams(CSGameSDK.mGameParams);
        loginDialog.setCallback(mCallback);
        if (v.getId() == ResourceUtil.getId(mContext, "btn_auto_login")) {
            loginDialog.login(mContext, mLastLoginAccount.getUserName(), mLastLoginAccount.getPassword());
        } else {
            loginDialog.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Failure is reported only when a callback is set. The super call still runs, so back
        // keeps its default Dialog handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mCallback != null) {
            mCallback.onFailure();
        }
        return super.onKeyDown(keyCode, event);
    }
}
