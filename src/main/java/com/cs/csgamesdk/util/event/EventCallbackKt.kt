/*
 * Holds the handlers the dispatcher calls for each event type. Init starts ads, registers with
 * WeChat, fetches the game config and item list, and checks for updates. Role submission reports
 * the role to the server, to tracking and to ads, depending on its report type. Logout and quit
 * both hide the float menu, clear the ad id and stored role, mark the game offline, release the
 * time checker and clear the login flag. Logout also turns off auto login, tracks the logout and
 * notifies the game's listener. The login and pay handlers do nothing.
 */
@file:JvmName("EventCallbackKt")

package com.cs.csgamesdk.util.event

import android.app.Activity
import android.content.Context

import com.cs.csgamesdk.entity.Entrydata
import com.cs.csgamesdk.response.LoginResponse
import com.cs.csgamesdk.sdk.CSGameSDK
import com.cs.csgamesdk.util.SharedPreferenceUtil
import com.cs.csgamesdk.util.SpConfig
import com.cs.csgamesdk.util.UpdateUtil
import com.cs.csgamesdk.util.WechatUtil
import com.cs.csgamesdk.util.ads.AdManager
import com.cs.csgamesdk.util.check.TimeChecker
import com.cs.csgamesdk.util.request.SdkInit
import com.cs.csgamesdk.util.request.SdkReport
import com.cs.csgamesdk.widget.FloatMenuManager
import com.cs.tracking.TrackingEntry

internal fun eventInit(context: Context) {
    AdManager.getInstance().onCreate(context)
    WechatUtil.regToWx(context)
    SdkInit.config(context)//拉取游戏配置信息
    SdkInit.getItem(context)//拉取游戏商品列表
    // This cast throws if INIT is posted with a context that is not an Activity.
    UpdateUtil.checkUpdate(context as Activity)
}

internal fun eventLogin(context: Context,loginData: LoginResponse.LoginResponseData) {
}

internal fun eventPay(context: Context) {
}

internal fun eventRole(context: Context,entrydata: Entrydata) {
    // 上报角色信息
    SdkReport.reportRole(context, entrydata)
    // The literal is compared first, so a null report_type matches no branch and skips tracking.
    if ("enter" == entrydata.report_type) {
        SdkReport.checkServer(context, entrydata)
        TrackingEntry.getInstance().trackEnterGameEvent(
            context,
            SharedPreferenceUtil.getPreference(context, "login_username", "") as String?,
            entrydata.serviceId
        )
    } else if ("create" == entrydata.report_type) {
        TrackingEntry.getInstance().trackCreateRoleEvent(
            context,
            SharedPreferenceUtil.getPreference(context, "login_username", "") as String?,
            entrydata.role_id,
            entrydata.role_name,
            entrydata.serviceId
        )
    }else if("levelup" ==entrydata.report_type){
        TrackingEntry.getInstance().trackRoleLevelUpEvent(
            context,
            SharedPreferenceUtil.getPreference(context, "login_username", "") as String?,
            entrydata.role_id,
            entrydata.role_name,
            entrydata.serviceId,
            entrydata.role_level,
            entrydata.role_vip
        )
    }
    // Binding to the server only happens when the red bag flag in the game params is on.
    if (CSGameSDK.mGameParams.isSdk_red_bag_open) {
        SdkReport.bindServer(context, entrydata)
    }
    // Role info is stored for every report type, including ones no branch above matched.
    SdkReport.storeRoleInfo(context, entrydata)

    // 向广告管理上报角色事件
    if (entrydata.server_name.isNullOrBlank()) {
        when (entrydata.report_type) {
            "create" -> AdManager.getInstance().createRole(entrydata)
            "levelup" -> AdManager.getInstance().levelUp(entrydata)
        }
    }
}

internal fun eventLogout(context: Context) {

    FloatMenuManager.getInstance().hideFloatMenu()
    AdManager.getInstance().uniqueId(null)
    SpConfig.setAutoLogin(context,false)
    SdkReport.cleanRoleInfo(context)
    CSGameSDK.defaultSDK().gameOnline(context, false)
    TimeChecker.instance.release()
    CSGameSDK.isLogined = false
    // The username comes from shared preferences and falls back to "" when none was saved.
    TrackingEntry.getInstance().trackLogoutEvent(
        context,
        SharedPreferenceUtil.getPreference(context, "login_username", "") as String?
    )
    // The listener is nullable, so no callback is made when the game has not set one.
    CSGameSDK.listener?.onLogout()

}

internal fun eventQuit(context: Context) {
    // 关闭悬浮球
    FloatMenuManager.getInstance().hideFloatMenu()
    // 打点
    AdManager.getInstance().uniqueId(null)
    SdkReport.cleanRoleInfo(context)
    CSGameSDK.defaultSDK().gameOnline(context, false)
    TimeChecker.instance.release()
    CSGameSDK.isLogined = false
}
