/*
 * Reports saved orders on a Handler timer while a user name is stored in shared preferences. init
 * or payCheck posts checkOrderRunnable. Each run calls checkReportOrder, which bumps
 * mCheckOrderCountTag and calls SdkPay.reportOrder, and then the runnable reposts itself two
 * minutes later. Once the counter passes MAX_REPEAT_COUNT the runnable stops reposting. The
 * counter and the handler are shared by all the entry points, and release clears the pending run
 * and resets the counter.
 */
package com.cs.csgamesdk.util.check

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import com.cs.csgamesdk.entity.GameParams
import com.cs.csgamesdk.sdk.CSGameSDK
import com.cs.csgamesdk.util.SdkReportOrderUtil
import com.cs.csgamesdk.util.SharedPreferenceUtil
import com.cs.csgamesdk.util.ads.AdManager
import com.cs.csgamesdk.util.ext.logSwitch
import com.cs.csgamesdk.util.request.SdkPay
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import kotlin.LazyThreadSafetyMode

class OrderChecker private constructor(private val context: Context, private val gameParams: GameParams) {

    /**
     * The runnable is lazy so that it can refer to itself, and the same instance is used for
     * posting and removeCallbacks.
     */
    private val checkOrderRunnable: Runnable by lazy {
        Runnable {
            // Starting from 0, runs go ahead while the counter is 0 through 5, giving six reports;
            // the seventh run sees 6 > 5 and ends the cycle.
            if (mCheckOrderCountTag > MAX_REPEAT_COUNT) {
                mainThreadHandler?.removeCallbacks(checkOrderRunnable)
                return@Runnable
            }
            checkReportOrder(context)

            mainThreadHandler?.postDelayed(
                checkOrderRunnable,
                INTERVAL_MILLIS_CHECK_ORDER_MIN
            ) //两分钟后再调用
        }
    }

    /**
     * This is read once when the singleton is built, while init and payCheck read the same
     * preference again on every call.
     */
    private var mLastLoginUser = SharedPreferenceUtil.getPreference(
        context,
        "userName",
        ""
    ) as String
    private var mReportCondition = false

    private var mainThreadHandler: Handler? = null
    private var mCheckOrderCountTag = 0 //当前检测次数


    fun init() {
        //聚合包里才推送订单；SDK上报状态开启；存在之前登录的账号
        mReportCondition =
            gameParams.isSdk_pay_report_open && AdManager.getInstance().isAdPkg() && !TextUtils.isEmpty(
                mLastLoginUser
            )
        Log.e("tag", "初始化：mLastLoginUser=$mLastLoginUser")
        //有登录账号时才启动定时服务
        val username: String = SharedPreferenceUtil.getPreference(
            context,
            "userName",
            ""
        ) as String
        if (!TextUtils.isEmpty(username)) {
            SdkReportOrderUtil.clearExpireOrder(context) //清理过期订单
            // Handler() binds to the calling thread's Looper, so init must be called from a thread
            // that has one.
            mainThreadHandler = Handler()
            mainThreadHandler!!.postDelayed(checkOrderRunnable, FIRST_DELAY)
        }

    }

    @JvmOverloads
    fun payCheck(firstDelay: Long = FIRST_DELAY) {

        val username: String = SharedPreferenceUtil.getPreference(
            context,
            "userName",
            ""
        ) as String
        Log.e("tag", "username：$username")
        if (!TextUtils.isEmpty(username)) {
            if (logSwitch) {
                Log.d("4366:" + OrderChecker::class.simpleName, "payCheck() called")
            }
            //检查定时任务启动
            if (mainThreadHandler == null) {
                mainThreadHandler = Handler()
            } else {
                // The counter is reset only when a handler already existed; a newly created
                // handler keeps the current count.
                mCheckOrderCountTag = 0
            }
            // Removing before posting keeps at most one pending run on this handler, so repeated
            // calls restart the timer instead of stacking runs.
            mainThreadHandler?.removeCallbacks(checkOrderRunnable)
            mainThreadHandler?.postDelayed(checkOrderRunnable, firstDelay)
        }
    }

    fun release() {
        if (logSwitch) {
            Log.d("4366:" + OrderChecker::class.simpleName, "release() called")
        }
        mCheckOrderCountTag = 0 //当前检测次数
        // The handler is kept, so a later payCheck reuses it and resets the count.
        mainThreadHandler?.removeCallbacks(checkOrderRunnable)
    }


    /**
     * 检查上报订单
     */
    private fun checkReportOrder(context: Context) {
        if (logSwitch) {
            Log.d(
                "4366:" + OrderChecker::class.simpleName,
                "checkReportOrder------------第" + mCheckOrderCountTag + "次"
            )
        }
        // The log above shows the count from before this increment.
        mCheckOrderCountTag++

        //上报SP中的订单
        SdkPay.reportOrder(context)
    }


    companion object {

        private const val FIRST_DELAY: Long = 3 * 1000 //第一次任务开启延时时间，3秒

        private const val INTERVAL_MILLIS_CHECK_ORDER_MIN =
            120000L //定时遍历查询的间隔 2 分钟

        private const val MAX_REPEAT_COUNT = 5 //最大遍历查询次数 5次

        @JvmStatic
        val instance: OrderChecker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            OrderChecker(CSGameSDK.mContext, CSGameSDK.mGameParams)
        }


    }
}
