/*
 * Shows a registration dialog that prefills a random numeric username and a six-digit password,
 * then registers either that account or a name the user typed. The register button runs a chain of
 * steps: the agreement checkbox, the username check, the emulator check, and then the HTTP
 * register call. On success the account is saved, the dialog is screenshotted and a login starts
 * through a new NewLoginDialog. The other buttons dismiss this dialog and pass the same login
 * callback to a mobile or account login flow. mAutoUser is written by generateRandomInfo and read
 * by gotoRegist to tell whether the user kept the generated name.
 */
package com.cs.csgamesdk.dialog2

import android.content.Context
import android.content.Intent
import android.text.InputType
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import com.alibaba.fastjson.JSON
import com.cs.csgamesdk.annotations.CheckedChange
import com.cs.csgamesdk.annotations.Click
import com.cs.csgamesdk.annotations.Content
import com.cs.csgamesdk.annotations.ViewField
import com.cs.csgamesdk.entity.Account
import com.cs.csgamesdk.http.CSMasterHttpCallBack
import com.cs.csgamesdk.response.LoginResponse
import com.cs.csgamesdk.response.Response
import com.cs.csgamesdk.sdk.CSCallback
import com.cs.csgamesdk.sdk.CSGameSDK
import com.cs.csgamesdk.util.AppUtil
import com.cs.csgamesdk.util.CommonUtil
import com.cs.csgamesdk.util.EmulatorDetector
import com.cs.csgamesdk.util.RegisterRequest
import com.cs.csgamesdk.util.ScreenUtils
import com.cs.csgamesdk.util.SdkConfigSetting
import com.cs.csgamesdk.util.ShanyanSDKUtil
import com.cs.csgamesdk.util.SharedPreferenceUtil
import com.cs.csgamesdk.util.SpConfig
import com.cs.csgamesdk.util.ads.AdManager
import com.cs.csgamesdk.widget.Agreement
import com.cs.csgamesdk.widget.NewLoginDialog
import com.cs.tracking.TrackingEntry
import java.security.SecureRandom

@Content(value = "cs_dialog_register2")
class Register2Dialog(private val mContext: Context) : AbsDialog(mContext) {

    @ViewField(value = "et_login_username")
    private lateinit var mEtUsername: EditText

    /**
     * Holds the last generated username and stays empty until initViews runs generateRandomInfo.
     */
    private var mAutoUser = ""

    @ViewField(value = "et_login_password")
    private lateinit var mEtPassword: EditText

    @ViewField(value = "cbx_register2_jq_procotol")
    private lateinit var mCheckBox: CheckBox

    /**
     * Passed on to every login dialog or activity opened from here, and told of failure when back
     * is pressed; it may stay null.
     */
    private var mLoginCallback: CSCallback<LoginResponse>? = null

    fun setLoginCallback(callback: CSCallback<LoginResponse>?) {
        mLoginCallback = callback
    }


    override fun initViews() {
        // Fills both fields before the dialog is shown, so the user starts with a ready-made
        // account.
        generateRandomInfo()
        TrackingEntry.getInstance()
                .trackCustomEvent(context, "show_regist_page", "", "显示注册页")
        // The checkbox is handed to the agreement setting request so the request can act on it
        // directly.
        SdkConfigSetting.doAgreementSettingRequest(mContext, mCheckBox)
    }

    @CheckedChange(value = "cbx_register2_jq_procotol")
    private fun protocolChecked(buttonView: CompoundButton, isChecked: Boolean) {
        // Persists the agreement choice through SpConfig so it outlives this dialog.
        SpConfig.storeProtocolState(mContext, isChecked)
        mCheckBox.isChecked = isChecked
    }

    /**
     * @desc 手机号快捷登陆
     */
    @Click(value = ["ll_register2_mobile"])
    private fun mobileLogin(v: View) {
        // Dismissed first, so whichever login path follows replaces this dialog.
        this.dismiss()
        AppUtil.appBehavior("2", "点手机登录", "")
        TrackingEntry.getInstance()
                .trackCustomEvent(context, "register_click_mobile_login", "", "点击手机登录")
        // One-key login is used only when ShanyanSDKUtil.OPEN is set and the stored "cs_has_sim"
        // flag, which defaults to false, is true; otherwise MobileLogin2Dialog is shown below.
        if (ShanyanSDKUtil.OPEN) {
            val hasSim = SharedPreferenceUtil.getPreference(context, "cs_has_sim", false) as Boolean
            if (hasSim) {
                ShanyanSDKUtil.openLoginActivity(context, mLoginCallback)
                return
            }
        }

        val dialog = MobileLogin2Dialog(context)
        dialog.setLoginCallback(mLoginCallback)
        dialog.show()
    }

    /**
     * 普通账号登录
     */
    @Click(value = ["ll_register2_account"])
    private fun userLogin(v: View) {
        this.dismiss()
        TrackingEntry.getInstance()
                .trackCustomEvent(context, "register_account_login_page", "", "点击已有账号")
        AppUtil.appBehavior("6", "点已有账号", "")
        val dialog = NewLoginDialog(mContext)
        dialog.setCallback(mLoginCallback)
        dialog.show()
    }

