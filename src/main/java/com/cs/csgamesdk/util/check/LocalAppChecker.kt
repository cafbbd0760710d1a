/*
 * Checks whether two specific apps are available on the device, each in its own way. One scans
 * every installed package for a fixed package name; the other asks the package manager whether any
 * activity can open a fixed URI.
 */
package com.cs.csgamesdk.util.check

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri

object LocalAppChecker {

    private const val WX_PKG_NAME = "com.tencent.mm"
    private const val ALIPAY_URI = "alipays://platformapi/startApp"

    @JvmStatic
    fun isWxInstalled(context: Context): Boolean {
        var isInstalled: Boolean = false
        // Flag 0 asks for no extra package details. The loop returns at the first match, so a null
        // list or a list with no match yields false.
        val packageInfoList: List<PackageInfo>? =
            context.getPackageManager().getInstalledPackages(0)
        packageInfoList?.let {
            it.forEach {
                if (it.packageName == WX_PKG_NAME) {
                    isInstalled = true
                    return isInstalled
                }
            }
        }
        return isInstalled
    }


    @JvmStatic
    fun isAliPayInstalled(context: Context): Boolean {
        val uri = Uri.parse(ALIPAY_URI)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // resolveActivity returns null when nothing can handle the ACTION_VIEW intent, so a
        // non-null result means at least one handler exists.
        val componentName = intent.resolveActivity(context.packageManager)
        return componentName != null
    }
}
