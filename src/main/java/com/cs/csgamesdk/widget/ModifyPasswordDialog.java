/*
 * A dialog that lets the signed-in user change their password. It reads the old, new and repeated
 * passwords, checks them locally, and posts them together with the stored access token. When the
 * server answers with a success code, it updates the locally saved account record. The setup hooks
 * depend on each other: setListener uses the views found in findViewById, and modifyPassword reads
 * the account loaded in processLogic. Clicks on the modify button and the back image both arrive
 * in onClick.
 */
package com.cs.csgamesdk.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.cs.csgamesdk.entity.Account;
import com.cs.csgamesdk.http.CS93GameSDKMasterAsyTask;
import com.cs.csgamesdk.http.CSMasterHttpCallBack;
import com.cs.csgamesdk.response.Response;
import com.cs.csgamesdk.util.CommonUtil;
import com.cs.csgamesdk.util.ResourceUtil;
import com.cs.csgamesdk.util.SharedPreferenceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码对话框
 */
public class ModifyPasswordDialog extends BaseDialog {

    private EditText mEtNewPassword;
    private EditText mEtRepeatPassword;
    private EditText mEtOldPassword;
    private Button mBtnModify;
    private ImageView mImgBack;
    private String mAvatar; // 头像
    private String mUserName; // 用户名
    private String mMobile; // 手机号
    /**
     * Loaded in processLogic; it may be null when no account is stored, and modifyPassword checks
     * for that.
     */
    private Account mLastLoginAccount;

    public ModifyPasswordDialog(Context context, String avatar, String userName, String tel) {
        super(context, 0.9f);
        mAvatar = avatar;
        mUserName = userName;
        mMobile = tel;
    }

    @Override
    protected void loadLayout() {
        setContentView("cs_dialog_modifypwd");

    }

    @Override
    protected void findViewById() {
        // The views are looked up by resource name strings, so these names must match the ids in
        // the layout set by loadLayout.
        mEtNewPassword = (EditText) findViewById("et_modifypwd_newpassword");
        mEtRepeatPassword = (EditText) findViewById("et_modifypwd_repeatpassword");
        mEtOldPassword = (EditText) findViewById("et_modifypwd_oldpassword");
        mBtnModify = (Button) findViewById("btn_modifypwd_modify");
        mImgBack = (ImageView) findViewById("img_modifypwd_back");

    }

    @Override
    protected void setListener() {
        // Both views share this dialog as their listener, so onClick tells them apart by id.
        mBtnModify.setOnClickListener(this);
        mImgBack.setOnClickListener(this);

    }

    @Override
    protected void processLogic() {
        mLastLoginAccount = CommonUtil.getLastAccountFormGameid("login4366v2");

    }

    @Override
    public void onClick(View v) {
        // The id is resolved by name on every click; a click on any other view does nothing.
        if (v.getId() == ResourceUtil.getId(getContext(), "btn_modifypwd_modify")) { // 修改
            modifyPassword();

        } else if (v.getId() == ResourceUtil.getId(getContext(), "img_modifypwd_back")) {
            dismiss();
        }

    }

    private void modifyPassword() {
        // Declared final because the response callback still needs it after the request returns,
        // to update the saved account.
        final String newPsw = mEtNewPassword.getText().toString().trim();
        String repeatPsw = mEtRepeatPassword.getText().toString().trim();
        String oldPsw = mEtOldPassword.getText().toString().trim();

        // If the two new passwords differ or fail the format check, no request is sent; any
        // message shown is left to CommonUtil.
        if (!CommonUtil.checkPasswordSameFormat(getContext(), newPsw, repeatPsw)) {
            return;

        }

        // This checks only the old password text on the device; the server still receives it as
        // password_old.
        if (!CommonUtil.isPasswordCorrect(oldPsw)) {
            Toast.makeText(getContext(), "原密码错误", Toast.LENGTH_LONG).show();
            return;

        }
        // cookie字段
        if (mLastLoginAccount != null) {
            if (mLastLoginAccount.getType().equals("qq_login")) {
                // qq登陆
                String qqCookie = (String) SharedPreferenceUtil.getPreference(getContext(), "qqCookie", "");

            }
        }

        Map<String, Object> params = new HashMap<String, Object>();
        // The token is read from preferences at submit time, so it reflects the latest login.
        params.put("access_token", SharedPreferenceUtil.getPreference(getContext(), "accessToken", ""));
        params.put("password_old", oldPsw);
        params.put("password_new1", newPsw);
        params.put("password_new2", repeatPsw);

        CS93GameSDKMasterAsyTask.newInstance().doPost(getContext(), "https://api.example/user/modifyPassword", params,
                "正在修改密码...",
                new CSMasterHttpCallBack() {
                    @Override
                    public void onResponse(String response) {
                        Response data = JSON.parseObject(response, Response.class);
                        // Only the code "1" counts as success; any other code shows the server's
                        // message instead.
                        if ("1".equals(data.getCode())) {

                            // 只修改该用户（当前登录的账号）的密码
                            CommonUtil.updateLoginAccount((String) SharedPreferenceUtil.getPreference(getContext(), "userName", ""), newPsw, "login4366v2");
                            // The saved record is updated for the name stored under the userName
                            // preference, not for mUserName, and only then does the dialog close.
                            dismiss();
                            CommonUtil.showMessage(getContext(), "密码修改成功");

                        } else {
                            // On failure the dialog stays open, so the user can correct the input
                            // and retry.
                            CommonUtil.showMessage(getContext(), data.getMsg());
                        }
                    }

                    // Cancelling does nothing here, so the dialog stays open with its input kept.
                    @Override
                    public void onCancel() {

                    }

                });

    }

}
