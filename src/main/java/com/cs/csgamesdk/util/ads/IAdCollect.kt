/*
 * Defines what each ad channel implements for AdManager: init, install, login, register and pay
 * are required, while the rest default to doing nothing.
 */
package com.cs.csgamesdk.util.ads

import android.content.Context
import com.cs.csgamesdk.entity.Entrydata

/**
 * AdManager creates implementations through Class.newInstance, so each one needs a public
 * no-argument constructor.
 */
interface IAdCollect {

    /**
     * AdManager passes two params, an id and a key, and either may be empty.
     */
    fun init(context: Context, channel: String, vararg params: String)

    fun install(
        context: Context,
        appId: String,
        appKey: String,
        channel: String?
    )

    fun setUniqueId(username: String?) {}

    fun setOaid(oaid: String){}

    fun agreePrivacy(code: Int) {}

    fun onRequestPermissionResult(
        requestCode: Int,
        permissions: Array<out String>?,
        grantResults: IntArray?
    ) {
    }

    fun onResume(context: Context) {}

    fun onPause(context: Context) {}

    fun onDestroy(context: Context) {}

    fun login(context: Context, method: String)

    fun register(context: Context, method: String)

    fun pay(
        money: String,
        orderId: String,
        productName: String,
        productNumber: Int = 0,
        payWay: String
    )

    fun createRole(entrydata: Entrydata) {}

    fun levelUp(entrydata: Entrydata) {}

    fun order(orderId: String) {}

}
