/*
 * Picks at most one ad-attribution channel from the SDK configuration and forwards lifecycle,
 * account and payment events to it. init reads config keys in a fixed order and sets adType to the
 * first channel whose id is present. It then calls install on an IAdCollect created by reflection
 * from the matching entry in ads. Later calls such as onResume, login or purchase forward to that
 * same cached instance, mostly only after init has set isInited. With no channel or a failed load,
 * every call does nothing. init must run before anything reads adInstance, because that value is
 * fixed on first read.
 */
package com.cs.csgamesdk.util.ads

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.cs.csgamesdk.entity.Entrydata
import com.cs.csgamesdk.util.ReportUtil
import com.cs.csgamesdk.util.SdkPropertiesUtil
import com.cs.csgamesdk.util.ext.logSwitch
import kotlin.jvm.JvmStatic
import kotlin.properties.Delegates

class AdManager private constructor() {

    companion object {
        /**
         * Created once on the first getInstance call; the synchronized lazy keeps concurrent
         * callers to a single instance.
         */
        @get:JvmName("lazyInstance") private val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AdManager()
        }
        private const val KEY_TT_ADID = "APPGAME_ADID"

        private const val KEY_GDT_APPID = "dmpAppID"
        private const val KEY_GDT_APPKEY = "dmpAppkey"

        private const val KEY_BD_ID = "baidu_appid"
        private const val KEY_BD_KEY = "baidu_secret_key"

        private const val KEY_GI_ID = "gismAppID"
        private const val KEY_GI_KEY = "gismAppName"

        private const val KEY_KS_ID = "kuaishou_appid"
        private const val KEY_KS_KEY = "kuaishou_appName"

