/*
 * Reports lifecycle and game events to GismSDK. install builds a GismConfig from the Application,
 * using appKey as the app name and a fallback channel. onResume and onDestroy map to app launch
 * and exit. register, pay, createRole and levelUp each build an event and send it through
 * GismSDK.onEvent, and register and pay always report success.
 */
package com.cs.csgamesdk.util.ads.channels

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.util.Log

import com.cs.csgamesdk.entity.Entrydata
import com.cs.csgamesdk.util.ads.IAdCollect
import com.cs.csgamesdk.util.ext.logSwitch
import com.gism.sdk.GismConfig
import com.gism.sdk.GismEventBuilder
import com.gism.sdk.GismSDK

class Gism : IAdCollect {

    private fun logD(msg: String) {
        if (logSwitch) {
            Log.d("4366:" + Gism::class.simpleName, msg)
        }
    }

    override fun onDestroy(context: Context) {
        logD("onDestroy")
        GismSDK.onExitApp()
    }

    override fun onResume(context: Context) {
        logD("onResume")
        GismSDK.onLaunchApp()
    }

    override fun install(context: Context, appId: String, appKey: String, channel: String?) {
        logD("install() called with: context = $context, appId = $appId, appKey = $appKey, channel = $channel")
        // A null or empty channel falls back to "test4366".
        val appChannel = if (TextUtils.isEmpty(channel)) "test4366" else channel
        // The cast succeeds only when the Context passed is itself an Application. An Activity
        // throws ClassCastException here.
        val config = GismConfig.newBuilder(context as Application)
            .appID(appId)
            .appName(appKey)
            .appChannel(appChannel)
            .build()
        GismSDK.init(config)
    }


    override fun init(
        context: Context,
        channel: String,
        vararg params: String
    ) {
        logD("init")
    }

    override fun register(context: Context, method: String) {
        logD("register")
        // The caller's method string becomes the register type, and the event is always marked
        // successful.
        val registerEvent = GismEventBuilder.onRegisterEvent().isRegisterSuccess(true).registerType(method).build()
        GismSDK.onEvent(registerEvent)
    }

    override fun login(context: Context, method: String) {
        logD("login")

    }

    override fun pay(
        money: String,
        orderId: String,
        productName: String,
        productNumber: Int,
        payWay: String
    ) {
        logD("pay")
        // Unlike the fen amounts used by the other channels, the amount is passed as a float as
        // given: "6.00" becomes 6.0. Non-numeric money throws NumberFormatException.
        val payEvent = GismEventBuilder.onPayEvent().isPaySuccess(true).payAmount(money.toFloat()).build()
        GismSDK.onEvent(payEvent)
    }

    override fun createRole(entrydata: Entrydata) {
        logD("createRole")
        // The role event carries no fields, and entrydata is not read.
        val roleEVent = GismEventBuilder.onRoleEVent().build()
        GismSDK.onEvent(roleEVent)
    }

    override fun levelUp(entrydata: Entrydata) {
        logD("levelUp")
        // Only role_level is read from entrydata, and it is converted with toInt() before it is
        // sent as the level.
        val upgradeEvent = GismEventBuilder.onUpgradeEvent().level(entrydata.role_level.toInt()).build()
        GismSDK.onEvent(upgradeEvent)
    }

}
