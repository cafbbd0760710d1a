/*
 * Final step of the register chain. A last account with a non-empty password gets the auto-login
 * dialog, and anything else gets the register dialog; both carry the caller's callback. It does
 * not call proceed, so the chain ends here.
 */
package com.cs.csgamesdk.interceptor.login

import android.content.Context
import android.text.TextUtils
import com.cs.csgamesdk.dialog2.Register2Dialog
import com.cs.csgamesdk.interceptor.Interceptor
import com.cs.csgamesdk.response.LoginResponse
import com.cs.csgamesdk.sdk.CSCallback
import com.cs.csgamesdk.util.CommonUtil
import com.cs.csgamesdk.widget.AutoLoginDialog

class RegisterInterceptor(
    val context: Context,
    val callback: CSCallback<LoginResponse>
) : Interceptor<String> {

    override fun intercept(chain: Interceptor.Chain<String>) {
        val lastloginAccount = CommonUtil.getLastAccountFormGameid("login4366v2")
        // An account saved without a password falls through to registration.
        if (lastloginAccount != null && !TextUtils.isEmpty(lastloginAccount.password)) {

            //弹出自动登录弹窗
            val autoLoginDialog = AutoLoginDialog(context)
            autoLoginDialog.setLastLoginAccount(lastloginAccount)
            autoLoginDialog.setCallback(callback)
            autoLoginDialog.show()

        } else {
            //调用注册方法
            val register2Dialog = Register2Dialog(context)
            register2Dialog.setLoginCallback(callback)
            register2Dialog.show()
        }
    }
}
