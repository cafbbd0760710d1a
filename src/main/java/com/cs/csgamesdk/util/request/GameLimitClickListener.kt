package com.cs.csgamesdk.util.request

import android.content.DialogInterface
import android.os.Process
import org.json.JSONObject

/**
 * Every button runs the same check; whichButton is never read.
 */
internal class GameLimitClickListener(private val jsonObject: JSONObject) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, whichButton: Int) {
        // Shut the game down unless the server allows further play
        if ("1" != jsonObject.optJSONObject("data")?.optString("play")) {
            Process.killProcess(Process.myPid())
            // Reached only if killProcess has not already ended this process.
            System.exit(0)
        }
    }
}
