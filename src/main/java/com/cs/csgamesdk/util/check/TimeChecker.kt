/*
 * Runs anti-addiction checks on a Handler at five-minute intervals. init checks the stored age
 * once and starts checkTimeRunnable, which calls SdkAddiction.checkTime and reposts itself every
 * five minutes. submitOnlineTime instead posts checkTimeConfigRunnable, which runs the config
 * check once and then hands over to checkTimeRunnable. Both entry points assign
 * mainThreadCheckHandler, which release clears.
 */
package com.cs.csgamesdk.util.check

import android.content.Context
import android.os.Handler
import android.util.Log
import com.cs.csgamesdk.sdk.CSGameSDK
import com.cs.csgamesdk.util.SharedPreferenceUtil
import com.cs.csgamesdk.util.request.SdkAddiction
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic

class TimeChecker private constructor() {
    private var mainThreadCheckHandler: Handler? = null

    //防沉迷时长检查
    private val checkTimeRunnable: Runnable by lazy {
        Runnable {
            // checkTime receives a callback that removes this runnable's pending posts from the
            // current handler.
            SdkAddiction.checkTime {
                mainThreadCheckHandler?.removeCallbacks(checkTimeRunnable)
            }
            mainThreadCheckHandler?.postDelayed(
                checkTimeRunnable,
                300000L
            ) //5分钟后再调用
        }
    }


    private val checkTimeConfigRunnable by lazy {
        Runnable {
            checkTimeConfig(CSGameSDK.mContext)
            // After this one config check, the periodic checkTimeRunnable takes over.
            mainThreadCheckHandler?.postDelayed(checkTimeRunnable, 300000L)
        }
    }

    fun init() {
        checkTimeFirst()
        mainThreadCheckHandler = Handler()
        mainThreadCheckHandler?.postDelayed(checkTimeRunnable, 300000L)
    }

    //第一次登录校验
    private fun checkTimeFirst() {
        Log.e("tag", "checkTime------------:")
        // A missing age defaults to 0, so a user with no stored age counts as under 18 and gets
        // limited.
        val age: Int = SharedPreferenceUtil.getPreference(
            CSGameSDK.mContext,
            "cs_user_age",
            0
        ) as Int
        if (age < 18) {
            SdkAddiction.gameLimit(CSGameSDK.mContext)
        }
    }

    fun submitOnlineTime() {
        // This replaces any earlier handler; release then clears only this latest one.
        mainThreadCheckHandler = Handler()
        mainThreadCheckHandler?.postDelayed(checkTimeConfigRunnable, 300000L)
    }


    /**
     * 检查时间
     */
    private fun checkTimeConfig(context: Context) {
        val age: Int = SharedPreferenceUtil.getPreference(
            context,
            "cs_user_age",
            0
        ) as Int
        if (age < 18) {
            SdkAddiction.configCheckTime(context)
        }
    }


    /**
     * 时间回调上传检查释放
     */
    fun release() {
        // A null token removes every pending callback and message on this handler, covering both
        // runnables.
        mainThreadCheckHandler?.removeCallbacksAndMessages(null)
    }

    companion object {

        @JvmStatic
        val instance: TimeChecker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            TimeChecker()
        }
    }
}
