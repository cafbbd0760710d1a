/*
 * Forwards this SDK's ad callbacks to GDTAction under the Tencent channel type. install
 * initializes the library with the credentials and channel, and every onResume logs START_APP.
 * register logs REGISTER and pay logs PURCHASE with the amount in fen and the product name. init
 * and login only write debug lines.
 */
package com.cs.csgamesdk.util.ads.channels

import android.content.Context
import android.util.Log

import com.cs.csgamesdk.util.ads.IAdCollect
import com.cs.csgamesdk.util.ext.logSwitch
import com.qq.gdt.action.ChannelType
import com.qq.gdt.action.GDTAction

import org.json.JSONException
import org.json.JSONObject

/**
 *function: 广点通
 */
class Gdt : IAdCollect{

    private fun logD(msg: String) {
        if (logSwitch) {
            Log.d("4366:" + Gdt::class.simpleName, msg)
        }
    }

    override fun install(context: Context, appId: String, appKey: String, channel: String?) {
        logD("install() called with: context = $context, appId = $appId, appKey = ***, channel = $channel")
        // channel is passed through unchanged, even when it is null.
        GDTAction.init(context, appId, appKey, ChannelType.CHANNEL_TENCENT, channel)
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

        GDTAction.logAction("REGISTER")
    }

    override fun onResume(context: Context) {
        logD("onResume")
        // Each resume logs another START_APP, so bringing the app back to the foreground
        // repeatedly logs it repeatedly.
        GDTAction.logAction("START_APP")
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
        //购买金额单位为：分
        try {
            // Only JSONException is caught. Non-numeric money throws NumberFormatException out of
            // pay, and no PURCHASE is logged.
            val actionParam = JSONObject()
            // The value is in fen, truncated toward zero: "6" becomes 600 and "0.29" becomes 28.
            actionParam.put("value", (money.toDouble() * 100).toInt())
            actionParam.put("name", productName)
            GDTAction.logAction("PURCHASE", actionParam)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

}
