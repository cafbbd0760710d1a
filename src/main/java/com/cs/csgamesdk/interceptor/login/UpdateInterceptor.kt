/*
 * Update check placed before the login and register steps. When update data is present, it shows
 * the update dialog with the stored status and file URL and halts the chain. Otherwise it deletes
 * a leftover downloaded file, whose path comes from the updataFile preference, and proceeds.
 */
package com.cs.csgamesdk.interceptor.login

import android.app.Activity
import android.util.Log
import com.cs.csgamesdk.interceptor.Interceptor
import com.cs.csgamesdk.util.SharedPreferenceUtil
import com.cs.csgamesdk.util.UpdateUtil
import com.cs.csgamesdk.util.ext.logSwitch
import com.cs.csgamesdk.widget.CSGameUpdateDialog
import java.io.File

class UpdateInterceptor(
    val activity: Activity
) : Interceptor<String> {
    override fun intercept(chain: Interceptor.Chain<String>) {

        val updateData = UpdateUtil.getInstance()
        if (logSwitch) {
            Log.d("4366:" + javaClass.simpleName, "check update ing...")
        }

        if (updateData.data != null) {
            if (logSwitch) {
                Log.i("4366:" + javaClass.simpleName, "check update success")
            }

            val updateDialog = CSGameUpdateDialog(activity)
            updateDialog.setStatus(updateData.status)
            updateDialog.setFileUrl(updateData.data)
            updateDialog.show()
        } else {
            val apkname = SharedPreferenceUtil.getPreference(activity, "updataFile", "") as String
            val file = File(apkname)
            if (file.exists()) {
                file.delete()
            }
            // Proceeding only on this branch means login and registration cannot continue while an
            // update is pending.
            chain.proceed("")
        }
    }
}
