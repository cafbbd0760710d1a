/*
 * Implements the SDK entry points by sending each call on to tracking, ads, the order and time
 * checkers, the interceptors or an event bus. init must run first: it registers this object on the
 * bus, starts tracking, initializes the order checker and creates the EventCallback that event()
 * forwards bus messages to. Logout and role submission only post bus messages, so they reach
 * EventCallback through event() and only while this object is registered. Lifecycle hooks go to
 * AdManager and TrackingEntry, and onDestroy releases the order checker and unregisters from the
 * bus.
 */
package com.cs.csgamesdk.sdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log

import com.cs.csgamesdk.entity.CSGamePayInfo
import com.cs.csgamesdk.entity.Entrydata
import com.cs.csgamesdk.entity.GameParams
import com.cs.csgamesdk.interceptor.InterceptorStarter
import com.cs.csgamesdk.response.LoginResponse
import com.cs.csgamesdk.ui.CSGameWebviewActivity
import com.cs.csgamesdk.util.CustomExecutor
import com.cs.csgamesdk.util.OaIdUtils
import com.cs.csgamesdk.util.ReportUtil
import com.cs.csgamesdk.util.SdkPropertiesUtil
import com.cs.csgamesdk.util.SharedPreferenceUtil
import com.cs.csgamesdk.util.ads.AdManager
import com.cs.csgamesdk.util.check.OrderChecker
import com.cs.csgamesdk.util.check.TimeChecker
import com.cs.csgamesdk.util.event.EventBusUtil
import com.cs.csgamesdk.util.event.EventCallback
import com.cs.csgamesdk.util.event.EventMessage
import com.cs.csgamesdk.util.event.EventType
import com.cs.csgamesdk.util.ext.logSwitch
import com.cs.csgamesdk.util.request.SdkAddiction
import com.cs.csgamesdk.util.request.SdkPay
import com.cs.csgamesdk.widget.FloatMenuManager
import com.cs.csgamesdk.widget.QuitDialog
import com.cs.tracking.TrackingEntry

import org.greenrobot.eventbus.Subscribe

class PlatformSdk : IPlatformSdk {
    /**
     * Set only in init; until then event() drops incoming messages rather than touching an
     * uninitialized lateinit.
     */
    private lateinit var mEventCallBack: EventCallback

    override fun init(context: Context, gameParams: GameParams) {
        EventBusUtil.register(this)

        // The OAID lookup runs off the calling thread and hands its result to tracking, so init
        // returns without waiting for it.
        CustomExecutor.asyncTaskExecutor.submit(Runnable {
            OaIdUtils.initOAID(context) { oaid ->
                TrackingEntry.getInstance().setOaid(oaid)
            }
        })
        // A non-null channel id from ReportUtil replaces whatever referer the game passed in, and
        // that resolved referer is what tracking is started with below.
        val name = ReportUtil.getChannelId(context)
        name?.let { gameParams.referer = it }
        val message = "channel:" + gameParams.referer
        if (logSwitch) {
            Log.d("4366:" + PlatformSdk::class.simpleName, message)
        }
        TrackingEntry.getInstance().start(context, gameParams.gameId, gameParams.referer,
            SdkPropertiesUtil.getSdkProperty(context, "companyId"))
        TrackingEntry.getInstance().init(context)

        OrderChecker.instance.init()

        // The callback is created before the sticky INIT message is posted, so the guard in
        // event() passes INIT through instead of discarding it.
        mEventCallBack = EventCallback(context)
        EventBusUtil.postSticky(EventMessage(EventType.INIT, null))
    }

    /**
     * 登录
     * @method login
     * @return void
     */
    override fun login(context: Context, callback: CSCallback<LoginResponse>) {
        TrackingEntry.getInstance().trackCustomEvent(context, "call_login", "", "调用登录");
        // The login outcome reaches the caller only through callback, which is handed to
        // InterceptorStarter; nothing is returned here.
        InterceptorStarter.checkLogin(context, callback)
    }

    override fun register(context: Context, callback: CSCallback<LoginResponse>) {
        InterceptorStarter.checkRegister(context, callback)
    }

    /**
     * 注销
     * @method logout
     * @return void
     */
    override fun logout(context: Context) {
        // Posts LOGOUT instead of acting directly; event() passes it to EventCallback, so nothing
        // happens here if init has not registered this object.
        EventBusUtil.post(EventMessage(EventType.LOGOUT, null))
    }

