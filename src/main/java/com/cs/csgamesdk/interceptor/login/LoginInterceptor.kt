/*
 * Final login step that picks a dialog from stored state. A stored mobile login type, or a saved
 * account with auto login enabled, leads to a timed auto-login. A saved account without auto
 * login, or an accepted protocol, shows the login dialog, and otherwise the register dialog opens.
 * It never calls proceed, so the chain ends here.
 */
package com.cs.csgamesdk.interceptor.login

import android.content.Context
import android.os.CountDownTimer
import com.cs.csgamesdk.dialog2.Register2Dialog
import com.cs.csgamesdk.interceptor.Interceptor
import com.cs.csgamesdk.response.LoginResponse
import com.cs.csgamesdk.sdk.CSCallback
import com.cs.csgamesdk.sdk.CSGameSDK
import com.cs.csgamesdk.util.CommonUtil
import com.cs.csgamesdk.util.SharedPreferenceUtil
import com.cs.csgamesdk.util.SpConfig
import com.cs.csgamesdk.widget.CSLoginSuccessDialog
import com.cs.csgamesdk.widget.NewLoginDialog
import com.cs.tracking.TrackingEntry

class LoginInterceptor(
    val context: Context,
    val callback: CSCallback<LoginResponse>
) : Interceptor<String> {

    override fun intercept(chain: Interceptor.Chain<String>) {
        val type = SharedPreferenceUtil.getPreference(CSGameSDK.mContext, "login_type", "") as String
        if ("mobile" == type) {
            //自动登录
            showAutoLoginDialog()
        } else if (CommonUtil.getLastAccountFormGameid("login4366v2") != null && SpConfig.getProtocolState(context)) {
            // 2.判断是否需要自动登录或者自动登录
            if (SpConfig.isAutoLogin(context)) {
                //自动登录
                val account = CommonUtil.getLastAccountFormGameid("login4366v2")

                showAutoLoginDialog(account.userName, account.password)
            } else {
                val loginDialog = NewLoginDialog(context)
                loginDialog.setCallback(callback)
                loginDialog.show()
            }
        } else if (SpConfig.getProtocolState(context)) {
            val loginDialog = NewLoginDialog(context)
            loginDialog.setCallback(callback)
            loginDialog.show()
        } else {
            //调用注册方法
            val register2Dialog = Register2Dialog(context)
            register2Dialog.setLoginCallback(callback)
            register2Dialog.show()
        }
    }

    private fun showAutoLoginDialog(userName: String = "", passWord: String = "") {
        // When called with no arguments, the empty user name marks the mobile case, and the shown
        // name is read from the mobile_user preference.
        val isMobile = userName == ""
        val username = if (!isMobile) {
            userName
        } else {
            SharedPreferenceUtil.getPreference(context, "mobile_user", "") as String
        }
        TrackingEntry.getInstance().trackCustomEvent(context, "account_auto_login", username, "自动登录")
        val dialog = CSLoginSuccessDialog(CSGameSDK.mContext, username, callback)
        dialog.setCancelable(false)
        dialog.show()

        // After 1.5 s the success dialog is dismissed and the real login starts with the passed
        // credentials; if the dialog is no longer showing by then, no login is made.
        val timer: CountDownTimer = object : CountDownTimer(1500, 1500) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                if (dialog.isShowing) {
                    dialog.dismiss()
                    val loginDialog = NewLoginDialog(CSGameSDK.mContext)
                    loginDialog.setmGameParams(CSGameSDK.mGameParams)
                    loginDialog.setCallback(callback)
                    loginDialog.login(CSGameSDK.mContext, userName, passWord)
                }
            }
        }
        timer.start()
    }

}
