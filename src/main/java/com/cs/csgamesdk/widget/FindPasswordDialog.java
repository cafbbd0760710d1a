/*
 * Resets an account password with a texted code, in a dialog with two tabs: one takes a username,
 * a code and a new password, the other lists saved login accounts. The code button runs
 * checkBindMobile, which asks the server whether the username has a bound phone. Only on a yes
 * does it call sendValidateCodeToPhone, which starts the countdown timer once the send is
 * confirmed. The submit button runs submit, which checks the fields locally, posts them, and on
 * success stores the new password and broadcasts it inside this app. processLogic and setListener
 * rely on findViewById having filled the view fields first.
 */
package com.cs.csgamesdk.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cs.csgamesdk.adapter.LoginAccountAdapter;
import com.cs.csgamesdk.entity.Account;
import com.cs.csgamesdk.http.CS93GameSDKMasterAsyTask;
import com.cs.csgamesdk.http.CSMasterHttpCallBack;
import com.cs.csgamesdk.response.CheckBindMobileResponse;
import com.cs.csgamesdk.response.LoginResponse;
import com.cs.csgamesdk.response.Response;
import com.cs.csgamesdk.response.SendFindPasswordSmsResponse;
import com.cs.csgamesdk.sdk.CSCallback;
import com.cs.csgamesdk.util.AuthCodeTimer;
import com.cs.csgamesdk.util.CSServerActivity;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.ResourceUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindPasswordDialog extends Base2Dialog {

    private ImageView img_back;
    private EditText mEtUserName;
    private EditText mEtNewPassword;
    private EditText mEtValidateCode;
    private Button btn_mobilefindpwd_validatecode;
    private Button btn_register_register;
    private Context mContext;

    /**
     * Which tab is showing, "mobile" or "history"; onClick compares against it so tapping the tab
     * already selected does nothing.
     */
    private String select_tab = "mobile";
    private Button cs_btn_find_pass_mobile;
    private LinearLayout layout_find_pass_mobile;
    private RelativeLayout layout_find_pass_history;
    private Button cs_btn_find_pass_history;

    private ListView mLvLoginAccount;
    private LoginAccountAdapter mAdapter;
    /**
     * Starts as the constructor's username and prefills the name field; checkBindMobile overwrites
     * it with the trimmed field text, so sendValidateCodeToPhone sends the same name that was just
     * checked.
     */
    private String mUserName;
    private CSCallback<LoginResponse> mCallback;
    /**
     * Built once in processLogic on the code button, and started only after the server confirms
     * the code was sent.
     */
    private AuthCodeTimer timer;
    private TextView tv_contact_service;

    /**
     * The 0.85f is handed to Base2Dialog unchanged; username is used only to prefill the name
     * field.
     */
    public FindPasswordDialog(Context context, String username) {
        super(context, 0.85f);
        mContext = context;
        mUserName = username;
    }

    public void setCallback(CSCallback<LoginResponse> callback) {
        mCallback = callback;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getId(getContext(), "img_back")) {
            dismiss();
        } else if (v.getId() == ResourceUtil.getId(mContext, "btn_mobilefindpwd_validatecode")) {
            checkBindMobile();
        } else if (v.getId() == ResourceUtil.getId(mContext, "btn_register_register")) {
            submit();
        } else if (v.getId() == ResourceUtil.getId(getContext(), "cs_btn_find_pass_mobile")) {
            if (!"mobile".equals(select_tab)) {
                select_tab = "mobile";
                layout_find_pass_mobile.setVisibility(View.VISIBLE);
                layout_find_pass_history.setVisibility(View.GONE);
                cs_btn_find_pass_mobile.setBackgroundResource(ResourceUtil.getDrawableId(getContext(), "cs_find_pass_auth_code_btn_selected"));
                cs_btn_find_pass_mobile.setTextColor(Color.rgb(251, 254, 255));
                cs_btn_find_pass_history.setBackgroundResource(ResourceUtil.getDrawableId(getContext(), "cs_find_pass_history_btn_not_selected"));
                cs_btn_find_pass_history.setTextColor(Color.rgb(26, 26, 26));
            }
        } else if (v.getId() == ResourceUtil.getId(getContext(), "cs_btn_find_pass_history")) {
            if (!"history".equals(select_tab)) {
                select_tab = "history";
                layout_find_pass_history.setVisibility(View.VISIBLE);
                layout_find_pass_mobile.setVisibility(View.GONE);
                cs_btn_find_pass_history.setBackgroundResource(ResourceUtil.getDrawableId(getContext(), "cs_find_pass_history_btn_selected"));
                cs_btn_find_pass_history.setTextColor(Color.rgb(251, 254, 255));
                cs_btn_find_pass_mobile.setBackgroundResource(ResourceUtil.getDrawableId(getContext(), "cs_find_pass_auth_code_btn_not_selected"));
                cs_btn_find_pass_mobile.setTextColor(Color.rgb(26, 26, 26));
            }
        } else if (v.getId() == ResourceUtil.getId(getContext(), "tv_contact_service")) {
            // Opens CSServerActivity from the context given to the constructor.
            Intent intent = new Intent(mContext, CSServerActivity.class);
            mContext.startActivity(intent);
        }
    }

    private void checkBindMobile() {
        // Reads the field rather than the constructor value, so any edits the user made are what
        // gets checked and later reused.
        mUserName = mEtUserName.getText().toString().trim();

        boolean userNameCorrect = CommonUtil.isUserNameCorrect(mUserName);
        if (!userNameCorrect) {
            CommonUtil.showMessage(mContext, "用户名4-20位字母 数字 下划线");
            return;
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("username", mUserName);

        // Passes no progress text (null), unlike submit. The code is requested only when both the
        // response code and is_bind_mobile are "1"; any other answer shows the not-bound message
        // and sends nothing.
        CS93GameSDKMasterAsyTask.newInstance().doPost(mContext, "https://api.example/user/checkBindMobile", params,
                null, new CSMasterHttpCallBack() {

                    @Override
                    public void onResponse(String response) {
                        CheckBindMobileResponse data = JSON.parseObject(response,
                                CheckBindMobileResponse.class);
                        if ("1".equals(data.getCode())
                                && "1".equals(data.getData().getIs_bind_mobile())) {
                            sendValidateCodeToPhone();
                        } else {
                            CommonUtil.showMessage(mContext, "没有绑定手机号");
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void sendValidateCodeToPhone() {
        Map<String, Object> params = new HashMap<String, Object>();
        // Uses mUserName exactly as checkBindMobile left it, so this method is only meant to run
        // from that callback.
        params.put("username", mUserName);

        CS93GameSDKMasterAsyTask.newInstance().doPost(mContext, "https://api.example/user/sendFindPasswordSms",
                params, null, new CSMasterHttpCallBack() {

                    @Override
                    public void onResponse(String response) {
                        SendFindPasswordSmsResponse data = JSON.parseObject(response,
                                SendFindPasswordSmsResponse.class);

                        // Success needs both code "1" and is_send "1". Only then does the timer
                        // start, so a failed send leaves the button usable and shows the server's
                        // msg.
                        if ("1".equals(data.getCode())
                                && "1".equals(data.getData().getIs_send())) {
                            CommonUtil.showMessage(mContext, "发送成功");
                            timer.start();
                        } else {
                            CommonUtil.showMessage(mContext, data.getMsg());
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void submit() {
        // All three fields are read fresh here; the username comes from the field, not from
        // mUserName, so it is whatever the field holds at submit time.
        String validateCode = mEtValidateCode.getText().toString().trim();
        String username = mEtUserName.getText().toString().trim();
        final String newPassword = mEtNewPassword.getText().toString().trim();
        // The checks run in order: code, account, password, then password format. The first
        // failure shows its message and returns, so each tap shows at most one message.
        if (TextUtils.isEmpty(validateCode)) {
            CommonUtil.showMessage(mContext, "请输入验证码");
            return;
        }

        if (TextUtils.isEmpty(username)) {
            CommonUtil.showMessage(mContext, "请输入账号");
            return;
        }

        if (TextUtils.isEmpty(newPassword)) {
            CommonUtil.showMessage(mContext, "请输入新密码");
            return;
        }

        boolean passwordCorrect = CommonUtil.isPasswordCorrect(newPassword);
        if (!passwordCorrect) {
            CommonUtil.showMessage(mContext, "密码6-20位字母 数字 下划线");
            return;
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("username", username);
        // find_type is always sent as the constant "1" from this dialog.
        params.put("find_type", "1");
        params.put("password_new", newPassword);
        params.put("captcha_code", validateCode);

        // This is the only request here that passes progress text to the task.
        CS93GameSDKMasterAsyTask.newInstance().doPost(mContext, "https://api.example/user/findPassword", params,
                "正在提交...", new CSMasterHttpCallBack() {

                    @Override
                    public void onResponse(String response) {
                        Response data = JSON.parseObject(response, Response.class);

                        if ("1".equals(data.getCode())) {
                            // On code "1", the saved login entry under "login4366v2" gets the new
                            // password. A broadcast, limited to this app's package by setPackage,
                            // then carries userName and password to any receiver of that action.
                            CommonUtil.updateLoginAccount(username, newPassword, "login4366v2");

                            Intent intent = new Intent("com.cs.csgamesdk.modifypasswordreceiver");
                            intent.setPackage(mContext.getPackageName());
                            intent.putExtra("userName", username);
                            intent.putExtra("password", newPassword);
                            mContext.sendBroadcast(intent);

                            // The dialog is dismissed before the message is shown; the message
                            // uses mContext, not the dialog.
                            dismiss();
                            CommonUtil.showMessage(mContext, "密码设置成功");
                        } else {
                            CommonUtil.showMessage(mContext, data.getMsg());
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    protected void findViewById() {

        img_back = (ImageView) findViewById("img_back");
        mEtUserName = (EditText) findViewById("et_register_username");
        btn_mobilefindpwd_validatecode = (Button) findViewById("btn_mobilefindpwd_validatecode");
        mEtValidateCode = (EditText) findViewById("et_register_auth_code");
        mEtNewPassword = (EditText) findViewById("et_register_password");
        btn_register_register = (Button) findViewById("btn_register_register");
        cs_btn_find_pass_mobile = (Button) findViewById("cs_btn_find_pass_mobile");
        layout_find_pass_mobile = (LinearLayout) findViewById("layout_find_pass_mobile");
        layout_find_pass_history = (RelativeLayout) findViewById("layout_find_pass_history");
        cs_btn_find_pass_history = (Button) findViewById("cs_btn_find_pass_history");

        mLvLoginAccount = (ListView) findViewById("lv_accountfind_account");
        tv_contact_service = (TextView) findViewById("tv_contact_service");
    }

    @Override
    protected void processLogic() {

        // The null check keeps a single timer, still bound to the same button, if processLogic
        // runs more than once.
        if (timer == null) {
            timer = new AuthCodeTimer(60000, 1000, btn_mobilefindpwd_validatecode);
        }

        mEtUserName.setText(mUserName);
        // Accounts come from the "loginhistory4366v2" store; when that returns null, nothing is
        // sorted and the ListView is left without an adapter.
        List<Account> allAccount = CommonUtil.getAllAccount("loginhistory4366v2");

        if (allAccount != null) {
            // Most recent login first; accounts without a login time go last
            Collections.sort(allAccount, new Comparator<Account>() {

                @Override
                public int compare(Account lhs, Account rhs) {
                    // Null entries compare as equal. An entry with an empty login time sorts after
                    // the other entry; otherwise entries are ordered by dateToStamp.
                    if (lhs == null || rhs == null) {
                        return 0;
                    }

                    if (TextUtils.isEmpty(lhs.getLoginTime())) {
                        return 1;
                    }

                    if (TextUtils.isEmpty(rhs.getLoginTime())) {
                        return -1;
                    }

                    // Arguments are reversed for a descending order: with lhs stamp 100 and rhs
                    // stamp 200, Long.compare(200, 100) returns 1, so the 200 entry comes first.
                    return Long.compare(rhs.dateToStamp(), lhs.dateToStamp());

                }
            });
        }

        if (allAccount != null) {
            mAdapter = new LoginAccountAdapter(mContext, allAccount);
            mLvLoginAccount.setAdapter(mAdapter);
        }
    }

    @Override
    protected void setListener() {
        // All six clickable views route to this dialog's onClick, which tells them apart by id.
        img_back.setOnClickListener(FindPasswordDialog.this);
        btn_mobilefindpwd_validatecode.setOnClickListener(FindPasswordDialog.this);
        btn_register_register.setOnClickListener(FindPasswordDialog.this);
        cs_btn_find_pass_mobile.setOnClickListener(FindPasswordDialog.this);
        cs_btn_find_pass_history.setOnClickListener(FindPasswordDialog.this);
        tv_contact_service.setOnClickListener(FindPasswordDialog.this);
    }

    @Override
    protected void loadLayout() {
        // The layout must contain every id that findViewById looks up, or those fields stay null.
        setContentView("cs_dialog_find_password");
    }

}
