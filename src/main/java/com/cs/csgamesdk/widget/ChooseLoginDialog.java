/*
 * Offers the first login choices: phone login, quick registration and login with an existing
 * account. Each choice is allowed only while the user-agreement checkbox is ticked. The CSCallback
 * given to setCallback is passed on to whichever login or register screen opens next, so results
 * reach the same caller. Phone login opens the one-click login page when the Shanyan switch is on
 * and the "cs_has_sim" preference is true, and the SDK's phone login dialog otherwise. The two
 * agreement links open an Agreement activity with a type extra.
 */
package com.cs.csgamesdk.widget;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.cs.csgamesdk.response.LoginResponse;
import com.cs.csgamesdk.sdk.CSCallback;
import com.cs.csgamesdk.util.AppUtil;
import com.cs.csgamesdk.util.EmulatorDetector;
import com.cs.csgamesdk.util.ResourceUtil;
import com.cs.csgamesdk.util.ShanyanSDKUtil;
import com.cs.csgamesdk.util.SharedPreferenceUtil;

public class ChooseLoginDialog extends BaseDialog {

    private TextView cs_choose_login_tv_mobile_login, cs_choose_login_tv_register, cs_choose_login_tv_login;
    private Context mContext;
    private CheckBox mCbxJQProtocol;
    private TextView mTxtJQProtocol, txt_register_ys_protocol;
    /**
     * Passed on unchanged to the next login or register screen; also told of failure when back is
     * pressed.
     */
    private CSCallback<LoginResponse> mCallback;
    private TextView tv_version_name;

    public ChooseLoginDialog(Context context) {
        super(context);
        mContext = context;
    }

    public void setCallback(CSCallback<LoginResponse> callback) {
        mCallback = callback;
    }

    @Override
    public void onClick(View v) {
        // Phone login and existing-account login dismiss this dialog at once. Registration
        // dismisses it only after the emulator check passes.
        if (v.getId() == ResourceUtil.getId(getContext(), "cs_choose_login_tv_mobile_login")) {

            if (!mCbxJQProtocol.isChecked()) {
                Toast.makeText(getContext(), "请勾选我已详细阅读并同意用户协议与隐私协议", Toast.LENGTH_LONG).show();
            } else {
                dismiss();
                AppUtil.appBehavior("2", "点手机登录", "");

                // One-click login needs both the global switch and the "cs_has_sim" preference,
                // which defaults to false, so without that preference the SDK phone login dialog
                // is used.
                if (ShanyanSDKUtil.OPEN && (boolean) SharedPreferenceUtil.getPreference(getContext(), "cs_has_sim", false)) {
                    //如果闪验开关开启，且有sim卡，则直接调用闪验一键登录界面
                    ShanyanSDKUtil.openLoginActivity(getContext(), mCallback);
                } else {
                    //否则调用sdk的手机号登录界面
                    NewCSMobileLogin newCSMobileLogin = new NewCSMobileLogin(getContext());
                    newCSMobileLogin.setCallback(mCallback);
                    newCSMobileLogin.show();
                }

            }

        } else if (v.getId() == ResourceUtil.getId(getContext(), "cs_choose_login_tv_register")) {
            if (!mCbxJQProtocol.isChecked()) {
                Toast.makeText(getContext(), "请勾选我已详细阅读并同意用户协议与隐私协议", Toast.LENGTH_LONG).show();
            } else {
                AppUtil.appBehavior("4", "点快速游戏", "");
                accessRegister();
            }
        } else if (v.getId() == ResourceUtil.getId(getContext(), "cs_choose_login_tv_login")) {
            if (!mCbxJQProtocol.isChecked()) {
                Toast.makeText(getContext(), "请勾选我已详细阅读并同意用户协议与隐私协议", Toast.LENGTH_LONG).show();
            } else {
                dismiss();
                AppUtil.appBehavior("6", "点已有账号", "");
                NewLoginDialog newLoginDialog = new NewLoginDialog(getContext());
                newLoginDialog.setCallback(mCallback);
                newLoginDialog.show();
            }
        } else if (v.getId() == ResourceUtil.getId(getContext(), "txt_register_jq_protocol")) {
            showNoticeDialog("yhxy");
        } else if (v.getId() == ResourceUtil.getId(getContext(), "txt_register_ys_protocol")) {
            showNoticeDialog("ysxy");
        }

    }

    /**
     * The emulator check reports through a callback. If registration is limited, a toast is shown
     * and this dialog stays open; otherwise it closes and the register dialog opens with the same
     * callback.
     */
    private void accessRegister() {
        EmulatorDetector.isRegisterLimited(getContext(), new EmulatorDetector.DetectCallback() {
            @Override
            public void hasLimited(boolean isLimited) {
                if (isLimited) {
                    //限制注册
                    Toast.makeText(getContext(), "暂不支持模拟器", Toast.LENGTH_SHORT).show();
                } else {
                    dismiss();

                    NewRegisterDialog register = new NewRegisterDialog(getContext());
                    register.setCallback(mCallback);
                    register.show();

                }

            }
        });
    }

    /**
     * The type extra selects which agreement the Agreement activity shows: "yhxy" for the user
     * agreement link and "ysxy" for the privacy link.
     */
    private void showNoticeDialog(String type) {
        Intent intent = new Intent();
        intent.setClass(getContext(), Agreement.class);
        intent.putExtra("type", type);
        getContext().startActivity(intent);
    }

    //勾选已阅读
    private void agreenJQProtocol() {
        mCbxJQProtocol.setChecked(!mCbxJQProtocol.isChecked());
    }

    @Override
    protected void findViewById() {
        cs_choose_login_tv_mobile_login = (TextView) findViewById("cs_choose_login_tv_mobile_login");
        cs_choose_login_tv_register = (TextView) findViewById("cs_choose_login_tv_register");
        cs_choose_login_tv_login = (TextView) findViewById("cs_choose_login_tv_login");
        mTxtJQProtocol = (TextView) findViewById("txt_register_jq_protocol");
        txt_register_ys_protocol = (TextView) findViewById("txt_register_ys_protocol");
        mCbxJQProtocol = (CheckBox) findViewById("cbx_register_jq_procotol");
        // The checkbox starts ticked unless "protocol_select" holds something other than "1". A
        // missing preference counts as "1".
        String protocol_select = (String) SharedPreferenceUtil.getPreference(getContext(), "protocol_select", "1");

        if ("1".equals(protocol_select)) {
            mCbxJQProtocol.setChecked(true);
        } else {
            mCbxJQProtocol.setChecked(false);
        }
        tv_version_name = (TextView) findViewById("tv_version_name");
    }

    @Override
    protected void processLogic() {

        // Shown as a fixed label rather than read from the package info.
        String version = "版本号1.0.12";

        tv_version_name.setText(version);

    }

    @Override
    protected void setListener() {
        cs_choose_login_tv_mobile_login.setOnClickListener(this);
        cs_choose_login_tv_register.setOnClickListener(this);
        cs_choose_login_tv_login.setOnClickListener(this);
        mTxtJQProtocol.setOnClickListener(this);
        txt_register_ys_protocol.setOnClickListener(this);
    }

    @Override
    protected void loadLayout() {
        setContentView("cs_dialog_choose_login");
    }

    /**
     * Back reports failure to the callback when one is set, then still passes the key to the
     * default dialog handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mCallback != null) {
            mCallback.onFailure();
        }
        return super.onKeyDown(keyCode, event);
    }
}