        @JvmStatic
        fun getInstance(): AdManager = instance
    }

    private var isInited = false

    /**
     * Each index matches an adType; index 0 is empty because 0 means no channel.
     */
    private val ads = arrayListOf(
        "",
        "com.cs.csgamesdk.util.ads.channels.TouTiao",
        "com.cs.csgamesdk.util.ads.channels.Gdt",
        "com.cs.csgamesdk.util.ads.channels.Baidu",
        "com.cs.csgamesdk.util.ads.channels.Gism",
        "com.cs.csgamesdk.util.ads.channels.Kuaishou"
    )

    /**
     * Valid adType values are 0 through 5, the indices of ads.
     */
    private val AD_TYPES = 0 until ads.size

    fun isAdPkg() = adType != 0

    // Only indices of known ad channels are accepted
    var adType: Int by Delegates.vetoable(0) { property, oldValue, newValue ->
        val msg = "已经接入广告:$newValue "
        if (logSwitch) {
            Log.d("4366:${AdManager::class.simpleName}", msg)
        }
        // Returning false vetoes the change, so an out-of-range value is still logged but adType
        // keeps its old value.
        newValue in AD_TYPES
    }
        private set

    fun isInited() = isInited

    fun setInited(isInited: Boolean) {
        this.isInited = isInited
    }

    /**
     * Evaluated once, on first read. With adType 0 it stays null for good. A class that cannot be
     * loaded, constructed or cast to IAdCollect is also swallowed into null.
     */
    private val adInstance by lazy {
        var obj: IAdCollect? = null
        if (adType != 0) {
            try {
                obj = Class.forName(ads[adType]).newInstance() as IAdCollect
            } catch (e: Exception) {
            }
        }
        obj
    }

    /**
     * Kept in fields because onCreate passes them on again for channels 1 and 5.
     */
    private var ttAdid = ""
    private var ksAppId = ""
    private var ksAppKey = ""

    /**
     * 广告初始化
     */

    fun init(context: Context) {
        // Checks channels in index order 1 to 5 and stops at the first whose id is non-empty; keys
        // of later channels are never read. isInited becomes true even if no channel matches.
        val channelID = ReportUtil.getChannelId(context)
        ttAdid =
            SdkPropertiesUtil.getDataFromConfig(context, KEY_TT_ADID, KEY_TT_ADID, true)
        var msg = "ttAdid: $ttAdid"
        if (logSwitch) {
            Log.d("4366:${AdManager::class.simpleName}", msg)
        }
        isInited = true
        // Besides an empty id, the value 0 also means this channel is not configured.
        if (!TextUtils.isEmpty(ttAdid) && ttAdid != "0") {
            //加载头条广告
            adType = 1
            // adType is set just before this first read of adInstance, so the lazy value loads the
            // class for this index.
            adInstance?.install(context, ttAdid, "", channelID)
        } else {
            val gdtAppid =
                SdkPropertiesUtil.getSdkDecryptProperty(context, KEY_GDT_APPID)
            msg = "gdt appId: $gdtAppid"
            if (logSwitch) {
                Log.d("4366:${AdManager::class.simpleName}", msg)
            }
            if (!TextUtils.isEmpty(gdtAppid)) {
                val gdtAppkey =
                    SdkPropertiesUtil.getSdkDecryptProperty(context, KEY_GDT_APPKEY)
                //加载广点通广告
                adType = 2
                adInstance?.install(context, gdtAppid, gdtAppkey, channelID)
            } else {
                val bdid =
                    SdkPropertiesUtil.getSdkDecryptProperty(context, KEY_BD_ID)
                msg = "bd userActionId: $bdid"
                if (logSwitch) {
                    Log.d("4366:${AdManager::class.simpleName}", msg)
                }
                if (!TextUtils.isEmpty(bdid)) {
                    val bdkey =
                        SdkPropertiesUtil.getSdkDecryptProperty(context, KEY_BD_KEY)

                    //加载百度广告
                    adType = 3
                    adInstance?.install(context, bdid, bdkey, channelID)
                } else {
                    val uid =
                        SdkPropertiesUtil.getSdkDecryptProperty(context, KEY_GI_ID)
                    msg = "uc gismAppid: $uid"
                    if (logSwitch) {
                        Log.d("4366:${AdManager::class.simpleName}", msg)
                    }
                    if (!TextUtils.isEmpty(uid)) {
                        val ukey =
                            SdkPropertiesUtil.getSdkDecryptProperty(context, KEY_GI_KEY)
                        //加载UC广告
                        adType = 4
                        adInstance?.install(context, uid, ukey, channelID)
                    } else {
                        // For the last channel, the id and key go into fields because onCreate
                        // needs them again.
                        ksAppId =
                            SdkPropertiesUtil.getSdkDecryptProperty(context, KEY_KS_ID)
                        ksAppKey =
                            SdkPropertiesUtil.getSdkDecryptProperty(context, KEY_KS_KEY)
                        msg = "ks ksAppId: $ksAppId"
                        if (logSwitch) {
                            Log.d("4366:${AdManager::class.simpleName}", msg)
                        }
                        if (!TextUtils.isEmpty(ksAppId)) {
                            //加载快手广告
                            adType = 5
                            adInstance?.install(context, ksAppId, ksAppKey, channelID)
                        }
                    }
                }
            }
        }
    }


    /**
     * 广告初始化结束后调用
     */
    fun onCreate(context: Context) {
        // Picks the id passed into init: channel 1 gets ttAdid, channel 5 gets ksAppId, and the
        // others get an empty string. For example, adType 5 sends ksAppId and ksAppKey as the two
        // vararg params.
        val gid = when (adType) {
            1 -> ttAdid
            2 -> ""
            3 -> ""
            4 -> ""
            5 -> ksAppId
            else -> ""
        }
        // A null or empty channel id is replaced by a fixed fallback; the id is looked up twice.
        val channel = if (ReportUtil.getChannelId(context).isNullOrEmpty()) {
            "4366test"
        } else {
            ReportUtil.getChannelId(context)
        }
        val gkey = if (adType == 5) ksAppKey else ""
        // Not guarded by isInited, unlike most forwarders.
        adInstance?.init(context, channel, gid, gkey)
    }

    fun onResume(context: Context) {
        // Each forwarder that checks isInited does nothing before init. The ?. call also skips
        // when no channel was loaded.
        if (isInited) {
            adInstance?.onResume(context)
        }
    }

    fun onPause(context: Context) {
        if (isInited) {
            adInstance?.onPause(context)
        }
    }

    fun onDestroy(context: Context) {
        // Clears the unique id through uniqueId(null) before onDestroy is forwarded; both steps
        // need isInited.
        getInstance().uniqueId(null)
        if (isInited) {
            adInstance?.onDestroy(context)
        }
    }

    fun login(context: Context, method: String) {
        if (isInited) {
            adInstance?.login(context, method)
        }
    }

    fun uniqueId(username: String?) {
        if (isInited) {
            adInstance?.setUniqueId(username)
        }
    }

    fun oaid(id: String) {
        if (isInited) {
            adInstance?.setOaid(id)
        }
    }

    fun register(context: Context, method: String) {
        if (isInited) {
            adInstance?.register(context, method)
        }
    }

    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>?,
        grantResults: IntArray?
    ) {
        if (isInited) {
            adInstance?.onRequestPermissionResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Forwarded without checking isInited. If called before init, this reads adInstance while
     * adType is still 0, which fixes it to null.
     */
    fun agreePrivacy(code: Int) {
        adInstance?.agreePrivacy(code)
    }

    fun payOrder(orderId: String) {
        adInstance?.order(orderId)
    }

    fun purchase(
        money: String = "",
        orderId: String = "",
        productName: String = "",
        productNumber: Int = 0,
        payWay: String = ""
    ) {
        if (isInited) {
            adInstance?.pay(money, orderId, productName, productNumber, payWay)
        }
    }

    fun createRole(entrydata: Entrydata) {
        if (isInited) {
            adInstance?.createRole(entrydata)
        }
    }

    fun levelUp(entrydata: Entrydata) {
        if (isInited) {
            adInstance?.levelUp(entrydata)
        }
    }

}
