/*
 * Builds and starts the interceptor chains for the register and login entry points, each passing
 * an empty string as data. Steps run in list order, and a step ends the chain by not calling
 * proceed, so the order decides which checks can block the dialogs.
 */
package com.cs.csgamesdk.interceptor

import android.app.Activity
import android.content.Context
import com.cs.csgamesdk.interceptor.login.CheckLoginInterceptor
import com.cs.csgamesdk.interceptor.login.LoginInterceptor
import com.cs.csgamesdk.interceptor.login.RegisterInterceptor
import com.cs.csgamesdk.interceptor.login.UpdateInterceptor
import com.cs.csgamesdk.response.LoginResponse
import com.cs.csgamesdk.sdk.CSCallback

object InterceptorStarter {

    /**
     * 检查注册入口
     * @param context Activity
     */
    @JvmStatic
    fun checkRegister(context: Context,callback: CSCallback<LoginResponse>) {
        val interceptorList = ArrayList<Interceptor<String>>()
        // The cast throws ClassCastException if context is not an Activity.
        interceptorList.add(UpdateInterceptor(context as Activity))
        interceptorList.add(RegisterInterceptor(context,callback))
        NewChain(0,"", interceptorList).proceed("")
    }


    /**
     * 检查登录额入口
     * @param context Activity
     */
    @JvmStatic
    fun checkLogin(context: Context,callback: CSCallback<LoginResponse>) {
        val interceptorList = ArrayList<Interceptor<String>>()
        // Login first runs the open-dialog, rapid-tap and already-logged-in checks, then the
        // update check.
        interceptorList.add(CheckLoginInterceptor())
        interceptorList.add(UpdateInterceptor(context as Activity))
        interceptorList.add(LoginInterceptor(context,callback))
        NewChain(0,"", interceptorList).proceed("")

    }

}
