/*
 * Defines the calls a game makes into the platform SDK: account, payment, role and online-time
 * reporting, quitting, and forwarding of activity lifecycle and permission results. PlatformSdk
 * implements it, and ProxySdk wraps any implementation.
 */
package com.cs.csgamesdk.sdk

import android.app.Activity
import android.content.Context

import com.cs.csgamesdk.entity.CSGamePayInfo
import com.cs.csgamesdk.entity.Entrydata
import com.cs.csgamesdk.entity.GameParams
import com.cs.csgamesdk.response.LoginResponse

interface IPlatformSdk {
    fun init(context: Context, gameParams: GameParams)

    fun login(context: Context, callback: CSCallback<LoginResponse>)

    fun register(context: Context, callback: CSCallback<LoginResponse>)

    fun logout(context: Context)

    fun pay(context: Context, payInfo: CSGamePayInfo)

    fun deliverGoods()

    fun quit(context: Context, callback: CSCallback<String>)

    fun submitRoleInfo(context: Context, entrydata: Entrydata)

    fun submitUserOnlineTime(context: Context, userOnlineTime: Int, totalOnlineTime: Int)

    /**
     * The activity and both arrays are nullable, so implementers must accept null for each of
     * them.
     */
    fun onRequestPermissionsResult(activity: Activity?, requestCode: Int, permissions: Array<out String>?, grantResults: IntArray?)

    fun onResume(context: Context)

    fun onPause(context: Context)

    fun onStop(context: Context)

    fun onDestroy(context: Context)
}