    /**
     * 支付
     * @method pay
     * @return void
     */
    override fun pay(context: Context, payinfo: CSGamePayInfo) {
        TrackingEntry.getInstance().trackCustomEvent(context, "call_pay", payinfo.username, "调用支付");
        // The web pay activity is started only from the Runnable given to SdkPay.payLimit, so
        // whether and when it opens is decided there.
        SdkPay.payLimit(context, payinfo, Runnable {
            val intent = Intent()
            intent.setClass(context, CSGameWebviewActivity::class.java)
            intent.putExtra("total_fee", payinfo.total_fee)
            intent.putExtra("body", payinfo.body)
            intent.putExtra("user_id", payinfo.userId)
            intent.putExtra("username", payinfo.username)
            intent.putExtra("server", payinfo.server)
            intent.putExtra("game", payinfo.game)
            intent.putExtra("gameID", payinfo.gameID)
            intent.putExtra("extra_info", payinfo.extra_info)
            intent.putExtra("_server_name", payinfo.server_name)
            // An empty roleName falls back to the value stored under cs_role_name, read through
            // CSGameSDK.mContext rather than the passed context, and becomes an empty string if
            // nothing is stored; role_id below follows the same rule with cs_role_id.
            intent.putExtra(
                "role",
                if (TextUtils.isEmpty(payinfo.roleName)) SharedPreferenceUtil.getPreference(
                    CSGameSDK.mContext,
                    "cs_role_name",
                    ""
                ) as String else payinfo.roleName
            )
            intent.putExtra(
                "role_id",
                if (TextUtils.isEmpty(payinfo.roleId)) SharedPreferenceUtil.getPreference(
                    CSGameSDK.mContext,
                    "cs_role_id",
                    ""
                ) as String else payinfo.roleId
            )
            context.startActivity(intent)
        });
    }

    /**
     * 发货
     * @method deliverGoods
     * @return void
     */
    override fun deliverGoods() {
        // Runs a payment check on the shared OrderChecker that init set up and onDestroy releases.
        OrderChecker.instance.payCheck(0L);
    }

    /**
     * 退出,会有自己退出Dialog
     * @method quit
     * @return void
     */
    override fun quit(context: Context, callback: CSCallback<String>) {
        // The image and button values come from preferences and default to empty strings when
        // unset; the quit result reaches the caller only through the callback attached to the
        // dialog.
        val img = SharedPreferenceUtil.getPreference(context, "quit_image", "") as String
        val btn = SharedPreferenceUtil.getPreference(context, "quit_url", "") as String
        val quitDialog = QuitDialog(context, img, btn).apply {
            setCallback(callback)
        }
        quitDialog.show()
    }

    /**
     * 提交角色信息
     * @method submitRoleInfo
     * @return void
     */
    override fun submitRoleInfo(context: Context, entrydata: Entrydata) {
        // The role data travels to EventCallback as the payload of the SUBMIT_ROLE message.
        EventBusUtil.post(EventMessage(EventType.SUBMIT_ROLE, entrydata))
    }

    /**
     * 提交玩家在线时间
     * @method submitUserOnlineTime
     * @return void
     */
    override fun submitUserOnlineTime(context: Context, userOnlineTime: Int, totalOnlineTime: Int) {
        // TimeChecker submits only after SdkAddiction has been configured with both times.
        SdkAddiction.config(context, userOnlineTime, totalOnlineTime)
        TimeChecker.instance.submitOnlineTime()
    }

    override fun onRequestPermissionsResult(
        activity: Activity?,
        requestCode: Int,
        permissions: Array<out String>?,
        grantResults: IntArray?
    ) {
        // Only the request code and results are forwarded; the activity argument is not used.
        AdManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume(context: Context) {
        AdManager.getInstance().onResume(context)
        TrackingEntry.getInstance().onResume(context)
    }

    /**
     * Only AdManager is paused here; TrackingEntry receives onStop instead, in the method below.
     */
    override fun onPause(context: Context) {
        AdManager.getInstance().onPause(context)
    }

    override fun onStop(context: Context) {
        TrackingEntry.getInstance().onStop(context)
    }

    override fun onDestroy(context: Context) {
        // The order checker is released and the bus unregistered first, so no further bus messages
        // reach event() while ads, tracking and the floating menu are torn down.
        OrderChecker.instance.release()
        EventBusUtil.unRegister(this)
        AdManager.getInstance().onDestroy(context)
        TrackingEntry.getInstance().onDestroy(context)
        FloatMenuManager.getInstance().hideFloatMenu()
    }


    /**
     * Receives each EventMessage posted on the bus while this object is registered, and forwards
     * it only once init has created mEventCallBack.
     */
    @Subscribe
    fun event(eventMessage: EventMessage<*>) {
        if (::mEventCallBack.isInitialized) {
            mEventCallBack.onReceiveEvent(eventMessage)
        }
    }


}