    @Click(value = ["ll_register2_refresh"])
    private fun refreshUsername(v: View) {
        generateRandomInfo()
    }

    @Click(value = ["tv_register2_jq_protocol", "tv_register2_ys_protocol"])
    private fun protocol(v: View?) {
        // The agreement type comes from the tapped label's text: a label containing "隐私" opens
        // "ysxy" and any other label opens "yhxy"; both clickable ids must be TextViews for this
        // cast.
        val text = (v as TextView).text.toString()
        var type = "yhxy"
        if (text.contains("隐私")) {
            type = "ysxy"
        }
        showNoticeDialog(type)
    }

    @Click(value = ["btn_register2"])
    private fun register(v: View) {
        if (mCheckBox.isChecked) {
            // Characters with code up to and including space are trimmed from both ends before the
            // check.
            val username = mEtUsername.text.toString().trim { it <= ' ' }
            val checkedUsername = RegisterRequest.checkUserName(username)
            // The name is accepted only when checkUserName returns it unchanged; any difference is
            // reported as blocked characters.
            if (username == checkedUsername) {
                // 检查模拟器
                EmulatorDetector.isRegisterLimited(context, object : EmulatorDetector.DetectCallback {
                    override fun hasLimited(isLimited: Boolean) {
                        if (isLimited) {
                            Toast.makeText(context, "暂不支持模拟器", Toast.LENGTH_SHORT).show()
                        } else {
                            gotoRegist()
                        }
                    }

                })

            } else {
                CommonUtil.showMessage(mContext, "用户名包含屏蔽字符，请重新输入")
            }
        } else {
            CommonUtil.showMessage(mContext, "请勾选我已详细阅读并同意用户协议与隐私协议")
        }
    }

    private fun gotoRegist() {
        AppUtil.appBehavior("5", "点确认注册", "")
        TrackingEntry.getInstance()
                .trackCustomEvent(context, "register_click_regist", "", "点击立即注册")
        val username = mEtUsername.text.toString().trim { it <= ' ' }
        val password = mEtPassword.text.toString().trim { it <= ' ' }
        // True only while the name is exactly the generated one, e.g. "483920117" left as is; any
        // edit makes it false.
        val isRegisterNow = username == mAutoUser
        RegisterRequest.register(mContext, username, password, isRegisterNow, object : CSMasterHttpCallBack {
            override fun onResponse(response: String) {
                val res = JSON.parseObject(response, Response::class.java)
                // Response code "1" marks success, and every other code takes the failure branch.
                when (res.code) {
                    "1" -> {
                        AdManager.getInstance().register(mContext, username)
                        TrackingEntry.getInstance().trackRegistEvent(mContext, username)
                        CommonUtil.saveAccount(Account(username, password), "register4366v2")
                        // Runs before dismiss, so the dialog with the credentials is still on
                        // screen when it is captured.
                        ScreenUtils.screenShot(mContext, this@Register2Dialog)
                        CommonUtil.showMessage(mContext, "账号密码已保存至个人相册，请妥善保管")
                        dismiss()
                        // Logs in with the just-registered credentials so the caller's callback
                        // receives a login result.
                        toLogin(username, password)
                    }
                    else -> {
                        if (!TextUtils.isEmpty(res.msg)) {
                            CommonUtil.showMessage(mContext, res.msg)
                        }
                        // Fresh credentials replace the rejected ones, so the next attempt again
                        // counts as using the generated name.
                        generateRandomInfo()
                    }
                }
            }

            override fun onCancel() {}
        })
    }

    private fun generateRandomInfo() {
        // Math.random() lies in [0,1), so after truncation this gives 0 to 999999999; the name has
        // at most nine digits and may have fewer, e.g. 0.000123 gives "123000".
        val nameNum = Math.random() * 1e9
        // Six-digit password from a secure source
        val psdNum = ((SecureRandom().nextDouble() * 9 + 1) * 100000).toInt()
        mAutoUser = Integer.toString(nameNum.toInt())
        mEtUsername.setText(mAutoUser)
        mEtPassword.setText(psdNum.toString())
        // The visible-password text input shows the generated password in plain text.
        mEtPassword.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT
    }

    private fun showNoticeDialog(type: String) {
        val intent = Intent()
        intent.setClass(context, Agreement::class.java)
        intent.putExtra("type", type)
        context.startActivity(intent)
    }

    private fun toLogin(username: String, password: String) {
        // Uses the SDK-wide context and game parameters rather than this dialog's own, with the
        // same login callback.
        val dialog = NewLoginDialog(CSGameSDK.mContext)
        dialog.setmGameParams(CSGameSDK.mGameParams)
        dialog.setCallback(mLoginCallback)
        dialog.login(CSGameSDK.mContext, username, password)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Back reports a failure to the login callback, and the default key handling still
            // runs through super afterwards.
            if (mLoginCallback != null) {
                mLoginCallback!!.onFailure()
            }
        }
        return super.onKeyDown(keyCode, event)
    }


}
