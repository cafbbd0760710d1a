/*
 * Runs the minors' play-time limit against the server. configCheckTime fetches and stores the
 * switch and the game time, then checks at once when the switch is on. checkTime is the repeated
 * check and stops itself for adults or when the switch is off, and config supplies the online
 * times each check sends. Every request carries the game id and the stored access token, and a
 * response that does not parse is ignored.
 */
package com.cs.csgamesdk.util.request

import android.app.AlertDialog
import android.content.Context
import com.cs.csgamesdk.http.CS93GameSDKMasterAsyTask
import com.cs.csgamesdk.http.CSMasterHttpCallBack
import com.cs.csgamesdk.sdk.CSGameSDK
import com.cs.csgamesdk.util.Constant
import com.cs.csgamesdk.util.SharedPreferenceUtil
import org.json.JSONObject

/**
 * Anti-addiction for minors. The server answers whether the user may go on playing
 * (ANTI_ADDICTION_GAME_LIMIT: code "1", data.play "1" = yes, data.msg); when not, a dialog that
 * cannot be dismissed otherwise ends the game through GameLimitClickListener.
 */
object SdkAddiction {
    /**
     * Both stay 0 until config is first called, and then keep their values across checks.
     */
    private var userOnlineTime = 0
    private var totalOnlineTime = 0

    /** The online times the game reported last; each limit check sends them. */
    fun config(context: Context, userOnlineTime: Int, totalOnlineTime: Int) {
        this.userOnlineTime = userOnlineTime
        this.totalOnlineTime = totalOnlineTime
    }

    /** The periodic check: onStop ends it when anti-addiction is off, for adults, or once play is refused. */
    fun checkTime(onStop: () -> Unit) {
        val context = CSGameSDK.mContext ?: return onStop()
        // No stored age reads as 0, so an unknown age is treated as a minor.
        val age = SharedPreferenceUtil.getPreference(context, "cs_user_age", 0) as Int
        // Only the exact string "1" counts as on; a missing value stops the check.
        if (age >= 18 || "1" != SharedPreferenceUtil.getPreference(context, "antiAddictionOpen", "") as String) {
            onStop()
            return
        }
        requestLimit(context, onStop)
    }

    fun gameLimit(context: Context) {
        // No stop action here, so a refusal only shows the dialog.
        requestLimit(context) {}
    }

    /** Fetches the anti-addiction config, stores it, and checks the limit when it is on. */
    fun configCheckTime(context: Context) {
        CS93GameSDKMasterAsyTask.newInstance().doPost(context, Constant.ANTI_ADDICTION_CONFIG, baseParams(context), null, object : CSMasterHttpCallBack {
            override fun onResponse(response: String) {
                val json = runCatching { JSONObject(response) }.getOrNull() ?: return
                val data = json.optJSONObject("data")
                if ("1" == json.optString("code") && data != null) {
                    // Stored as a number, and sent as game_time by every later limit request.
                    SharedPreferenceUtil.savePreference(context, "cs_game_time", data.optInt("gameTime"))
                    SharedPreferenceUtil.savePreference(context, "antiAddictionOpen", data.optString("antiAddictionOpen"))
                    if ("1" == data.optString("antiAddictionOpen")) {
                        gameLimit(context)
                    }
                }
            }

            override fun onCancel() {}
        })
    }

    private fun requestLimit(context: Context, onRefused: () -> Unit) {
        val params = baseParams(context)
        params["user_online_time"] = userOnlineTime
        params["total_online_time"] = totalOnlineTime
        // 0 until the config request has stored a value.
        params["game_time"] = SharedPreferenceUtil.getPreference(context, "cs_game_time", 0)
        CS93GameSDKMasterAsyTask.newInstance().doPost(context, Constant.ANTI_ADDICTION_GAME_LIMIT, params, null, object : CSMasterHttpCallBack {
            override fun onResponse(response: String) {
                val json = runCatching { JSONObject(response) }.getOrNull() ?: return
                val data = json.optJSONObject("data") ?: return
                // A code "1" answer without play "1" refuses, so a missing play field refuses too;
                // any other code lets play go on.
                if ("1" == json.optString("code") && "1" != data.optString("play")) {
                    // onRefused runs before the dialog, so the periodic check stops even while the
                    // dialog waits. The message is data.msg when that key exists, otherwise the
                    // top-level msg.
                    onRefused()
                    AlertDialog.Builder(context)
                        .setMessage(data.optString("msg", json.optString("msg")))
                        .setCancelable(false)
                        .setPositiveButton("确定", GameLimitClickListener(json))
                        .show()
                }
            }

            override fun onCancel() {}
        })
    }

    /**
     * A mutable map, so requestLimit can add its fields; game_id is null when the SDK has no game
     * params.
     */
    private fun baseParams(context: Context): HashMap<String, Any?> = hashMapOf(
        "game_id" to CSGameSDK.mGameParams?.gameId,
        "access_token" to SharedPreferenceUtil.getPreference(context, "accessToken", "")
    )
}
