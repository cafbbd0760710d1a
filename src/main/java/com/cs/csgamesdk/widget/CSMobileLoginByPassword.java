/*
 * Shows the number given at construction and logs in through a LoginDialog that is never
 * displayed; it is used only for its login call with the SDK's game params. Its callback closes
 * this dialog on success and forwards the status and data to the SDK's global login callback if
 * one is set. On failure it does nothing, leaving this dialog open for another try.
 */
package com.cs.csgamesdk.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cs.csgamesdk.response.LoginResponse;
import com.cs.csgamesdk.sdk.CSCallback;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.util.ResourceUtil;

/**
 * Login with a phone number and its password (the password from the registration SMS). The result
 * goes to the SDK's login callback; this dialog closes on success. Back returns to CSMobileLogin.
 */
public class CSMobileLoginByPassword extends BaseDialog {
    private ImageView mIvBack;
    private ImageView mIvClose;
    private TextView mTvMobile;
    private EditText mEtPassword;
    private Button mBtnLogin;
    private String mMobile;
    private Context mContext;

    /**
     * The mobile number is only displayed and sent as the login name; it is not validated here.
     */
    public CSMobileLoginByPassword(Context context, String mobile) {
        super(context, 0.9f);
        mContext = context;
        mMobile = mobile;
    }

    @Override
    protected void loadLayout() {
        setContentView("cs_dialog_mobile_login_password");
    }

    @Override
    protected void findViewById() {
        mIvBack = (ImageView) findViewById("iv_back_dialog");
        mIvClose = (ImageView) findViewById("iv_close_dialog");
        mTvMobile = (TextView) findViewById("tv_mobile_login_phone");
        mEtPassword = (EditText) findViewById("et_mobile_login_password");
        mBtnLogin = (Button) findViewById("btn_mobile_login_password");
    }

    @Override
    protected void processLogic() {
        mTvMobile.setText(mMobile);
    }

    @Override
    protected void setListener() {
        mIvBack.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getId(mContext, "iv_back_dialog")) {
            // This dialog is dismissed before the phone-login dialog opens, so the two are not
            // stacked.
            dismiss();
            new CSMobileLogin(mContext).show();
        } else if (v.getId() == ResourceUtil.getId(mContext, "iv_close_dialog")) {
            dismiss();
        } else if (v.getId() == ResourceUtil.getId(mContext, "btn_mobile_login_password")) {
            LoginDialog loginDialog = new LoginDialog(mContext);
            loginDialog.setmGameParams(CSGameSDK.mGameParams);
            // Each tap builds a fresh LoginDialog and callback, so repeated taps each send a login
            // request.
            loginDialog.setCallback(new CSCallback<LoginResponse>() {
                @Override
                public void onSuccess(int status, LoginResponse data) {
                    // This dialog closes before the result is forwarded, so the game sees the
                    // result after the form is gone.
                    dismiss();
                    if (CSGameSDK.loginResponseCSCallback != null) {
                        CSGameSDK.loginResponseCSCallback.onSuccess(status, data);
                    }
                }

                @Override
                public void onFailure() {
                }
            });
            // The password is trimmed, so leading or trailing spaces are never part of the
            // password that is sent.
            loginDialog.login(mContext, mMobile, mEtPassword.getText().toString().trim());
        }
    }
}
