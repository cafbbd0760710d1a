/*
 * Holds one process-wide WeChat API. regToWx must run first, since login does nothing while no API
 * exists.
 */
package com.cs.csgamesdk.util;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat OpenSDK: registration with the "wechatAppID" of sdk.properties, and the auth request whose
 * answer WXEntryActivity receives.
 */
public class WechatUtil {
    private static IWXAPI api;
    /** True once the app id is registered with WeChat. */
    public static boolean OPEN = false;

    public static void regToWx(Context context) {
        String appId = getProperties(context, "wechatAppID");
        if (TextUtils.isEmpty(appId)) {
            // With no app id, OPEN goes false, but an API created by an earlier call stays usable
            // by login.
            OPEN = false;
            return;
        }
        api = WXAPIFactory.createWXAPI(context, appId, true);
        // OPEN follows registerApp's result, so a created API can still leave OPEN false.
        OPEN = api.registerApp(appId);
    }

    public static void login() {
        if (api == null) {
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state carries the request time, so each request sends a distinct value that WeChat
        // returns with its answer.
        req.state = "cs_bind_" + System.currentTimeMillis();
        api.sendReq(req);
    }

    /** The sdk.properties value, or null when the file or the value is missing. */
    public static String getProperties(Context context, String key) {
        return ShanyanSDKUtil.getProperties(context, key);
    }
}
