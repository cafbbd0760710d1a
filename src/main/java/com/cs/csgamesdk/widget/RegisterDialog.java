/*
 * Reads a trimmed name and password, checks the name, and posts both through
 * RegisterRequest.register. On code "1" it records the registration with AdManager, saves the
 * account, dismisses and calls loginRegistered to sign the new account in; any other reply with a
 * msg shows it. backToLogin and loginRegistered are the protected hooks subclasses override to
 * choose which login dialog follows, and mCallback and mContext are protected for them.
 */
package com.cs.csgamesdk.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.cs.csgamesdk.entity.Account;
import com.cs.csgamesdk.http.CSMasterHttpCallBack;
import com.cs.csgamesdk.response.LoginResponse;
import com.cs.csgamesdk.response.Response;
import com.cs.csgamesdk.sdk.CSCallback;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.RegisterRequest;
import com.cs.csgamesdk.util.ResourceUtil;
import com.cs.csgamesdk.util.ads.AdManager;

/**
 * Account registration of the LoginDialog screens: name and password, then the new account logs
 * in. Back returns to LoginDialog.
 */
public class RegisterDialog extends BaseDialog {
    private ImageView mIvBack;
    private EditText mEtUserName;
    private EditText mEtPassword;
    private Button mBtnRegister;
    /**
     * Not called on success here; it is passed to the login dialog that follows, and only back
     * reports onFailure directly.
     */
    protected CSCallback<LoginResponse> mCallback;
    protected Context mContext;

    public RegisterDialog(Context context) {
        super(context, 0.9f);
        mContext = context;
    }

    public void setCallback(CSCallback<LoginResponse> callback) {
        mCallback = callback;
    }

    @Override
    protected void loadLayout() {
        setContentView("cs_dialog_register");
    }

    @Override
    protected void findViewById() {
        mIvBack = (ImageView) findViewById("iv_register_back");
        mEtUserName = (EditText) findViewById("et_register_account");
        mEtPassword = (EditText) findViewById("et_register_pwd");
        mBtnRegister = (Button) findViewById("btn_register_submit");
    }

    @Override
    protected void processLogic() {
    }

    @Override
    protected void setListener() {
        mIvBack.setOnClickListener(this);
        mBtnRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getId(mContext, "iv_register_back")) {
            dismiss();
            backToLogin();
        } else if (v.getId() == ResourceUtil.getId(mContext, "btn_register_submit")) {
            register();
        }
    }

    private void register() {
        // Both values are trimmed, so surrounding spaces never reach the request or the saved
        // account.
        final String username = mEtUserName.getText().toString().trim();
        final String password = mEtPassword.getText().toString().trim();
        // The name is accepted only when RegisterRequest.checkUserName returns it unchanged; any
        // other result, including null, shows a message and sends nothing.
        if (!username.equals(RegisterRequest.checkUserName(username))) {
            CommonUtil.showMessage(mContext, "用户名包含屏蔽字符，请重新输入");
            return;
        }
        RegisterRequest.register(mContext, username, password, false, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                // fastjson maps the reply onto Response; a null result or any code other than "1"
                // counts as failure.
                Response res = JSON.parseObject(response, Response.class);
                if (res != null && "1".equals(res.getCode())) {
                    AdManager.getInstance().register(mContext, username);
                    // Saved before the login starts, so the account is stored even if that login
                    // fails.
                    CommonUtil.saveAccount(new Account(username, password), "register4366v2");
                    // Dismissed before loginRegistered so the next dialog replaces this one.
                    dismiss();
                    loginRegistered(username, password);
                } else if (res != null && !TextUtils.isEmpty(res.getMsg())) {
                    CommonUtil.showMessage(mContext, res.getMsg());
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Called after dismiss(); opens a new LoginDialog sharing the same callback.
     */
    protected void backToLogin() {
        LoginDialog loginDialog = new LoginDialog(mContext);
        loginDialog.setCallback(mCallback);
        loginDialog.show();
    }

    /**
     * Starts the login at once with the new credentials and the SDK's current game params; that
     * dialog reports the result to mCallback.
     */
    protected void loginRegistered(String username, String password) {
        LoginDialog loginDialog = new LoginDialog(mContext);
        loginDialog.setmGameParams(CSGameSDK.mGameParams);
        loginDialog.setCallback(mCallback);
        loginDialog.login(mContext, username, password);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back reports failure before the base handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && mCallback != null) {
            mCallback.onFailure();
        }
        return super.onKeyDown(keyCode, event);
    }
}
