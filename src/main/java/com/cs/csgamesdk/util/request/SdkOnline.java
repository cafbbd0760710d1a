/*
 * Sends a signed login or logout event for the current user to the server and ignores the reply.
 */
package com.cs.csgamesdk.util.request;

import android.content.Context;
import android.text.TextUtils;

import com.cs.csgamesdk.http.CS93GameSDKMasterAsyTask;
import com.cs.csgamesdk.http.CSMasterHttpCallBack;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.util.DeviceManager;
import com.cs.csgamesdk.util.MD5;
import com.cs.csgamesdk.util.UniqueIDUtil;

import java.util.HashMap;
import java.util.Map;

public class SdkOnline {
    public static void gameOnline(Context context,boolean isLogin) {
        Map<String, Object> params = new HashMap<String, Object>();
        // These are the first 10 digits of the millisecond clock, which are seconds; time below is
        // read separately, so the two values can differ by one second.
        String login_out_time = ("" + System.currentTimeMillis()).substring(0, 10);
        String device_imei = DeviceManager.getInstance().getImei(context);
        if (TextUtils.isEmpty(device_imei)) {
            device_imei = UniqueIDUtil.getUniqueId(context);
        }
        String behavior_type = "";
        // behavior_type is "1" for login and "0" for logout, and it is both sent and signed.
        if (isLogin) {
            behavior_type = "1";
        } else {
            behavior_type = "0";
        }
        params.put("game_id", CSGameSDK.mGameParams.getGameId());
        params.put("username", CSGameSDK.userName);
        params.put("login_out_time", login_out_time);
        params.put("device_imei", device_imei);
        params.put("behavior_type", behavior_type);
        String time = ("" + System.currentTimeMillis()).substring(0, 10);
        params.put("time", time);
        // The signature covers game id, user name, login_out_time, behavior_type and time,
        // followed by a fixed key; device_imei is sent but is not part of the signature.
        params.put("sign", MD5.getMD5(CSGameSDK.mGameParams.getGameId() + CSGameSDK.userName + login_out_time + behavior_type + time + "YOUR_ONLINE_SIGN_KEY"));
        CS93GameSDKMasterAsyTask.newInstance().doPost(context, "https://api.sdk.example/nppa/antiaddict/duration", params,null, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
            }

            @Override

            public void onCancel() {
            }
        });
    }
}
