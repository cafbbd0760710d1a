/*
 * Forwards this SDK's ad-attribution callbacks to BaiduAction as named actions. install must
 * supply a numeric appId, and it sets the debug logging, activation interval and starting privacy
 * status. The later callbacks each log one action: register, login, order, purchase, role creation
 * or level-up. Order and purchase actions carry a JSON parameter object, and init only writes a
 * debug line.
 */
package com.cs.csgamesdk.util.ads.channels

import android.content.Context
import android.util.Log

import com.baidu.mobads.action.BaiduAction
import com.cs.csgamesdk.entity.Entrydata
import com.cs.csgamesdk.util.SdkPropertiesUtil
import com.cs.csgamesdk.util.ads.IAdCollect
import com.cs.csgamesdk.util.ext.logSwitch

import org.json.JSONObject

/**
 *function: 百度统计
 */
class Baidu : IAdCollect {

    private fun logD(msg: String) {
        if (logSwitch) {
            Log.d("4366:" + Baidu::class.simpleName, msg)
        }
    }

    override fun install(context: Context, appId: String, appKey: String, channel: String?) {
        logD("install() called with: context = $context, appId = $appId, appKey = ***, channel = $channel")

        // Library logging is turned on only when the "debug" SDK property is exactly "1". A
        // missing value or any other value turns it off.
        BaiduAction.setPrintLog("1" == SdkPropertiesUtil.getSdkProperty(context, "debug"));

        // appId.toLong() throws NumberFormatException for a non-numeric id such as "abc", so
        // install stops before the interval and privacy steps run.
        BaiduAction.init(context, appId.toLong(), appKey)

        BaiduAction.setActivateInterval(context, 7)

        // The privacy status starts at 1 here, and agreePrivacy later replaces it with whatever
        // code the caller passes.
        BaiduAction.setPrivacyStatus(1)
    }

    override fun onRequestPermissionResult(
        requestCode: Int,
        permissions: Array<out String>?,
        grantResults: IntArray?
    ) {
        logD("onRequestPermissionResult")
        // permissions!! throws if the array is null. The full arrays are forwarded only when they
        // contain READ_PHONE_STATE, and break keeps a repeated entry from forwarding them twice.
        for (permission in permissions!!) {
            if (permission == "android.permission.READ_PHONE_STATE") {
                BaiduAction.onRequestPermissionsResult(requestCode, permissions, grantResults)
                break
            }
        }
    }

    override fun setOaid(oaid: String) {
        logD("setOaid")
        BaiduAction.setOaid(oaid)
    }

    override fun agreePrivacy(code: Int) {
        logD("agreePrivacy")
        BaiduAction.setPrivacyStatus(code)
    }


    /**
     * Only writes a debug line; channel and params are ignored.
     */
    override fun init(
        context: Context,
        channel: String,
        vararg params: String
    ) {
        logD("init")
    }

    override fun register(context: Context, method: String) {
        logD("register")
        BaiduAction.logAction("REGISTER")
    }


    override fun login(context: Context, method: String) {
        logD("login")
        BaiduAction.logAction("LOGIN")
    }

    override fun order(orderId: String) {
        logD("order")
        val actionParam = JSONObject()
        try {
            actionParam.put("ORDER_ID", orderId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        BaiduAction.logAction("COMPLETE_ORDER", actionParam)
    }

    override fun pay(
        money: String,
        orderId: String,
        productName: String,
        productNumber: Int,
        payWay: String
    ) {
        logD("pay")
        val actionParam = JSONObject()
        try {
            // The amount is sent in fen and truncated: "12.5" becomes 1250, but "0.29" times 100
            // is 28.999999999999996 and becomes 28. Non-numeric money is caught below, so PURCHASE
            // is then sent with an empty object.
            actionParam.put("purchase_money", (money.toDouble() * 100).toInt()) //按分传
            actionParam.put("ORDER_ID", orderId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        BaiduAction.logAction("PURCHASE", actionParam)
    }

    override fun createRole(entrydata: Entrydata) {
        logD("createRole")
        BaiduAction.logAction("CREATE_ROLE")
    }

    override fun levelUp(entrydata: Entrydata) {
        logD("levelUp")
        BaiduAction.logAction("UPGRADE")
    }

}
