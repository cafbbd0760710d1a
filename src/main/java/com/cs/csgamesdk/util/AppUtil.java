/*
 * Two static helpers: appBehavior sends one fire-and-forget behaviour record through
 * CS93GameSDKMasterAsyTask, reading the context and game id that CSGameSDK.init stored, and
 * getMetaValue reads manifest meta-data.
 */
package com.cs.csgamesdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.cs.csgamesdk.http.CS93GameSDKMasterAsyTask;
import com.cs.csgamesdk.http.CSMasterHttpCallBack;
import com.cs.csgamesdk.sdk.CSGameSDK;

import java.util.HashMap;
import java.util.Map;

public class AppUtil {

    /**
     * Reports a step of the login/register screens (type, its description, extra such as the
     * phone or user name) to Constant.APP_BEHAVIOR. The answer is not used.
     */
    public static void appBehavior(String type, String desc, String extra) {
        Context context = CSGameSDK.mContext;
        // Before CSGameSDK.init there is no context, so nothing is sent and no error is raised.
        if (context == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("game_id", CSGameSDK.mGameParams == null ? "" : CSGameSDK.mGameParams.getGameId());
        params.put("type", type);
        params.put("desc", desc);
        params.put("extra", extra);
        params.put("device_imei", DeviceManager.getInstance().getImei(context));
        // Seconds, not milliseconds: 12345678 ms becomes "12345".
        params.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        CS93GameSDKMasterAsyTask.newInstance().doPost(context, Constant.APP_BEHAVIOR, params, null, new CSMasterHttpCallBack() {
            @Override
            public void onResponse(String response) {
                L.i("AppUtil", "appBehavior: " + response);
            }

            // A failed send ends here and is dropped without a retry.
            @Override
            public void onCancel() {
            }
        });
    }

    /** A manifest <meta-data> value as text, or "" when there is none. */
    public static String getMetaValue(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Bundle.get rather than getString, so a number such as 123 in the manifest still
            // comes back as "123"; a missing meta-data block also gives "".
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
