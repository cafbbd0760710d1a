/*
 * Gate at the front of the login chain. It stops the chain when a login or register dialog is
 * already on top, when called again within 500 ms, or when the SDK already reports a login;
 * otherwise it proceeds.
 */
package com.cs.csgamesdk.interceptor.login

import android.util.Log
import com.cs.csgamesdk.interceptor.Interceptor
import com.cs.csgamesdk.sdk.CSGameSDK
import com.cs.csgamesdk.util.DialogStack
import com.cs.csgamesdk.util.ext.logSwitch

class CheckLoginInterceptor : Interceptor<String> {

    companion object {
        /**
         * Kept in the companion so the tap timestamp is shared by every instance, since each
         * checkLogin call builds a new interceptor.
         */
        private var mCurrentTime: Long = 0
    }

    private val mDialogs = arrayListOf("Register2Dialog", "MobileLogin2Dialog", "NewLoginDialog")

    override fun intercept(chain: Interceptor.Chain<String>) {

        if (logSwitch) {
            Log.d("4366:" + javaClass.simpleName, "start checking login... $mCurrentTime")
        }
        //判断是否存在弹窗
        if (mDialogs.contains(DialogStack.getInstance().topDialogName)) {
            if (logSwitch) {
                Log.e("4366:" + javaClass.simpleName, "无法重复调用登录界面 " + DialogStack.getInstance().topDialogName)
            }
            return
        }

        //0.5秒内禁止点击
        if (System.currentTimeMillis() - mCurrentTime < 500) {
            if (logSwitch) {
                Log.e("4366:" + javaClass.simpleName, "手速过快！")
            }
            // Rejected calls also refresh the timestamp, so taps stay blocked while they keep
            // arriving less than 500 ms apart.
            mCurrentTime = System.currentTimeMillis()
            return
        }
        mCurrentTime = System.currentTimeMillis()

        //1.判断是否已登录
        if (CSGameSDK.isLogined) {
            if (logSwitch) {
                Log.e("4366:" + javaClass.simpleName, "已经登录过了！")
            }
            return
        }
        chain.proceed("")
    }
}
