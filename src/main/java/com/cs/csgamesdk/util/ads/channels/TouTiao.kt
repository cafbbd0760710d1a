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
     * This is the lowest role level that levelUp reports, and 0 lets every level through.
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
        val msg = "install"
        if (logSwitch) {
            Log.d("4366:" + TouTiao::class.simpleName, msg)
        }
        // A missing or non-numeric "grade" property leaves the limit at 0.
        mGradeLimitConfig =
            SdkPropertiesUtil.getSdkDecryptProperty(context, "grade")
                ?.toIntOrNull() ?: 0
        if (logSwitch) {
            Log.d("4366:" + TouTiao::class.simpleName, "install 头条等级限制：$mGradeLimitConfig")
        }

        // A null or empty channel is replaced by "4366test", so InitConfig always gets a non-empty
        // channel.
        val cha = if (channel.isNullOrEmpty()) "4366test" else channel
        val config: InitConfig = InitConfig(appId, cha)
        config.setUriConfig(0)
        config.setEnablePlay(true)
        config.setAutoStart(true)
        // All AppLog setup happens in install, while init only logs.
        AppLog.init(context, config)


    }

    override fun setUniqueId(username: String?) {
        val msg = "setUniqueId"
        if (logSwitch) {
            Log.d("4366:" + TouTiao::class.simpleName, msg)
        }
        // username may be null, and it is passed on unchanged.
        AppLog.setUserUniqueID(username)

    }

    override fun init(context: Context, channel: String, vararg params: String) {
        val msg = "init"
        if (logSwitch) {
            Log.d("4366:" + TouTiao::class.simpleName, msg)
        }

    }

    override fun onResume(context: Context) {
        val msg = "onResume"
        if (logSwitch) {
            Log.d("4366:" + TouTiao::class.simpleName, msg)
        }
        AppLog.onResume(context)
    }

    override fun onPause(context: Context) {
        val msg = "onPause"
        if (logSwitch) {
            Log.d("4366:" + TouTiao::class.simpleName, msg)
        }
        AppLog.onPause(context)
    }

    override fun register(context: Context, method: String) {
        val msg = "register"
        if (logSwitch) {
            Log.d("4366:" + TouTiao::class.simpleName, msg)
        }
        GameReportHelper.onEventRegister(method, true)
    }

    override fun login(context: Context, method: String) {
        val msg = "login"
        if (logSwitch) {
            Log.d("4366:" + TouTiao::class.simpleName, msg)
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
        val msg = "pay"
        if (logSwitch) {
            Log.d("4366:" + TouTiao::class.simpleName, msg)
        }

        // productName fills the content type, name and ID. The amount is truncated to whole units,
        // so "6.99" becomes 6.99 and then 6. A non-numeric money throws NumberFormatException.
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
        val msg = "createRole"
        if (logSwitch) {
            Log.d("4366:" + TouTiao::class.simpleName, msg)
        }
        GameReportHelper.onEventCreateGameRole(entrydata.role_id)
    }

    override fun levelUp(entrydata: Entrydata) {
        val msg = "levelUp"
        if (logSwitch) {
            Log.d("4366:" + TouTiao::class.simpleName, msg)
        }
        // Levels below the limit are dropped. With a limit of 10, level 9 is skipped and level 10
        // is reported.
        if (entrydata.role_level.toInt() >= mGradeLimitConfig) {
            GameReportHelper.onEventUpdateLevel(entrydata.role_level.toInt())
        }
    }
}
