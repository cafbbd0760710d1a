/*
 * Reports game events to the ByteDance AppLog and GameReportHelper libraries through the
 * IAdCollect interface. install does the setup: it stores a level threshold read from a decrypted
 * SDK property, then initialises AppLog with the app id and a channel. The other overrides each
 * forward one event to AppLog or GameReportHelper. levelUp uses the threshold stored by install to
 * skip low levels. init only logs.
 */
package com.cs.csgamesdk.util.ads.channels

import android.content.Context
import android.util.Log
import com.bytedance.applog.AppLog
import com.bytedance.applog.GameReportHelper
import com.bytedance.applog.InitConfig
import com.cs.csgamesdk.entity.Entrydata
import com.cs.csgamesdk.util.SdkPropertiesUtil
import com.cs.csgamesdk.util.ads.IAdCollect
import com.cs.csgamesdk.util.ext.logSwitch

class TouTiao : IAdCollect {
    /**
     * Minimum role level that levelUp reports; it stays 0 until install sets it, so before install
     * every level of 0 or more passes.
     */
    private var mGradeLimitConfig: Int = 0

    override fun agreePrivacy(code: Int) {
        super.agreePrivacy(code)
    }
    override fun onDestroy(context: Context) {
        super.onDestroy(context)
    }

    override fun onRequestPermissionResult(
        requestCode: Int,
        permissions: Array<out String>?,
        grantResults: IntArray?,
    ) {
        super.onRequestPermissionResult(requestCode, permissions, grantResults)
    }

    override fun order(orderId: String) {
        super.order(orderId)
    }

    override fun setOaid(oaid: String) {
        super.setOaid(oaid)
    }

    override fun install(
        context: Context,
        appId: String,
        appKey: String,
        channel: String?,
    ) {
        if (logSwitch) {
            Log.d("4366:" + TouTiao::class.simpleName, "install")
        }
        // A missing or non-integer "grade" property yields 0: "10" gives 10, "abc" gives 0.
        mGradeLimitConfig =
            SdkPropertiesUtil.getSdkDecryptProperty(context, "grade")
                ?.toIntOrNull() ?: 0
        if (logSwitch) {
            Log.d("4366:" + TouTiao::class.simpleName, "install 头条等级限制：$mGradeLimitConfig")
        }

        // A null or empty channel falls back to the fixed channel "4366test".
        val cha = if (channel.isNullOrEmpty()) "4366test" else channel
        val config: InitConfig = InitConfig(appId, cha)
        config.setUriConfig(0)
        config.setEnablePlay(true)
        config.setAutoStart(true)
        AppLog.init(context, config)


    }

    override fun setUniqueId(username: String?) {
        if (logSwitch) {
            Log.d("4366:" + TouTiao::class.simpleName, "setUniqueId")
        }
        // username is passed through as is, including null.
        AppLog.setUserUniqueID(username)

    }

    /**
     * init only logs; AppLog is initialised in install.
     */
    override fun init(context: Context, channel: String, vararg params: String) {
        if (logSwitch) {
            Log.d("4366:" + TouTiao::class.simpleName, "init")
        }

    }

    override fun onResume(context: Context) {
        if (logSwitch) {
            Log.d("4366:" + TouTiao::class.simpleName, "onResume")
        }
        AppLog.onResume(context)
    }

    override fun onPause(context: Context) {
        if (logSwitch) {
            Log.d("4366:" + TouTiao::class.simpleName, "onPause")
        }
        AppLog.onPause(context)
    }

    override fun register(context: Context, method: String) {
        if (logSwitch) {
            Log.d("4366:" + TouTiao::class.simpleName, "register")
        }
        GameReportHelper.onEventRegister(method, true)
    }

    override fun login(context: Context, method: String) {
        if (logSwitch) {
            Log.d("4366:" + TouTiao::class.simpleName, "login")
        }
        GameReportHelper.onEventLogin(method, true)
    }

    override fun pay(
        money: String,
        orderId: String,
        productName: String,
        productNumber: Int,
        payWay: String,
    ) {
        if (logSwitch) {
            Log.d("4366:" + TouTiao::class.simpleName, "pay")
        }

        // productName fills the first three arguments, currency is fixed to "¥" and success to
        // true. The amount is parsed, then truncated: "6.99" becomes 6.99, then 6. A non-numeric
        // string throws NumberFormatException, and orderId is not used.
        GameReportHelper.onEventPurchase(
            productName,
            productName,
            productName,
            productNumber,
            payWay,
            "¥",
            true,
            money.toDouble().toInt()
        )
    }

    override fun createRole(entrydata: Entrydata) {
        if (logSwitch) {
            Log.d("4366:" + TouTiao::class.simpleName, "createRole")
        }
        // Reports the role id, not the role name.
        GameReportHelper.onEventCreateGameRole(entrydata.role_id)
    }

    override fun levelUp(entrydata: Entrydata) {
        if (logSwitch) {
            Log.d("4366:" + TouTiao::class.simpleName, "levelUp")
        }
        // Reports only levels at or above the threshold: with grade 10, level 9 is skipped while
        // levels 10 and 11 are sent.
        if (entrydata.role_level.toInt() >= mGradeLimitConfig) {
            GameReportHelper.onEventUpdateLevel(entrydata.role_level.toInt())
        }
    }
}
