/*
 * Second step of phone login: takes the SMS code for the number that CSMobileLogin passed in, runs
 * a 60-second resend countdown and starts the actual login. The login itself is delegated to a
 * LoginDialog configured for mobile login, which also receives this dialog through
 * setMobileLoginDialog. From here the player can go back to number entry, resend the code, close,
 * or switch to CSMobileLoginByPassword with the same number. Every click is routed through onClick
 * by matching ids resolved from resource names.
 */
package com.cs.csgamesdk.widget;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cs.csgamesdk.http.CS93GameSDKMasterAsyTask;
import com.cs.csgamesdk.http.CSMasterHttpCallBack;
import com.cs.csgamesdk.response.LoginResponse;
import com.cs.csgamesdk.sdk.CSCallback;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.util.AuthCodeTimer;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.ResourceUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CSMobileLoginAuthCode extends BaseDialog {
    private Button btn_get_auth_code;
    private Button btn_mobile_login_step2;
    private TextView cs_tv_mobile_login_by_password;
    private EditText edit_auth_code;
    private ImageView ivBackDialog;
    private ImageView iv_close_dialog;
    private CSCallback<LoginResponse> mCallback;
    private Context mContext;
    /**
     * Fixed at construction and used for login, for resending and for the password-login dialog.
     */
    private String mMobile;
    /**
     * Created once and reused, so a resend restarts the same countdown on the same button.
     */
    private AuthCodeTimer timer;

    public CSMobileLoginAuthCode(Context context, String mobile) {
        super(context, 0.9f);
        this.mContext = context;
        this.mMobile = mobile;
    }

    protected void findViewById() {
        this.ivBackDialog = (ImageView) findViewById("iv_back_dialog");
        this.btn_mobile_login_step2 = (Button) findViewById("btn_mobile_login_step2");
        this.edit_auth_code = (EditText) findViewById("cs_edit_auth_code");
        this.btn_get_auth_code = (Button) findViewById("cs_btn_get_auth_code");
        this.iv_close_dialog = (ImageView) findViewById("iv_close_dialog");
        this.cs_tv_mobile_login_by_password = (TextView) findViewById("cs_tv_mobile_login_by_password");
    }

    protected void processLogic() {
        // The null check stops a repeat call from creating a second timer on the same button.
        if (this.timer == null) {
            // The timer runs 60000 ms in 1000 ms ticks, a sixty-step countdown tied to the
            // get-code button.
            this.timer = new AuthCodeTimer(60000, 1000, this.btn_get_auth_code);
        }
        // Started at once because CSMobileLogin opens this dialog only after the server has
        // reported the first SMS as sent.
        this.timer.start();
    }

    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getId(getContext(), "iv_back_dialog")) {
            backMobileLogin();
        } else if (v.getId() == ResourceUtil.getId(getContext(), "iv_close_dialog")) {
            dismiss();
        } else if (v.getId() == ResourceUtil.getId(getContext(), "btn_mobile_login_step2")) {
            mobileLogin();
        } else if (v.getId() == ResourceUtil.getId(getContext(), "cs_btn_get_auth_code")) {
            getReAuthCode();
        } else if (v.getId() == ResourceUtil.getId(getContext(), "cs_tv_mobile_login_by_password")) {
            // Closes before opening the password dialog, which receives the same number.
            dismiss();
            new CSMobileLoginByPassword(getContext(), this.mMobile).show();
        }
    }

    protected void setListener() {
        this.iv_close_dialog.setOnClickListener(this);
        this.ivBackDialog.setOnClickListener(this);
        this.cs_tv_mobile_login_by_password.setOnClickListener(this);
        this.btn_mobile_login_step2.setOnClickListener(this);
        this.btn_get_auth_code.setOnClickListener(this);
    }

    protected void loadLayout() {
        setContentView("cs_phone_login_auth_code");
    }

    /**
     * Opens a fresh CSMobileLogin, whose constructor takes no number, so the player must type it
     * again.
     */
    private void backMobileLogin() {
        dismiss();
        new CSMobileLogin(this.mContext).show();
    }

    private void mobileLogin() {
        String authCode = this.edit_auth_code.getText().toString();
        // checkAuthCode decides whether to go on; when it returns false, no login is attempted.
        if (CommonUtil.checkAuthCode(this.mContext, authCode)) {
            // This LoginDialog is never shown here; it is created only to run the login with the
            // number and SMS code.
            LoginDialog loginDialog = new LoginDialog(this.mContext);
            loginDialog.setmGameParams(CSGameSDK.mGameParams);
            // Mobile-login mode is set before login() is called with the number and the code.
            loginDialog.setIsMobileLogin(true);
            loginDialog.login(this.mContext, this.mMobile, authCode);
            loginDialog.setIsRegister(true);
            loginDialog.setMobileLoginDialog(this);
        }
    }

    private void floatMenuManager() {
        FloatMenuManager.getInstance().showFloatMenu(getContext());
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private void getReAuthCode() {
        // Rechecks the stored number, which already passed the same check in CSMobileLogin.
        if (CommonUtil.checkPhone(this.mContext, this.mMobile)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("mobile", this.mMobile);
            // Same seconds timestamp as in the first step: the first 10 digits of the millisecond
            // clock.
            params.put("timestamp", ("" + System.currentTimeMillis()).substring(0, 10));
            CS93GameSDKMasterAsyTask.newInstance().doPost(this.mContext, "https://api.gamesdk.example/user/sendLoginRSms", params, "", new CSMasterHttpCallBack() {
                public void onResponse(String response) {
                    Log.e("tag", "返回值：" + response);
                    try {
                        JSONObject jsonRsp = new JSONObject(response);
                        int code = jsonRsp.getInt("code");
                        if (code != 1) {
                            Toast.makeText(CSMobileLoginAuthCode.this.mContext, jsonRsp.getString("msg"), Toast.LENGTH_LONG).show();
                        } else if (jsonRsp.getJSONObject("data").getInt("is_send") == 1) {
                            Toast.makeText(CSMobileLoginAuthCode.this.mContext, "发送成功", Toast.LENGTH_LONG).show();
                            // Only a confirmed send restarts the countdown; a failed send leaves
                            // the timer as it was.
                            CSMobileLoginAuthCode.this.timer.start();
                        } else {
                            Toast.makeText(CSMobileLoginAuthCode.this.mContext, "发送短信失败", Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                public void onCancel() {
                }
            });
        }
    }
}
