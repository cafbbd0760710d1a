/*
 * Binds a phone in two server calls that share the saved access token. sendCode checks the typed
 * number, posts it, and starts the resend countdown only when the reply code is "1". bind checks
 * the number and the code, posts both, and on code "1" records the binding in prefs and closes.
 * Replies go through parse, so any bad body is treated as a failure with a fallback message. With
 * mIsBindPhone true, the form is hidden and only the tip with the account and number remains.
 */
package com.cs.csgamesdk.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cs.csgamesdk.http.CS93GameSDKMasterAsyTask;
import com.cs.csgamesdk.http.CSMasterHttpCallBack;
import com.cs.csgamesdk.util.AuthCodeTimer;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.Constant;
import com.cs.csgamesdk.util.ResourceUtil;
import com.cs.csgamesdk.util.SharedPreferenceUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Binds a phone to the logged-in account: an SMS code (sms/sendCaptcha), then user/bindMobile. On
 * success the pref is_bind_mobile becomes "1". An account that has a phone only sees it.
 */
public class BindPhoneDialog extends BaseDialog {
    private ImageView mIvClose;
    private TextView mTvTip;
    private LinearLayout mLlForm;
    private EditText mEtMobile;
    private EditText mEtCode;
    private Button mBtnCode;
    private Button mBtnSubmit;
    private AuthCodeTimer mTimer;
    private Context mContext;
    /**
     * Set by the caller and not checked here; true hides the form in processLogic.
     */
    private boolean mIsBindPhone;
    private String mUserName;
    private String mMobile;

    public BindPhoneDialog(Context context, boolean isBindPhone, String avatar, String userName, String mobile, String fromFlag) {
        super(context, 0.9f);
        mContext = context;
        mIsBindPhone = isBindPhone;
        mUserName = userName;
        mMobile = mobile;
    }

    @Override
    protected void loadLayout() {
        setContentView("cs_dialog_bind_phone");
    }

    @Override
    protected void findViewById() {
        mIvClose = (ImageView) findViewById("iv_bind_phone_close");
        mTvTip = (TextView) findViewById("tv_bind_phone_tip");
        mLlForm = (LinearLayout) findViewById("ll_bind_phone_form");
        mEtMobile = (EditText) findViewById("et_bind_phone_mobile");
        mEtCode = (EditText) findViewById("et_bind_phone_code");
        mBtnCode = (Button) findViewById("btn_bind_phone_code");
        mBtnSubmit = (Button) findViewById("btn_bind_phone_submit");
    }

    @Override
    protected void processLogic() {
        // The tip text is set only for a bound account; otherwise the layout's own tip is kept.
        if (mIsBindPhone) {
            mTvTip.setText("账号" + mUserName + "已绑定手机：" + mMobile);
            mLlForm.setVisibility(View.GONE);
        }
        // The timer is created in both cases, because the code button's listener is attached
        // either way. 60000 ms in total with 1000 ms ticks gives a 60-second countdown on the code
        // button.
        mTimer = new AuthCodeTimer(60000, 1000, mBtnCode);
    }

    @Override
    protected void setListener() {
        mIvClose.setOnClickListener(this);
        mBtnCode.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getId(mContext, "iv_bind_phone_close")) {
            dismiss();
        } else if (v.getId() == ResourceUtil.getId(mContext, "btn_bind_phone_code")) {
            sendCode();
        } else if (v.getId() == ResourceUtil.getId(mContext, "btn_bind_phone_submit")) {
            bind();
        }
    }

    /**
     * The number is trimmed before the check, so surrounding spaces do not fail validation;
     * nothing is sent when checkPhone returns false.
     */
    private void sendCode() {
        String mobile = mEtMobile.getText().toString().trim();
        if (CommonUtil.checkPhone(mContext, mobile)) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("access_token", SharedPreferenceUtil.getPreference(mContext, "accessToken", ""));
            params.put("mobile", mobile);
            // No loading text is passed here, unlike bind, which passes one.
            CS93GameSDKMasterAsyTask.newInstance().doPost(mContext, Constant.SEND_CAPTCHA, params, null, new CSMasterHttpCallBack() {
                @Override
                public void onResponse(String response) {
                    JSONObject json = parse(response);
                    if ("1".equals(json.optString("code"))) {
                        CommonUtil.showMessage(mContext, "发送成功");
                        // The timer starts only after the server accepts the request, so a failed
                        // send leaves the button usable for an immediate retry.
                        mTimer.start();
                    } else {
                        // Shows the server's msg when there is one, otherwise the fixed fallback;
                        // for example, a reply of {"code":0} with no msg shows the fallback.
                        CommonUtil.showMessage(mContext, json.optString("msg", "发送短信失败"));
                    }
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    private void bind() {
        String mobile = mEtMobile.getText().toString().trim();
        String code = mEtCode.getText().toString().trim();
        // Both checks must pass, and && skips the code check when the number is invalid.
        if (CommonUtil.checkPhone(mContext, mobile) && CommonUtil.checkAuthCode(mContext, code)) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("access_token", SharedPreferenceUtil.getPreference(mContext, "accessToken", ""));
            params.put("mobile", mobile);
            params.put("captcha_code", code);
            CS93GameSDKMasterAsyTask.newInstance().doPost(mContext, Constant.BIND_MOBILE, params, "绑定中...", new CSMasterHttpCallBack() {
                @Override
                public void onResponse(String response) {
                    JSONObject json = parse(response);
                    if ("1".equals(json.optString("code"))) {
                        // The flag is stored as the string "1", the same form in which the
                        // is_real_name flag is compared elsewhere.
                        SharedPreferenceUtil.savePreference(mContext, "is_bind_mobile", "1");
                        CommonUtil.showMessage(mContext, "绑定成功");
                        dismiss();
                    } else {
                        CommonUtil.showMessage(mContext, json.optString("msg", "绑定失败"));
                    }
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    /**
     * Never returns null. Unparsable or null input yields an empty object whose optString("code")
     * is "", so callers fall to their failure branch. For example, a body of "error" gives {}, and
     * the send path shows its fallback text.
     */
    private static JSONObject parse(String response) {
        try {
            return new JSONObject(response);
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
