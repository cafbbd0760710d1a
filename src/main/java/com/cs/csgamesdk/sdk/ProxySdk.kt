/*
 * Wraps another IPlatformSdk and passes every call straight to it with the same arguments, adding
 * no behavior of its own. Callers hold the proxy while the wrapped implementation, such as
 * PlatformSdk, does the work. Any event registration or other state therefore lives in the wrapped
 * object.
 */
package com.cs.csgamesdk.sdk

import android.app.Activity
import android.content.Context

import com.cs.csgamesdk.entity.CSGamePayInfo
import com.cs.csgamesdk.entity.Entrydata
import com.cs.csgamesdk.entity.GameParams
import com.cs.csgamesdk.response.LoginResponse

/**
 * sdk is fixed at construction, so the target cannot be swapped afterwards. Its init must still be
 * called through the proxy before the other methods, as PlatformSdk requires.
 */
class ProxySdk(val sdk: IPlatformSdk) : IPlatformSdk {
    override fun init(context: Context, gameParams: GameParams) {
        sdk.init(context, gameParams)
    }

    override fun login(context: Context, callback: CSCallback<LoginResponse>) {
        sdk.login(context, callback)
    }

    override fun register(context: Context, callback: CSCallback<LoginResponse>) {
        sdk.register(context, callback)
    }

    override fun logout(context: Context) {
        sdk.logout(context)
    }

    override fun pay(context: Context, payInfo: CSGamePayInfo) {
        sdk.pay(context, payInfo)
    }

    override fun deliverGoods() {
        sdk.deliverGoods()
    }

    override fun quit(context: Context, callback: CSCallback<String>) {
        sdk.quit(context, callback)
    }

    override fun submitRoleInfo(context: Context, entrydata: Entrydata) {
        sdk.submitRoleInfo(context, entrydata)
    }

    override fun submitUserOnlineTime(context: Context, userOnlineTime: Int, totalOnlineTime: Int) {
        sdk.submitUserOnlineTime(context, userOnlineTime, totalOnlineTime)
    }

    /**
     * The nullable activity is forwarded unchanged, even though PlatformSdk ignores it.
     */
    override fun onRequestPermissionsResult(
        activity: Activity?,
        requestCode: Int,
        permissions: Array<out String>?,
        grantResults: IntArray?
    ) {
        sdk.onRequestPermissionsResult(activity, requestCode, permissions, grantResults)
    }

    override fun onResume(context: Context) {
        sdk.onResume(context)
    }

    override fun onPause(context: Context) {
        sdk.onPause(context)
    }

    override fun onStop(context: Context) {
        sdk.onStop(context)
    }

    override fun onDestroy(context: Context) {
        sdk.onDestroy(context)
    }
}
