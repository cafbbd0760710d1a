/*
 * First step of phone login: takes a mobile number, asks the server to send a login SMS code and,
 * once the server confirms the send, hands the number to CSMobileLoginAuthCode. A single onClick
 * serves all three buttons by comparing the clicked view's id with ids resolved at run time from
 * resource names. Back returns to LoginDialog and close simply dismisses.
 */
package com.cs.csgamesdk.widget;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.cs.csgamesdk.http.CS93GameSDKMasterAsyTask;
import com.cs.csgamesdk.http.CSMasterHttpCallBack;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.ResourceUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CSMobileLogin extends BaseDialog {
    private Button btn_mobile_login_step1;
    private EditText et_login_phone;
    private ImageView ivBackDialog;
    private ImageView iv_close_dialog;
    private Context mContext;

    public CSMobileLogin(Context context) {
        super(context, 0.9f);
        this.mContext = context;
    }

    protected void findViewById() {
        this.ivBackDialog = (ImageView) findViewById("iv_back_dialog");
        this.btn_mobile_login_step1 = (Button) findViewById("btn_mobile_login_step1");
        this.et_login_phone = (EditText) findViewById("et_login_phone");
        this.iv_close_dialog = (ImageView) findViewById("iv_close_dialog");
    }

    protected void processLogic() {
    }

    protected void setListener() {
        // All three views share this dialog as their listener, so onClick must recognise each of
        // their ids.
        this.iv_close_dialog.setOnClickListener(this);
        this.ivBackDialog.setOnClickListener(this);
        this.btn_mobile_login_step1.setOnClickListener(this);
    }

    public void onClick(View v) {
        // Ids come from ResourceUtil by name, so each name here must match the one used in
        // findViewById.
        if (v.getId() == ResourceUtil.getId(getContext(), "iv_back_dialog")) {
            backLogin();
        } else if (v.getId() == ResourceUtil.getId(getContext(), "iv_close_dialog")) {
            dismiss();
        } else if (v.getId() == ResourceUtil.getId(getContext(), "btn_mobile_login_step1")) {
            goAuthCode();
        }
    }

    protected void loadLayout() {
        setContentView("cs_phone_login");
    }

    /**
     * Dismisses first, then opens a new LoginDialog; the number typed here is not carried back.
     */
    private void backLogin() {
        dismiss();
        new LoginDialog(getContext()).show();
    }

    private void goAuthCode() {
        // Declared final so the response callback can pass the same number on to the auth-code
        // dialog.
        final String mobile = this.et_login_phone.getText().toString();
        // checkPhone gates the request; when it returns false, nothing is sent.
        if (CommonUtil.checkPhone(this.mContext, mobile)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("mobile", mobile);
            // Keeps the first 10 digits of the millisecond clock. For a 13-digit value such as
            // 1234567890123 that gives 1234567890, the same instant in whole seconds.
            params.put("timestamp", ("" + System.currentTimeMillis()).substring(0, 10));
            // The outcome depends on the reply. Code 1 with data.is_send 1 closes this dialog and
            // opens the auth-code dialog for the same number. Code 1 with any other is_send shows
            // a send-failure toast. Any other code shows the server's msg.
            CS93GameSDKMasterAsyTask.newInstance().doPost(this.mContext, "https://api.gamesdk.example/user/sendLoginRSms", params, "", new CSMasterHttpCallBack() {
                public void onResponse(String response) {
                    Log.e("tag", "返回值：" + response);
                    try {
                        JSONObject jsonRsp = new JSONObject(response);
                        // "data" is read only for code 1, so an error reply without a data object
                        // still shows the server's message.
                        int code = jsonRsp.getInt("code");
                        if (code != 1) {
                            Toast.makeText(CSMobileLogin.this.mContext, jsonRsp.getString("msg"), Toast.LENGTH_LONG).show();
                        } else if (jsonRsp.getJSONObject("data").getInt("is_send") == 1) {
                            Toast.makeText(CSMobileLogin.this.mContext, "发送成功", Toast.LENGTH_LONG).show();
                            CSMobileLogin.this.dismiss();
                            new CSMobileLoginAuthCode(CSMobileLogin.this.mContext, mobile).show();
                        } else {
                            Toast.makeText(CSMobileLogin.this.mContext, "发送短信失败", Toast.LENGTH_LONG).show();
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

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only delegates to the default key handling.
        return super.onKeyDown(keyCode, event);
    }
}
