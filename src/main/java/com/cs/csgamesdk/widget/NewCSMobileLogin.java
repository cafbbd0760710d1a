/*
 * Phone login screen where the user enters a number, requests an SMS code, then submits both.
 * sendCode posts the number to Constant.SEND_PHONE_MESSAGE and starts the countdown on the code
 * button only when the server confirms the send. Submit checks the code format and hands number
 * and code to a new NewLoginDialog flagged as a mobile login, which also receives this dialog.
 * Whichever way the user leaves, the same login callback is passed along.
 */
package com.cs.csgamesdk.widget;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.cs.csgamesdk.http.CS93GameSDKMasterAsyTask;
import com.cs.csgamesdk.http.CSMasterHttpCallBack;
import com.cs.csgamesdk.response.LoginResponse;
import com.cs.csgamesdk.sdk.CSCallback;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.util.AuthCodeTimer;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.Constant;
import com.cs.csgamesdk.util.ResourceUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Phone login of the ChooseLoginDialog screens: number and SMS code on one page, login through
 * NewLoginDialog. Back returns to ChooseLoginDialog.
 */
public class NewCSMobileLogin extends BaseDialog {
    private ImageView mIvBack;
    private EditText mEtMobile;
    private EditText mEtCode;
    private Button mBtnCode;
    private Button mBtnLogin;
    private AuthCodeTimer mTimer;
    /**
     * Not called on success here; it travels to the next screen, and only back reports onFailure
     * directly.
     */
    private CSCallback<LoginResponse> mCallback;
    private Context mContext;

    public NewCSMobileLogin(Context context) {
        super(context, 0.9f);
        mContext = context;
    }

    public void setCallback(CSCallback<LoginResponse> callback) {
        mCallback = callback;
    }

    @Override
    protected void loadLayout() {
        setContentView("cs_dialog_new_mobile_login");
    }

    @Override
    protected void findViewById() {
        mIvBack = (ImageView) findViewById("iv_mobile_login_back");
        mEtMobile = (EditText) findViewById("et_mobile_login_phone");
        mEtCode = (EditText) findViewById("et_mobile_login_code");
        mBtnCode = (Button) findViewById("btn_mobile_login_code");
        mBtnLogin = (Button) findViewById("btn_mobile_login_submit");
    }

    @Override
    protected void processLogic() {
        // Built once with a 60000 ms span and 1000 ms step for the code button; it is started only
        // from a confirmed send.
        mTimer = new AuthCodeTimer(60000, 1000, mBtnCode);
    }

    @Override
    protected void setListener() {
        mIvBack.setOnClickListener(this);
        mBtnCode.setOnClickListener(this);
        mBtnLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Layouts are loaded by name, so each branch compares against an id looked up by name
        // through ResourceUtil.
        if (v.getId() == ResourceUtil.getId(mContext, "iv_mobile_login_back")) {
            // Dismissed first, then a new ChooseLoginDialog opens with the same callback.
            dismiss();
            ChooseLoginDialog chooseLoginDialog = new ChooseLoginDialog(mContext);
            chooseLoginDialog.setCallback(mCallback);
            chooseLoginDialog.show();
        } else if (v.getId() == ResourceUtil.getId(mContext, "btn_mobile_login_code")) {
            sendCode();
        } else if (v.getId() == ResourceUtil.getId(mContext, "btn_mobile_login_submit")) {
            String code = mEtCode.getText().toString();
            // When CommonUtil.checkAuthCode rejects the code nothing further happens; the number
            // is not rechecked here.
            if (CommonUtil.checkAuthCode(mContext, code)) {
                NewLoginDialog loginDialog = new NewLoginDialog(mContext);
                loginDialog.setmGameParams(CSGameSDK.mGameParams);
                loginDialog.setCallback(mCallback);
                loginDialog.setIsMobileLogin(true);
                // The number is read from the field at submit time, so editing it after the code
                // was sent changes what is submitted.
                loginDialog.login(mContext, mEtMobile.getText().toString(), code);
                loginDialog.setMobileLoginDialog(this);
            }
        }
    }

    private void sendCode() {
        String mobile = mEtMobile.getText().toString();
        if (CommonUtil.checkPhone(mContext, mobile)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("mobile", mobile);
            // Seconds since the epoch, taken as the first 10 digits of the millisecond clock:
            // 1700000000123 becomes "1700000000".
            params.put("timestamp", ("" + System.currentTimeMillis()).substring(0, 10));
            CS93GameSDKMasterAsyTask.newInstance().doPost(mContext, Constant.SEND_PHONE_MESSAGE, params, "", new CSMasterHttpCallBack() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject json = new JSONObject(response);
                        JSONObject data = json.optJSONObject("data");
                        // All three must hold: code 1, a data object present, and data.is_send 1.
                        // Otherwise the server's msg, or a fixed fallback text, is shown and the
                        // timer is not started.
                        if (json.optInt("code") == 1 && data != null && data.optInt("is_send") == 1) {
                            CommonUtil.showMessage(mContext, "发送成功");
                            mTimer.start();
                        } else {
                            CommonUtil.showMessage(mContext, json.optString("msg", "发送短信失败"));
                        }
                    } catch (Exception e) {
                        // A reply that is not JSON is only logged; no message is shown.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back reports failure to the callback first, then the base handling runs and its result
        // is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK && mCallback != null) {
            mCallback.onFailure();
        }
        return super.onKeyDown(keyCode, event);
    }
}
