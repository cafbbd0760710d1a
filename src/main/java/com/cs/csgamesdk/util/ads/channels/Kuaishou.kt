/*
 * Forwards game lifecycle and in-game events to the TurboAgent reporting SDK through the
 * IAdCollect interface, holding no state of its own. init configures TurboAgent from the channel
 * and the first two params, supplies the OAID through a proxy, sets debug mode from an SDK
 * property and reports app activation. register, pay, createRole, levelUp, onResume and onPause
 * then each map to one TurboAgent call. install and login only log, and the remaining overrides
 * defer to the IAdCollect defaults.
 */
package com.cs.csgamesdk.util.ads.channels

import android.Manifest
import android.app.Activity
import android.content.Context
import android.util.Log
import com.cs.csgamesdk.entity.Entrydata
import com.cs.csgamesdk.util.OaIdUtils
import com.cs.csgamesdk.util.SdkPropertiesUtil
import com.cs.csgamesdk.util.ads.IAdCollect
import com.cs.csgamesdk.util.ext.logSwitch
import com.kwai.monitor.log.OAIDProxy
import com.kwai.monitor.log.TurboAgent
import com.kwai.monitor.log.TurboConfig

class  Kuaishou : IAdCollect {
    override fun agreePrivacy(code: Int) {
        super.agreePrivacy(code)
    }
    override fun onDestroy(context: Context) {
        super.onDestroy(context)
    }

    override fun order(orderId: String) {
        super.order(orderId)
    }

    override fun setOaid(oaid: String) {
        super.setOaid(oaid)
    }

    override fun setUniqueId(username: String?) {
        super.setUniqueId(username)
    }

    override fun install(
        context: Context,
        appId: String,
        appKey: String,
        channel: String?,
    ) {
        // install only logs here; all TurboAgent setup happens in init.
        if (logSwitch) {
            Log.d("4366:" + Kuaishou::class.simpleName, "install")
        }
    }

    override fun init(
        context: Context,
        channel: String,
        vararg params: String,
    ) {
        // params must hold at least two entries, app id at index 0 and app name at index 1; with
        // fewer, get throws ArrayIndexOutOfBoundsException before TurboAgent is initialised.
        val msg = "init channel = $channel, " +
                "appId = ${params.get(0)}, appName = ${params.get(1)}"
        if (logSwitch) {
            Log.d("4366:" + Kuaishou::class.simpleName, msg)
        }
        // Debug mode is on only when the SDK property "debug" equals exactly "1"; any other value,
        // or none, leaves it off.
        TurboAgent.init(
            TurboConfig.TurboConfigBuilder.create(context)
                .setAppId(params.get(0)) /* 当前产品 ID */
                .setAppName(params.get(1)) /* 当前 App 名称 */
                .setAppChannel(channel) /* 当前的渠道号 */
                .setOAIDProxy(object : OAIDProxy {
                    // Calls OaIdUtils.getOAID() each time the proxy is asked, so the value is read
                    // on demand rather than fixed when init runs.
                    override fun getOAID(): String? {
                        return OaIdUtils.getOAID()
                    }
                }) /* 获取 OAID 实现 */
                .setEnableDebug("1" == SdkPropertiesUtil.getSdkProperty(context, "debug")) /* 是否启动测试模式 */
                .build()
        )
        // Activation is reported straight after initialisation, so each call to init also reports
        // one app activation.
        TurboAgent.onAppActive()
    }

    override fun register(context: Context, method: String) {
        if (logSwitch) {
            Log.d("4366:" + Kuaishou::class.simpleName, "register")
        }
        TurboAgent.onRegister()
    }

    /**
     * login only logs; no TurboAgent event is sent.
     */
    override fun login(context: Context, method: String) {
        if (logSwitch) {
            Log.d("4366:" + Kuaishou::class.simpleName, "login")
        }
    }

    override fun onResume(context: Context)  {
        if (logSwitch) {
            Log.d("4366:" + Kuaishou::class.simpleName, "onResume")
        }
        // Precondition: context must be an Activity, otherwise the cast throws ClassCastException
        // to the caller.
        TurboAgent.onPageResume(context as Activity)
    }

    override fun onPause(context: Context) {
        if (logSwitch) {
            Log.d("4366:" + Kuaishou::class.simpleName, "onPause")
        }
        // Any exception from the cast or the SDK call is caught and only logged when logSwitch is
        // on, so onPause does not throw.
        try {
            TurboAgent.onPagePause(context as Activity)
        }catch (e:Exception){
            if (logSwitch) {
                Log.d("4366:" + Kuaishou::class.simpleName, e.toString())
            }
        }
    }

    override fun pay(
        money: String,
        orderId: String,
        productName: String,
        productNumber: Int,
        payWay: String,
    ) {
        if (logSwitch) {
            Log.d("4366:" + Kuaishou::class.simpleName, "pay")
        }
        // Only the amount is reported, parsed as a decimal: "6.00" becomes 6.0, and a non-numeric
        // string throws NumberFormatException; orderId, product and payWay are ignored.
        TurboAgent.onPay(money.toDouble())
    }

    override fun createRole(entrydata: Entrydata) {
        if (logSwitch) {
            Log.d("4366:" + Kuaishou::class.simpleName, "createRole")
        }
        // Reports the role name; TouTiao.createRole reports the role id instead.
        TurboAgent.onGameCreateRole(entrydata.role_name)
    }

    override fun levelUp(entrydata: Entrydata) {
        if (logSwitch) {
            Log.d("4366:" + Kuaishou::class.simpleName, "levelUp")
        }
        // role_level is converted with toInt() before being passed to TurboAgent.
        TurboAgent.onGameUpgradeRole(entrydata.role_level.toInt())
    }


    override fun onRequestPermissionResult(
        requestCode: Int,
        permissions: Array<out String>?,
        grantResults: IntArray?,
    ) {
        super.onRequestPermissionResult(requestCode, permissions, grantResults)
        if (logSwitch) {
            Log.d("4366:" + Kuaishou::class.simpleName, "onRequestPermissionResult $permissions")
        }
        when (permissions) {
            null -> {
            }

            else -> {
                for (item in permissions) {
                    when (item) {
                        Manifest.permission.READ_PHONE_STATE -> {
                        }

                        else -> {
                        }
                    }
                }
            }
        }
    }

}
